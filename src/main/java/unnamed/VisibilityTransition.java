/*
 * Base transition that records each view's visibility and parent at the start and end of a scene
 * change, and in createAnimator decides whether the view is appearing or disappearing. A change is
 * found when visibility moves to or from VISIBLE (0), or when the view gains or loses a parent; a
 * missing start or end capture also counts. Subclasses supply the animator by overriding
 * onVisibilityChanged, which is called when the view becomes visible, and onAppear, which is
 * called otherwise; both return null here.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(14)
abstract class VisibilityTransition extends BaseTransition {

    public static final String PROPNAME_VISIBILITY = "android:visibility:visibility";
    public static final String PROPNAME_PARENT = "android:visibility:parent";
    /**
     * Property keys reported through getTransitionProperties.
     */
    private static final String[] TRANSITION_PROPERTIES = new String[]{PROPNAME_VISIBILITY, PROPNAME_PARENT};

    /**
     * Stores visibility as a boxed Integer and the raw parent; createAnimator reads these back as
     * Integer and ViewGroup.
     */
    private static void captureValues(CapturedValues transitionValues) {
        int visibility = transitionValues.view.getVisibility();
        transitionValues.values.put(PROPNAME_VISIBILITY, visibility);
        transitionValues.values.put(PROPNAME_PARENT, transitionValues.view.getParent());
    }

    @Override
    public final void captureStartValues(CapturedValues transitionValues) {
        captureValues(transitionValues);
    }

    public Animator onAppear(ViewGroup sceneRoot, CapturedValues startValues, int startVisibility, CapturedValues endValues, int endVisibility) {
        return null;
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues, CapturedValues endValues) {
        VisibilityChangeInfo visInfo = new VisibilityChangeInfo();
        // Set only when target ids or targets are configured and one side's view matches them.
        boolean matchStartAndEnd = false;
        visInfo.visibilityChange = false;
        visInfo.fadeIn = false;
        if (startValues != null) {
            visInfo.startVisibility = (Integer) startValues.values.get(PROPNAME_VISIBILITY);
            visInfo.startParent = (ViewGroup) startValues.values.get(PROPNAME_PARENT);
        } else {
            // -1 marks a missing capture and differs from every View visibility constant.
            visInfo.startVisibility = -1;
            visInfo.startParent = null;
        }
        if (endValues != null) {
            visInfo.endVisibility = (Integer) endValues.values.get(PROPNAME_VISIBILITY);
            visInfo.endParent = (ViewGroup) endValues.values.get(PROPNAME_PARENT);
        } else {
            visInfo.endVisibility = -1;
            visInfo.endParent = null;
        }
        if (startValues != null && endValues != null) {
            // Leaving VISIBLE (0) means disappearing and reaching it means appearing; a change
            // between INVISIBLE (4) and GONE (8) is neither and leaves visibilityChange false.
            if (visInfo.startVisibility != visInfo.endVisibility) {
                if (visInfo.startVisibility == 0) {
                    visInfo.fadeIn = false;
                    visInfo.visibilityChange = true;
                } else if (visInfo.endVisibility == 0) {
                    visInfo.fadeIn = true;
                    visInfo.visibilityChange = true;
                }
            } else if (visInfo.startParent != visInfo.endParent) {
                // With equal visibility, losing the parent counts as disappearing and gaining one
                // from none as appearing; moving between two parents is no change.
                if (visInfo.endParent == null) {
                    visInfo.fadeIn = false;
                    visInfo.visibilityChange = true;
                } else if (visInfo.startParent == null) {
                    visInfo.fadeIn = true;
                    visInfo.visibilityChange = true;
                }
            }
        } else if (startValues == null) {
            // Only an end capture, or none at all, is treated as appearing.
            visInfo.fadeIn = true;
            visInfo.visibilityChange = true;
        } else {
            // Only a start capture is treated as disappearing.
            visInfo.fadeIn = false;
            visInfo.visibilityChange = true;
        }
        if (visInfo.visibilityChange) {
            // With targets configured, a match on either side's view (id -1 when that view is
            // absent) lets an animator be made even when both parents are null.
            if (targetIds.size() > 0 || targets.size() > 0) {
                View startView = startValues != null ? startValues.view : null;
                View endView = endValues != null ? endValues.view : null;
                int startId = startView != null ? startView.getId() : -1;
                int endId = endView != null ? endView.getId() : -1;
                if (isValidTarget(startView, startId) || isValidTarget(endView, endId))  matchStartAndEnd = true;
            }
            // Without a target match, an animator is made only if at least one side had a parent.
            if (matchStartAndEnd || visInfo.startParent != null || visInfo.endParent != null) {
                // E.g. start visibility 8 and end 0 set fadeIn, so onVisibilityChanged(start, 8,
                // end, 0) is called; any path without a detected change returns null.
                if (visInfo.fadeIn)  return onVisibilityChanged(startValues, visInfo.startVisibility, endValues, visInfo.endVisibility);
                else  return onAppear(sceneRoot, startValues, visInfo.startVisibility, endValues, visInfo.endVisibility);
            }
        }
        return null;
    }

    public Animator onVisibilityChanged(CapturedValues startValues, int startVisibility, CapturedValues endValues, int endVisibility) {
        return null;
    }

    @Override
    public void captureEndValues(CapturedValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public final String[] getTransitionProperties() {
        return TRANSITION_PROPERTIES;
    }
}
