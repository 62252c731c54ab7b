/*
 * Callback notified on start and on each change of an integer level.
 */
package treadmill2;

public interface SamsungHealthCallback {
    void onStart();
    void onLevelChanged(int level);
}
