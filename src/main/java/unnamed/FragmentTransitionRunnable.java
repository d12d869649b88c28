/*
 * Runs one deferred step of a fragment transition. It captures the named views through
 * FragmentTransitionHelper and, when that returns a map, adds its views and nonExistentView to
 * transitioningViews. It then passes both fragments, the pop flag and the captured map to
 * callSharedElementEnd. When a transition is present, it also sets that transition's targets and
 * writes the on-screen bounds of the view from getEpicenterView into tempRect. Every input comes
 * in through the constructor. The list and the Rect are changed in place, so the caller sees the
 * results after run.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

final class FragmentTransitionRunnable implements Runnable {
   final ArrayMap2 namedViews;
   final Object transition;
   final ArrayList transitioningViews;
   final FragmentHolder transitionImpl;
   final ArrayList sharedElements;
   final Fragment inFragment;
   final Fragment outFragment;
   final boolean isPop;
   final Object sharedElementTransition;
   final Rect tempRect;
   final View nonExistentView;

   FragmentTransitionRunnable(ArrayMap2 namedViews, Object transition, FragmentHolder transitionImpl, ArrayList transitioningViews, View nonExistentView, Fragment inFragment, Fragment outFragment, boolean isPop, ArrayList sharedElements, Object sharedElementTransition, Rect tempRect) {
      this.namedViews = namedViews;
      this.transition = transition;
      this.transitionImpl = transitionImpl;
      this.transitioningViews = transitioningViews;
      this.nonExistentView = nonExistentView;
      this.inFragment = inFragment;
      this.outFragment = outFragment;
      this.isPop = isPop;
      this.sharedElements = sharedElements;
      this.sharedElementTransition = sharedElementTransition;
      this.tempRect = tempRect;
   }

   @Override
   public final void run() {
      ArrayMap2 captured = FragmentTransitionHelper.captureNamedViews(this.namedViews, this.transition, this.transitionImpl);
      if(captured != null) {
         this.transitioningViews.addAll(captured.values());
         // nonExistentView is added only when capture returned a map, so a null capture leaves the
         // list untouched.
         this.transitioningViews.add(this.nonExistentView);
      }

      FragmentTransitionHelper.callSharedElementEnd(this.inFragment, this.outFragment, this.isPop, captured);
      if(this.transition != null) {
         TransitionTargetHelper.setTargets(this.transition, this.sharedElements, this.transitioningViews);
         View epicenter = FragmentTransitionHelper.getEpicenterView(captured, this.transitionImpl, this.sharedElementTransition, this.isPop);
         if(epicenter != null) {
            // The bounds go into the caller's tempRect rather than being returned.
            TransitionTargetHelper.getBoundsOnScreen(epicenter, this.tempRect);
         }
      }

   }
}
