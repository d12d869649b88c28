/*
 * The activity sets up its toolbar and list in onCreate. It refreshes TranslationFiles before
 * binding a DictionaryListAdapter to the list, so the adapter's first count comes from the
 * reloaded file list. onItemClick then opens a two-option dialog whose FileOptionsClickListener
 * receives both the file and its shortened name. The adapter is kept in a public field and
 * returned by adapterOf, for code that holds only the activity.
 */
package bin.mt.apk;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

import java.io.File;

import unnamed.DictionaryFinishListener;
import unnamed.DictionaryListAdapter;
import unnamed.FileOptionsClickListener;
import unnamed.TranslationFiles;

/**
 * Lists the translation dictionary files; tapping one offers to rename or delete it.
 */
public class DictionaryManager extends BaseActivity implements AdapterView.OnItemClickListener {
    public BaseAdapter adapter;

    public static BaseAdapter adapterOf(DictionaryManager manager) {
        return manager.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_manager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new DictionaryFinishListener(this));
        // Reads the list of files before the adapter first asks for its count.
        TranslationFiles.flushPayload();
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(this.adapter = new DictionaryListAdapter(this, (byte) 0));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the file count are ignored, so getFile is only asked for an
        // existing index.
        if (position >= TranslationFiles.countAvailable())
            return;
        File file = TranslationFiles.getFile(position);
        String name = file.getName();
        // Drops the last four characters, the extension: "mydict.txt" gives "mydict". Names of
        // four characters or fewer are shown whole.
        if (name.length() > 4)
            name = name.substring(0, name.length() - 4);
        // Row 0 renames, row 1 deletes; see FileOptionsClickListener.
        CharSequence[] options = {getString(R.string.string019a), getString(R.string.string0184)};
        new AlertDialog.Builder(this).setTitle(name).setItems(options, new FileOptionsClickListener(this, name, file)).show();
    }
}
