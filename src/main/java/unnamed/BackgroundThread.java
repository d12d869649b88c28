/*
 * Worker thread for BackgroundTask2: runs doInBackground, then posts the result to the task's
 * handler. That is either a completion runnable or an error runnable carrying the failure wrapped
 * as an Exception.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

final class BackgroundThread
  extends Thread
{
  final BackgroundTask2 callback;
  
  BackgroundThread(BackgroundTask2 task)
  {
    callback = task;
  }
  
  @Override
  public final void run()
  {
    try
    {
      callback.doInBackground();
    }
    catch (Exception e)
    {
      callback.handler.post(new ErrorReportRunnable(callback, e));
      return;
    }
    catch (OutOfMemoryError e)
    {
      callback.handler.post(new ErrorReportRunnable(callback, new Exception(App.instance
        .getString(R.string.string01da), e)));
      return;
    }
    catch (Throwable e)
    {
      callback.handler.post(new ErrorReportRunnable(callback, new Exception(e)));
      return;
    }
    // Reached only when doInBackground returned normally.
    callback.handler.post(new TaskCompletionRunnable(this));
  }
}
