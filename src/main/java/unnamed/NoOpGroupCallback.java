/*
 * LayoutSuppressionStrategy whose apply leaves the given ViewGroup untouched.
 */
package unnamed;

import android.view.ViewGroup;

class NoOpGroupCallback implements LayoutSuppressionStrategy {
    @Override
    public void apply(ViewGroup viewGroup) {

    }
}
