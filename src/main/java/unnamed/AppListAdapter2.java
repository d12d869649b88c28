/*
 * Supplies the list rows for the dialog built around ServiceDialogState, one row per ActivityInfo
 * in model.items, showing a display label and the activity's class name. Rows are inflated only
 * when no recycled view is offered and are otherwise reused. When an activity has no label of its
 * own, its application's label is looked up in a package-name map held on the shared state. That
 * map is built lazily from the installed applications, rescanned on a miss, and the package name
 * is used when nothing is found.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Adapter over model.items. Row views carry their TextViews in a tag chain (row -> text1 ->
 * text2), which ItemClickListener2 reads back.
 */
public final class AppListAdapter2 extends BaseAdapter {
    /**
     * Shared with the click listeners; supplies the items, the helper whose activity inflates
     * rows, and the label lookup cache.
     */
    final ServiceDialogState model;

    public AppListAdapter2(ServiceDialogState model) {
        super();
        this.model = model;
    }

    @Override
    public final int getCount() {
        return model.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return model.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they change whenever items shift after a clear or refresh.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parentView) {
        TextView text1;
        TextView text2;

        // Only a brand-new row needs finding its TextViews; a recycled row already has them stored
        // in its tags.
        if (convertView == null) {
            convertView = model.helper.main.getLayoutInflater().inflate(R.layout.layout008a, parentView, false);
            text1 = (TextView) convertView.findViewById(R.id.id0197);
            text2 = (TextView) convertView.findViewById(R.id.id0157);
            convertView.setTag(text1);
            // ItemClickListener2 casts these same tags back, so this chain must be set on every
            // newly inflated row.
            text1.setTag(text2);
        } else {
            text1 = (TextView) convertView.getTag();
            text2 = (TextView) text1.getTag();
        }

        ActivityInfo activity = model.items.get(position);
        CharSequence label = activity.loadLabel(model.helper.main.getPackageManager());
        // An activity without a label of its own falls back to its application's label, then to
        // its package name.
        if (TextUtils.isEmpty(label)) {
            ServiceDialogState state = model;
            String packageName = activity.packageName;
            // The map and packageManager are filled together only here, so the rescan below relies
            // on this block having run first.
            if (state.packageInfos == null) {
                state.packageInfos = new HashMap<>();
                state.packageManager = state.helper.main.getPackageManager();
                for (ApplicationInfo appInfo : state.packageManager.getInstalledApplications(8192)) {
                    state.packageInfos.put(appInfo.packageName, appInfo);
                }
            }
            ApplicationInfo appInfo = state.packageInfos.get(packageName);
            // A miss triggers a full rescan, which covers a package installed after the cache was
            // built; a package that still isn't found is rescanned on every later bind.
            if (appInfo == null) {
                // not cached: search the installed applications again
                Iterator<ApplicationInfo> iterator = state.packageManager.getInstalledApplications(8192).iterator();
                while (iterator.hasNext()) {
                    ApplicationInfo candidate = iterator.next();
                    if (candidate.packageName.equals(packageName)) {
                        state.packageInfos.put(candidate.packageName, candidate);
                        appInfo = candidate;
                        break;
                    }
                }
            }
            if (appInfo != null) {
                label = appInfo.loadLabel(state.packageManager);
            } else {
                // Example: an unlabeled activity in a package absent from both scans shows its raw
                // package name as the label.
                label = packageName;
            }
        }

        text1.setText(label);
        text2.setText(activity.name);
        return convertView;
    }
}
