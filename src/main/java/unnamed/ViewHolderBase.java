/*
 * Abstract RecyclerView holder that stores the host, a selectable flag and a checked flag. It
 * records the theme version when built and paints the theme background at once. Subclasses
 * recolour their own views in applyTheme, which refresh runs after repainting the background.
 * onDelete and onMove throw unless a subclass overrides them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public int viewType;
    public boolean selectable;
    protected final ActivityHelper host;
    private boolean checked;

    public ViewHolderBase(ActivityHelper host, View view, boolean selectable, boolean checked) {
        super(view);
        // viewType is set to Theme.themeVersion at construction, not to a RecyclerView view type.
        this.viewType = Theme.themeVersion;
        this.host = host;
        this.selectable = selectable;
        this.checked = checked;
        FileListConfig.applyThemeBackground(view);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Rows that can be deleted must override this; the base always throws.
     */
    public void onDelete() {
        throw new RuntimeException("Don't support");
    }

    protected abstract void applyTheme();

    public final void refresh() {
        FileListConfig.applyThemeBackground(itemView);
        // The background is painted before the subclass colours are applied.
        applyTheme();
    }

    public void onMove(RecyclerView.ViewHolder view) {
        throw new RuntimeException("Don't support");
    }
}
