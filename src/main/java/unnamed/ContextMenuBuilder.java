/*
 * Collects context-menu entries and acts as the click listener for their views. addItem turns a
 * string resource id into a ContextMenuItem that records its action id and icon. onClick first
 * dismisses and clears whichever of popup or menu is set, then reads the clicked view's tag and,
 * if it is a ContextMenuItem, hands its actionId to listener. screenWidth is read once, at
 * construction, from the activity's display metrics.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.PublicAppCompatPopupWindow;
import android.view.LayoutInflater;
import android.view.View;

import bin.mt.plus.BaseActivity;

import java.util.ArrayList;

public final class ContextMenuBuilder implements View.OnClickListener {

    public BaseActivity activity;
    public ArrayList<ContextMenuItem> items = new ArrayList<>(10);
    public LayoutInflater inflater;
    public AlertDialog menu;
    public ContextMenuHost listener = null;

    View anchor;

    PublicAppCompatPopupWindow popup;

    final int screenWidth;
    static final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    static final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    public ContextMenuBuilder(BaseActivity activity, View anchor) {

        this.activity = activity;
        this.anchor = anchor;

        inflater = LayoutInflater.from(activity);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    public final void addItem(int titleId, int actionId, Drawable image) {

        items.add(new ContextMenuItem(this, activity.getString(titleId), actionId, image));
    }

    @Override
    public final void onClick(View v) {

        if (popup != null) {
            popup.dismiss();
            popup = null;
        }

        if (menu != null) {
            menu.dismiss();
            menu = null;
        }

        if (listener != null) {
            Object tag = v.getTag();
            // A view with no ContextMenuItem tag, or a null listener, still closes the menu but
            // reports no selection.
            if (tag != null && tag instanceof ContextMenuItem) {

                listener.onItemSelected(((ContextMenuItem) tag).actionId);
            }
        }
    }
}
