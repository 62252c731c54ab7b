/*
 * Describes one segment of an animated property: start and end values, start and end frames, and a
 * single interpolator, separate x and y interpolators, or none. Frames are turned into progress
 * fractions of the owning composition on first use and cached, and containsProgress uses those
 * fractions to test whether a global progress falls inside this segment. Float and int views of
 * the values are likewise cast once and cached behind sentinel values. Keyframes from the
 * single-value constructor or from create have no composition and cover the whole 0 to 1 range.
 */
package app.animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

/**
 * Start and end values of an animated property between two frames.
 */
public class Keyframe<T> {
  @Nullable private final com.airbnb.lottie.LottieComposition composition;

  public final float startFrame;
  @Nullable
  public final T startValue;
  @Nullable
  public T endValue;
  @Nullable
  public Float endFrame;
  @Nullable public final Interpolator interpolator;
  @Nullable public final Interpolator xInterpolator;
  @Nullable public final Interpolator yInterpolator;

  // Sentinel values marking the caches as not yet computed.
  private float startValueFloatCache = -3.9876458E06F;
  private float endValueFloatCache = -3.9876458E06F;
  private int startValueIntCache = 784923401;
  private int endValueIntCache = 784923401;

  /**
   * Float.MIN_VALUE marks the progress caches as unset; getStartProgress and getEndProgress fill
   * them on their first call.
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  public Keyframe(com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator,
                  float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                  @Nullable Interpolator xInterpolator,
                  @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                     @Nullable Interpolator interpolator,
                     @Nullable Interpolator xInterpolator,
                     @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * A constant keyframe: the same start and end value, no composition and no interpolators, so it
   * reports progress 0 to 1 and isStatic returns true.
   */
  public Keyframe(@Nullable T startValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = startValue;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  private Keyframe(T startValue, T endValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = endValue;
    interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
    // The range is half-open: with start 0.25 and end 0.75, progress 0.25 is inside, but 0.75
    // belongs to the next keyframe.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        // This is the final keyframe and it has an implicit end frame.
        endProgress = 1f;
      } else {
        // The duration is divided in double precision and added to the start fraction; for
        // example, composition start 0, duration 100 frames, startFrame 25 and endFrame 75 give
        // 0.25 + 0.5 = 0.75.
        float durationFrames = endFrame - startFrame;
        double durationProgress = (double) durationFrames / composition.getDurationFrames();
        endProgress = (float) (getStartProgress() + durationProgress);
      }
    }
    return endProgress;
  }



  public boolean isStatic() {
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      // Offset from the composition's first frame as a fraction of its length; with composition
      // start 10, duration 100 and startFrame 35 this is 0.25.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  /**
   * Ignores this keyframe's frames and interpolators: the result has no composition, so it spans
   * progress 0 to 1 and is static.
   */
  public Keyframe<T> create(T startValue, T endValue) {
    return new Keyframe<>(
        startValue,
        endValue
    );
  }

  public float getStartValueFloat() {
    if (startValueFloatCache == -3.9876458E06F) {
      // startValue must be a non-null Float here; any other type fails the cast and null fails the
      // unboxing, and in both cases the cache is not written.
      startValueFloatCache = (Float) startValue;
    }
    return startValueFloatCache;
  }

  public float getEndValueFloat() {
    if (endValueFloatCache == -3.9876458E06F) {
      endValueFloatCache = (Float) endValue;
    }
    return endValueFloatCache;
  }

  public int getStartValueInt() {
    if (startValueIntCache == 784923401) {
      // The same rule holds for Integer: startValue must be a non-null Integer, or this throws.
      startValueIntCache = (Integer) startValue;
    }
    return startValueIntCache;
  }

  public int getEndValueInt() {
    if (endValueIntCache == 784923401) {
      endValueIntCache = (Integer) endValue;
    }
    return endValueIntCache;
  }

  @Override
  public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
        + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }

  public PointF pathCp1 = null;
  public PointF pathCp2 = null;
}
