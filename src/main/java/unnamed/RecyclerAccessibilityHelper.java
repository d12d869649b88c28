/*
 * Replaces the RecyclerView accessibility delegate's item delegate with one that adds preference
 * info.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class RecyclerAccessibilityHelper extends RecyclerViewAccessibilityDelegate {
    final RecyclerView recyclerView;
    /**
     * Captured through super because getItemDelegate is overridden to return the custom delegate.
     */
    final AccessibilityDelegateCompat defaultDelegate = super.getItemDelegate();
    final AccessibilityDelegateCompat accessibilityDelegate = new RecyclerAccessibilityDelegate(this);
 
    public RecyclerAccessibilityHelper(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateCompat getItemDelegate() {
        return accessibilityDelegate;
    }
}
