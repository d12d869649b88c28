/*
 * Lays out collected menu entries as a two-column grid in a popup that is centered vertically on
 * the anchor view. addItem hands entries to a ContextMenuBuilder; entries with action id -1 are
 * kept only when showIcons is true and are then drawn disabled. show inflates one row per pair of
 * items and measures cells to find a shared width, capped at the screen width minus the background
 * padding. It then sums the row heights, sizes a new PublicAppCompatPopupWindow from these totals
 * and shows it. Enabled cells carry their item as tag and use the builder as click listener.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.PublicAppCompatPopupWindow;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

final class PopupListImpl extends MenuBuilder2 {
    
    final PopupMenuSession owner2;
    final ContextMenuBuilder popupHelper;
    /**
     * When false, addItem drops entries whose action id is -1.
     */
    final boolean showIcons;
    
    PopupListImpl(PopupMenuSession owner, BaseActivity activity, View anchor, boolean flag) {
        super(owner);
        owner2 = owner;
        popupHelper = new ContextMenuBuilder(activity, anchor);
        showIcons = flag;
    }

    protected final void show() {
        ContextMenuBuilder listDialog = popupHelper;
        // Each show call inflates fresh content and stores a new popup window on the builder.
        View contentView = listDialog.activity.inflate(R.layout.layout00ab);
        LinearLayout patternLayout = (LinearLayout) contentView.findViewById(R.id.id00b0);
        listDialog.popup = new PublicAppCompatPopupWindow(listDialog.activity, null, R.attr.attr0103);
        Drawable popupBackground = listDialog.popup.getBackground();
        int panelWidth;
        int panelHeight;
        // The background's padding is added around the content so the final size includes it; with
        // no background both sums are 0.
        if (popupBackground != null) {
            Rect padding = new Rect();
            popupBackground.getPadding(padding);
            panelWidth = padding.left + padding.right;
            panelHeight = padding.top + padding.bottom;
        } else {
            panelWidth = 0;
            panelHeight = 0;
        }
        // Widest the content may grow: e.g. a 1080 px screenWidth with 16 px padding on each side
        // leaves 1048.
        int maxRowWidth = listDialog.screenWidth - panelWidth;
        // rowWidth only grows across rows; rowHeight is measured once.
        int rowWidth = 0;
        int listHeight = 0;
        int rowHeight = 0;
        int next;
        // Items are laid out two per row.
        for (int j = 0; j < listDialog.items.size(); j = next) {
            // next moves ahead by two when a second item exists, so with 5 items j takes 0, 2 and
            // 4, and the last row has one cell.
            next = j + 1;
            ContextMenuItem p1 = listDialog.items.get(j);
            ContextMenuItem p2;
            if (next != listDialog.items.size()) {
                p2 = listDialog.items.get(next);
                next++;
            } else {
                p2 = null;
            }
            View listRoot = listDialog.inflater.inflate(R.layout.layout00ac, patternLayout, false);
            // Only the first row is measured; every row is counted at that height.
            if (rowHeight == 0) {
                listRoot.measure(ContextMenuBuilder.widthSpec, ContextMenuBuilder.heightSpec);
                rowHeight = listRoot.getMeasuredHeight();
            }
            View pattern1 = listRoot.findViewById(R.id.id00c5);
            View pattern2 = listRoot.findViewById(R.id.id00c6);
            TextView textView1 = (TextView) pattern1.findViewById(R.id.id0197);
            ImageView pic1 = (ImageView) pattern1.findViewById(R.id.id0097);
            textView1.setText(p1.title);
            // An item without an icon hides its image with GONE (8).
            if (p1.icon == null) {
                pic1.setVisibility(8);
            } else {
                pic1.setImageDrawable(p1.icon);
            }
            // Action id -1 marks an entry with no action: it gets no tag or listener and is shown
            // disabled with a faded icon.
            if (p1.actionId != -1) {
                pattern1.setTag(p1);
                pattern1.setOnClickListener(listDialog);
            } else {
                pattern1.setEnabled(false);
                pic1.setAlpha(0.3f);
            }
            // Once rowWidth has reached the cap it can't grow, so cells are no longer measured.
            if (rowWidth != maxRowWidth) {
                pattern1.measure(ContextMenuBuilder.widthSpec, ContextMenuBuilder.heightSpec);
            }
            if (p2 != null) {
                TextView textView2 = (TextView) pattern2.findViewById(R.id.id0197);
                ImageView pic2 = (ImageView) pattern2.findViewById(R.id.id0097);
                textView2.setText(p2.title);
                if (p2.icon == null) {
                    pic2.setVisibility(8);
                } else {
                    pic2.setImageDrawable(p2.icon);
                }
                if (p2.actionId != -1) {
                    pattern2.setTag(p2);
                    pattern2.setOnClickListener(listDialog);
                } else {
                    pattern2.setEnabled(false);
                    pic2.setAlpha(0.3f);
                }
                if (rowWidth != maxRowWidth) {
                    pattern2.measure(ContextMenuBuilder.widthSpec, ContextMenuBuilder.heightSpec);
                }
            } else {
                // An odd last item leaves the second cell hidden.
                pattern2.setVisibility(8);
            }
            patternLayout.addView(listRoot);
            listHeight += rowHeight;
            if (rowWidth != maxRowWidth) {
                // Both cells take the wider cell's width, so a row needs twice that; e.g. cells of
                // 300 and 260 px need 600, and rowWidth becomes 600 unless an earlier row was
                // wider or 600 exceeds maxRowWidth.
                int width = Math.max(pattern1.getMeasuredWidth(), pattern2.getMeasuredWidth()) << 1;
                if (width <= rowWidth) {
                    width = rowWidth;
                }
                if (width > maxRowWidth) {
                    rowWidth = maxRowWidth;
                } else {
                    rowWidth = width;
                }
            }
        }
        listDialog.popup.setContentView(contentView);
        // The final size adds back the background padding taken off earlier.
        listDialog.popup.setWidth(rowWidth + panelWidth);
        listDialog.popup.setHeight(listHeight + panelHeight);
        // Input method mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED.
        listDialog.popup.setOutsideTouchable(true);
        listDialog.popup.setFocusable(true);
        listDialog.popup.setInputMethodMode(2);
        // Below API 21 the dialog animation style is set explicitly.
        if (Build.VERSION.SDK_INT < 21) {
            listDialog.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        ((FrameLayout) listDialog.activity.findViewById(android.R.id.content)).getChildAt(0)
                .getWindowVisibleDisplayFrame(new Rect());
        // The anchor position is read in window coordinates.
        int[] loc = new int[2];
        listDialog.anchor.getLocationInWindow(loc);
        // Center the popup vertically on the anchor.
        int listViewY = loc[1] + (listDialog.anchor.getHeight() >> 1) - (listDialog.popup.getHeight() >> 1);
        // Gravity 49 is TOP|CENTER_HORIZONTAL, so y is measured from the top; e.g. an anchor at y
        // 500 with height 100 and a popup of height 400 gives 500+50-200 = 350.
        listDialog.popup.showAtLocation(listDialog.anchor, 49, 0, listViewY);
    }

    public final void addItem(int title, int actionId, Drawable icon) {
        // With showIcons false, entries with action id -1 are dropped.
        if (showIcons || actionId != -1)  popupHelper.addItem(title, actionId, icon);
    }

    public final void addItem(String title, int actionId, Drawable icon) {
        if (showIcons || actionId != -1)  {
            ContextMenuBuilder helper = popupHelper;
            // The string form adds straight to the builder's item list.
            helper.items.add(new ContextMenuItem(helper, title, actionId, icon));
        }
    }

    protected final void setItemSelectedListener(ContextMenuHost listener) {
        // The builder holds the listener that its click handling uses.
        popupHelper.listener = listener;
    }
}
