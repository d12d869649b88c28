/*
 * Reports flags, a count and a list of TreeItem handlers.
 */
package unnamed;

import java.util.List;

public interface ItemSource<EH extends TreeItem> {
   int getFlags();

   int getCount();

   List<? extends EH> getHandlers();
}
