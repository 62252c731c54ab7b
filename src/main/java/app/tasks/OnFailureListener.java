/*
 * Callback invoked with the exception when a task fails.
 */
package app.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}
