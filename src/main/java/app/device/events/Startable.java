/*
 * Something configured from a Bundle through prepare and run through start.
 */
package app.device.events;

import android.os.Bundle;

public interface Startable {
    void prepare(Bundle config);
    void start();
}
