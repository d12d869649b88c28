/*
 * Background task that opens the DEX file from the intent's URI, indexes each class definition by
 * its descriptor and builds the class tree from those names. On success it installs a caching
 * adapter on the list, adds a scroll listener that clears firstLoad, and starts loading. Load
 * errors are reported with the flag set to true.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;

public final class LoadDexTask extends BackgroundTask2 {

    final DexEditor editor;

    public LoadDexTask(DexEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void doInBackground() {
        DexEditor.setUri(editor, editor.getIntent().getData());
        DexEditor.setDexFile(editor, new DexFile(StorageAccess.openInputStream(DexEditor.getUri(editor))));
        for (ClassEntry3 target2 : DexEditor.getDexFile(editor).classDefs.items()) {
            String str = target2.type.descriptor.data.value;
            // The descriptor loses its first and last characters, so Lcom/example/Foo; is stored
            // as com/example/Foo.
            DexEditor.getClassMap(editor).put(str.substring(1, str.length() - 1), target2);
        }
        DexEditor.setClassTree(editor, new ClassTreeBuilder(editor, DexEditor.getClassMap(editor).keySet()));
        DexEditor.initTree(editor);
    }

    @Override
    public final void onPreExecute() {
        showProgress(editor, R.string.string00da);
    }

    @Override
    public final void onError(Exception exception) {
        editor.showError(exception, true);
    }

    @Override
    public final void onSuccess() {
        DexEditor.getListView(editor).setAdapter(editor.adapter = new CachingAdapter(new SmaliTypeAdapter(editor, (byte) 0)));
        DexEditor.getListView(editor).setOnScrollListener(new ListScrollListener2(this));
        editor.adapter.attachListView(DexEditor.getListView(editor));
        editor.adapter.firstLoad = true;
        editor.adapter.startLoad();
    }

    @Override
    public final void onFinish() {
        dismissProgress();
    }
}
