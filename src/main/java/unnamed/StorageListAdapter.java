/*
 * Builds the storage section of the navigation drawer: a root entry, the primary external
 * directory, each mounted removable volume and each visible bookmark from ServiceRegistry.
 * loadVolumes fills both the section's children and the static volumes list, using the public
 * StorageVolume API on Android N and later and falling back to hidden StorageManager methods via
 * reflection. A weak static reference to the last adapter built lets static helpers such as
 * refreshInstance and getVolumePath reach it without keeping it alive. onBindViewHolder shows
 * StatFs disk usage for path entries.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import bin.emh.mt.pro.R;
import bin.mt.ui.NumberProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class StorageListAdapter extends CollapsibleSection {
    /**
     * Shared by all instances and rewritten by each loadVolumes; it holds only removable volumes,
     * never the root entry or the externalDir entry.
     */
    public static final ArrayList<PathInfo> volumes = new ArrayList<>();
    private static WeakReference<StorageListAdapter> instance;
    
    /**
     * Set by refreshInstance to whether the volume count differed after a reload; it is reset to
     * false first, so a missing adapter reports no change.
     */
    private static boolean changed;
    
    public static PathInfo findVolumeFor(String path) {
        // The path is lower-cased and given a trailing slash before comparison, so /Storage/X
        // becomes /storage/x/; the first volume whose prefix starts it wins, so list order settles
        // overlaps, and null means no match.
        path = path.toLowerCase();
        if (!path.endsWith("/")) {
            path += "/";
        }
        
        for (PathInfo volume : volumes) {
            if (path.startsWith(volume.prefix)) {
                return volume;
            }
        }
        return null;
    }
    
    public static void refresh() {
        // Reloads without leaving any path out.
        StorageListAdapter.refreshInstance(null);
    }
    
    public StorageListAdapter(ActivityHelper activityHelper, SectionAdapter sectionAdapter) {
        super(activityHelper, activityHelper.getStringById(R.string.string029d), sectionAdapter, 0);
        // Must run before loadVolumes, which reads ServiceRegistry.entries.
        ServiceRegistry.init();
        // Replaces any earlier instance, so the static helpers act only on the most recently
        // constructed adapter.
        instance = new WeakReference<>(StorageListAdapter.this);
        loadVolumes(null);
    }
    
    /**
     * Same normalisation and prefix matching as findVolumeFor, but returns the volume's root File.
     */
    public static File getVolumeRoot(String path) {
        path = path.toLowerCase();
        if (!path.endsWith("/")) {
            path += "/";
        }
        
        for (PathInfo volume : volumes) {
            if (path.startsWith(volume.prefix)) {
                return volume.file;
            }
        }
        return null;
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static String formatUsage(String path, NumberProgressBar pb) {
        //noinspection deprecation
        try {
            long blockSize, blockCount, free;
            // StatFs may throw for a missing or unreadable path; the catch turns that, like any
            // other error, into an empty string.
            StatFs stat = new StatFs(path);
            // The long getters exist from API 18; the older int getters are widened into long
            // variables before multiplying, so large volumes do not overflow an int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                blockCount = stat.getBlockCountLong();
                free = stat.getAvailableBlocksLong() * blockSize;
            } else {
                blockSize = stat.getBlockSize();
                blockCount = stat.getBlockCount();
                free = stat.getAvailableBlocks() * blockSize;
            }
            long total = blockCount * blockSize;
            // A zero total would divide by zero below; the empty string makes the caller hide the
            // bar.
            if (total == 0) {
                return "";
            }
            long used = total - free;
            // Percentage used: 100 GB total with 25 GB free gives 75 GB used and progress 75.
            pb.setProgress((int) ((used * 100) / total));
            return pb.getContext().getString(R.string.string00a0, SizeFormatter.format(used), SizeFormatter.format(free));
        } catch (Throwable e) {
            return "";
        }
    }
    
    private synchronized void loadVolumes(String omit) {
        // Children are rebuilt from scratch on each call: the root first, with /system used for
        // its usage figures, then externalDir.
        children.clear();
        children.add(new StorageEntryItem(this, host,
                R.string.string0256, "/", "/system",
                FileListConfig.drawableSlot22));
        children.add(new StorageEntryItem(this, host,
                R.string.string029e, FileListConfig.externalDir, FileListConfig.externalDir,
                FileListConfig.drawableSlot23));
        // The shared list is cleared before scanning, so it stays empty if every scan method
        // fails.
        volumes.clear();
        StorageManager mgr = (StorageManager) host.main.getSystemService(
                Context.STORAGE_SERVICE);
        
        scan:
        {
            // Volumes are added only after the whole loop succeeds, so an exception here leaves
            // the list empty for the reflective fallbacks; on success, break skips them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    ArrayList<PathInfo> temp = new ArrayList<>();
                    List<StorageVolume> volumes = mgr.getStorageVolumes();
                    Method getPathMethod = StorageVolume.class.getMethod("getPath");
                    for (StorageVolume volume : volumes) {
                        // Only removable volumes that are mounted read-write or read-only are
                        // kept.
                        if (volume.isRemovable() && ("mounted".equals(volume.getState()) ||
                                "mounted_ro".equals(volume.getState()))) {
                            String path = (String) getPathMethod.invoke(volume);
                            // omit drops the volume whose path matches it, ignoring case.
                            if (omit != null && omit.equalsIgnoreCase(path)) {
                                continue;
                            }
                            temp.add(new PathInfo(new File(path), volume.getUuid(),
                                    volume.getDescription(host.main)));
                        }
                    }
                    // Volumes equal to externalDir are skipped because that directory already has
                    // its own entry.
                    for (PathInfo info : temp) {
                        if (!info.file.getPath().equals(FileListConfig.externalDir)) {
                            StorageListAdapter.volumes.add(info);
                        }
                    }
                    break scan;
                } catch (Exception ignore) {
                }
            }
            
            // First fallback, through hidden VolumeInfo methods: it keeps volumes whose type is 0
            // and whose state is 2 or 3, and skips those without a path.
            try {
                ArrayList<PathInfo> temp = new ArrayList<>();
                Method getVolumesMethod = mgr.getClass().getMethod("getVolumes");
                // noinspection unchecked
                List<Object> volumes = (List<Object>) getVolumesMethod.invoke(mgr);
                Class<?> volumeClass = Class.forName("android.os.storage.VolumeInfo");
                Method volTypeMethod = volumeClass.getMethod("getType");
                Method getPathMethod = volumeClass.getMethod("getPath");
                Method getDescMethod = volumeClass.getMethod("getDescription");
                Method getStateMethod = volumeClass.getMethod("getState");
                Method getUuidMethod = volumeClass.getMethod("getFsUuid");
                for (Object volume : volumes) {
                    if ((int) volTypeMethod.invoke(volume) == 0) {
                        int state = (int) getStateMethod.invoke(volume);
                        if (state != 2 && state != 3) {
                            continue;
                        }
                        File path = (File) getPathMethod.invoke(volume);
                        String desc = (String) getDescMethod.invoke(volume);
                        String uuid = (String) getUuidMethod.invoke(volume);
                        if (path != null) {
                            if (omit != null && omit.equalsIgnoreCase(path.getAbsolutePath())) {
                                continue;
                            }
                            temp.add(new PathInfo(path, uuid, desc));
                        }
                    }
                }
                for (PathInfo info : temp) {
                    if (!info.file.getPath().equals(FileListConfig.externalDir)) {
                        StorageListAdapter.volumes.add(info);
                    }
                }
            } catch (Exception e) {
                // Second fallback: the older getVolumeList array, filtered like the N-and-later
                // path by removability and mounted state; entries here get no description.
                try {
                    ArrayList<PathInfo> temp = new ArrayList<>();
                    Method getStorageVolumesMethod = mgr.getClass().getMethod("getVolumeList");
                    Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
                    Method getPathMethod = volumeClass.getMethod("getPath");
                    Method isRemovableMethod = volumeClass.getMethod("isRemovable");
                    Method getStateMethod = volumeClass.getMethod("getState");
                    Method getUuidMethod = volumeClass.getMethod("getUuid");
                    Object vols = getStorageVolumesMethod.invoke(mgr);
                    int len = Array.getLength(vols);
                    for (int i = 0; i < len; ++i) {
                        Object volume = Array.get(vols, i);
                        String path = (String) getPathMethod.invoke(volume);
                        if (omit != null && omit.equalsIgnoreCase(path)) {
                            continue;
                        }
                        boolean isRemovable = (boolean) isRemovableMethod.invoke(volume);
                        String state = (String) getStateMethod.invoke(volume);
                        if (isRemovable && ("mounted".equals(state) ||
                                "mounted_ro".equals(state))) {
                            temp.add(new PathInfo(new File(path),
                                    (String) getUuidMethod.invoke(volume)));
                        }
                    }
                    for (PathInfo info : temp) {
                        if (!info.file.getPath().equals(FileListConfig.externalDir)) {
                            StorageListAdapter.volumes.add(info);
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
        
        // Volumes with no alias, or one longer than 12 characters, get a generic label. The first
        // such volume gets the bare label. When a second appears, both are renamed to the label
        // plus their directory name, and every later one follows that form, so cards at
        // /storage/AAAA and /storage/BBBB become "label AAAA" and "label BBBB".
        if (!volumes.isEmpty()) {
            boolean pa = false;
            PathInfo lastVolume = null;
            for (PathInfo volume : volumes) {
                if (volume.alias == null || volume.alias.length() > 12) {
                    if (pa) {
                        volume.alias = host.getStringById(R.string.string0271) + " " + volume.file.getName();
                    } else if (lastVolume == null) {
                        volume.alias = host.getStringById(R.string.string0271);
                        lastVolume = volume;
                    } else {
                        lastVolume.alias = host.getStringById(R.string.string0271) + " " + lastVolume.file.getName();
                        volume.alias = host.getStringById(R.string.string0271) + " " + volume.file.getName();
                        pa = true;
                    }
                }
            }
            
            for (PathInfo volume : volumes) {
                String path = volume.file.getPath();
                String alias = volume.alias;
                // Removable volumes use their own path both for navigation and for usage figures.
                children.add(new StorageEntryItem(this, host, alias, path, path,
                        FileListConfig.drawableSlot23));
            }
        }
        // Bookmarks are refreshed and added last, and hidden ones are skipped.
        ServiceRegistry.refresh(host);
        for (BookmarkEntry l : ServiceRegistry.entries) {
            if (!l.hidden) {
                children.add(new StorageEntryItem(this, host, l.label, l,
                        FileListConfig.drawableSlot25));
            }
        }
    }
    
    public static boolean wasChanged() {
        return changed;
    }
    
    /**
     * Reloads the live adapter, if there is one, and notifies its section adapter; changed then
     * records whether the removable-volume count moved, so 1 before and 0 after gives true.
     */
    public static void refreshInstance(String omitPath) {
        changed = false;
        // instance is null until the first adapter is constructed.
        if (instance == null) {
            return;
        }
        StorageListAdapter adapter = instance.get();
        if (adapter != null) {
            int before = volumes.size();
            adapter.loadVolumes(omitPath);
            adapter.adapter.notifyDataSetChanged();
            changed = before != volumes.size();
        }
    }
    
    public static String getVolumePath(String path) {
        if (instance == null) {
            return null;
        }
        StorageListAdapter v = instance.get();
        if (v != null) {
            // Starts at index 1 to skip the root entry and returns the title of the first entry
            // whose path equals the argument exactly, case-sensitive and without slash
            // normalisation.
            for (int i = 1; i < v.children.size(); ++i) {
                StorageEntryItem item = (StorageEntryItem) v.children.get(i);
                // bookmark entries carry no path
                if (item.path != null && item.path.equals(path)) {
                    return item.title;
                }
            }
        }
        return null;
    }
    
    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        ResultItemHolder holder2 = (ResultItemHolder) holder;
        StorageEntryItem item = (StorageEntryItem) children.get(position);
        holder2.titleView.setText(item.title);
        if (item.target == null) {
            // Path entries show usage measured on fallbackPath; when formatUsage returns an empty
            // string, the bar is hidden and the plain path is shown instead.
            holder2.progressBar.setMode(ProgressMode.SHOWN);
            holder2.subtitleView.setText(formatUsage(item.fallbackPath, holder2.progressBar));
            if (holder2.subtitleView.length() == 0) {
                holder2.progressBar.setMode(ProgressMode.HIDDEN);
                holder2.subtitleView.setText(item.path);
            }
        } else if (item.target instanceof BookmarkEntry) {
            holder2.progressBar.setMode(ProgressMode.HIDDEN);
            // Bookmarks show their path with a trailing slash, and progress is reset in case the
            // holder was last bound to a path row.
            holder2.subtitleView.setText(((BookmarkEntry) item.target).getPath() + "/");
            holder2.progressBar.setProgress(0);
        }
        holder2.iconView.setIcon(item.icon);
        // The item itself is the click listener, so taps run StorageEntryItem.onClick.
        holder.itemView.setOnClickListener(item);
    }
    
    @Override
    protected final void onCollapsed() {
        // Collapsing rebuilds the children and the shared volume list, but unlike refreshInstance
        // it does not notify the section adapter.
        loadVolumes(null);
    }
}
