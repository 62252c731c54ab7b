/*
 * Holds one animated property value and exposes it through getValueAt, which packs a keyframe
 * segment's frames, values and progress into one reused KeyframeValues holder and passes it to
 * getValue; the base getValue ignores that holder and returns the constructor's value, or null.
 */
package app.animation2;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 *T 动画的输出类型
 */
public class BaseKeyframeAnimation<T> {
    /**
     * 动画属性的当前值。
     */
    @Nullable
    protected T value = null;

    /**
     * One holder per instance, overwritten by every getValueAt call, so its contents only mean
     * something during that call.
     */
    private final KeyframeValues<T> values = new KeyframeValues<>();
    @Nullable
    private com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> animation;

    @Nullable
    public T getValue(KeyframeValues<T> values) {
        return value;
    }

    /**
     * 获取keyframe动画的当前值
     * 根据Keyframe提供的数据,重新计算需要的Value
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public final T getValueAt(float startFrame, float endFrame, T startValue, T endValue, float startProgress, float endProgress, float progress) {
        return getValue(values.set(startFrame, endFrame, startValue, endValue, startProgress, endProgress, progress));
    }

    public BaseKeyframeAnimation(@Nullable T value) {
        this.value = value;
    }

    public BaseKeyframeAnimation() {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }
}
