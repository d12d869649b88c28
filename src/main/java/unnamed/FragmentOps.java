/*
 * Abstract set of fragment operations. Add, detach, hide, remove, replace and show each return a
 * FragmentOps, so calls can be chained, and commit ends a chain by returning an int.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentOps
{
  public abstract FragmentOps add(int id, Fragment fragment, String tag);
  
  public abstract int commit();
  
  public abstract FragmentOps detach(Fragment fragment);
  
  public abstract int getTransitionStyle();
  
  public abstract FragmentOps hide(Fragment fragment);
  
  public abstract FragmentOps remove(Fragment fragment);
  
  public abstract FragmentOps replace(Fragment fragment, String tag);
  
  public abstract FragmentOps show(Fragment fragment);
}
