/*
 * Runs a timed animation on an attached View. stop() begins the run once by resetting progress,
 * taking the view's drawing time as start, and posting the ticker 16 ms later; release() ends it
 * once. The duration can change only before the run begins. attachView must come before stop(),
 * which reads the view.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class ViewAnimator2 implements ViewHelper
{

	View view;
	List<AnimationListener> listeners = new ArrayList<>();
	List<FrameListener> frameListeners = new ArrayList<>();
	long startTime;
	private boolean started = false;
  private boolean ended = false;
  long duration = 200;
  float progress = 0f;
  Runnable ticker = new ProgressFrameRunnable(this);
  
	public ViewAnimator2()
	{
	}
  
  final void notifyListeners()
  {
    // Listeners are called from last registered to first.
    for (int i = listeners.size() - 1; i >= 0; i--) {
      listeners.get(i).onAnimationEnd(this);
    }
  }

  @Override
	public final void stop()
	{
    // Repeat calls do nothing; the started flag also freezes the duration set through seekTo.
    if (started) return;
    started = true;
    for (int i=listeners.size() - 1; i>=0; i--) {
      listeners.get(i);
    }
    progress = 0f;
    startTime = view.getDrawingTime();
    view.postDelayed(ticker, 16);
	}

	@Override
	public final void seekTo(long pDuration)
	{
		if (!started)
      duration = pDuration;
	}

  @Override
	public final void attachView(View v)
	{
    view = v; 
	}

  @Override
	public final void setCallback(FrameListener listener)
	{
		frameListeners.add(listener);
	}

  @Override
	public final void setPresenter(AnimationListener listener)
	{
		listeners.add(listener);
	}

  @Override
  public final float getProgress()
  {
    return progress;
  }

  
  @Override
	public final void release() {
		// The ended flag makes repeat calls do nothing; releasing before stop() skips
		// onAnimationCancel but still sends onAnimationEnd to every listener.
		if (ended)
      return;
    ended = true;
    if (started)
      for (int i = listeners.size() - 1; i >= 0; i--)
        listeners.get(i).onAnimationCancel();
    notifyListeners();
  }
  
}
