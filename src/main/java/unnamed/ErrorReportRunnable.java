/*
 * Runnable posted to a task's handler that delivers a background failure.
 */
package unnamed;

final class ErrorReportRunnable
  implements Runnable
{
  private final BackgroundTask2 task;
  private final Exception error;
  
  ErrorReportRunnable(BackgroundTask2 task, Exception error)
  {
    this.task = task;
    this.error = error;
  }
  
  @Override
  public final void run()
  {
    BackgroundTask2 task = this.task;
    Exception error = this.error;
    try
    {
      task.onError(error);
    }
    finally
    {
      // onFinish runs even if onError throws.
      task.onFinish();
    }
  }
}
