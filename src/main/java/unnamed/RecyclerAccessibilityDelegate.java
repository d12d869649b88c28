/*
 * Item accessibility delegate that first applies the default item delegate's node info. When the
 * RecyclerView's adapter is a PreferenceGroupAdapter with a preference at the item's position, it
 * then lets that preference add its own info. Actions go straight to the default delegate.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class RecyclerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final RecyclerAccessibilityHelper helper;

    RecyclerAccessibilityDelegate(RecyclerAccessibilityHelper helper) { this.helper = helper; }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        helper.defaultDelegate.onInitializeAccessibilityNodeInfo(host, info);

        final int position = RecyclerView.getChildAdapterPosition(host);
        RecyclerAdapter adapter = helper.recyclerView.mAdapter;
        // Items of any other adapter, or positions without a preference, keep only the default
        // info.
        if (!(adapter instanceof PreferenceGroupAdapter)) {
            return;
        }

        PreferenceGroupAdapter prefAdapter = (PreferenceGroupAdapter) adapter;
        Preference preference = prefAdapter.getItem(position);
        if (preference == null) {
            return;
        }

        preference.onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        return helper.defaultDelegate.performAccessibilityAction(host, action, args);
    }
}
