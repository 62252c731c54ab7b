/*
 * Maps a progress value to an opaque color by linear interpolation along one of three fixed
 * gradients. Each gradient pairs a color array with a stop-position array of equal length.
 * sampleColorA, B and C find the first stop at or above the progress, take the stop before it as
 * the left end, turn progress into a local fraction with fraction(), and mix the two colors
 * channel by channel with blend(). Progress of 1 or more gives the last color, and progress at or
 * below the first stop gives the first color.
 */
package app.color;

import android.graphics.Color;

public class GradientColors {
    public static final int[] PALETTE_A = {
            Color.parseColor("#FF0592FC"),
            Color.parseColor("#FF27C788"),
            Color.parseColor("#FFF5973F"),
            Color.parseColor("#FFEE273D")
    };

    public static final int[] PALETTE_B = {
            Color.parseColor("#FF05CEFC"),
            Color.parseColor("#FF0592FC"),
            Color.parseColor("#FF27C788"),
            Color.parseColor("#FFF5973F"),
            Color.parseColor("#FFEE273D")
    };

    /**
     * These six-digit forms carry no alpha, so parseColor makes them fully opaque.
     */
    public static final int[] PALETTE_C = {
            Color.parseColor("#8490FF"),
            Color.parseColor("#5ED0E9"),
            Color.parseColor("#7EE36E"),
            Color.parseColor("#FFDB5B"),
            Color.parseColor("#FF3F5C")
    };

    public static final float[] POSITIONS_A = {
            0f,0.33f,0.66f,1f
    };

    public static final float[] POSITIONS_B = {
            0f,0.25f,0.5f,0.75f,1f
    };

    /**
     * Uneven stops, so the five colors of PALETTE_C take bands of different widths.
     */
    public static final float[] POSITIONS_C = {
            0f,0.21f,0.43f,0.69f,1f
    };

    /**
     * These fields point at the shared static arrays, so writing into an element changes the
     * gradient for every instance.
     */
    private int[] colorsA = PALETTE_A;
    private int[] colorsB = PALETTE_B;
    private int[] colorsC = PALETTE_C;

    private float[] positionsA = POSITIONS_A;
    private float[] positionsB = POSITIONS_B;
    private float[] positionsC = POSITIONS_C;

    /**
     * Example: v 0.5 between s 0.33 and e 0.66 gives 0.17 / 0.33 ≈ 0.515; the samplers only call
     * it with i > 0, where the stops differ.
     */
    public float fraction(float v, float s, float e) {
        return (v - s) / (e - s);
    }

    /**
     * Example: 0.5 first meets stop 0.69 at i 3, left stop 0.43, so local = 0.07 / 0.26 ≈ 0.269
     * between #7EE36E and #FFDB5B.
     */
    public int sampleColorC(float progress){
        // 超出尾部直接取终止颜色
        if (progress >= 1f) {
            return colorsC[colorsC.length - 1];
        }
        for (int i = 0; i < positionsC.length; i++) {
            float p = positionsC[i];
            if (progress <= p) {
                if (i == 0) {
                    return colorsC[0];
                }
                int leftColor = colorsC[i - 1];
                int rightColor = colorsC[i];

                float localProgress = fraction(progress, positionsC[i - 1], p);
                return blend(leftColor, rightColor, localProgress);
            }
        }
        // Reached for NaN, since every comparison with NaN is false.
        return Color.WHITE;
    }

    /**
     * Example: 0.5 first meets stop 0.66 at i 2, so it blends colors 1 and 2 at (0.5 − 0.33) /
     * 0.33 ≈ 0.515.
     */
    public int sampleColorA(float progress) {
        // 超出尾部直接取终止颜色
        if (progress >= 1f) {
            return colorsA[colorsA.length - 1];
        }

        for (int i = 0; i < positionsA.length; i++) {
            float p = positionsA[i];
            if (progress <= p) {
                if (i == 0) {
                    return colorsA[0];
                }
                int leftColor = colorsA[i - 1];
                int rightColor = colorsA[i];

                // 计算在两个关键点之间的局部进度 [0..1]
                float localProgress = fraction(progress, positionsA[i - 1], p);
                return blend(leftColor, rightColor, localProgress);
            }
        }

        return Color.WHITE;
    }

    /**
     * Alpha of both inputs is ignored and the result is always opaque; adding 0.5 before the int
     * cast rounds each channel. Example: red 126 to 255 at 0.269 gives 126 + 34.7 + 0.5 = 161.2,
     * so 161.
     */
    public int blend(int start,int end,float ratio){

        int sr = Color.red(start);
        int sg = Color.green(start);
        int sb = Color.blue(start);

        int er = Color.red(end);
        int eg = Color.green(end);
        int eb = Color.blue(end);

        int r = (int)(sr +(er-sr)*ratio+0.5);
        int g = (int)(sg +(eg-sg)*ratio+0.5);
        int b = (int)(sb +(eb-sb)*ratio+0.5);

        return Color.argb(0xFF,r,g,b);
    }

    /**
     * Stops are evenly spaced 0.25 apart, so progress 0.6 blends colors 2 and 3 at (0.6 − 0.5) /
     * 0.25 = 0.4.
     */
    public int sampleColorB(float progress){
        // 超出尾部直接取终止颜色
        if (progress >= 1f) {
            return colorsB[colorsB.length - 1];
        }
        for (int i = 0; i < positionsB.length; i++) {
            float p = positionsB[i];
            if (progress <= p) {
                if (i == 0) {
                    return colorsB[0];
                }
                int leftColor = colorsB[i - 1];
                int rightColor = colorsB[i];

                    // 计算在两个关键点之间的局部进度 [0..1]
                    float localProgress = fraction(progress, positionsB[i - 1], p);

                    return blend(leftColor, rightColor, localProgress);
            }
        }

        return Color.WHITE;
    }
}
