/*
 * Producer side of a task: owns one TaskImpl, hands it out through getTask and completes it with a
 * result or exception.
 */
package app.tasks;

import taskimpl.TaskImpl;

public class TaskCompletionSource<TResult> {
  private final TaskImpl<TResult> task = new TaskImpl<>();

  public Task<TResult> getTask() {
    return task;
  }

  public void setException(Exception e) {
    task.setException(e);
  }

  public void setResult(TResult result) {
    task.setResult(result);
  }
}
