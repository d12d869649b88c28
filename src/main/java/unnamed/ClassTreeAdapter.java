/*
 * Supplies the list rows for a dialog, showing its primaryItems as fields first and then its
 * secondaryItems as methods, all in one combined position range. getView inflates a row only when
 * no recycled view is given and caches the row's three child views in a ViewHolder4 stored as the
 * view's tag. It then fills the row from the item at that position. The item that is identical to
 * the dialog listener's selected value is painted with the theme's secondary color.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

public final class ClassTreeAdapter extends BaseAdapter {

    final GenderPickerDialog dialog;
	
    ClassTreeAdapter(GenderPickerDialog dialog) {
        super();
        this.dialog = dialog;
	}

    @Override
    public int getCount() {
        // Fields and methods share one position range, so the count is the sum of both list sizes.
        return dialog.primaryItems.size() + dialog.secondaryItems.size();
	}

    @Override
    public Object getItem(int position) {
        // getView reads the dialog lists by position directly, so these lookups are not used to
        // build rows.
        return null;
	}
    
    @Override
    public long getItemId(int position) {
        return 0;
	}

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        
        ViewHolder4 viewHolder;

        // A recycled row already carries its holder as its tag, so the findViewById lookups run
        // only once per inflated row.
        if (view != null) {
            viewHolder = (ViewHolder4) view.getTag();
        } else {
            view = LayoutInflater.from(dialog.activity).inflate(R.layout.layout0091, parent, false);
            viewHolder = new ViewHolder4();
            viewHolder.titleView = (TextView) view.findViewById(R.id.id0185);
            viewHolder.valueView = (TextView) view.findViewById(R.id.id018a);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.id0097);
            view.setTag(viewHolder);
        }

        // Positions below the field count are fields and the rest are methods; e.g. with 3 fields
        // and 2 methods, position 4 maps to method index 4 - 3 = 1.
        if (position < dialog.primaryItems.size()) {
            SmaliField smaliField = (SmaliField) dialog.primaryItems.get(position);
            // The check compares identity with the selected item, and the background is set in
            // both branches because a recycled row may still carry an earlier highlight.
            if (smaliField == dialog.listener.selected) {
                view.setBackgroundColor(Theme.secondaryColor);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            viewHolder.iconView.setImageBitmap(dialog.femaleIcon);
            viewHolder.titleView.setText(smaliField.name);

            // Shows only the type when the field has no value, otherwise the type followed by " =
            // " and the value.
            viewHolder.valueView.setText((smaliField.value == null) ? smaliField.type : (smaliField.type + " = " + smaliField.value));
        } else {
            SmaliMethod smaliMethod = (SmaliMethod) dialog.secondaryItems.get(position - dialog.primaryItems.size());
            if (smaliMethod == dialog.listener.selected) {
                view.setBackgroundColor(Theme.secondaryColor);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            viewHolder.iconView.setImageBitmap(dialog.maleIcon);
            viewHolder.titleView.setText(smaliMethod.name);

            // The parameters go inside parentheses, directly followed by the return type with no
            // separator.
            viewHolder.valueView.setText("(" + smaliMethod.parameters + ")" + smaliMethod.returnType);
        }

        return view;
	}
}
