/*
 * Single-method callback interface whose onGestureEnd takes no arguments and returns nothing.
 */
package unnamed;

public interface GestureEndListener {
  void onGestureEnd();
}
