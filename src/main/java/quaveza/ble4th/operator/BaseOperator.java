/*
 * Declares the operations every machine operator offers: limits, status, ack, workout
 * start/pause/stop, reset, mode and control state.
 */
package quaveza.ble4th.operator;

public interface BaseOperator {
	void getLimits();
	void getWokroutStatus();
	void ack();
	void startWorkout();
	void pauseWorkout();
	void stopWorkout();
	void totalReset();
	void setWorkoutMode(int mode);
	void setWorkoutControlState(int state);
}
