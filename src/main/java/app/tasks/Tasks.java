/*
 * await blocks a non-UI thread until a task completes; callAsync runs a Callable on the shared
 * background executor.
 */
package app.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import taskimpl.TaskHelper;

public class Tasks {
  private static TaskHelper taskHelper = new TaskHelper();

  public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
    // The latch wait below blocks, so calls on the UI thread are rejected up front.
    TaskHelper.checkNotMainThread("await must not be called on the UI thread");

    if (task.isComplete()) return TaskHelper.getResult(task);

    TaskHelper.AwaitListener<TResult> callback = new TaskHelper.AwaitListener<>();
    // One listener is registered for both success and failure so either outcome can release the
    // latch.
    task.addOnSuccessListener(callback).addOnFailureListener(callback);

    callback.latch.await();
    return TaskHelper.getResult(task);
  }

  public static <TResult> Task<TResult> callAsync(Callable<TResult> callable) {
    return taskHelper.submit(AppExecutors.getBackgroundExecutor(), callable);
  }
}
