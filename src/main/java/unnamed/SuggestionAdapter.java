/*
 * Adapter for value suggestions that shows the SpannableStrings in suggestions, whose count is
 * zero while the list is null. Filtering goes to an AttributeFilter created on first request.
 * getView shrinks the start of each row's text in steps and picks the ellipsis side from the
 * filter's lastLength.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.util.List;

final class SuggestionAdapter extends BaseAdapter implements Filterable
{
    final ValueInspector owner;
    
    Context context;
    List<SpannableString> suggestions;
    
    AttributeFilter filter;
    
    ForegroundColorSpan matchSpan = new ForegroundColorSpan(Theme.backgroundColor); 
    ForegroundColorSpan prefixSpan = new ForegroundColorSpan(Theme.backgroundColor);
    /**
     * Sizes from largest to smallest, applied to 5-character blocks walking back from lastLength;
     * the last size covers whatever is left.
     */
    RelativeSizeSpan[] sizeSpans = {
        new RelativeSizeSpan(0.92f),
        new RelativeSizeSpan(0.84f),
        new RelativeSizeSpan(0.76f),
        new RelativeSizeSpan(0.68f),
        new RelativeSizeSpan(0.60f),
    };
    
    public SuggestionAdapter(ValueInspector owner, Context context)
    {
        super();
        this.owner = owner;
        this.context = context;
    }

    
    @Override
    public final int getCount()
    {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public final Filter getFilter()
    {
        if(filter == null) filter = new AttributeFilter(this);
        return filter;
    }

    @Override
    public final Object getItem(int position)
    {
        return suggestions.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * Reads filter.lastLength, so getFilter must have been called first. A missing convertView is
     * inflated, and its first child must be the TextView.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null) convertView = LayoutInflater.from(context)
            .inflate(R.layout.layout0094, parent, false);
        TextView tv = (TextView)((ViewGroup)convertView).getChildAt(0);
        SpannableString displayed = suggestions.get(position);
        // The list entries persist across binds, so size spans from an earlier bind are removed
        // before new ones are set.
        RelativeSizeSpan[] oldSpans = displayed.getSpans(0, displayed.length(), RelativeSizeSpan.class);
        if (oldSpans != null && oldSpans.length > 0)
        {
            for(RelativeSizeSpan rss : oldSpans) displayed.removeSpan(rss);
        }
        
        // add size spans
        if (filter.lastLength > 0)
        {
            if (displayed.length() >= filter.lastLength)
            {
                // E.g. lastLength 23 gives [18,23) 0.92, [13,18) 0.84, [8,13) 0.76 and [3,8) 0.68,
                // then [0,3) 0.60; lastLength 12 ends with [0,2) at 0.76.
                int remain = filter.lastLength, loops = 0;
                for (; loops < sizeSpans.length-1 && remain > 0; loops++)
                {
                    int start = Math.max(0, remain - 5);
                    displayed.setSpan(sizeSpans[loops], start, remain, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    remain -= 5;
                }
                
                if (remain > 0) displayed.setSpan(sizeSpans[sizeSpans.length-1], 0, remain,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
                
            // When the shrunk part is more than half the text, the start is ellipsized so the end
            // stays visible.
            if (displayed.length() / 2 < filter.lastLength)
                tv.setEllipsize(TextUtils.TruncateAt.START);
            else tv.setEllipsize(TextUtils.TruncateAt.END);
        }
        else tv.setEllipsize(TextUtils.TruncateAt.END);

        tv.setText(displayed);
        return convertView;
    }
}
