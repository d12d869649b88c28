/*
 * Holds the file list's global settings and shared resources as static state: sort modes and
 * display preferences, a theme-dependent color palette with the badge and placeholder bitmaps
 * built from it, pressed-state backgrounds for views, and temp file naming. loadSettings fills the
 * preference fields once per process, and saveSettings writes the sort modes and per-path sort
 * orders back. initDrawableSlots should run after Theme.isDark is set, since it rebuilds the
 * palette first. Temp file naming goes through prepareTempDirs, which on first use starts
 * TempFileCleaner and may move currentTempDir to the app cache dir once the shell is ready.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FileListConfig {

    /**
     * Set false by the first prepareTempDirs call, so TempFileCleaner is started at most once per
     * process.
     */
    private static boolean firstRunCleanup = true;
    /**
     * Cleared once the shell is ready and the externalDir check in prepareTempDirs has run, so
     * that check happens only once.
     */
    private static boolean firstPathCheck = true;
    /**
     * Guards loadSettings so the stored values are read only once; later calls do nothing.
     */
    private static boolean settingsLoaded = false;

    /**
     * Sort mode and reverse flag for each pane, loaded by loadSettings and written by
     * saveSettings, which saves only the side it is asked for.
     */
    public static int sortModeLeft = 0;
    public static boolean sortReverseLeft = false;
    public static int sortModeRight = 0;
    public static boolean sortReverseRight = false;
    public static boolean disablePermissionInList = false;
    public static boolean showHiddenFiles;
    public static boolean showZipThumbnail;
    public static boolean zipBackToParent;

    public static final String[] rootPaths = new String[] { "/", "/system", "/data" };

    /**
     * Per-path sort mode keyed by path; saveSettings persists it as one backslash-separated string
     * and loadSettings merges it back.
     */
    public static final HashMap<String, Integer> pathSortOrder = new HashMap<String, Integer>();

    /**
     * Read once at class load; mt2TempDir below is built from this value.
     */
    public static String externalDir = Environment.getExternalStorageDirectory().getPath();

    public static int fileListSize;
    public static int fileMenuStyle;
    public static int fileNameMaxLine;

    /**
     * Default temp dir under external storage. currentTempDir starts as the same object, and
     * prepareTempDirs compares the two by reference to tell whether it has switched to the cache
     * dir.
     */
    public static File mt2TempDir = new File(externalDir + "/MT2/.temp");
    public static File currentTempDir = mt2TempDir;

    /**
     * Sixteen badge colors set by initPalette; every value it assigns is fully opaque (alpha byte
     * 0xFF).
     */
    public static int colorPalette0;
    public static int colorPalette1;
    public static int colorPalette2;
    public static int colorPalette3;
    public static int colorPalette4;
    public static int colorPalette5;
    public static int colorPalette6;
    public static int colorPalette7;
    public static int colorPalette8;
    public static int colorPalette9;
    public static int colorPalette10;
    public static int colorPalette11;
    public static int colorPalette12;
    public static int colorPalette13;
    public static int colorPalette14;
    public static int colorPalette15;

    /**
     * Picks the dark or light set by Theme.isDark; a theme change takes effect only when this runs
     * again, for instance through initDrawableSlots.
     */
    public static void initPalette() {
        if(Theme.isDark) {
            colorPalette0 = 0xFF208D1E;
            colorPalette1 = 0xFF181818;
            colorPalette2 = 0xFF28359F;
            colorPalette3 = 0xFFD06500;
            colorPalette4 = 0xFF156FA8;
            colorPalette5 = 0xFFC52025;
            colorPalette6 = 0xFF258890;
            colorPalette7 = 0xFFC04040;
            colorPalette8 = 0xFFC81000;
            colorPalette9 = 0xFF254898;
            colorPalette10 = 0xFF4A6575;
            colorPalette11 = 0xFF558500;
            colorPalette12 = 0xFF654235;
            colorPalette13 = 0xFF9A6A00;
            colorPalette14 = 0xFF549395;
            colorPalette15 = 0xFF555555;
        }
        else {
            colorPalette0 = 0xFF40AD3E;
            colorPalette1 = 0xFF252525;
            colorPalette2 = 0xFF3F51B5;
            colorPalette3 = 0xFFFB8C00;
            colorPalette4 = 0xFF2083BD;
            colorPalette5 = 0xFFE53935;
            colorPalette6 = 0xFF39A1A2;
            colorPalette7 = 0xFFD65D55;
            colorPalette8 = 0xFFD81E06;
            colorPalette9 = 0xFF3860AF;
            colorPalette10 = 0xFF607D8B;
            colorPalette11 = 0xFF6D9B00;
            colorPalette12 = 0xFF795548;
            colorPalette13 = 0xFFD9A342;
            colorPalette14 = 0xFF5F9EA0;
            colorPalette15 = 0xFF777777;
        }
    }

    /**
     * Holders for the shared icon bitmaps, filled by initDrawableSlots; the holders are final, so
     * code keeping a holder reference sees the new bitmap after a rebuild.
     */
    public static final BitmapHolder drawableSlot00 = new BitmapHolder();
    public static final BitmapHolder drawableSlot01 = new BitmapHolder();
    public static final BitmapHolder drawableSlot02 = new BitmapHolder();
    public static final BitmapHolder drawableSlot03 = new BitmapHolder();
    public static final BitmapHolder drawableSlot04 = new BitmapHolder();
    public static final BitmapHolder drawableSlot05 = new BitmapHolder();
    public static final BitmapHolder drawableSlot06 = new BitmapHolder();
    public static final BitmapHolder drawableSlot07 = new BitmapHolder();
    public static final BitmapHolder drawableSlot08 = new BitmapHolder();
    public static final BitmapHolder drawableSlot09 = new BitmapHolder();
    public static final BitmapHolder drawableSlot10 = new BitmapHolder();
    public static final BitmapHolder drawableSlot11 = new BitmapHolder();
    public static final BitmapHolder drawableSlot12 = new BitmapHolder();
    public static final BitmapHolder drawableSlot13 = new BitmapHolder();
    public static final BitmapHolder drawableSlot14 = new BitmapHolder();
    public static final BitmapHolder drawableSlot15 = new BitmapHolder();
    public static final BitmapHolder drawableSlot16 = new BitmapHolder();
    public static final BitmapHolder drawableSlot17 = new BitmapHolder();
    public static final BitmapHolder drawableSlot18 = new BitmapHolder();
    public static final BitmapHolder drawableSlot19 = new BitmapHolder();
    public static final BitmapHolder drawableSlot20 = new BitmapHolder();
    public static final BitmapHolder drawableSlot21 = new BitmapHolder();
    public static final BitmapHolder drawableSlot22 = new BitmapHolder();
    public static final BitmapHolder drawableSlot23 = new BitmapHolder();
    public static final BitmapHolder drawableSlot24 = new BitmapHolder();
    public static final BitmapHolder drawableSlot25 = new BitmapHolder();
    public static final BitmapHolder drawableSlot26 = new BitmapHolder();
    public static final BitmapHolder drawableSlot27 = new BitmapHolder();
    public static final BitmapHolder drawableSlot28 = new BitmapHolder();
    public static final BitmapHolder drawableSlot29 = new BitmapHolder();
    public static final BitmapHolder drawableSlot30 = new BitmapHolder();
    public static final BitmapHolder drawableSlot31 = new BitmapHolder();
    public static final BitmapHolder drawableSlot32 = new BitmapHolder();
    public static final BitmapHolder drawableSlot33 = new BitmapHolder();
    public static final BitmapHolder drawableSlot34 = new BitmapHolder();
    public static final BitmapHolder drawableSlot35 = new BitmapHolder();
    public static final BitmapHolder drawableSlot36 = new BitmapHolder();
    public static final BitmapHolder drawableSlot37 = new BitmapHolder();
    public static final BitmapHolder drawableSlot38 = new BitmapHolder();
    public static final BitmapHolder drawableSlot39 = new BitmapHolder();
    public static final BitmapHolder drawableSlot40 = new BitmapHolder();
    public static final BitmapHolder drawableSlot41 = new BitmapHolder();
    public static final BitmapHolder drawableSlot42 = new BitmapHolder();
    public static final BitmapHolder drawableSlot43 = new BitmapHolder();
    public static final BitmapHolder drawableSlot44 = new BitmapHolder();
    /**
     * Same object as drawableSlot42, not a copy, so it carries whatever bitmap initDrawableSlots
     * puts in slot 42.
     */
    public static final BitmapHolder drawableSlot45 = drawableSlot42;

    /**
     * Rebuilds the palette first so badge colors match the current theme, then refills every
     * holder: slots 00 to 21 get tinted rounded badges, slots 22 to 44 plain placeholders.
     */
    public static void initDrawableSlots() {
        initPalette();

        // One icon may appear in several slots with different tints, e.g. slots 00 and 01 both use
        // drawable0067, with colorPalette0 and colorPalette15.
        drawableSlot00.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette0, R.drawable.drawable0067);
        drawableSlot01.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette15, R.drawable.drawable0067);
        drawableSlot02.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette10, R.drawable.drawable006c);
        drawableSlot03.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette1, R.drawable.drawable006d);
        drawableSlot04.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette2, R.drawable.drawable006e);
        drawableSlot05.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette4, R.drawable.drawable0071);
        drawableSlot06.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette3, R.drawable.drawable0076);
        drawableSlot07.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette15, R.drawable.drawable0076);
        drawableSlot08.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette5, R.drawable.drawable0077);
        drawableSlot09.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette6, R.drawable.drawable0072);
        drawableSlot10.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette15, R.drawable.drawable0072);
        drawableSlot11.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette7, R.drawable.drawable007c);
        drawableSlot12.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette8, R.drawable.drawable007a);
        drawableSlot13.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette9, R.drawable.drawable0084);
        drawableSlot14.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette11, R.drawable.drawable0086);
        drawableSlot15.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette12, R.drawable.drawable0088);
        drawableSlot16.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette10, R.drawable.drawable0073);
        drawableSlot17.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette13, R.drawable.drawable007d);
        drawableSlot18.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette14, R.drawable.drawable0069);
        drawableSlot19.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette9, R.drawable.drawable0087);
        drawableSlot20.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette9, R.drawable.drawable007f);
        drawableSlot21.bitmap = ThumbnailCache2.createRoundedBadge(colorPalette10, R.drawable.drawable0069);
        // Placeholders take no palette color, so these slots do not depend on the palette.
        drawableSlot22.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable007b);
        drawableSlot23.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0080);
        drawableSlot24.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0067);
        drawableSlot25.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable006f);
        drawableSlot26.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0070);
        drawableSlot27.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable006c);
        drawableSlot28.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable006d);
        drawableSlot29.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable006e);
        drawableSlot30.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0071);
        drawableSlot31.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0076);
        drawableSlot32.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0077);
        drawableSlot33.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0072);
        drawableSlot34.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable007c);
        drawableSlot35.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable007a);
        drawableSlot36.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0084);
        drawableSlot37.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0086);
        drawableSlot38.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0088);
        drawableSlot39.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0085);
        drawableSlot40.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0073);
        drawableSlot41.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable007d);
        drawableSlot42.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0069);
        drawableSlot43.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable0087);
        drawableSlot44.bitmap = ThumbnailCache2.createPlaceholder(R.drawable.drawable007f);
    }

    /**
     * Returns a path that did not exist when checked, in currentTempDir; the file itself is not
     * created. The name is the hex of currentTimeMillis times a random factor in [0, 1): millis
     * 1000 and factor 0.5 give 500, so "1f4.tmp"; a taken name simply draws again.
     */
    public static File createTempFile() {
        // Ensures the directory exists and may switch currentTempDir before the name is chosen.
        prepareTempDirs();

        File tmp;

        do {
            tmp = new File(currentTempDir, Long.toHexString((long) (System.currentTimeMillis() * Math.random())) + ".tmp");
        }
        while(tmp.exists());

        return tmp;
    }

    /**
     * Gives the view a fresh pressed-state background from createPressDrawable; setBackground
     * exists only from API 16, so older devices use setBackgroundDrawable.
     */
    public static void applySelectorBackground(View v) {
        if(Build.VERSION.SDK_INT < 16) {
            v.setBackgroundDrawable(createPressDrawable(v.getContext()));
        }
        else {
            v.setBackground(createPressDrawable(v.getContext()));
        }
    }

    /**
     * Loads the drawable whose id Theme.resolveThemeResourceId finds in the context theme; the
     * getDrawable overload taking a Theme exists only from API 21.
     */
    private static Drawable createThemeDrawable(Context c) {
        Resources.Theme theme = c.getTheme();

        if(Build.VERSION.SDK_INT >= 21) {
            return c.getResources().getDrawable(Theme.resolveThemeResourceId(theme), theme);
        }
        else {
            return c.getResources().getDrawable(Theme.resolveThemeResourceId(theme));
        }
    }

    /**
     * Builds a new selector on each call, so views never share drawable state. The base color
     * comes from theme attribute attr0062, and the mask ANDs its alpha byte while keeping its RGB:
     * an opaque color (alpha 0xFF) ends with alpha 0x25 normally and 0x65 pressed in the dark
     * theme, and 0x10 and 0x40 in the light one.
     */
    public static Drawable createPressDrawable(Context c) {
        StateListDrawable drawable = new StateListDrawable();
        TypedValue typedValue = new TypedValue();
        // resolveAttribute with resolveRefs true follows references, so typedValue.data holds the
        // final value rather than a reference id.
        c.getTheme().resolveAttribute(R.attr.attr0062, typedValue, true);

        ColorDrawable normal = new ColorDrawable(typedValue.data & (Theme.isDark ? 0x25FFFFFF : 0x10FFFFFF));
        ColorDrawable pressed = new ColorDrawable(typedValue.data & (Theme.isDark ? 0x65FFFFFF : 0x40FFFFFF));
        TransitionDrawable layer = new TransitionDrawable(new Drawable[] { normal, pressed });

        // StateListDrawable uses the first state set that matches, so order matters: losing window
        // focus, or being focused while disabled, shows transparent before the pressed and focused
        // entries are tried; a state not listed, such as unfocused and not pressed, draws nothing.
        drawable.addState(new int[] { -android.R.attr.state_window_focused }, new ColorDrawable(0));
        drawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_enabled, android.R.attr.state_pressed }, new ColorDrawable(0));
        drawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_enabled }, new ColorDrawable(0));
        drawable.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_pressed }, layer);
        drawable.addState(new int[] { -android.R.attr.state_focused, android.R.attr.state_pressed }, layer);
        drawable.addState(new int[] { android.R.attr.state_focused }, layer);

        // Leaving the pressed or focused state fades out over 300 ms instead of cutting off.
        drawable.setExitFadeDuration(300);

        return drawable;
    }

    /**
     * Same loop as createTempFile, but always in mt2TempDir even after prepareTempDirs has moved
     * currentTempDir, with the given suffix after a dot; suffix "txt" gives a name like "1f4.txt".
     */
    public static File createTempFileWithSuffix(String suffix) {
        prepareTempDirs();

        File tmp;

        do {
            tmp = new File(mt2TempDir, Long.toHexString((long) (System.currentTimeMillis() * Math.random())) + "." + suffix);
        }
        while(tmp.exists());

        return tmp;
    }

    /**
     * Like applySelectorBackground, but with the theme drawable from createThemeDrawable.
     */
    public static void applyThemeBackground(View v) {
        if(Build.VERSION.SDK_INT < 16) {
            v.setBackgroundDrawable(createThemeDrawable(v.getContext()));
        }
        else {
            v.setBackground(createThemeDrawable(v.getContext()));
        }
    }

    /**
     * Writes the sort mode and reverse flag of one pane (the left one when saveLeft is true,
     * otherwise the right one), plus the whole pathSortOrder map when alsoPathOrders is set; every
     * value goes through one editor that is released after all puts.
     */
    public static void saveSettings(boolean alsoPathOrders, boolean saveLeft) {
        SettingsEditor editor = App.settings.edit();

        if(alsoPathOrders) {
            HashMap<String, Integer> mainPathSortOrder = pathSortOrder;

            StringBuilder builder = new StringBuilder();

            // Each entry becomes key, backslash, value, backslash, and the trailing backslash is
            // then cut, so {/sdcard=3, /data=1} gives /sdcard\3\/data\1 in map iteration order.
            // loadSettings splits on the same character, so pairs round-trip only while no key
            // contains a backslash.
            for (Map.Entry<String, Integer> entry : mainPathSortOrder.entrySet()) {
                builder.append(entry.getKey()).append('\\').append(entry.getValue()).append('\\');
            }

            // An empty map gives an empty string, which loadSettings treats as having no entries.
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }

            editor.putString("sort_only_in_path_list", builder.toString());
        }

        if(saveLeft) {
            editor.putInt("file_cmp_sort_left", sortModeLeft);
            editor.putBoolean("file_cmp_reverse_left", sortReverseLeft);
        }
        else {
            editor.putInt("file_cmp_sort_right", sortModeRight);
            editor.putBoolean("file_cmp_reverse_right", sortReverseRight);
        }

        editor.release();
    }

    /**
     * Shorthand for a .tmp file in mt2TempDir; unlike createTempFile, it ignores currentTempDir.
     */
    public static File createTmpFile() {
        return createTempFileWithSuffix("tmp");
    }

    /**
     * Checks the temp dirs on every call rather than once, so a dir that was deleted or replaced
     * by a plain file in between is recreated before a name is chosen.
     */
    public static void prepareTempDirs() {
        if(firstRunCleanup) {
            firstRunCleanup = false;

            new TempFileCleaner().start();
        }

        // A plain file sitting at the dir's path is deleted so that mkdirs can create the
        // directory in its place.
        if(mt2TempDir.exists()) {
            if(!mt2TempDir.isDirectory()) {
                mt2TempDir.delete();
                mt2TempDir.mkdirs();
            }
        }
        else {
            FileUtils3.mkdirs(mt2TempDir);
        }

        // Checked only once, and only after the shell is ready; until then temp files go to
        // mt2TempDir.
        if(firstPathCheck && currentTempDir == mt2TempDir && PathUtils.isShellReady()) {
            firstPathCheck = false;

            // Temp files pass data between the app and the shell; when the shell cannot see
            // externalDir, temp files go to the app cache dir instead.
            if(!PathUtils.exists(externalDir)) {
                // From here on createTempFile uses the app cache dir, and it stays there for the
                // rest of the process because firstPathCheck is now false.
                currentTempDir = App.instance.getCacheDir();

                if (currentTempDir.exists()) {
                    File[] tmpFiles = currentTempDir.listFiles();
                    if (tmpFiles != null) {
                        Long now = System.currentTimeMillis();

                        for (File delete : tmpFiles) {
                            // Files untouched for more than 15 minutes (900000 ms) are removed;
                            // Math.abs also catches timestamps that lie far in the future.
                            if (Math.abs(now - delete.lastModified()) > 900000) {
                                FileDeleter.deleteFile(delete);
                            }
                        }
                    }
                }
            }
        }

        // Runs only after the switch: the cache dir gets the same file-in-the-way repair as
        // mt2TempDir above.
        if(currentTempDir != mt2TempDir) {
            if(currentTempDir.exists()) {
                if(!currentTempDir.isDirectory()) {
                    currentTempDir.delete();
                    currentTempDir.mkdirs();
                }
            }
            else {
                FileUtils3.mkdirs(currentTempDir);
            }
        }
    }

    /**
     * Reads display preferences from App.preferences and sort state from App.settings once per
     * process; changes to the stored values after the first call are not picked up here.
     */
    public static void loadSettings() {
        if(!settingsLoaded) {
            try {
                // These list settings are stored as strings, so they are parsed here; a value that
                // is not an integer falls back to the number set in its catch block.
                fileListSize = Integer.valueOf(App.preferences.getString("file_list_size", "1"));
            }
            catch (NumberFormatException e) {
                fileListSize = 1;
            }

            try {
                fileNameMaxLine = Integer.valueOf(App.preferences.getString("file_name_max_line", "2"));
            }
            catch (NumberFormatException e) {
                fileNameMaxLine = 1;
            }

            try {
                fileMenuStyle = Integer.valueOf(App.preferences.getString("file_menu_style", "0"));
            }
            catch (NumberFormatException e) {
                fileMenuStyle = 0;
            }

            try {
                // A value that does not parse leaves DateFormatter in whatever mode it already
                // had.
                DateFormatter.setFormatMode(Integer.valueOf(App.preferences.getString("date_time_format", "0")));
            }
            catch (NumberFormatException e) {
                // Ignore.
            }

            sortModeLeft = App.settings.getInt("file_cmp_sort_left", 0);
            sortReverseLeft = App.settings.getBoolean("file_cmp_reverse_left", false);
            sortModeRight = App.settings.getInt("file_cmp_sort_right", 0);
            sortReverseRight = App.settings.getBoolean("file_cmp_reverse_right", false);
            disablePermissionInList = App.preferences.getBoolean("disable_permission_in_list", false);
            showHiddenFiles = App.preferences.getBoolean("show_hidden_file", true);
            showZipThumbnail = App.preferences.getBoolean("show_zip_thumbnail", true);
            // Stored as a string; only exactly "1" turns this on, and "1" is also the default.
            zipBackToParent = App.preferences.getString("zip_back_operation", "1").equals("1");

            String orderStr = App.settings.getString("sort_only_in_path_list", null);
            // Parsed pairs go into the existing pathSortOrder map, so entries already there stay
            // unless the string holds the same path.
            HashMap<String, Integer> newMap = pathSortOrder;

            if (orderStr != null && orderStr.length() != 0) {
                // The Java literal yields the regex \\, which matches one literal backslash. An
                // odd piece count drops the last piece, and a pair whose value is not an integer
                // is skipped while the others load: /a\2\/b\x splits into /a, 2, /b, x and keeps
                // only /a=2.
                String[] orderStrPieces = orderStr.split("\\\\");
                int ii = orderStrPieces.length % 2 == 0 ? orderStrPieces.length : orderStrPieces.length - 1;

                for (int i = 0; i < ii; i += 2) {
                    try {
                        newMap.put(orderStrPieces[i], Integer.valueOf(orderStrPieces[i + 1]));
                    }
                    catch (NumberFormatException e) {
                        // Ignore corrupted setting.
                    }
                }
            }

            // Set only after all the steps above, so if anything above throws, the next call reads
            // the settings again.
            settingsLoaded = true;
        }
    }
}
