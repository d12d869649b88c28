/*
 * Holds the ResourceConfig items of one ItemGroup; toString gives the owner's getName(), then ": "
 * and the item count.
 */
package unnamed;

import java.util.ArrayList;

final class ItemList {
  ArrayList<ResourceConfig> items;
  final ItemGroup owner;

  ItemList(ItemGroup owner) {
    this.items = new ArrayList<>();
    this.owner = owner;
  }

  @Override
  public final String toString() {
    return this.owner.getName() + ": " + this.items.size();
  }
}
