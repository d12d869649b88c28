/*
 * Converts a rectangle from a view's own coordinates into those of an ancestor group, accounting
 * for the positions, scrolling and transforms of the views in between.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

@TargetApi(11)
final class ViewBoundsHelper {
  /**
   * Per-thread scratch objects, reused across calls so that no matrix or rectangle is allocated
   * each time.
   */
  private static final ThreadLocal<Matrix> matrixCache =
      new ThreadLocal<Matrix>();
  private static final ThreadLocal<RectF> rectCache =
      new ThreadLocal<RectF>();

  public static void mapRectToRoot(ViewGroup root, View v, Rect rect) {
    Matrix matrix = matrixCache.get();
    if (matrix == null) {
      matrix = new Matrix();
      matrixCache.set(matrix);
    } else {
      matrix.reset();
    }

    concatMatrixToParent(root, v, matrix);
    RectF dst = rectCache.get();
    if (dst == null) {
      dst = new RectF();
      rectCache.set(dst);
    }

    dst.set(rect);
    matrix.mapRect(dst);
    // Adding one half before truncating rounds positive coordinates, so 10.6 becomes 11 and 10.4
    // becomes 10.
    rect.set((int)(dst.left + 0.5f), (int)(dst.top + 0.5f),
        (int)(dst.right + 0.5f), (int)(dst.bottom + 0.5f));
  }

  private static void concatMatrixToParent(ViewParent parent, View v, Matrix m) {
    ViewParent p = v.getParent();
    // Recursing before translating makes ancestor transforms apply last to points: with v at left
    // 10 inside a view at left 20 scrolled by 5, point x 0 maps to 25. The root's own scroll is
    // not subtracted.
    if ((p instanceof View) && p != parent) {
      final View vp = (View) p;
      concatMatrixToParent(parent, vp, m);
      m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
    }

    m.preTranslate(v.getLeft(), v.getTop());
    final Matrix vm = v.getMatrix();
    if (!vm.isIdentity()) {
      m.preConcat(vm);
    }
  }
}
