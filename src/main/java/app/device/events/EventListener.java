/*
 * Callback receiving an integer result code and an untyped payload.
 */
package app.device.events;

public interface EventListener {
    void onEvent(int result, Object data);
}
