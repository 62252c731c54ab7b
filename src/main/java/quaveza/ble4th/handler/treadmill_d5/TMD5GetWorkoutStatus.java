/*
 * Polls the device for live workout figures, copies them into the shared WorkoutStatus singleton,
 * then reports them to the listener. The request carries only the client and meter IDs. The
 * 19-byte reply holds pairs of high and low bytes plus a level byte and a run-status byte; each
 * pair is combined in base 100, except the first pair, which uses 60.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5GetWorkoutStatus extends CommandHandler
{
    @Override
    public byte getActionCode()
    {
        return (byte) 0xA2;
    }

    @Override
    public int getCommandLength()
    {
        return 6;
    }

    @Override
    public byte getResponseCode()
    {
        return (byte) 0xB2;
    }

    @Override
    public int getResponseLength()
    {
        return 19;
    }

    @Override
    public Buffer compactRequestData()
    {
        commandData.writeByte(0x02);
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener)
    {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] cmd = decodeCommandBytes(data);

        byte highMin = cmd[5];
        byte lowMin = cmd[6];
        byte highSpeed = cmd[7];
        byte lowSpeed = cmd[8];
        byte highDistance = cmd[9];
        byte lowDistance = cmd[10];
        byte highCal = cmd[11];
        byte lowCal = cmd[12];
        byte highHR = cmd[13];
        byte lowHR = cmd[14];
        byte level = cmd[15];
        byte runStatus = cmd[16];
        byte cmdType = cmd[17];

        // Pairs combine in base 100 rather than 256: speed bytes 1 and 25 give 125, i.e. 12.5, and
        // distance bytes 3 and 45 give 3.45. The first pair uses 60, so bytes 2 and 30 give 150.
        int fMin = toInteger(highMin) * 60 + toInteger(lowMin);
        double fSpeed = (toInteger(highSpeed) * 100 + toInteger(lowSpeed)) / 10.0;
        double fDistance = (toInteger(highDistance) * 100 + toInteger(lowDistance)) / 100.0;
        double fCal = toInteger(highCal) * 100 + toInteger(lowCal);
        int fHR = toInteger(highHR) * 100 + toInteger(lowHR);

        WorkoutStatus.getInstance().setDuration(fMin);
        WorkoutStatus.getInstance().setSpeed(fSpeed);
        // This reply has no RPM or watt field, so both are stored as 0.
        WorkoutStatus.getInstance().setRPM(0);
        WorkoutStatus.getInstance().setDistance(fDistance);
        WorkoutStatus.getInstance().setCalories(fCal);
        WorkoutStatus.getInstance().setPulse(fHR);
        WorkoutStatus.getInstance().setWatt(0);
        WorkoutStatus.getInstance().setLevel(level);

        // map the device's run status to the workout state
        int state = 0;
        // Run status 3 maps to state 2 and run status 2 maps to state 1; every other value leaves
        // state at 0.
        if (runStatus == 0x3) {
            state = 2;
        } else if (runStatus == 0x2) {
            state = 1;
        }

        if (listener != null)
        {
            int finalState = state;
            // Duration, distance and calories are read back from WorkoutStatus, while speed, pulse
            // and level come from the locals decoded above.
            post(() -> listener.onGetWorkoutStatusResponse(
                    WorkoutStatus.getInstance().getDuration(),
                    fSpeed, 0,
                    WorkoutStatus.getInstance().getDistance(),
                    WorkoutStatus.getInstance().getCalories(),
                    fHR, 0, level, finalState));
        }
    }

}
