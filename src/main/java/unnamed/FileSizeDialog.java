/*
 * Lets the user pick a file size from 17 preset buttons or by typing a number and choosing a unit.
 * Either way the result goes to onSizeChosen as display text plus a byte count. Preset buttons
 * look up their size by view id in sizeMap and dismiss the dialog themselves, while typed input is
 * read when the positive button is pressed. showFor stores the view the dialog was opened for in
 * anchorView before showing it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import bin.emh.mt.pro.R;

public abstract class FileSizeDialog implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * B, KB, MB and GB units, tested in that order.
     */
    private final RadioButton[] unitButtons = new RadioButton[4];
    private final IntSparseArray<Long> sizeMap;
    protected View anchorView;
    private final EditText input;
    private final AppDialog dialog;

    protected abstract void onSizeChosen(String displayText, long sizeInBytes);

    public FileSizeDialog(ActivityHelper activity) {
        View view = activity.findViewById(R.layout.layout005f);
        int[] buttonIds = new int[]{R.id.id0146, R.id.id014d, R.id.id0154, R.id.id014a, R.id.id014f, R.id.id0151, R.id.id0155, R.id.id0148, R.id.id014c, R.id.id0153, R.id.id0147, R.id.id014b, R.id.id0150, R.id.id0152, R.id.id0149, R.id.id014e, R.id.id0156};
        // Paired by index with buttonIds. Sizes run from 100 KB (102400) up to 2 GB (2147483648),
        // and the last button maps to -1, which is passed on unchanged.
        long[] sizes = new long[]{102400, 262144, 524288, 1048576, 2097152, 3145728, 5242880, 10485760, 20971520, 52428800, 104857600, 209715200, 314572800, 524288000, 1073741824, 2147483648L, -1};
        this.sizeMap = new IntSparseArray<>(17);
        for (int i = 0; i < 17; i++) {
            this.sizeMap.put(buttonIds[i], Long.valueOf(sizes[i]));
            View btn = view.findViewById(buttonIds[i]);
            FileListConfig.applyThemeBackground(btn);
            btn.setOnClickListener(this);
        }
        this.unitButtons[0] = (RadioButton) view.findViewById(R.id.id00fa);
        this.unitButtons[1] = (RadioButton) view.findViewById(R.id.id00fb);
        this.unitButtons[2] = (RadioButton) view.findViewById(R.id.id00fc);
        this.unitButtons[3] = (RadioButton) view.findViewById(R.id.id00fd);
        this.input = (EditText) view.findViewById(R.id.id006f);
        this.dialog = activity.newBuilder().setView(view).setPositiveButton(R.string.string01ca, this).setNegativeButton(R.string.string0052, null).create();
    }

    public final void showFor(View view) {
        this.anchorView = view;
        this.dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            long value = Long.valueOf(this.input.getText().toString());
            // Negative numbers are clamped to zero, and zero is reported as "0B" whatever unit is
            // checked.
            if (value < 0) {
                value = 0;
            }
            if (value == 0) {
                onSizeChosen("0B", 0);
                return;
            }
            String suffix;
            long multiplier;
            if (this.unitButtons[0].isChecked()) {
                multiplier = 1;
                suffix = "B";
            } else if (this.unitButtons[1].isChecked()) {
                multiplier = 1024;
                suffix = "KB";
            } else if (this.unitButtons[2].isChecked()) {
                multiplier = 1048576;
                suffix = "MB";
            } else {
                multiplier = 1073741824;
                suffix = "GB";
            }
            // Example: 5 with MB checked gives "5MB" and 5 * 1048576 = 5242880 bytes.
            onSizeChosen(String.valueOf(value) + suffix, value * multiplier);
        } catch (Throwable th) {
        }
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The button's own label becomes the display text.
        onSizeChosen(((TextView) view).getText().toString(), this.sizeMap.get(view.getId()).longValue());
    }
}
