/*
 * Builds the frames written to the dumbbell. Each frame is 0xfe, then a command byte, then a byte
 * giving how many bytes follow: 1 in the four-byte frames, 2 for speed and 7 for time sync. Every
 * call returns a new array.
 */
package app.dumbbell;

import java.util.Calendar;

class CommandBuilder {

    public byte[] getStartCommand(){
        byte[] cmd = new byte[4];
        cmd[0] = (byte)0xfe;
        cmd[1] = (byte)0xa6;
        cmd[2] = (byte)1;
        cmd[3] = (byte) 1;
        return cmd;
    }

    /**
     * Only the low eight bits of speed reach cmd[4], so 256 would be sent as 0. The fixed 6 in
     * cmd[3] goes out with every speed frame.
     */
    public byte[] getSpeedCommand(int speed){
        byte[] cmd = new byte[5];
        cmd[0] = (byte)0xfe;
        cmd[1] = (byte)0xa0;
        cmd[2] = (byte)2;
        cmd[3] = (byte) 6;
        cmd[4] = (byte)speed;
        return cmd;
    }

    /**
     * Stop and begin share command 0xa9 and differ only in the last byte (0 here, 1 there). Reset
     * and clear pair the same way under 0xab.
     */
    public byte[] getStopCommand(){
        byte[] cmd = new byte[4];
        cmd[0] = (byte)0xfe;
        cmd[1] = (byte)0xa9;
        cmd[2] = (byte)1;
        cmd[3] = (byte) 0;
        return cmd;
    }
    public byte[] getPauseCommand(){
        byte[] cmd = new byte[4];
        cmd[0] = (byte)0xfe;
        cmd[1] = (byte)0x94;
        cmd[2] = (byte)1;
        cmd[3] = (byte) 1;
        return cmd;
    }

    public byte[] getResetCommand(){
        byte[] cmd = new byte[4];
        cmd[0] = (byte)0xfe;
        cmd[1] = (byte)0xab;
        cmd[2] = (byte)1;
        cmd[3] = (byte) 1;
        return cmd;
    }

    public byte[] getClearCommand(){
        byte[] cmd = new byte[4];
        cmd[0] = (byte)0xfe;
        cmd[1] = (byte)0xab;
        cmd[2] = (byte)1;
        cmd[3] = (byte) 0;
        return cmd;
    }

    public byte[] getBeginCommand(){
        byte[] cmd = new byte[4];
        cmd[0] = (byte)0xfe;
        cmd[1] = (byte)0xa9;
        cmd[2] = (byte)1;
        cmd[3] = (byte) 1;
        return cmd;
    }

    /**
     * Reads the current local time from Calendar. The year is sent as its offset from 2010. MONTH
     * is zero-based, so 1 is added to give 1 to 12, and DAY_OF_WEEK runs from 1 for Sunday to 7
     * for Saturday.
     */
    public byte[] getTimeSyncCommand(){
        byte[] cmd = new byte[10];
        cmd[0] = (byte)0xfe;
        cmd[1] = (byte)0xa4;
        cmd[2] = (byte)0x7;
        System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        cmd[3] = (byte)(calendar.get(Calendar.YEAR)-2010);
        cmd[4] = (byte)((calendar.get(Calendar.MONTH))+1);
        cmd[5] = (byte)calendar.get(Calendar.DAY_OF_MONTH);
        cmd[6] = (byte)calendar.get(Calendar.HOUR_OF_DAY);
        cmd[7] = (byte)calendar.get(Calendar.MINUTE);
        cmd[8] = (byte)calendar.get(Calendar.SECOND);
        cmd[9] = (byte)calendar.get(Calendar.DAY_OF_WEEK);
        return cmd;
    }

}
