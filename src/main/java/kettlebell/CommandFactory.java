/*
 * Builds the fixed-format byte commands sent to the device. Each starts with 0xfe (-2), then a
 * command byte, then a count of the parameter bytes that follow, so every array is that count plus
 * three long. Int arguments are narrowed with (byte) casts, which keep only their low eight bits,
 * so a height of 200 is sent as 0xc8.
 */
package kettlebell;

import java.util.Calendar;

class CommandFactory {
    public byte[] getSportModeCommand() {
        byte[] command = new byte[4];
        command[0] = -2;
        command[1] = -90;
        command[2] = 1;
        command[3] = 1;
        return command;
    }

    public byte[] getModeCommand(int modeId) {
        byte[] command = new byte[5];
        command[0] = -2;
        command[1] = -96;
        command[2] = 2;
        command[3] = 8;
        command[4] = (byte) modeId;
        return command;
    }

    public byte[] getUserProfileCommand(int heightCm, int weightKg, int age) {
        byte[] command = new byte[6];
        command[0] = -2;
        command[1] = -86;
        command[2] = 3;
        command[3] = (byte) heightCm;
        command[4] = (byte) weightKg;
        command[5] = (byte) age;
        return command;
    }

    public byte[] getStartStopCommand(boolean start) {
        byte[] command = new byte[4];
        command[0] = -2;
        command[1] = -85;
        command[2] = 1;
        // The flag is inverted: start sends 0 and stop sends 1.
        command[3] = !start ? (byte) 1 : (byte) 0;
        return command;
    }

    public byte[] getProfileCommand() {
        byte[] command = new byte[4];
        command[0] = -2;
        command[1] = -89;
        command[2] = 1;
        command[3] = 1;
        return command;
    }

    public byte[] getResumePauseCommand(boolean shouldResume) {
        byte[] command = new byte[4];
        command[0] = -2;
        command[1] = -87;
        command[2] = 1;
        // Here the flag is direct: resume sends 1 and pause sends 0.
        command[3] = !shouldResume ? (byte) 0 : (byte) 1;
        return command;
    }

    public byte[] getTimeSyncCommand() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to send 1 to 12.
        int month = (calendar.get(Calendar.MONTH) + 1);
        int day_of_month = calendar.get(Calendar.DATE);
        // Calendar.HOUR_OF_DAY is the 24-hour field, ranging from 0 to 23.
        int hour_of_day = calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        byte[] command = new byte[10];
        command[0] = -2;
        command[1] = -92;
        command[2] = 7;
        // The year is sent as an offset from the base year in the code, so it fits in a single
        // byte.
        command[3] = (byte) (year - 2010);
        command[4] = (byte) month;
        command[5] = (byte) day_of_month;
        command[6] = (byte) hour_of_day;
        command[7] = minute;
        command[8] = second;
        // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is sent as is.
        command[9] = (byte) calendar.get(Calendar.DAY_OF_WEEK);
        return command;
    }
}
