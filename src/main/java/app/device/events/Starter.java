/*
 * Runs a Startable by calling its start method.
 */
package app.device.events;

import android.os.Bundle;

public final class Starter {
    public static void start(Startable startable, Bundle configuration) {
        startable.start();
    }
}
