/*
 * Posted with a delay to hide the full-screen controls. The weak reference lets the controller be
 * collected while the task waits, and run then does nothing.
 */
package com.branenex.live.controller;

import java.lang.ref.WeakReference;

/** Hides the full-screen controls when posted time runs out; holds the controller weakly. */
class HideRunnable implements Runnable {
    private final WeakReference<ControllerFullScreen> controller;

    HideRunnable(ControllerFullScreen controller) {
        this.controller = new WeakReference<>(controller);
    }

    @Override
    public void run() {
        ControllerFullScreen c = controller.get();
        if (c != null) {
            c.hide();
        }
    }
}
