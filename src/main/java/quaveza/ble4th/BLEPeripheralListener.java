/*
 * Callback interface for a peripheral's notifications and command responses: errors,
 * acknowledgements, control and resistance levels, and workout status readings for several kinds
 * of equipment. None of its 22 methods has a default body, so every implementer must define all of
 * them, even for equipment that never sends some of these responses.
 */
package quaveza.ble4th;

public interface BLEPeripheralListener {

    public void onErrorOccur(int errorCode);

    public void onSetProgramResponsed();

    public void onGetWorkoutControlStatusResponse(int status);

    public void onSetControlStateResponse(int status);

    public void peripheralDisconnected();

    public void peripheralInitialized();

    public void controlStateChanged(int controlState);

    public void resistanceLevelChanged(int resistanceLevel);

    public void workoutStateChanged(int hour, int minute, int second, int elapsedSeconds, int distance);

    /**
     * Overload with a double second argument and five parameters.
     */
    public void skiWorkoutStateChanged(int hour, double minute, int calorie, int elapsedSeconds, int slope);

    /**
     * The other overload takes six parameters with a double fourth argument. Calls with different
     * argument types pick different methods, so implementers must handle both.
     */
    public void skiWorkoutStateChanged(int hour, int minute, int second, double rpm, int cadence, int distance);

    public void onAckResponse();

    public void onSetResistanceLevelResponse(int resistanceLevel);

    public void onGetResistanceLevelResponse(int resistanceLevel);

    public void onGetMaxResistanceLevelResponse(int maxResistanceLevel);

    /**
     * The long argument lists are positional, so a caller that swaps two values of the same type
     * is not caught by the compiler.
     */
    public void onGetWorkoutStatusResponse(int hours, double minutes, int calories, double speed, double slope, int avg_heartRate, double avg_speed, int percentage, int totalRevolutions);

    public void onGetRowerWorkoutStatusResponse(int minutes, int seconds, int calories, double level, double slope, int avg_heartRate, double avg_watt, int revolutions, int distance, int strokeRate);

    public void onGetDiameterResponse(double diameter, boolean isSmoothWheelEnabled);

    public void onGetStepCountNotify(int step);

    public void onGetRollerWheelWorkoutStatusResponse(int hours, int minutes, int calories, double speed, int quarter_minutes, int avg_heartRate, int percentage, int totalRevolutions, int safety);

    public void onGetTreadmillWarmUpState(int state, int level);

    public void onWaitForStart();


}
