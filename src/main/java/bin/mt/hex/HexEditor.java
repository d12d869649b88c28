/*
 * Hosts a hex editor screen for a file opened by URI: it either loads the file through a
 * background task or restores a full editing session saved in the instance state. The view hexView
 * owns the byte buffer, and its callbacks come back here to update the status line, the undo, redo
 * and save menu items, and the title marker for unsaved changes. Taps on the on-screen digit keys
 * are sent to the view as nibbles. Drawer events drive the search panel and the file-operations
 * host. Saving picks a target from the mount point of a file path. onSaveInstanceState and
 * onCreate must write and read the session fields in exactly the same order.
 */
package bin.mt.hex;

import android.support.v7.app.AlertDialog;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

import java.io.File;
import java.util.Locale;

import unnamed.ApplyClickListener;
import unnamed.BufferSource;
import unnamed.Consumer;
import unnamed.DrawerStateListener;
import unnamed.DynamicValue;
import unnamed.EditRecord;
import unnamed.EditorHost;
import unnamed.FileLoadTask;
import unnamed.FinishClickListener;
import unnamed.GotoDialog;
import unnamed.HexEditCallback;
import unnamed.HexEditorModel;
import unnamed.HexInsertListener;
import unnamed.HexSaveTask;
import unnamed.HexSearchPanel;
import unnamed.HideAnimListener;
import unnamed.LicenseManager;
import unnamed.MessageToast;
import unnamed.MountPoint;
import unnamed.MountPoints;
import unnamed.OpenFileListener;
import unnamed.PathUtils;
import unnamed.ResourceLoader;
import unnamed.SafDocumentFile;
import unnamed.ShowAnimListener;
import unnamed.StateReader;
import unnamed.DataWriter;
import android.support.v4.internal.view.SupportMenuItem;

/**
 * Acts as the listener for the drawers, the hex view, the digit keys and the clipboard data
 * requests, so one instance links every one of these views to the editor state.
 */
public class HexEditor extends BaseActivity implements DrawerStateListener, HexEditCallback, View.OnClickListener, BufferSource
{
    /**
     * When true the status line shows numbers in decimal, otherwise in hexadecimal; it is saved
     * inverted, as a hex flag.
     */
    private boolean decimalMode;

    private Toolbar toolbar;
    private View toggleButton;
    private View bottomBar;
    private View toolPanel;
    private View extraPanel;
    private KeyboardLayout topKeyboard;
    private KeyboardLayout bottomKeyboard;
    private TextView statusText;
    /**
     * Tracks whether the bottom bar is meant to be shown; it flips at the start of an animation,
     * not at its end.
     */
    private boolean barVisible = true;
    /**
     * When true the bar hides on selection and comes back on an unhandled tap; the toggle button
     * shows false by dimming itself.
     */
    private boolean autoHide = true;

    /**
     * These menu items stay null until onCreateOptionsMenu runs, so every use checks for null
     * first.
     */
    private SupportMenuItem undoItem;
    private SupportMenuItem redoItem;
    private SupportMenuItem saveItem;
    private DrawerLayout drawerLayout;
    private HexSearchPanel editToolbarHelper;
    private InputMethodManager inputMethodManager;
    private EditorHost fileOperations;
    /**
     * Set by the open and close callbacks for the drawer with id id0068.
     */
    private boolean navDrawerOpen;
    /**
     * Set for any other drawer; while it is open, drawer movement does not refresh fileOperations.
     */
    private boolean otherDrawerOpen;
    public String title;
    public Uri fileUri;
    /**
     * The last dirty state sent to onModeChanged, kept so the subtitle is rewritten only when that
     * state changes.
     */
    private boolean modified = false;
    /**
     * The single running bar animation; it is cancelled before a new one starts, so a show and a
     * hide never run together.
     */
    private ObjectAnimator toolbarAnimator;

    public HexEditView hexView;

    private void setupHexTextView(int resId)
    {
        // Gives a digit key the same typeface as the hex grid, and routes its click to onClick.
        TextView v = (TextView)findViewById(resId);
        v.setOnClickListener(this);
        v.setTypeface(HexEditView.getTypeface());
    }

    private void setFullscreen(boolean enable)
    {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Each branch returns early when the flag already has the wanted value, so the window
        // attributes are written only on a real change.
        if(enable)
        {
            if((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)!=0)
            {
                return;
            }
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        else
        {
            if((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)==0)
            {
                return;
            }
            // XOR clears the flag here, because the check above proved it is set.
            params.flags ^= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(params);
    }

    private void exitWithConfirm()
    {
        // A prompt appears only when all three checks pass; otherwise the activity closes at once
        // and any unsaved edits are dropped.
        if(LicenseManager.isActive() && ResourceLoader.isLoaded() && hexView.hasPendingChanges())
        {
            new AlertDialog.Builder(this).setTitle(title).setMessage(R.string.string00e1)
                    .setPositiveButton(R.string.string0257, new ApplyClickListener(this))
                    .setNegativeButton(R.string.string00b6, new FinishClickListener(this))
                    .show();
        }
        else
        {
            finish();
        }
    }

    private void saveFile(boolean finish)
    {
        // Does nothing when there are no pending changes.
        if(!hexView.hasPendingChanges())return;
        if("file".equals(fileUri.getScheme()))
        {
            File f = new File(fileUri.getPath());
            String path = f.getPath();
            // For a file URI the path is normalized before the lookup, so the mount point search
            // sees a canonical path.
            path = PathUtils.normalize(path);
            MountPoint mountPoint = MountPoints.find(path);
            if(mountPoint != null)
            {
                // On a read-only mount, saving stops and a dialog opens instead; its positive
                // button gets the mount point and the finish flag, so it can carry on with the
                // save.
                if(!mountPoint.writable)
                {
                    new AlertDialog.Builder(this).setTitle(R.string.string019c)
                            .setMessage(R.string.string00e0)
                            .setPositiveButton(R.string.string01ca, new OpenFileListener(this, mountPoint, finish))
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                    return;
                }
                else
                {
                    // On a writable mount the save task gets that mount's path.
                    new HexSaveTask(this, finish, mountPoint.path).execute();
                    return;
                }
            }
        }
        // Non-file URIs, and paths with no known mount point, are saved with a null mount path.
        new HexSaveTask(this, finish, null).execute();
    }

    private void showBottomBar()
    {
        // The bar stays hidden while a selection exists or the search panel is open, because they
        // share the bottom of the screen.
        if(hexView.buffer.hasSelection || editToolbarHelper.shown)
        {
            return;
        }
        if(!barVisible)
        {
            barVisible = true;
            if(toolbarAnimator != null)
            {
                toolbarAnimator.cancel();
                toolbarAnimator = null;
            }
            // Moving the bar below its own height before making it visible stops it from showing
            // for one frame at its final place before the slide starts.
            bottomBar.setTranslationY(bottomBar.getHeight());
            bottomBar.setVisibility(View.VISIBLE);
            toolbarAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{bottomBar.getHeight(), 0});
            toolbarAnimator.setDuration(200);
            toolbarAnimator.setInterpolator(new DecelerateInterpolator());
            toolbarAnimator.addListener(new ShowAnimListener(this));
            toolbarAnimator.start();
        }
    }

    private void hideBottomBar()
    {
        if(barVisible)
        {
            barVisible = false;
            if(toolbarAnimator != null)
            {
                toolbarAnimator.cancel();
                toolbarAnimator = null;
            }
            // The tool panel is hidden at once, so only the bar itself slides out.
            toolPanel.setVisibility(View.GONE);
            toolbarAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{0, bottomBar.getHeight()});
            toolbarAnimator.setDuration(200);
            toolbarAnimator.setInterpolator(new AccelerateInterpolator());
            toolbarAnimator.addListener(new HideAnimListener(this));
            toolbarAnimator.start();
        }
    }

    public final void reloadFile()
    {
        // Calls saveFile with finish set to true, the same path the save menu uses but with a
        // different flag.
        saveFile(true);
    }

    @Override
    public final void onDrawerSlide(float slideOffset)
    {
    }

    @Override
    public final void onSelectionChanged(int selectionStart, int selectionEnd, boolean hasSelection, int length)
    {
        // Picks one of three status formats: a selection range, the byte under the cursor, or just
        // the size when the cursor is at or past the end.
        if(hasSelection)
        {
            if(autoHide)
            {
                hideBottomBar();
            }
            String text;
            if(decimalMode)
            {
                text = "Sel: %d - %d  Len: %d  Size: %d [DEC]";
            }
            else
            {
                text = "Sel: %Xh - %Xh  Len: %Xh  Size: %Xh [HEX]";
            }
            // The selection end is inclusive: start 0x10 and end 0x1F give a length of 0x10.
            int len = selectionEnd - selectionStart + 1;
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
            text = String.format(Locale.ENGLISH, text, selectionStart, selectionEnd, len, length);
            statusText.setText(text);
        }
        else if(selectionStart < length)
        {
            String text;
            if(decimalMode)
            {
                text = "Val: %d  Pos: %d  Size: %d [DEC]";
            }
            else
            {
                text = "Val: %Xh  Pos: %Xh  Size: %Xh [HEX]";
            }
            // Masking with 255 turns the signed byte into 0 to 255, so the byte -1 shows as FFh,
            // or 255 in decimal.
            int value = hexView.buffer.bytes[selectionStart] & 255;
            text = String.format(Locale.ENGLISH, text, value, selectionStart, length);
            statusText.setText(text);
        }
        else
        {
            String text;
            if(decimalMode)
            {
                text = "Size: %d [DEC]";
            }
            else
            {
                text = "Size: %Xh [HEX]";
            }
            text = String.format(Locale.ENGLISH, text, length);
            statusText.setText(text);
        }
    }

    @Override
    public final void supplyClipData(Consumer<DynamicValue> consumer)
    {
        // The consumer's request picks what it gets: the backing byte array, which can be longer
        // than size, or only the size as an int.
        if(consumer.getRequest().wantsBytes())
        {
            DynamicValue data = new DynamicValue();
            data.setBytes(hexView.buffer.bytes);
            consumer.accept(data);
        }
        else
        {
            DynamicValue data = new DynamicValue();
            data.setInt(hexView.buffer.size);
            consumer.accept(data);
        }
    }

    @Override
    public final void onModeChanged(boolean canUndo, boolean canRedo, boolean dirty)
    {
        // The subtitle gets a trailing asterisk while there are unsaved edits, and is rewritten
        // only when the dirty state changes.
        if(modified != dirty)
        {
            modified = dirty;
            if(dirty)
            {
                toolbar.setSubtitle(title + " *");
            }
            else
            {
                toolbar.setSubtitle(title);
            }
        }
        if(saveItem != null)
        {
            // Save needs both loaded resources and a dirty buffer.
            saveItem.setEnabled(ResourceLoader.isLoaded() && dirty);
        }
        if(undoItem != null)
        {
            undoItem.setEnabled(canUndo);
            // Besides being disabled, an unavailable action has its icon dimmed to alpha 0x77.
            undoItem.getIcon().setAlpha(canUndo ? 0xff : 0x77);
        }
        if(redoItem != null)
        {
            redoItem.setEnabled(canRedo);
            redoItem.getIcon().setAlpha(canRedo ? 0xff : 0x77);
        }
    }

    public final void replaceData(byte[] data, int size)
    {
        // Swaps in the new content, then redraws the view, since setData alone does not trigger a
        // draw here.
        hexView.buffer.setData(data, size);
        hexView.invalidate();
    }

    @Override
    public final void onTapUnhandled()
    {
        // With auto-hide off the bar is already managed by the toggle button, so a tap leaves it
        // alone.
        if(autoHide)
        {
            showBottomBar();
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState)
    {
        // This branch runs when the tracked drawer starts settling while it is open, and it
        // prepares the search panel before input.
        if(newState == DrawerLayout.STATE_SETTLING && navDrawerOpen)
        {
            HexSearchPanel panel = editToolbarHelper;
            // The panel is shown only for a valid, non-empty search text; otherwise it is hidden.
            if(!panel.searchField.invalid && !panel.searchField.empty)
            {
                // Replace and Replace All are enabled only in replace mode with a non-empty
                // replacement text.
                if(panel.replaceMode && !panel.replaceField.empty)
                {
                    panel.replaceButton.setEnabled(true);
                    panel.replaceAllButton.setEnabled(true);
                }
                else
                {
                    panel.replaceButton.setEnabled(false);
                    panel.replaceAllButton.setEnabled(false);
                }
                if(!panel.shown)
                {
                    // The bottom bar is hidden before the panel appears, because showBottomBar
                    // refuses to run while the panel is shown.
                    panel.activity.hideBottomBar();
                    panel.panelView.setVisibility(View.VISIBLE);
                    panel.shown = true;
                }
            }
            else
            {
                panel.hide();
            }
            // The input method manager is looked up once and cached; if the service is missing,
            // the soft keyboard step is skipped.
            if(inputMethodManager == null)
            {
                Context context = getApplicationContext();
                Object imm = context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager = (InputMethodManager)imm;
                if(inputMethodManager == null)
                {
                    return;
                }
            }
            // Hides the soft keyboard attached to the hex view's window.
            inputMethodManager.hideSoftInputFromWindow(hexView.getWindowToken(), 0);
        }
        else if(newState != DrawerLayout.STATE_IDLE)
        {
            // For any other non-idle state, fileOperations is refreshed, but only while the second
            // drawer is not already open.
            if(!otherDrawerOpen)
            {
                fileOperations.update();
            }
        }
    }

    @Override
    public final void setReadOnly(boolean readOnly)
    {
        // Read-only mode locks the drawers closed, so their edit actions can't be reached.
        if(readOnly)
        {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        else
        {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the end drawer first, then the start drawer, then the search panel, then the
        // bottom bar, and only after all of those leaves the editor.
        if(drawerLayout.isDrawerOpen(Gravity.END))
        {
            drawerLayout.closeDrawer(Gravity.END);
        }
        else if(drawerLayout.isDrawerOpen(Gravity.START))
        {
            drawerLayout.closeDrawer(Gravity.START);
        }
        else if(editToolbarHelper.shown)
        {
            editToolbarHelper.hide();
        }
        else if(barVisible)
        {
            hideBottomBar();
        }
        else
        {
            exitWithConfirm();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            // Each of the sixteen digit keys sends its nibble value, 0x0 to 0xf, to the view.
            case R.id.id0025:
                hexView.inputDigit(0x0);
                break;
            case R.id.id0026:
                hexView.inputDigit(0x1);
                break;
            case R.id.id0027:
                hexView.inputDigit(0x2);
                break;
            case R.id.id0028:
                hexView.inputDigit(0x3);
                break;
            case R.id.id0029:
                hexView.inputDigit(0x4);
                break;
            case R.id.id002a:
                hexView.inputDigit(0x5);
                break;
            case R.id.id002b:
                hexView.inputDigit(0x6);
                break;
            case R.id.id002c:
                hexView.inputDigit(0x7);
                break;
            case R.id.id002d:
                hexView.inputDigit(0x8);
                break;
            case R.id.id002e:
                hexView.inputDigit(0x9);
                break;
            case R.id.id002f:
                hexView.inputDigit(0xa);
                break;
            case R.id.id0030:
                hexView.inputDigit(0xb);
                break;
            case R.id.id0031:
                hexView.inputDigit(0xc);
                break;
            case R.id.id0032:
                hexView.inputDigit(0xd);
                break;
            case R.id.id0033:
                hexView.inputDigit(0xe);
                break;
            case R.id.id0034:
                hexView.inputDigit(0xf);
                break;
            // This id is the status text: a tap switches between decimal and hex, then repaints
            // the status from the current buffer state.
            case R.id.id0092:
                decimalMode = !decimalMode;
                onSelectionChanged(hexView.buffer.selectionStart, hexView.buffer.selectionEnd, hexView.buffer.hasSelection, hexView.buffer.size);
                break;
            case R.id.id006c:
            {
                if(autoHide)
                {
                    autoHide = false;
                    // An alpha of 0.3 marks auto-hide as off; this matches the value restored in
                    // onCreate.
                    toggleButton.setAlpha(0.3f);
                    hideBottomBar();
                }
                else
                {
                    autoHide = true;
                    toggleButton.setAlpha(1.0f);
                    showBottomBar();
                }
            }
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        // Portrait shows 8 columns on the top keyboard with the extra panel hidden; landscape
        // shows 16 columns, 2 bottom columns, the extra panel and fullscreen. onCreate repeats the
        // landscape half.
        if(config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            extraPanel.setVisibility(View.GONE);
            topKeyboard.setColumnCount(8);
            bottomKeyboard.setColumnCount(1);
            setFullscreen(false);
        }
        else
        {
            extraPanel.setVisibility(View.VISIBLE);
            topKeyboard.setColumnCount(16);
            bottomKeyboard.setColumnCount(2);
            setFullscreen(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout0022);
        editToolbarHelper = new HexSearchPanel(this);
        fileOperations = new EditorHost(this);
        toolbar = (Toolbar)findViewById(R.id.id019a);
        toolbar.setTitleTextAppearance(this, R.style.style0008);
        setSupportActionBar(toolbar);
        fitStatusBar(new View[]{toolbar});

        bottomBar = findViewById(R.id.id00a8);
        toolPanel = findViewById(R.id.id00ab);
        extraPanel = findViewById(R.id.id011d);
        hexView = (HexEditView)findViewById(R.id.id0073);
        statusText = (TextView)findViewById(R.id.id0092);
        topKeyboard = (KeyboardLayout)findViewById(R.id.id00a9);
        bottomKeyboard = (KeyboardLayout)findViewById(R.id.id00aa);
        drawerLayout = (DrawerLayout)findViewById(R.id.id0069);
        drawerLayout.addDrawerListener(this);
        setupHexTextView(R.id.id0025);
        setupHexTextView(R.id.id0026);
        setupHexTextView(R.id.id0027);
        setupHexTextView(R.id.id0028);
        setupHexTextView(R.id.id0029);
        setupHexTextView(R.id.id002a);
        setupHexTextView(R.id.id002b);
        setupHexTextView(R.id.id002c);
        setupHexTextView(R.id.id002d);
        setupHexTextView(R.id.id002e);
        setupHexTextView(R.id.id002f);
        setupHexTextView(R.id.id0030);
        setupHexTextView(R.id.id0031);
        setupHexTextView(R.id.id0032);
        setupHexTextView(R.id.id0033);
        setupHexTextView(R.id.id0034);
        ((TextView)findViewById(R.id.id0036)).setTypeface(HexEditView.getTypeface());
        ((TextView)findViewById(R.id.id0037)).setTypeface(HexEditView.getTypeface());
        statusText.setOnClickListener(this);
        hexView.listener = this;
        toggleButton = findViewById(R.id.id006c);
        toggleButton.setOnClickListener(this);
        // Only the landscape setup is applied here; portrait keeps the layout as it was inflated.
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
        {
            extraPanel.setVisibility(View.VISIBLE);
            topKeyboard.setColumnCount(16);
            bottomKeyboard.setColumnCount(2);
            setFullscreen(true);
        }
        // A saved session is restored field by field, in the exact order onSaveInstanceState wrote
        // it; any change to one side must be made on the other too.
        if(savedInstanceState != null && savedInstanceState.containsKey("HEX_EDITOR_DATA"))
        {
            StateReader reader = StateReader.fromBytes(savedInstanceState.getByteArray("HEX_EDITOR_DATA"));
            fileUri = Uri.parse(reader.readString());
            title = SafDocumentFile.getFileNameFromUri(fileUri);
            toolbar.setSubtitle(title);
            barVisible = reader.readBoolean();
            autoHide = reader.readBoolean();
            // stored as "hex mode"
            decimalMode = !reader.readBoolean();
            if(!autoHide)
            {
                toggleButton.setAlpha(0.3f);
            }
            // A hidden bar is restored with no animation: the tool panel is gone and the bar is
            // invisible, ready for showBottomBar to slide it in.
            if(!barVisible)
            {
                toolPanel.setVisibility(View.GONE);
                bottomBar.setVisibility(View.INVISIBLE);
            }
            hexView.topLine = reader.readInt();
            hexView.topOffset = reader.readInt();
            hexView.cursorLine = reader.readInt();
            HexEditorModel model = hexView.buffer;
            // The capacity is read before the size, so the arrays regain their old length, while
            // only size bytes and size modified flags were stored.
            int capacity = reader.readInt();
            model.size = reader.readInt();
            model.bytes = new byte[capacity];
            model.modified = new boolean[capacity];
            reader.readFully(model.bytes, model.size);
            for(int i = 0; i < model.size; i++)
            {
                model.modified[i] = reader.readBoolean();
            }
            model.selectionStart = reader.readInt();
            model.selectionEnd = reader.readInt();
            model.secondNibble = reader.readBoolean();
            model.hasSelection = reader.readBoolean();
            model.undoStack.readFrom(reader);
            model.redoStack.readFrom(reader);
            // The address width is the number of hex digits in the size: 0xFF gives 2, 0x1234
            // gives 4, and 0 gives 1.
            model.addressDigits = String.format("%x", model.size).length();
            // The callbacks fire after the whole model is rebuilt, so the status line and the menu
            // state match the restored data.
            model.callback.onSelectionChanged(model.selectionStart, model.selectionEnd, model.hasSelection);
            model.callback.notifyStateChanged();
        }
        else
        {
            Intent intent = getIntent();
            // A fresh start needs a VIEW or EDIT intent that carries data; anything else closes
            // the activity at once.
            if(Intent.ACTION_VIEW.equals(intent.getAction()) || Intent.ACTION_EDIT.equals(intent
                    .getAction()))
            {
                fileUri = intent.getData();
                if(fileUri != null)
                {
                    title = SafDocumentFile.getFileNameFromUri(fileUri);
                    toolbar.setSubtitle(title);
                    // Loading runs in a background task; the method returns so that finish below
                    // is skipped.
                    new FileLoadTask(this).execute();

                    return;
                }
            }
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.Base_AlertDialog_AppCompat, menu);
        redoItem = (SupportMenuItem)menu.findItem(R.id.id0106);
        undoItem = (SupportMenuItem)menu.findItem(R.id.id01a1);
        saveItem = (SupportMenuItem)menu.findItem(R.id.id00cc);
        // The menu may be built after edits already exist, so its states are set here from the
        // view rather than waiting for onModeChanged.
        boolean dirty = hexView.hasPendingChanges();
        boolean canUndo = hexView.canUndo();
        boolean canRedo = hexView.canRedo();
        saveItem.setEnabled(ResourceLoader.isLoaded() && dirty);
        undoItem.setEnabled(canUndo);
        undoItem.getIcon().setAlpha(canUndo ? 0xff : 0x77);
        redoItem.setEnabled(canRedo);
        redoItem.getIcon().setAlpha(canRedo ? 0xff : 0x77);
        return true;
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        // Only the drawer with id id0068 counts as the nav drawer; any other drawer updates
        // otherDrawerOpen.
        if(drawerView.getId() == R.id.id0068)
        {
            navDrawerOpen = false;
        }
        else
        {
            otherDrawerOpen = false;
        }
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        if(drawerView.getId() == R.id.id0068)
        {
            navDrawerOpen = true;
        }
        else
        {
            otherDrawerOpen = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.id00cc:
                saveFile(false);
                break;
            case R.id.id0106:
                hexView.redo();
                break;
            case R.id.id01a1:
            {
                // Undo: revert the last recorded edit and move it to the redo stack
                HexEditorModel model = hexView.buffer;
                if(!model.undoStack.entries.isEmpty())
                {
                    model.recording = false;
                    EditRecord record = model.undoStack.pop();
                    restore:
                    {
                        switch(record.type)
                        {
                            case 0:
                            {
                                // A type 0 record is a single-byte edit: the old byte comes back,
                                // and slot 1 keeps the current modified flag before slot 0's flag
                                // is restored, so the record holds both states.
                                model.bytes[record.position] = record.oldBytes[0];
                                record.oldModified[1] = model.modified[record.position];
                                model.modified[record.position] = record.oldModified[0];
                                // An edit that appended a byte is undone by shrinking the size by
                                // one.
                                if(record.isAppend())
                                {
                                    model.size--;
                                }
                                model.setCursor(record.position, record.isSecondNibble());
                                // Type 0 sets the cursor itself, so it skips the shared selection
                                // restore below.
                                break restore;
                            }
                            case 1:
                            {
                                // A type 1 record replaces a range: for position 10 with 4 new
                                // bytes, bytes 10 to 13 are swapped back to the old bytes. The
                                // current flags are saved into newModified first.
                                int start = record.position;
                                int end;
                                if(record.newBytes.length != 0)
                                {
                                    end = record.newBytes.length + start;
                                    System.arraycopy(model.modified, start, record.newModified, 0, record.newModified.length);
                                }
                                else
                                {
                                    // When the edit inserted nothing, the range is empty and the
                                    // old bytes are put in at start.
                                    end = start;
                                }
                                model.replaceRange(record.oldBytes, start, end);
                                System.arraycopy(record.oldModified, 0, model.modified, start, record.oldModified.length);
                                break;
                            }
                            case 2:
                                // a group of edits, closed by a record of type 3
                                while(true)
                                {
                                    int start = record.position;
                                    int end;
                                    if(record.newBytes.length != 0)
                                    {
                                        end = record.newBytes.length + start;
                                        System.arraycopy(model.modified, start, record.newModified, 0, record.newModified.length);
                                    }
                                    else
                                    {
                                        end = start;
                                    }
                                    model.replaceRange(record.oldBytes, start, end);
                                    System.arraycopy(record.oldModified, 0, model.modified, start, record.oldModified.length);
                                    // Each record of the group is undone, then moved to the redo
                                    // stack, until hasMoreInGroup reports that the group is done.
                                    if(!model.undoStack.hasMoreInGroup())
                                    {
                                        break;
                                    }
                                    model.redoStack.push(record);
                                    record = model.undoStack.pop();
                                }
                                model.redoStack.push(record);
                                // Undoing a group must end on its closing type 3 record; anything
                                // else means the stack is corrupt, so an exception is thrown.
                                record = model.undoStack.pop();
                                if(record.type != 3)
                                {
                                    throw new IllegalStateException();
                                }
                                break;
                            default:
                                // Unknown types skip the selection restore, but they are still
                                // moved to redo below.
                                break restore;
                        }
                        // The selection saved in the record is restored; selection mode 2 means a
                        // range is selected.
                        model.selectionStart = record.selectionStart;
                        model.selectionEnd = record.selectionEnd;
                        model.hasSelection = record.selectionMode == 2;
                        model.secondNibble = record.isSecondNibble();
                        model.callback.onSelectionChanged(model.selectionStart, model.selectionEnd, model.hasSelection);
                        model.updateCursor();
                    }
                    model.redoStack.push(record);
                    // The dirty flag is taken from the record, so undoing back to the state of the
                    // last save clears the unsaved marker.
                    model.callback.dirty = record.wasDirty;
                    model.callback.notifyStateChanged();
                    model.recording = true;
                }
                // The view is redrawn and scrolled to the cursor even when there was nothing to
                // undo.
                hexView.invalidate();
                hexView.ensureVisible(hexView.buffer.selectionStart);
                break;
            }
            case R.id.id00c8:
            {
                Context context = hexView.getContext();
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                // An empty clipboard, or a clip with no text, only shows a message.
                if(!clipboard.hasPrimaryClip())
                {
                    MessageToast.makeText(context, R.string.string02b8, 0).show();
                    break;
                }
                CharSequence text = clipboard.getText();
                if(text != null && text.length() != 0)
                {
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setItems(R.array.array000d, new HexInsertListener(text, context, hexView))
                            .create();
                    // A dim amount of 0 keeps the hex grid fully visible behind the insert options
                    // list.
                    dialog.getWindow().setDimAmount(0.0f);
                    dialog.show();
                    break;
                }
                MessageToast.makeText(context, R.string.string02b8, 0).show();
                break;
            }
            case R.id.id00c3:
                GotoDialog.show(hexView);
                break;
            case R.id.id00c0:
                exitWithConfirm();
                break;
            case R.id.id00c4:
                // The start drawer is closed first, so both drawers are never open together; the
                // next case does the same the other way round.
                if(drawerLayout.isDrawerOpen(Gravity.START))
                {
                    drawerLayout.closeDrawer(Gravity.START);
                }
                drawerLayout.oO(Gravity.END);
                break;
            case R.id.id00cf:
                if(drawerLayout.isDrawerOpen(Gravity.END))
                {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                drawerLayout.oO(Gravity.START);
                break;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // If any write fails, the key is never put, so the next onCreate falls back to the intent
        // path and reloads the file.
        try
        {
            DataWriter writer = new DataWriter();
            writer.writeString(fileUri.toString());
            writer.writeBoolean(barVisible);
            writer.writeBoolean(autoHide);
            // stored as "hex mode"
            writer.writeBoolean(!decimalMode);
            writer.writeInt(hexView.topLine);
            writer.writeInt(hexView.topOffset);
            writer.writeInt(hexView.cursorLine);
            HexEditorModel model = hexView.buffer;
            // The array length is written before the size, because onCreate needs the capacity to
            // allocate the arrays before it reads the data.
            writer.writeInt(model.bytes.length);
            writer.writeInt(model.size);
            // Only the used bytes and their modified flags are written, not the spare capacity.
            writer.write(model.bytes, 0, model.size);
            for(int i = 0; i < model.size; i++)
            {
                writer.writeBoolean(model.modified[i]);
            }
            writer.writeInt(model.selectionStart);
            writer.writeInt(model.selectionEnd);
            writer.writeBoolean(model.secondNibble);
            writer.writeBoolean(model.hasSelection);
            model.undoStack.writeTo(writer);
            model.redoStack.writeTo(writer);

            // The buffer is trimmed to the written length before it is stored in the bundle.
            outState.putByteArray("HEX_EDITOR_DATA", writer.toTrimmedArray());
        }
        catch(Throwable ignored)
        {
        }
    }
}
