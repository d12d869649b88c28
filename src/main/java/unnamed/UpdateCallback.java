/*
 * Five callbacks: start, an object update, a five-int change, completion with an object, and a
 * list.
 */
package unnamed;

import java.util.List;

public interface UpdateCallback {
  void onStart();
  void onUpdate(Object object);
  void onChange(int a, int b, int c, int d, int e);
  void onComplete(Object object);
  void onList(List<?> list);
}
