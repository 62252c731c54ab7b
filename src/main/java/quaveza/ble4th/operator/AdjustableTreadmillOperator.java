/*
 * Adds incline changes and a direct speed setting to the base machine operations.
 */
package quaveza.ble4th.operator;

public interface AdjustableTreadmillOperator extends BaseOperator {
	void setIncline(int level);
	void increaseIncline();
	void decreaseIncline();
	void setSpeed(double speed);
}
