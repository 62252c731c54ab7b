/*
 * Callback receiving a TreadmillDataInfo object when an implementation reports device data.
 */
package com.brinetor.callback;

import com.brinetor.model.TreadmillDataInfo;

public interface OnTreadmillDataChangeListener {
    void onTreadmillDataChange(TreadmillDataInfo treadmillDataInfo);

}
