/*
 * Shows a dialog listing a class's members and, when a row is tapped, moves the editor cursor to
 * that member's start offset, scrolls to it and closes the dialog. The constructor draws two
 * circular letter icons into bitmaps, inflates the list layout with a ClassTreeAdapter bound to
 * this object, and builds the AlertDialog. onItemClick treats the list as primaryItems followed by
 * secondaryItems, so both lists must match what the adapter shows.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.editview.EditView;
import bin.mt.plus.BaseActivity;

import java.util.Collections;
import java.util.List;

public final class GenderPickerDialog implements AdapterView.OnItemClickListener {
    SmaliIndex listener;
    List<SmaliField> primaryItems;
    List<SmaliMethod> secondaryItems;
    private EditView editView;
    public ClassTreeAdapter adapter;
    public AlertDialog dialog;
    BaseActivity activity;
    Bitmap maleIcon;
    Bitmap femaleIcon;

    public GenderPickerDialog(BaseActivity base, EditView view, SmaliIndex index) {
        // Empty lists rather than null keep the size checks in onItemClick valid before any items
        // are assigned.
        primaryItems = Collections.emptyList();
        secondaryItems = Collections.emptyList();
        activity = base;
        editView = view;
        listener = index;

        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setShadowLayer(2.5F, 1F, 1F, 0x64000000);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(DisplayUtils.spToPx(13));

        // A 25dp square with its center at 12.5dp holds an 11dp circle, leaving 1.5dp on each side
        // for the drop shadow.
        int iconSize = DisplayUtils.dpToPx(25);
        int center = DisplayUtils.dpToPx(12.5F);
        int radius = DisplayUtils.dpToPx(11);
        textPaint.setColor(Color.WHITE);
        // On the dark theme the white letter is drawn partly transparent so it stands out less.
        textPaint.setAlpha(Theme.isDark ? 200 : 255);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Top is negative, so subtracting it and then half the box height puts the middle of the
        // text box on the circle center.
        float height = metrics.bottom - metrics.top;
        // Baseline that centers the letter vertically in the circle
        float textY = center - metrics.top - height / 2;

        maleIcon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas maleCanvas = new Canvas(maleIcon);
        // The same background paint is reused, so its colour is reset before each circle to give
        // each icon its own palette colour.
        backgroundPaint.setColor(FileListConfig.colorPalette5);
        maleCanvas.drawCircle(center, center, radius, backgroundPaint);
        maleCanvas.drawText("M", center, textY, textPaint);
        femaleIcon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas femaleCanvas = new Canvas(femaleIcon);
        backgroundPaint.setColor(FileListConfig.colorPalette3);
        femaleCanvas.drawCircle(center, center, radius, backgroundPaint);
        femaleCanvas.drawText("F", center, textY, textPaint);

        View contentView = base.inflate(R.layout.layout0067);
        ListView listView = (ListView) contentView.findViewById(R.id.id00b2);
        listView.setAdapter(adapter = new ClassTreeAdapter(this));
        listView.setOnItemClickListener(this);
        listView.setFastScrollEnabled(true);
        ListViewStyler.apply(listView);
        TextView title = (TextView) contentView.findViewById(R.id.id0197);
        title.setText(R.string.string01b9);
        // The negative button has no listener and only closes the dialog; picking a row closes it
        // through onItemClick.
        dialog = (new AlertDialog.Builder(base))
                .setView(contentView)
                .setNegativeButton(R.string.string0063, null)
                .create();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions below the primary count index primaryItems, the rest index secondaryItems;
        // with 3 fields, position 4 maps to secondaryItems index 1.
        if (position < primaryItems.size()) {
            SmaliField f = primaryItems.get(position);
            editView.setCursor(f.startOffset);
        } else {
            SmaliMethod m = secondaryItems.get(position - primaryItems.size());
            editView.setCursor(m.startOffset);
        }
        // Scroll after moving the cursor so the chosen member is on screen before the dialog
        // closes.
        editView.scrollToCursor(false);
        dialog.dismiss();
    }
}
