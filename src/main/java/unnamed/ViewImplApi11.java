/*
 * Provides view compatibility operations by calling the matching platform View methods directly,
 * for translation, scale, pivot, rotation, alpha, activation, layer type, matrix and measured
 * state. Most methods are final; the two offset methods and setLayerPaint stay open for subclasses
 * to replace. The offset methods move the view through ViewOffsets rather than the View methods.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

class ViewImplApi11 extends ViewImplBase {

  @Override
  public final void setTranslationX(View view, float value) {
    view.setTranslationX(value);
  }

  @Override
  public final void setActivated(View view, boolean value) {
    view.setActivated(value);
  }

  @Override
  public final void setPivotY(View view, float value) {
    view.setPivotY(value);
  }

  @Override
  public final void jumpDrawablesToCurrentState(View view) {
    view.jumpDrawablesToCurrentState();
  }

  @Override
  public final void setScaleY(View view, float value) {
    view.setScaleY(value);
  }

  @Override
  public final void disableSaveFromParent(View view) {
    view.setSaveFromParentEnabled(false);
  }

  @Override
  public final int getMeasuredWidthAndState(View view) {
    // Returns the width with the measured-state bits in its top byte, not the plain measured
    // width.
    return view.getMeasuredWidthAndState();
  }

  @Override
  public final void setPivotX(View view, float value) {
    view.setPivotX(value);
  }

  @Override
  public final int getMeasuredState(View view) {
    return view.getMeasuredState();
  }

  @Override
  public final int getLayerType(View view) {
    return view.getLayerType();
  }

  /**
   * Not final, so subclasses may add work around the move.
   */
  @Override
  public void offsetTopAndBottom(View view, int offset) {
    ViewOffsets.offsetTopAndBottom(view, offset);
  }

  @Override
  public final int combineMeasuredStates(int curState, int newState) {
    // ORs two measured-state bit sets, as a parent does when it combines its children's states.
    return View.combineMeasuredStates(curState, newState);
  }

  @Override
  public final int resolveSizeAndState(int size, int measureSpec, int childState) {
    // Picks the size the measure spec allows and sets the too-small flag when the limit is below
    // the wanted size; e.g. 300 under AT_MOST 200 gives 200 with that flag.
    return View.resolveSizeAndState(size, measureSpec, childState);
  }

  @Override
  final long getFrameDelay() {
    // Time between animation frames in milliseconds, as set globally for ValueAnimator.
    return ValueAnimator.getFrameDelay();
  }

  @Override
  public final void setRotation(View view, float value) {
    view.setRotation(value);
  }

  @Override
  public final void setLayerType(View view, int layerType, Paint paint) {
    view.setLayerType(layerType, paint);
  }

  /**
   * Keeps the current layer type and swaps in only the paint; invalidate makes the view redraw
   * with it.
   */
  @Override
  public void setLayerPaint(View view, Paint paint) {
    view.setLayerType(view.getLayerType(), paint);
    view.invalidate();
  }

  @Override
  public final float getAlpha(View view) {
    return view.getAlpha();
  }

  @Override
  public final void setScaleX(View view, float value) {
    view.setScaleX(value);
  }

  @Override
  public void offsetLeftAndRight(View view, int offset) {
    ViewOffsets.offsetLeftAndRight(view, offset);
  }

  @Override
  public final float getTranslationX(View view) {
    return view.getTranslationX();
  }

  @Override
  public final void setTranslationY(View view, float value) {
    view.setTranslationY(value);
  }

  @Override
  public final float getY(View view) {
    return view.getY();
  }

  @Override
  public final void setAlpha(View view, float value) {
    view.setAlpha(value);
  }

  @Override
  public final Matrix getMatrix(View view) {
    return view.getMatrix();
  }

  @Override
  public final float getTranslationY(View view) {
    return view.getTranslationY();
  }

  @Override
  public final float getScaleX(View view) {
    return view.getScaleX();
  }
}
