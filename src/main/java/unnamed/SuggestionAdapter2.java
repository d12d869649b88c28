/*
 * Adapter for suggestions whose ResourceFilter fills spannables and records inputLength, the
 * length of the typed text. getView draws each row so that the matched leading part shrinks in
 * steps towards its start. It also ellipsizes at the start or the end depending on how much of the
 * row that part takes up.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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

final class SuggestionAdapter2 extends BaseAdapter implements Filterable {
    final ResourceHintPanel owner;
    /**
     * Created lazily by getFilter; getView reads its inputLength, so getFilter must run before
     * rows are drawn.
     */
    ResourceFilter filter;
    List<SpannableString> spannables;
    Context context;
    ForegroundColorSpan normalColorSpan = new ForegroundColorSpan(Theme.backgroundColor);
    ForegroundColorSpan dimColorSpan = new ForegroundColorSpan(Theme.backgroundColor);
    /**
     * Shared size steps for five-character chunks of the matched prefix, the largest at the
     * prefix's end; the last step covers whatever remains at the front.
     */
    RelativeSizeSpan[] sizeSpans = new RelativeSizeSpan[]{
            new RelativeSizeSpan(0.92f),
            new RelativeSizeSpan(0.84f),
            new RelativeSizeSpan(0.76f),
            new RelativeSizeSpan(0.68f),
            new RelativeSizeSpan(0.6f)
    };

    public SuggestionAdapter2(ResourceHintPanel owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return spannables == null ? 0 : spannables.size();
    }

    @Override
    public final Object getItem(int position) {
        return spannables.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout0094, parent, false);
        }
        TextView textView = (TextView) ((ViewGroup) convertView).getChildAt(0);
        SpannableString spannableString = spannables.get(position);
        // The same SpannableString objects are redrawn each time, so size spans left from an
        // earlier inputLength are removed before new ones are set.
        RelativeSizeSpan[] sizeSpans = spannableString.getSpans(0, spannableString.length(), RelativeSizeSpan.class);
        if (sizeSpans != null && sizeSpans.length > 0) {
            for (RelativeSizeSpan span : sizeSpans) {
                spannableString.removeSpan(span);
            }
        }
        if (filter.inputLength > 0) {
            if (spannableString.length() >= filter.inputLength) {
                int e = filter.inputLength;
                int dl = 0;
                // Walks back from inputLength in steps of five. Example inputLength 12: [7,12)
                // gets 0.92, [2,7) 0.84 and [0,2) 0.76, after which e is -3 and the loop stops.
                while (dl < this.sizeSpans.length - 1 && e > 0) {
                    int s = Math.max(0, e - 5);
                    spannableString.setSpan(this.sizeSpans[dl], s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    e -= 5;
                    dl++;
                }
                // Reached only when more than 20 characters match: with inputLength 23, four
                // chunks cover [3,23) and [0,3) gets 0.6.
                if (e > 0) {
                    spannableString.setSpan(this.sizeSpans[this.sizeSpans.length - 1],
                            0, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // When the matched part is more than half the text, the start is ellipsized so the
            // unmatched tail stays visible; length 30 with inputLength 16 gives 15 < 16, so START.
            if (spannableString.length() / 2 < filter.inputLength) {
                textView.setEllipsize(TextUtils.TruncateAt.START);
            } else {
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        } else {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setText(spannableString);
        return convertView;
    }

    @Override
    public final Filter getFilter() {
        if (filter == null) {
            filter = new ResourceFilter(this);
        }
        return filter;
    }
}
