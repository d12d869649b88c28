/*
 * Contract for binding to a view with a callback and presenter; it exposes progress, seeking, stop
 * and release.
 */
package unnamed;

import android.view.View;

public interface ViewHelper {
	void setCallback(ViewCallback cb);
	void setPresenter(Presenter presenter);
	void attachView(View targetView);
	void release();
	void stop();
	float getProgress();
	void seekTo(long ms);
}
