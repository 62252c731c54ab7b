/*
 * Callback given a target, an event name, a pointer id and whether the event was handled.
 */
package app.surface;

import event.Target;

public interface EventListener {
    void dispatch(Target target, String event, int pointerId, boolean handled);
}
