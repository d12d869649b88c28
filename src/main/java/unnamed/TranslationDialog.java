/*
 * Base dialog for picking a file from TranslationFiles, creating new files and writing out the
 * selected one. OK loads the chosen entry on the UI thread, then starts a background thread that
 * waits until isBusy returns false and posts this Runnable back to the UI thread. There run backs
 * up the file and rewrites it with every pair whose value differs from its name. The detail
 * dialog, its view and the mode flags are shared with ShowDiffRunnable and ModeChoiceListener.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;

public abstract class TranslationDialog implements DialogInterface.OnClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener, Runnable {
    /**
     * Static, so a reopened dialog can preselect the file picked last, matched by file name.
     */
    private static String lastSelectedName = null;
    protected BaseActivity activity;
    AlertDialog mainDialog;
    BaseAdapter listAdapter;
    ListView listView;

    /**
     * Index into the TranslationFiles list; the adapter checks the radio button in this row.
     */
    int selectedIndex = 0;
    protected TranslationFileLoader selectedEntry;

    /**
     * Mode flags that ModeChoiceListener sets; appendMode starts as true and the other two as
     * false.
     */
    public boolean mergeAll = false;
    public boolean replaceAll = false;
    public boolean appendMode = true;

    AlertDialog detailDialog = null;
    View detailView = null;
    /**
     * The thread that handled OK; run compares against it to tell the background pass from the
     * pass posted back to the UI thread.
     */
    private Thread worker;
    protected boolean dirty;

    public TranslationDialog(BaseActivity act) {
        activity = act;
        // The file list is reloaded before the adapter is created, so getCount sees current files.
        TranslationFiles.flushPayload();
        View root = act.inflate(R.layout.layout0067);
        listView = (ListView) root.findViewById(R.id.id00b2);
        ListViewStyler.apply(listView);
        listView.setOnItemClickListener(this);
        listView.setAdapter(listAdapter = new TranslationListAdapter2(this, (byte) 0));
        listView.setDivider(null);
        ((TextView) root.findViewById(R.id.id0197)).setText(R.string.string019d);
        mainDialog = new AlertDialog.Builder(act).setView(root).setPositiveButton(R.string.string019c, this).
                setNegativeButton(R.string.string0052, null).setNeutralButton(R.string.string0183, null).
                show();
        DialogHelper2.stripMessagePadding(mainDialog);
        View titleView = mainDialog.findViewById(R.id.id0197);
        // The title's bottom padding is cut to a third of its top padding.
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(), titleView.getPaddingRight(),
                titleView.getPaddingTop() / 3);
        // The neutral listener is replaced after show, so that button no longer closes the dialog;
        // onClick(View) handles it instead.
        mainDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(this);
        // With no visible files and an active license, the new-file dialog opens at once.
        if (TranslationFiles.countAvailable() == 0 && LicenseManager.isActive()) {
            onClick(null); // Create new file
        }
        if (lastSelectedName != null) {
            // Only visible files are searched; without a match selectedIndex stays 0.
            for (int i = 0; i < TranslationFiles.countAvailable(); i++) {
                if (lastSelectedName.equals(TranslationFiles.getFile(i).getName())) {
                    selectedIndex = i;
                    listAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public abstract boolean isBusy();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // OK pressed
        if (selectedIndex < TranslationFiles.countAvailable()) {
            // Stored so that run can recognise the UI thread on its second pass.
            worker = Thread.currentThread();
            selectedEntry = TranslationFiles.getEntry(selectedIndex);
            try {
                // A failed load shows a message and starts no thread, so nothing is written.
                selectedEntry.load();
                new Thread(this).start(); // Apply run for the selected file
            } catch (Exception ex) {
                activity.showMessage(R.string.string00ae, ex.getMessage(), false);
            }
        }
    }

    @Override
    public void onClick(View _v) {
        // NEW pressed
        if (!LicenseManager.isSupported()) {
            activity.showToast(R.string.string0200);
        } else if (!LicenseManager.isActive()) {
            activity.showToast(R.string.string00c2);
        } else {
            // Create new translation file
            NewFileDialog d = new NewFileDialog(this, activity);
            d.setTitle(R.string.string0183).show(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View _v, int position, long _id) {
        selectedIndex = position;
        // The name is kept for the next dialog, and notifying the adapter moves the check mark.
        lastSelectedName = TranslationFiles.getFile(position).getName();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void run() {
        if (Thread.currentThread() != worker) { // background thread: wait, then continue on the UI thread
            while (isBusy()) ;
            activity.runOnUiThread(this);
            return;
        }
        // The backup is taken before the file is overwritten.
        File targetFile = TranslationFiles.getFile(selectedIndex);
        if (targetFile.exists()) {
            FileUtils3.createBackup(targetFile);
        }
        boolean result;
        try {
            TranslationFileLoader entry = selectedEntry;
            StringBuilder builder = new StringBuilder(1024);
            // write each changed entry as a braced pair of quoted original and translation
            for (StringPair pair : entry.entries) {
                String name = pair.name;
                String value = pair.value;
                // Pairs with a null side, or with equal name and value, are skipped, so an
                // unchanged list writes an empty file.
                if (name != null && value != null && !name.equals(value)) {
                    // For name Hello and value Bonjour this adds {, "Hello", "Bonjour" and } on
                    // four lines ending in CRLF; the quoted lines are indented two spaces and
                    // escaped by StringEscaper.
                    builder.append('{');
                    builder.append("\r\n");
                    builder.append("  \"");
                    builder.append(StringEscaper.escape(name));
                    builder.append('"');
                    builder.append("\r\n");
                    builder.append("  \"");
                    builder.append(StringEscaper.escape(value));
                    builder.append('"');
                    builder.append("\r\n");
                    builder.append('}');
                    builder.append("\r\n");
                }
            }
            result = FileDeleter.writeBytes(targetFile, builder.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.log(e);
            result = false;
        }
        // The toast shows success only when writeBytes returned true and the encoding step did not
        // throw.
        activity.showToast(result ? R.string.string02a9 : R.string.string00c0);
    }
}
