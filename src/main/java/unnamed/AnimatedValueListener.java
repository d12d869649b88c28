/*
 * Animates the panel's shadow size. On the first update of a run it captures the current size and
 * the subclass's target, then sets the size by linear interpolation on each frame. At the end it
 * snaps to the target and resets, so the next run captures fresh values.
 */
package unnamed;

/**
 * Interpolates the panel's shadow size from its current value towards a target value.
 */
abstract class AnimatedValueListener extends AnimationListenerAdapter implements AnimatorEndListener {

  private float startValue;
  private float endValue;
  private boolean initialized;
  final PanelView panel;

  private AnimatedValueListener(PanelView panel) {
    this.panel = panel;
  }

  /**
   * The byte parameter is never read; it only selects this constructor.
   */
  AnimatedValueListener(PanelView panel, byte marker) {
    this(panel);
  }

  @Override
  public final void onAnimationEnd(ShadowAnimator animator) {
    this.panel.shadowDrawable.setShadowSize(this.endValue);
    this.initialized = false;
  }

  protected abstract float getTargetValue();

  @Override
  public final void onAnimationUpdate(ShadowAnimator animator) {
    // Capturing on the first frame, not in the constructor, means each run starts from whatever
    // size the shadow has when it begins.
    if(!this.initialized) {
      this.startValue = this.panel.shadowDrawable.shadowSize;
      this.endValue = this.getTargetValue();
      this.initialized = true;
    }
    // Example: start 4, end 12 and fraction 0.25 give 4 + 8 × 0.25 = 6.
    this.panel.shadowDrawable.setShadowSize(this.startValue + (this.endValue - this.startValue) * animator.valueAnimator.getAnimatedFraction());
  }
}
