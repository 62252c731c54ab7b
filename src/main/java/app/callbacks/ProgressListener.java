/*
 * Callback that receives an int progress value each time progress is reported.
 */
package app.callbacks;

public interface ProgressListener {
  void onProgress(int progress);
}
