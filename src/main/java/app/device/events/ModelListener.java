/*
 * Callback that receives a StatusCode object with each data update.
 */
package app.device.events;

import com.brinetor.model.StatusCode;

public interface ModelListener {
    void onData(StatusCode statusCode);
}
