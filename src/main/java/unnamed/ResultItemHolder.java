/*
 * View holder for a result row: the constructor looks up the title, subtitle, icon and progress
 * bar views once, and applyTheme colours the title and subtitle from the current Theme.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BinImage;
import bin.mt.ui.NumberProgressBar;

public final class ResultItemHolder extends ViewHolderBase
{
    final TextView titleView, subtitleView;
    final BinImage iconView;
    final NumberProgressBar progressBar;
    
    
    private ResultItemHolder(ActivityHelper host, View itemView)
    {
        super(host, itemView, false, false);
        
        titleView = (TextView)itemView.findViewById(R.id.id00dc);
        subtitleView = (TextView)itemView.findViewById(R.id.id00da);
        iconView = (BinImage)itemView.findViewById(R.id.id0097);
        progressBar = (NumberProgressBar)itemView.findViewById(R.id.id00e5);
    }
    
    public static ViewHolderBase create(ActivityHelper host, ViewGroup parent)
    {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the caller.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout0084, parent, false);
        return new ResultItemHolder(host, v);
    }

    @Override
    public final void applyTheme()
    {
        titleView.setTextColor(Theme.textColor);
        subtitleView.setTextColor(Theme.accentColor);
    }
}
