/*
 * A Runnable base whose run calls execute and passes any Exception to the completion source. With
 * the no-argument constructor that source is null, so the exception is dropped.
 */
package app.review;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ReviewTask
  implements Runnable
{
  public final TaskCompletionSource completionSource;
  
  public ReviewTask()
  {
    completionSource = null;
  }
  
  public ReviewTask(TaskCompletionSource completionSource)
  {
    this.completionSource = completionSource;
  }
  
  @Override
  public final void run()
  {
    try
    {
      execute();
      return;
    }
    catch (Exception localException)
    {
      if (completionSource != null) {
        completionSource.trySetException(localException);
      }
    }
  }
  
  public abstract void execute();
}
