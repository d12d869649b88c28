package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What the APK info dialog shows of an archive: label, package, version, icon and file size.
 */
public final class ApkInfo {
    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
    public Drawable icon;
    public long size;
}
