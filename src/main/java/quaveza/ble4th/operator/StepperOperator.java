/*
 * Extends the base operator with a setter for the sensing rate.
 */
package quaveza.ble4th.operator;

public interface StepperOperator extends BaseOperator {
	void setSensingRate(double rate);
}
