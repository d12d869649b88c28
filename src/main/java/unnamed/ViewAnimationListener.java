package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * An animation listener that forwards each callback to an optional wrapped listener and, when the
 * animation ends, handles the view's layer. Only the three-argument constructor sets animated and
 * the listener, and only when the view and the animation are both non-null. An instance made with
 * the two-argument constructor therefore skips the view handling and forwards nothing.
 */
class ViewAnimationListener implements Animation.AnimationListener {
   View view;
   private boolean animated;
   private Animation.AnimationListener listener;

   public ViewAnimationListener(View view, Animation animation) {
      // The animation is checked here but not stored.
      if(view != null && animation != null) {
         this.view = view;
      }

   }

   public ViewAnimationListener(View view, Animation animation, Animation.AnimationListener listener) {
      if(view != null && animation != null) {
         this.animated = true;
         this.listener = listener;
         this.view = view;
      }

   }

   @Override
   public void onAnimationStart(Animation animation) {
      if(this.listener != null) {
         this.listener.onAnimationStart(animation);
      }

   }

   @Override
   public void onAnimationEnd(Animation animation) {
      if(this.view != null && this.animated) {
         // For an opaque view, or from Nougat on, an AnimationEndRunnable is posted to the view's
         // queue; otherwise setLayerPaint(view, 0, null) is called at once.
         if(ElevationUtils.isOpaqueView(this.view) || SdkUtils.isAtLeastNougat()) {
            this.view.post(new AnimationEndRunnable(this));
         } else {
            ElevationUtils.setLayerPaint(this.view, 0, null);
         }
      }

      // The wrapped listener hears about the end only after the view handling above.
      if(this.listener != null) {
         this.listener.onAnimationEnd(animation);
      }

   }

   @Override
   public void onAnimationRepeat(Animation animation) {
      if(this.listener != null) {
         this.listener.onAnimationRepeat(animation);
      }

   }
}
