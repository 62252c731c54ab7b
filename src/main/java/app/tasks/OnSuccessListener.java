/*
 * Callback receiving a task's typed result when it succeeds.
 */
package app.tasks;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);

}
