/*
 * Runnable posted after doInBackground succeeds. It runs onSuccess on the handler's thread, sends
 * any failure to onError, and always ends with onFinish.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

final class TaskCompletionRunnable
  implements Runnable
{
  private final BackgroundThread thread;
  
  TaskCompletionRunnable(BackgroundThread thread)
  {
    this.thread = thread;
  }
  
  @Override
  public void run()
  {
    BackgroundThread thread = this.thread;
    try
    {
      thread.callback.onSuccess();
    }
    catch (Exception e)
    {
      thread.callback.onError(e);
    }
    catch (OutOfMemoryError e)
    {
      thread.callback.onError(new Exception(App.instance
        .getString(R.string.string01da), e));
    }
    catch (Throwable e)
    {
      thread.callback.onError(new Exception(e));
    }
    finally
    {
      // Runs even if onError itself throws.
      thread.callback.onFinish();
    }
  }
}
