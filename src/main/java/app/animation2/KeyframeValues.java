/*
 * Mutable carrier for one keyframe segment's frames, values and progress, filled by set and read
 * through the getters; BaseKeyframeAnimation keeps one instance and reuses it on each call.
 */
package app.animation2;

import androidx.annotation.RestrictTo;

public class KeyframeValues<T> {
  private float startFrame;
  private float endFrame;
  private T startValue, endValue;
  private float startProgress, endProgress, pathProgress;

  public float getStartFrame() {
    return startFrame;
  }

  public T getStartValue() {
    return startValue;
  }

  public T getEndValue() {
    return endValue;
  }

  public float getStartProgress() {
    return startProgress;
  }

  public float getEndProgress() {
    return endProgress;
  }

  /**
   * Overwrites every field and returns this same instance, so a caller can pass the result
   * straight on; values from any earlier set are lost.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public KeyframeValues<T> set(float startFrame, float endFrame, T startValue, T endValue, float startProgress,
                               float endProgress, float pathProgress) {
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startProgress = startProgress;
    this.endProgress = endProgress;
    this.pathProgress = pathProgress;
    return this;
  }

  public float getEndFrame() {
    return endFrame;
  }

  public float getPathProgress() {
    return pathProgress;
  }
}
