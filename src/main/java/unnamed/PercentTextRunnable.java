/*
 * When run, sets the button's text to the stored integer followed by a percent sign, so 42 shows
 * as "42%".
 */
package unnamed;

import android.widget.Button;

final class PercentTextRunnable implements Runnable {
    private final Button button;
    private final int percent;

    PercentTextRunnable(Button button, int percent) {
        this.button = button;
        this.percent = percent;
    }

    @Override
    public final void run() {
        this.button.setText(this.percent + "%");
    }
}
