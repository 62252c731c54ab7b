/*
 * A single-callback interface through which a picked coupon id is reported.
 */
package app.timer;

/**
 * Told which coupon the user picked for the selected product (its id, -1 for none).
 */
public interface DurationListener {
    void onDurationChanged(long couponsId);
}
