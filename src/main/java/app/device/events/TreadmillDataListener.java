/*
 * Callback receiving each TreadmillDataInfo update.
 */
package app.device.events;

import com.brinetor.model.TreadmillDataInfo;

public interface TreadmillDataListener {
    void onTreadmillData(TreadmillDataInfo data);
}
