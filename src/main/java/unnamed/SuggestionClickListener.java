/*
 * When the input text ends in '/' after a suggestion is picked, reruns the result filter on that
 * text and sends message 0 to the owner's handler 100 ms later.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class SuggestionClickListener implements AdapterView.OnItemClickListener
{
    private final ValueInspector owner;
    
    SuggestionClickListener(ValueInspector owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if(owner.input.getText().toString().endsWith("/"))
        {
            owner.resultAdapter.filter.filter(owner.input.getText(), owner.input);
            owner.handler.sendEmptyMessageDelayed(0, 100L);
        }
    }
}
