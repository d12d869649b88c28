/*
 * Intercepts the window's request to start an action mode and, when the delegate's
 * nightModeEnabled flag is set, builds the mode through the AppCompat delegate instead of the
 * framework. The support action bar gets the first chance to start it. If it yields no mode, a
 * context bar is created, either in a floating popup or by inflating a stub in the sub-decor, and
 * then shown with or without a fade. The resulting support mode is wrapped back into a framework
 * ActionMode by the adapter created at the start of the call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegateImplV9;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.ViewStubCompat;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

class ActionModeCallbackWrapper extends AppCompatWindowCallback {

	final NightModeDelegate2 nightDelegate;

	ActionModeCallbackWrapper(NightModeDelegate2 nightDelegate, Window.Callback callback) {
		super(nightDelegate, callback);
		this.nightDelegate = nightDelegate;
	}

	/**
	 * Returns null when neither the action bar nor the standalone path produced a mode. Any
	 * previous mode is finished first, so only the new one stays active on the delegate.
	 */
	final ActionMode startContextualActionMode(ActionMode.Callback callback) {
		ActionModeCallbackWrapper2 ac = new ActionModeCallbackWrapper2(nightDelegate.mContext, callback);
		AppCompatDelegateImplV9 d = this.nightDelegate;
		if (d.mActionMode != null) {
			d.mActionMode.finish();
		}
		// The delegate-side callback wraps the adapter, so the caller's callback receives events
		// through both layers.
		ActionModeCallback wrapper = new DelegateActionModeCallback(d, ac);
		ActionBar ab = d.getSupportActionBar();
		if (ab != null) {
			d.mActionMode = ab.startActionMode(wrapper);
		}

		// Fallback path, taken when there is no support action bar or it did not start a mode.
		if (d.mActionMode == null) {
			d.endOnGoingFadeAnimation();
			if (d.mActionMode != null) {
				d.mActionMode.finish();
			}
			if (d.mActionModeView == null) {
				// Floating windows get a popup. Its context takes the actionBarTheme overlay when
				// that attribute resolves to a nonzero resource id, and uses the plain context
				// otherwise.
				if (d.mIsFloating) {
					TypedValue v = new TypedValue();
					Resources.Theme t = d.mContext.getTheme();
					t.resolveAttribute(AttrIds.actionBarTheme, v, true);
					Context ctx;
					if (v.resourceId != 0) {
						Resources.Theme t2 = d.mContext.getResources().newTheme();
						t2.setTo(t);
						t2.applyStyle(v.resourceId, true);
						ctx = new ThemeContextWrapper(d.mContext, 0);
						ctx.getTheme().setTo(t2);
					} else {
						ctx = d.mContext;
					}
					d.mActionModeView = new ActionBarContextView(ctx);
					d.mActionModePopup = new PopupWindow(ctx, null, AttrIds.actionModePopupWindowStyle);
					PopupCompat.setWindowLayoutType(d.mActionModePopup, 2);
					d.mActionModePopup.setContentView(d.mActionModeView);
					// -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the bar's content height comes
					// from the theme's actionBarSize dimension.
					d.mActionModePopup.setWidth(-1);
					ctx.getTheme().resolveAttribute(AttrIds.actionBarSize, v, true);
					int val = TypedValue.complexToDimensionPixelSize(v.data, ctx.getResources().getDisplayMetrics());
					d.mActionModeView.setContentHeight(val);
					d.mActionModePopup.setHeight(-2);
					// The popup is not shown here; this task is posted to the decor view only
					// after a mode has been created.
					d.mShowActionModePopup = new PopupShowTask2(d);
				} else {
					ViewStubCompat vs = (ViewStubCompat) d.mSubDecor.findViewById(ViewIds.actionModeBarStub);
					if (vs != null) {
						vs.mInflater = LayoutInflater.from(d.getActionBarThemedContext());
						d.mActionModeView = (ActionBarContextView) vs.inflate();
					}
				}
			}

			if (d.mActionModeView != null) {
				d.endOnGoingFadeAnimation();
				d.mActionModeView.killMode();
				// The last argument is true only when no popup exists, that is, when the view came
				// from the stub.
				ActionModeBase a = new StandaloneActionMode(d.mActionModeView.getContext(), d.mActionModeView, wrapper, d.mActionModePopup != null ? false : true);
				// If the callback refuses creation, the mode is dropped and the method returns
				// null.
				if (wrapper.onCreateActionMode(a, a.getMenu())) {
					a.invalidate();
					d.mActionModeView.initForMode(a);
					d.mActionMode = a;
					if (d.shouldAnimateActionModeView()) {
						ElevationUtils.setAlphaValue(d.mActionModeView, 0f);
						ViewPropertyAnimatorCompat vpa = ElevationUtils.animate(d.mActionModeView).alpha(1f);
						d.mFadeAnim = vpa;

						vpa.setListener(new ActionModeAnimListener(d));
					} else {
						ElevationUtils.setAlphaValue(d.mActionModeView, 1f);
						d.mActionModeView.setVisibility(View.VISIBLE);
						// 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED.
						d.mActionModeView.sendAccessibilityEvent(32);
						if (d.mActionModeView.getParent() instanceof View) {
							ElevationUtils.jumpDrawablesToCurrentState((View) d.mActionModeView.getParent());
						}
					}
					if (d.mActionModePopup != null) {
						d.mWindow.getDecorView().post(d.mShowActionModePopup);
					}
				} else {
					d.mActionMode = null;
				}
			}
			d.mActionMode = d.mActionMode;
		}
		ActionModeBase mode = d.mActionMode;
		if (mode != null) {
			return ac.wrapActionMode(mode);
		}
		return null;
	}

	@Override
	public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
		// Interception happens only while the flag is set; otherwise the wrapped callback's
		// default behaviour applies.
		if (nightDelegate.nightModeEnabled) {
			return startContextualActionMode(callback);
		} else {
			return super.onWindowStartingActionMode(callback);
		}
	}
}
