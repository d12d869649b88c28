/*
 * Header click handler that flips a section's expanded flag and saves it under the section's name.
 * It rotates the header icon over 200 ms, from 180 to 0 degrees on expand and back on collapse. It
 * then tells the adapter that the child rows after the header were inserted or removed.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

import bin.mt.plus.App;

final class SectionToggleListener implements View.OnClickListener {
    final CollapsibleSection section;

    SectionToggleListener(CollapsibleSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        CollapsibleSection section = this.section;
        section.expanded = !section.expanded;
        App.settings.edit().putBoolean(section.name, section.expanded).apply();
        if (section.expanded) {
            // The onCollapsed hook runs only on the branch where the section has just become
            // expanded.
            section.onCollapsed();
            ObjectAnimator.ofFloat(section.iconView.iconView, "rotationX", 180.0f, 0.0f).setDuration(200).start();
            // Children start one row below the header at sectionStarts[position]; with the header
            // at 2 and 3 children, rows 3 to 5 are inserted.
            section.adapter.notifyItemRangeInserted(section.adapter.sectionStarts[section.position] + 1, section.children.size());
            return;
        }
        ObjectAnimator.ofFloat(section.iconView.iconView, "rotationX", 0.0f, 180.0f).setDuration(200).start();
        section.adapter.notifyItemRangeRemoved(section.adapter.sectionStarts[section.position] + 1, section.children.size());
    }
}
