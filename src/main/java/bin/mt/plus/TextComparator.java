/*
 * Shows two files or two strings compared in a WebView, with find-in-page search over the result.
 * The static entry points write the inputs and options into static fields and then start this
 * activity, so only one comparison setup exists at a time and it must be written before
 * startActivity. onCreate reads those fields, builds the toolbar, search bar and WebView, shows a
 * loading dialog and starts a LoadTask; the static getters hand this activity's private parts to
 * such helper classes. Typing in the search editor posts a delayed message to SearchHandler, while
 * the two search buttons step through matches.
 */
package bin.mt.plus;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import bin.emh.mt.pro.R;
import bin.mt.ui.RecordEditText;

import java.io.File;

import unnamed.LoadingDialog;
import unnamed.ComparisonState;
import unnamed.FileListConfig;
import unnamed.WindowResizeListener;
import unnamed.Theme;
import unnamed.OptionsDialogListener;
import unnamed.ComparatorBackListener;
import unnamed.FindResultListener;
import unnamed.SearchHandler;
import unnamed.SearchClickListener;
import unnamed.LoadTask;

public class TextComparator extends BaseActivity implements DialogInterface.OnDismissListener, TextWatcher, View.OnClickListener {
    
	private RecordEditText inputEditor;
	private View searchPanel, searchBar;
	/**
	 * True while the search panel and bar are shown; the menu item toggles it and the back key
	 * clears it.
	 */
	private boolean searchState=false;
	public WebView webView;
    /**
     * Receives message 0 once typing has paused for 300 ms, see afterTextChanged.
     */
    Handler searchHandler=new SearchHandler(this);
	
    /**
     * Written by the static entry points and read by onCreate of the next instance; of these, only
     * title is cleared after use.
     */
    public static File leftFile,rightFile;
    private LoadingDialog progressDialog;
    public static String title, leftText, rightText;
    public static String comparisonLabel;
    /**
     * Defaults until startComparison stores the dialog's checkbox values.
     */
    public static boolean ignoreCase=true, ignoreWhitespace=true, textMode=false;
    private ComparisonState state=new ComparisonState();
	
	public static void showFileComparison(BaseActivity activity,File file1, File file2){
		View layout=activity.inflate(R.layout.layout0054);
        EditText path1=(EditText) layout.findViewById(R.id.id006f);
        EditText path2=(EditText) layout.findViewById(R.id.id0070);
        CheckBox ignoreCaseBox=(CheckBox) layout.findViewById(R.id.id003f);
        CheckBox ignoreAllSpaceBox=(CheckBox) layout.findViewById(R.id.id0043);
        // The file changed earlier goes on the left: with file1 at time 200 and file2 at time 100,
        // file2 is left; equal times keep file1 on the left.
        if(file1.lastModified()>file2.lastModified()){
        	leftFile=file2;
        	rightFile=file1;
        }else{
        	leftFile=file1;
        	rightFile=file2;
        }
        // Removing the key listener leaves the path fields showing text but not editable.
        path1.setKeyListener(null);
        path2.setKeyListener(null);
        fillDistinctNames(leftFile, rightFile, path1, path2);
        ignoreCaseBox.setChecked(ignoreCase);
        ignoreAllSpaceBox.setChecked(ignoreWhitespace);
        // the neutral button swaps the two files without closing the dialog
        new AlertDialog.Builder(activity)
        .setView(layout)
        .setPositiveButton(R.string.string01ca,new OptionsDialogListener(ignoreCaseBox, ignoreAllSpaceBox, path1, path2, activity))
        .setNegativeButton(R.string.string0052, null)
        .setNeutralButton(R.string.string00b4, null)
        .show()
        .getButton(DialogInterface.BUTTON_NEUTRAL)
        .setOnClickListener(new SearchClickListener(path1,path2));
        
	}
	
	public static void showTextComparison(BaseActivity activity,String title, String leftText, String rightText){
        textMode = true;
        TextComparator.title = title;
        // No label is built for a text comparison.
        comparisonLabel = null;
        TextComparator.leftText = leftText;
        TextComparator.rightText = rightText;
        // Whitespace is always ignored for texts, while ignoreCase keeps whatever the file dialog
        // last set.
        ignoreWhitespace = true;
        activity.startActivity(new Intent(activity,TextComparator.class));
	}

	/**
	 * The fields are refilled so each one shows the name of the file now on its side.
	 */
	public static final void swapFiles(EditText leftView,EditText rightView){
		File tmp = leftFile;
        leftFile = rightFile;
        rightFile = tmp;
        fillDistinctNames(leftFile, rightFile, leftView, rightView);
	}
	
	public static final void startComparison(CheckBox ignoreCaseBox,CheckBox ignoreAllSpaceBox,EditText left,EditText right,BaseActivity activity){
		ignoreCase = ignoreCaseBox.isChecked();
        ignoreWhitespace = ignoreAllSpaceBox.isChecked();
        textMode = false;
        title = null;
        // The label joins the displayed names, e.g. "a/x.txt > b/x.txt"; title is nulled so
        // onCreate keeps the default title.
        comparisonLabel = left.getText().toString() + " > " + right.getText().toString();
        activity.startActivity(new Intent(activity,TextComparator.class));
	}
	
    // prepends parent folder names until the two displayed names differ
    private static void fillDistinctNames(File file1, File file2, EditText left, EditText right) {
        String path1 = file1.getName(), path2 = file2.getName();
        while (path1.equals(path2)) {
            file1 = file1.getParentFile();
            file2 = file2.getParentFile();
            // When either side has no parent left the loop stops, so the two names can still be
            // equal.
            if (file1 == null || file2 == null) break;
            path1 = file1.getName() + "/" + path1;
            path2 = file2.getName() + "/" + path2;
        }
        left.setText(path1);
        right.setText(path2);
    }

	@Override
    public void onClick(View v) {
		webView.getSettings().setUseWideViewPort(false);
		// Wide viewport is switched off before searching; below API 16 it is turned back on right
		// after findNext, from API 16 on it stays off.
		if(Build.VERSION.SDK_INT < 16){
			// The id0087 button searches backward, the other button forward.
			webView.findNext(v.getId() != R.id.id0087);
			webView.getSettings().setUseWideViewPort(true);
		}else webView.findNext(v.getId() != R.id.id0087);
		inputEditor.recordInput();
	}
	
	@Override
	public void afterTextChanged(Editable p1) {
		// Each non-empty change cancels the pending search message and re-posts it, so a search
		// runs only 300 ms after the last keystroke; emptying the text removes highlights at once.
		if(p1.toString().length() > 0){
			searchHandler.removeMessages(0);
			searchHandler.sendEmptyMessageDelayed(0,300);
		}else webView.clearMatches();
	}

	@Override
	public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}

	@Override
	public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
	}
	
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// With no left file and an incomplete text pair there is nothing to compare, so the
		// activity closes before any view is set up.
		if((leftFile==null||leftFile==null)&&(leftText==null||rightText==null))finish();
		else{
			if(title != null){
                setTitle(title);
                // Cleared so a later comparison does not inherit this title.
                title = null;
            }
			setContentView(R.layout.layout0031);
            toolbar=(Toolbar) findViewById(R.id.id019a);
            setSupportActionBar(toolbar);
			fitStatusBar(new View[]{toolbar});
			enableHomeAsUp();
			toolbar.setNavigationOnClickListener(new ComparatorBackListener(this));
			WindowResizeListener.attach(this);
			webView=(WebView) findViewById(R.id.id01b1);
			searchPanel=findViewById(R.id.id011b);
			searchBar=findViewById(R.id.id01ac);
			inputEditor=(RecordEditText) findViewById(R.id.id006f);
			// Both search buttons share this activity as click listener; onClick tells them apart
			// by id.
			View nextButton=findViewById(R.id.id0087);
			FileListConfig.applyThemeBackground(nextButton);
			nextButton.setOnClickListener(this);
			nextButton=findViewById(R.id.id0088);
			FileListConfig.applyThemeBackground(nextButton);
			nextButton.setOnClickListener(this);
			WebSettings ws=webView.getSettings();
			// Pinch zoom stays available while the on-screen zoom controls are hidden below.
			ws.setSupportZoom(true);
			ws.setBuiltInZoomControls(true);
			ws.setUseWideViewPort(true);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			ws.setDisplayZoomControls(false);
			webView.setBackgroundColor(Color.TRANSPARENT);
			// setFindListener exists only from API 16.
			if(Build.VERSION.SDK_INT >= 16)webView.setFindListener(new FindResultListener(this));
			inputEditor.addTextWatcher(this);
			// The dialog is shown before the task starts; helpers reach it through
			// getProgressDialog.
			progressDialog=new LoadingDialog(this,R.string.string0177).show();
			new LoadTask(this).start();
		}
	}
	
	/**
	 * These static accessors expose private fields to helper classes that hold a reference to this
	 * activity.
	 */
	public static ComparisonState getState(TextComparator activity){
		return activity.state;
	}

	public static WebView getWebView(TextComparator activity){
		return activity.webView;
	}
	
	public static RecordEditText getInputEditor(TextComparator activity){
		return activity.inputEditor;
	}
	
	public static LoadingDialog getProgressDialog(TextComparator activity){
		return activity.progressDialog;
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// webView is null when onCreate finished early.
		if(webView != null)webView.destroy();
	}

	@Override
	public void onDismiss(DialogInterface p1) {
		finish();
	}
	
	@Override
	public boolean onKeyDown(int code, KeyEvent event){
		// Back while search is open closes the search and consumes the key instead of leaving the
		// activity.
		if(event.getAction() == KeyEvent.ACTION_DOWN && webView != null)if(code == KeyEvent.KEYCODE_BACK)if(searchState){
			searchState = false;
			webView.clearMatches();
			searchPanel.setVisibility(View.GONE);
			searchBar.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(code, event);
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.Base_AlertDialog_AppCompat_Light,menu);
		menu.findItem(R.id.id011b).setIcon(Theme.searchIcon);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId()==R.id.id011b){
			// The assignment flips searchState and tests its new value.
			if(searchState=!searchState){
				searchPanel.setVisibility(View.VISIBLE);
				searchBar.setVisibility(View.VISIBLE);
				inputEditor.requestFocus();
				// Reopening with text already entered re-runs the debounced search for it.
				if(inputEditor.editText.length() != 0)afterTextChanged(inputEditor.editText.getText());
			}else{
				webView.clearMatches();
				searchPanel.setVisibility(View.GONE);
				searchBar.setVisibility(View.GONE);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
