/*
 * Preference that lets the user reorder ten file-menu entries by dragging them in a dialog. The
 * order lives in the static menuSortOrder, read once when the class loads from the
 * "file_menu_sort" setting and checked by get. populateDialog picks a two-column grid or a single
 * list from "file_menu_style" and attaches a DragHelper with the matching directions, and
 * onDismiss writes the array back under the same key.
 */
package bin.mt.preference;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import unnamed.FileListConfig;
import unnamed.AlertDialogBuilder;
import unnamed.SettingsStore;
import unnamed.SettingsEditor;
import unnamed.MenuSortAdapter;
import unnamed.MenuSortCallback;
import unnamed.DragHelper;

public class FileMenuSortPreference extends DialogPreference implements DialogInterface.OnDismissListener {
    /**
     * Loaded at class initialization; every instance and dialog share this one array.
     */
    public static final int[] menuSortOrder=get();
    
    public FileMenuSortPreference(Context context) {
        super(context);
    }
    
    public FileMenuSortPreference(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    
    public FileMenuSortPreference(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
    
    public FileMenuSortPreference(Context context,AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    
    @Override
    public final void populateDialog(ViewGroup container) {
        View dlgView=LayoutInflater.from(Oo).inflate(R.layout.layout0056, container, false);

        RecyclerView listView=(RecyclerView) dlgView.findViewById(R.id.id0105);

        listView.o(new MenuSortAdapter());

        // A style string that is not a number falls back to style 0, the grid.
        try {
            FileListConfig.fileMenuStyle=Integer.valueOf(App.preferences.getString("file_menu_style","0"));
        } catch (final NumberFormatException e) {
            FileListConfig.fileMenuStyle=0;
        }
        
        // drag directions: all four in the grid, only up and down in the list
        int dragDirs;
        
        // Style 2 is the only one that gets a list; every other value gets the grid.
        if(FileListConfig.fileMenuStyle != 2){
            listView.o(new GridLayoutManager(container.getContext(),2));
            // 15 is 1+2+4+8, four direction bits; 3 below is 1+2, two bits.
            dragDirs=15;
        }else {
            listView.o(new LinearLayoutManager(container.getContext()));
            dragDirs=3;
        }
        
        new DragHelper(new MenuSortCallback(this,dragDirs)).attachToRecyclerView(listView);
        
        // One value of 200 is written to all four fields of OoO so they match.
        long duration=200;
        listView.OoO.O0 = duration;
        listView.OoO._0o_2 = duration;
        listView.OoO._00_2 = duration;
        listView.OoO.o0O = duration;
        
        // The positive button has no listener, so it only closes the dialog, and closing triggers
        // onDismiss, which saves the order.
        new AlertDialog.Builder(Oo)
        .setView(dlgView)
        .setOnDismissListener(this)
        .setPositiveButton(R.string.string0063, null)
        .show();
    }
    private static int[] get(){
        int[] order=App.settings.getIntArray("file_menu_sort");
        // A missing array or one not of length 10 yields the identity order 0 to 9.
        if(order == null || order.length != 10){
            order=new int[10];
            for(int i=0;i < 10;i++) order[i]=i;
            return order;
        }
        boolean[] used=new boolean[10];
        for(int i : order){
            // Any value outside 0 to 9 or seen twice resets the whole array to identity; e.g.
            // {0,1,1,...} fails at the second 1. Arrays that pass are permutations of 0 to 9.
            if(i < 0 || i >= 10 || used[i]){
                for(int j=0;j < order.length;j++) order[j]=j;
                break;
            }
            used[i]=true;
        }
        return order;
    }
    @Override
    public void onDismiss(DialogInterface di) {
        // The order goes straight into the editor's store data under "file_menu_sort", and the
        // editor is released afterwards.
        final SettingsEditor editor=App.settings.edit();
        final int[] newOrder=menuSortOrder;
        if(newOrder == null){
            SettingsStore.getData(editor.store).remove("file_menu_sort");
        }else SettingsStore.getData(editor.store).put("file_menu_sort",newOrder);
        editor.release();

    }
}
