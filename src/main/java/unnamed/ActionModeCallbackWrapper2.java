/*
 * Wraps an action-mode listener for the AppCompat delegate. Create, prepare and item clicks go
 * straight to the wrapped listener. Destroy also tidies the owner: the wrapped listener runs
 * first, then a pending decor-view callback is removed, then o0O fades to alpha 0 with
 * HideViewAction watching the fade, and last the owner's oo0 is cleared.
 */
package unnamed;

import android.support.v7.app.AppCompatDelegateImplV9;
import android.view.Menu;
import android.view.MenuItem;

public final class ActionModeCallbackWrapper2 implements ActionModeListener {
  
  private ActionModeListener wrapped;
  final AppCompatDelegateImplV9 owner;

  public ActionModeCallbackWrapper2(AppCompatDelegateImplV9 owner, ActionModeListener listener) {
    this.owner = owner;
    this.wrapped = listener;
  }

  @Override
  public final boolean onCreate(ActionModeBase mode, Menu menu) {
    return this.wrapped.onCreate(mode, menu);
  }

  @Override
  public final boolean onPrepare(ActionModeBase mode, Menu menu) {
    return this.wrapped.onPrepare(mode, menu);
  }

  @Override
  public final boolean onActionItemClicked(ActionModeBase mode, MenuItem menuItem) {
    return this.wrapped.onActionItemClicked(mode, menuItem);
  }

  @Override
  public final void onDestroy(ActionModeBase mode) {
    this.wrapped.onDestroy(mode);
    // The callback o00 is removed from the decor view only while o0O's sibling field o0o is set.
    if (this.owner.o0o != null) {
      this.owner.oO.getDecorView().removeCallbacks(this.owner.o00);
    }
    if (this.owner.o0O != null) {
      // oO0() is called before _0OO is replaced by the new fade animator.
      this.owner.oO0();
      this.owner._0OO = ElevationUtils.getViewPropertyAnimatorCompat(this.owner.o0O).alpha(0.0f);
      this.owner._0OO.setListener(new HideViewAction(this));
    }
    if (this.owner.OO != null) {
      AppCompatCallback callback = this.owner.OO;
      ActionModeBase actionMode = this.owner.oo0;
    }
    // Runs after every step above, whether or not o0o, o0O or OO were set.
    this.owner.oo0 = null;
  }
}
