/*
 * Callback that draws onto a canvas given a rotation and an alpha value.
 */
package unnamed;

import android.graphics.Canvas;

public interface CanvasDrawer {
  void draw(Canvas canvas, float rotation, float alpha);
}
