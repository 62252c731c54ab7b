/*
 * Formats a value in tenths as minutes'seconds'': 0 gives "--", and 120 means 12.0, so 60/12 = 5.0
 * gives 5'00''.
 */
package app.util;

public class PaceFormatter {

    public static String formatPace(float originPace) {
        if (originPace == 0) {
            return "--";
        }
        float pace = originPace / 10f;
        float value = 60f / pace;
        int valueMinute = (int) value;

        StringBuilder paceSb = new StringBuilder();
        paceSb.append(valueMinute).append("'");
        if (pace > 0.0f) {
            paceSb.append(String.format("%02.0f''", (value - valueMinute) * 60));
        } else {
            paceSb.append("00");
        }

        return paceSb.toString();
    }

}
