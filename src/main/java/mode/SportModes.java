/*
 * Float division that gives 0 instead of infinity or NaN when the divisor is zero; the int variant
 * divides in float, not integer.
 */
package mode;

/**
 * 运动数据计算用的安全除法：除数为 0 时结果为 0
 */
public final class SportModes {

    private SportModes() {
    }

    public static float safeDivide(float dividend, float divisor) {
        if (divisor == 0f) return 0f;
        return dividend / divisor;
    }

    public static float safeDivideInt(int dividend, int divisor) {
        if (divisor == 0) return 0f;
        return dividend / (float) divisor;
    }
}
