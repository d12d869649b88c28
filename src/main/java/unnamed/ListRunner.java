/*
 * Runnable that keeps the list it was built with and, when run, hands that list to
 * FragmentTransitionHelper.access$3600.
 */
package unnamed;

import java.util.ArrayList;

final class ListRunner
  implements Runnable
{
  final ArrayList items;
  
  ListRunner(ArrayList list)
  {
    this.items = list;
  }
  
  @Override
  public final void run()
  {
    FragmentTransitionHelper.access$3600(this.items);
  }
}
