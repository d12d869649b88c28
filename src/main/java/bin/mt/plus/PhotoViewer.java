/*
 * Shows a swipeable full-screen gallery of image files and lets the user tick some of them,
 * returning the ticked names to the caller. onCreate builds the file list in one of two ways: from
 * a "path" string list in the extras, which keeps the check box in use, or from a file: URI of a
 * VIEW intent, in which case the image siblings in that file's folder are listed in name order. It
 * then sizes the items, checked and fileNames arrays to the file count and gives the activity to a
 * PhotoPagerAdapter, while static accessors expose that state to outside helpers. onViewTap and
 * onClick both toggle the toolbar and bottom bar, the menu item cycles the background colour, and
 * back reports the selection.
 */
package bin.mt.plus;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.ui.HackyViewPager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.ActivityStyler;
import unnamed.DisplayUtils;
import unnamed.ErrorLogger;
import unnamed.LoadTask;
import unnamed.PhotoClickListener;
import unnamed.PhotoNavigationListener;
import unnamed.PhotoPageChangeListener;
import unnamed.PhotoPagerAdapter;
import unnamed.SelectionCheckedListener;
import unnamed.UrlHelper;

public class PhotoViewer extends BaseActivity implements PhotoViewAttacher.OnViewTapListener, View.OnClickListener {
    /**
     * Shared zero-length placeholder, so items is never null before onCreate sizes it; onDestroy
     * compares against this exact instance to skip recycling when nothing was set up.
     */
    private static final LoadTask[] EMPTY_ITEMS = new LoadTask[0];
    private String[] fileNames;
    private TextView pageCounter;
    private View bottomBar;
    public ViewPager viewPager;
    /**
     * One flag per entry of files, at the same index; onBackPressed collects the names of the
     * entries that are true.
     */
    public boolean[] checked;
    public CheckBox checkBox;
    /**
     * Monitor handed out by getLock; nothing in this class synchronizes on it itself.
     */
    private final Object lock = new Object();
    /**
     * Starts true because both bars are shown when the activity opens; toggleBars flips it after
     * starting each pair of animations.
     */
    private boolean barsVisible = true;
    public final ArrayList<File> files = new ArrayList<>();
    /**
     * One slot per file once onCreate runs; this class itself only reads it, to recycle the
     * non-null entries in onDestroy.
     */
    private LoadTask[] items = EMPTY_ITEMS;
    /**
     * Caller-supplied id from the "path" extras, echoed back in the result; it stays -1 for VIEW
     * intents.
     */
    private int itemId = -1;
    /**
     * Opaque ARGB background colours; index 0 is applied in onCreate, and currentColor walks the
     * array from there.
     */
    private final int[] colors = new int[]{
            0xFF000000,
            0xFFFFFFFF,
            0xFF888888
    };
    private int currentColor = 0;

    /**
     * Static accessors like this one expose private fields to code outside the class that only
     * holds the viewer instance.
     */
    public static String[] getFileNames(PhotoViewer viewer) {
        return viewer.fileNames;
    }

    public static Object getLock(PhotoViewer viewer) {
        return viewer.lock;
    }

    public static ViewPager getViewPager(PhotoViewer viewer) {
        return viewer.viewPager;
    }

    /**
     * Clears the inherited recreateOnLocaleChanged flag before any lifecycle callback can read it.
     */
    public PhotoViewer() {
        recreateOnLocaleChanged = false;
    }

    /**
     * Hides or shows both bars depending on barsVisible, and does nothing until onCreate has set
     * toolbar.
     */
    private void toggleBars() {
        if (toolbar != null) {
            if (this.barsVisible) {
                // Hiding sets FULLSCREEN and LAYOUT_NO_LIMITS so the window can use the status bar
                // area, then slides the toolbar up and the bottom bar down, both by the toolbar's
                // height; e.g. a 168 px toolbar moves to -168 and the bottom bar to +168.
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                ObjectAnimator.ofFloat(this.toolbar, "translationY", new float[]{-this.toolbar.getHeight()}).start();
                ObjectAnimator.ofFloat(this.bottomBar, "translationY", new float[]{this.toolbar.getHeight()}).start();
            } else {
                // Showing clears both flags again and animates both bars back to a translation of
                // 0.
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                ObjectAnimator.ofFloat(this.toolbar, "translationY", new float[]{0}).start();
                ObjectAnimator.ofFloat(this.bottomBar, "translationY", new float[]{0}).start();
            }
            this.barsVisible = !this.barsVisible;
        }
    }

    public static LoadTask[] getItems(PhotoViewer viewer) {
        return viewer.items;
    }

    public static ArrayList getFiles(PhotoViewer viewer) {
        return viewer.files;
    }

    /**
     * Fits the image into the view and picks three zoom levels. With a 1080x1920 view: a 540x960
     * bitmap gives scale 2, so levels 1, 1.5, 2 and initial scale 2; a 1000x1000 bitmap gives
     * 1.08, within 0.1 of 1, so levels 1, 1.25, 1.5; a 2160x2160 bitmap gives 0.5, so levels 0.5,
     * 0.75, 1.
     */
    public static void setupPhotoView(PhotoViewer viewer, PhotoView photoView, LoadTask item) {
        float zoom = 1.0f;
        float minZoom;
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        // A gif drawable is shown as it is; otherwise the bitmap is wrapped in a BitmapDrawable
        // using the activity's resources.
        photoView.setImageDrawable(item.gif == null ? new BitmapDrawable(viewer.getResources(), item.bitmap) : item.gif);
        float viewWidth = photoView == null ? 0 : photoView.getWidth() - photoView.getPaddingLeft() - photoView.getPaddingRight();
        float viewHeight = photoView == null ? 0 : photoView.getHeight() - photoView.getPaddingTop() - photoView.getPaddingBottom();
        float width = item.width;
        float height = item.height;
        float widthScale = viewWidth / width;
        float heightScale = viewHeight / height;
        // Taking the smaller scale fits the whole image inside the view along its tighter axis.
        float scale = Math.min(widthScale, heightScale);
        // A fit within 10% of 1:1 would leave the minimum and maximum almost equal, so the top
        // level is pushed to 1.5.
        if (Math.abs(scale - 1) < 0.1f) {
            scale = 1.5f;
            minZoom = zoom;
        } else if (zoom > scale) {
            minZoom = scale;
            scale = zoom;
        } else {
            minZoom = zoom;
        }
        // The medium level is put halfway, since PhotoView needs minimum < medium < maximum.
        photoView.setScaleLevels(minZoom, (minZoom + scale) / 2, scale);
        // A still image less than half the view width wide starts at minZoom; gifs and all other
        // images start fitted to the view's width.
        boolean original = item.gif != null;
        if (!original && widthScale > 2) {
            photoView.setScale(minZoom);
        } else {
            photoView.setScale(widthScale);
        }
    }

    public static boolean[] getChecked(PhotoViewer viewer) {
        return viewer.checked;
    }

    public static TextView getPageCounter(PhotoViewer viewer) {
        return viewer.pageCounter;
    }

    public static CheckBox getCheckBox(PhotoViewer viewer) {
        return viewer.checkBox;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        toggleBars();
    }

    /**
     * Builds the result from the ticked entries. With at least one, it returns result code 1 with
     * the names under "name" and itemId under "id"; with none, finish runs without a result being
     * set.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        ArrayList<String> nameList = new ArrayList<>();
        for (int i = 0; i < this.checked.length; i++) {
            if (this.checked[i]) {
                nameList.add(this.files.get(i).getName());
            }
        }
        if (nameList.size() > 0) {
            bundle.putStringArrayList("name", nameList);
            bundle.putInt("id", this.itemId);
            intent.putExtras(bundle);
            setResult(1, intent);
        }
        finish();
    }

    public void onClick(View view) {
        toggleBars();
    }

    /**
     * Wires the views first, then reads the intent; each early exit calls finish and returns
     * before the arrays and the adapter are set up.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout002d);

        this.bottomBar = findViewById(R.id.select_dialog_multichoice_material);
        this.toolbar = (Toolbar) findViewById(R.id.id019a);
        this.checkBox = (CheckBox) findViewById(R.id.id003f);
        this.pageCounter = (TextView) findViewById(R.id.id00a1);
        this.viewPager = (HackyViewPager) findViewById(R.id.id01af);
        ActivityStyler.apply(this);
        ViewPager pager = this.viewPager;
        // Keeps two pages on each side of the current one alive, so neighbouring photos stay
        // loaded while swiping.
        pager.setOffscreenPageLimit(2);
        ViewPager viewPager = this.viewPager;
        int dpToPx = DisplayUtils.dpToPx(20.0f);
        // setPageMargin shifts the scroll position from the old margin to the new 20dp one.
        viewPager.setPageMargin(dpToPx);
        this.viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        setupToolbar(toolbar);
        // From API 19 the status bar is made translucent, so the toolbar is padded down by the
        // status bar height to keep its content below it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(getBaseContext());
            this.toolbar.setPadding(0, statusBarHeight, 0, 0);
            this.toolbar.setFitsSystemWindows(true);
            this.toolbar.setClipToPadding(false);
        }
        findViewById(R.id.id00e6).setOnClickListener(new PhotoClickListener(this));
        toolbar.setTitleTextAppearance(this, R.style.style0008);
        enableHomeAsUp();
        toolbar.setNavigationOnClickListener(new PhotoNavigationListener(this));
        fitStatusBar(new View[]{toolbar});
        getWindow().getDecorView().setBackgroundColor(colors[0]);
        // mFlingDistance is a private ViewPager field, so it is set by reflection to 100dp in
        // pixels, e.g. 300 at density 3; if the field can't be set, the error is only logged and
        // the default stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mFlingDistance");
            field.setAccessible(true);
            float density = getResources().getDisplayMetrics().density;
            field.set(this.viewPager, (int) (density * 100.0f));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        Intent intent = getIntent();
        Bundle bundle;
        int position = 0;
        // A "path" list in the extras selects the selection mode; without that key, the VIEW check
        // below runs instead.
        if ((bundle = intent.getExtras()) != null && bundle.containsKey("path")) {
            ArrayList<String> pathList = bundle.getStringArrayList("path");
            if (pathList != null) {
                for (String path : pathList) {
                    files.add(new File(path));
                }
                position = bundle.getInt("position");
                // An out-of-range position falls back to the first file, e.g. 5 with three paths
                // becomes 0.
                if (position < 0 || position >= files.size()) {
                    position = 0;
                }
                this.itemId = bundle.getInt("id");
                this.checkBox.setOnCheckedChangeListener(new SelectionCheckedListener(this));
                // The check box needs no click listener of its own: SelectionCheckedListener
                // follows its state.
                this.checkBox.setOnClickListener(null);
            }
            bundle.clear();
        } else if ("android.intent.action.VIEW".equals(intent.getAction())) {
            // Opened from outside, so selection is not offered: INVISIBLE hides the check box but
            // keeps its layout space.
            this.checkBox.setVisibility(View.INVISIBLE);
            Uri uri = intent.getData();
            // Only file: URIs are handled; any other scheme leaves files empty and ends in the
            // toast below.
            if (uri != null && "file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                File[] listFiles = file.getParentFile().listFiles();
                if (listFiles != null) {
                    for (File sibling : listFiles) {
                        if (file.getName().equals(sibling.getName()) || UrlHelper.getMimeType(sibling.getName()).startsWith("image/")) {
                            this.files.add(sibling);
                        }
                    }
                }
                // Sorting ignores case, so a.jpg, B.png, c.gif keep that order; the loop then
                // finds the opened file's index and leaves position at 0 if no name matches.
                Collections.sort(files, (f1, f2) -> f1.getName().compareToIgnoreCase(f2.getName()));
                String filename = file.getName();
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i).getName().equals(filename)) {
                        position = i;
                        break;
                    }
                }
            }
        } else {
            // Neither a path list nor a VIEW intent, so there is nothing to show.
            finish();
            return;
        }
        // Covers an empty path list, a null list, an unreadable folder and a non-file URI alike.
        if (this.files.size() == 0) {
            showToast(R.string.string01cc);
            finish();
            return;
        }
        // All three arrays are indexed like files and sized once here; this class does not change
        // files after this point.
        this.items = new LoadTask[this.files.size()];
        this.checked = new boolean[this.files.size()];
        this.fileNames = new String[this.files.size()];
        setTitle((this.files.get(position)).getName());
        // The counter is 1-based, e.g. position 2 of 10 files shows 3/10.
        this.pageCounter.setText(String.format("%d/%d", position + 1, this.files.size()));

        // The fling distance is written again just before the adapter is set, with the same 100dp
        // value.
        try {
            Field field = ViewPager.class.getDeclaredField("mFlingDistance");
            field.setAccessible(true);
            float density = getResources().getDisplayMetrics().density;
            field.set(this.viewPager, (int) (100.0f * density));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        this.viewPager.setAdapter(new PhotoPagerAdapter(this));
        // setCurrentItem runs after setAdapter, since the pager has no pages to move to before it
        // has an adapter.
        this.viewPager.setCurrentItem(position);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The string resource id also serves as the item id, which onOptionsItemSelected matches
        // against.
        MenuItem item = menu.add(Menu.NONE, R.string.string01a4, Menu.NONE, R.string.string01a4);
        item.setIcon(R.drawable.drawable00d7);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Recycles each loaded item when the activity is destroyed; slots never filled stay null and
     * are skipped, as are ones already recycled.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.items != EMPTY_ITEMS) for (LoadTask item : this.items) {
            if (item != null && !item.isRecycled()) {
                item.recycle();
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.string.string01a4) {
            // Advances through colors and wraps, so the sequence of indexes is 0, 1, 2, 0.
            this.currentColor++;
            if (this.currentColor == this.colors.length) {
                this.currentColor = 0;
            }
            getWindow().getDecorView().setBackgroundColor(colors[currentColor]);
        }
        // Returns true for every item, so no selection reaches the superclass handling.
        return true;
    }
}
