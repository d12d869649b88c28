/*
 * Forwards each window-insets callback to the owner's apply method and casts the result back, so
 * apply must return a WindowInsets object or the cast throws.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

final class InsetsListener2 implements View.OnApplyWindowInsetsListener
{
    final ViewValueProvider owner;
    
    InsetsListener2(ViewValueProvider owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets)
    {
        return (WindowInsets)owner.apply(v, insets);
    }
}
