/*
 * A dialog that shows its content inside a bottom sheet held by a coordinator layout. Each
 * setContentView variant wraps the view or layout in a freshly inflated container and wires the
 * sheet's behavior, an outside-touch dismiss listener and an insets listener. onCreate makes the
 * window fill the screen so the coordinator can place the sheet, and onStart moves the sheet to
 * state 4, deferring the change if a layout is pending. The cancelable flag is copied into the
 * behavior's oO field whenever a behavior exists.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class BottomSheetDialog extends SwitchableDialog {
    
    /**
     * Assigned in createContainer, so it stays null until setContentView is called; onStart and
     * setCancelable check for that.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    boolean cancelable = true;
    boolean canceledOnTouchOutside = true;
    /**
     * Records that setCanceledOnTouchOutside has been called at least once.
     */
    boolean canceledOnTouchOutsideSet;
    
    /**
     * Handed to each behavior in createContainer; CancelOnStateChange is given this dialog.
     */
    private AbstractCallback behaviorCallback = new CancelOnStateChange(this);
    
    
    public BottomSheetDialog(Context context, int theme) {
        // resolveTheme runs before the super constructor, so a theme of 0 is swapped for the
        // themed bottom-sheet style.
        super(context, resolveTheme(context, theme));
        hasWindowFeature();
    }
    
    private View createContainer(int layoutResId, View view,
                                              ViewGroup.LayoutParams params) {
        // Inflated anew on each call, so every setContentView builds a new container and a new
        // behavior.
        FrameLayout container = (FrameLayout) View.inflate(getContext(), ResourceIds2.ID_TITLE, null);
        CoordinatorLayout coordinator = (CoordinatorLayout) container.findViewById(ResourceIds1.ID_COORDINATOR);
        // A layout id is inflated against the coordinator only when no view was passed in.
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, coordinator, false);
        }
        FrameLayout bottomSheet =
                (FrameLayout) coordinator.findViewById(ResourceIds1.ID_DESIGN_BOTTOM_SHEET);
        // Takes the behavior attached to the sheet and gives it the state callback and the current
        // cancelable flag before the content is added.
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.Oo = behaviorCallback;
        behavior.oO = cancelable;
        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        // A tap on the area outside the sheet goes to DismissOnTouchListener.
        coordinator.findViewById(ResourceIds1.ID_TOUCH_OUTSIDE)
                .setOnClickListener(new DismissOnTouchListener(BottomSheetDialog.this));
        ElevationUtils.apply(bottomSheet, new BottomSheetInsetsListener(BottomSheetDialog.this));
        return container;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        if (window != null) {
            // On Lollipop and later, the window draws its own system-bar background instead of
            // using a translucent status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // The window fills the screen so the coordinator, not the window, decides where the
            // sheet sits.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    
    @Override
    protected final void onStart() {
        super.onStart();
        // behavior is null until a content view is set, and in that case nothing happens.
        if (this.behavior != null) {
            BottomSheetBehavior<FrameLayout> behavior = this.behavior;
            // move the sheet to the collapsed state (4), waiting for a pending layout if needed
            if (4 != behavior.oo) {
                // With no stored sheet reference yet, only the state field is written and no
                // transition runs.
                if (behavior._0O_2 == null) {
                    behavior.oo = 4;
                    return;
                }
                View sheet = behavior._0O_2.get();
                if (sheet != null) {
                    ViewParent parent = sheet.getParent();
                    // If the parent still has a layout pending and the sheet is attached, the
                    // state change is posted so it runs after that layout pass.
                    if (parent != null && parent.isLayoutRequested() && ElevationUtils.isAttachedToWindow(sheet)) {
                        sheet.post(new SheetSettleRunnable(behavior, sheet));
                        return;
                    }
                    behavior.o(sheet, 4);
                }
            }
        }
    }
    
    @Override
    public final void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Writes to the behavior only when the value changes; before setContentView the flag is
        // just stored, and createContainer picks it up.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            if (behavior != null) {
                behavior.oO = cancelable;
            }
        }
    }
    
    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Turning outside-touch cancel on also sets the local cancelable flag to true; passing
        // false leaves that flag unchanged.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
        canceledOnTouchOutsideSet = true;
    }
    
    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(createContainer(layoutResId, null, null));
    }
    
    @Override
    public final void setContentView(View view) {
        super.setContentView(createContainer(0, view, null));
    }
    
    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(createContainer(0, view, params));
    }
    
    /**
     * A non-zero theme is used as given. Otherwise the context theme's bottomSheetTheme attribute
     * is resolved, falling back to ThemeDefaults.bottomSheetStyle when the attribute is absent.
     */
    private static int resolveTheme(Context context, int theme) {
        if (theme != 0) {
            return theme;
        }
        TypedValue outValue = new TypedValue();
        if (context.getTheme().resolveAttribute(ThemeAttrs.bottomSheetTheme, outValue, true)) {
            return outValue.resourceId;
        }
        return ThemeDefaults.bottomSheetStyle;
    }
}
