/*
 * Preference whose dialog edits the symbol string stored through SymbolInput. populateDialog
 * ignores its container and opens its own AlertDialog with an editor prefilled from
 * SymbolInput.getSymbolsPref; the positive button gets SymbolConfirmListener with that editor and
 * the neutral one ResetSymbolClickListener. The static helpers store the editor text or pass null
 * to SymbolInput.saveSymbols.
 */
package bin.mt.preference;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import bin.emh.mt.pro.R;

import unnamed.SymbolInput;
import unnamed.AlertDialogBuilder;
import unnamed.DisplayUtils;
import unnamed.SymbolConfirmListener;
import unnamed.ResetSymbolClickListener;

public class CustomSymbolPreference extends DialogPreference {

    public CustomSymbolPreference(Context context) {
        super(context);
    }
    
    public CustomSymbolPreference(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    
    public CustomSymbolPreference(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }
    
    public CustomSymbolPreference(Context context,AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    public static final void saveCustomSymbols(EditText input) {
        SymbolInput.saveSymbols(input.getText().toString());
    }

    public static final void clearCustomSymbols() {
        // null is passed rather than any text; what that stores is decided by SymbolInput.
        SymbolInput.saveSymbols(null);
    }
    
    @Override
    public final void populateDialog(ViewGroup container) {
        EditText input=new AppCompatEditText(Oo);
        // At most seven lines are shown, so the dialog keeps a bounded height.
        input.setMaxLines(7);
        input.setText(SymbolInput.getSymbolsPref());
        int padding=DisplayUtils.dpToPx(5.0F);
        FrameLayout inputContainer=new FrameLayout(Oo);
        inputContainer.addView(input);
        // Padding is horizontal only, a 5 dp gap on each side with none above or below.
        inputContainer.setPadding(padding, 0, padding, 0);
        new AlertDialog.Builder(Oo)
        .setTitle(o0o)
        .setView(inputContainer)
        .setPositiveButton(R.string.string01ca,new SymbolConfirmListener(input))
        .setNegativeButton(R.string.string0052,null)
        .setNeutralButton(R.string.string024f,ResetSymbolClickListener.INSTANCE)
        .show();
    }
}
