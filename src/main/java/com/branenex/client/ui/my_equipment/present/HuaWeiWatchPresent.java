/*
 * Requests the equipment list filtered by device type on behalf of the watch screen.
 */
package com.branenex.client.ui.my_equipment.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.ui.my_equipment.view.HuaWeiWatchActivity;
import com.zennovan.frame.baseui.mvp.BasePresent;

import java.util.List;

public class HuaWeiWatchPresent extends BasePresent<HuaWeiWatchActivity> {
    /**
     * Uses the same mapping as the blue screen presenter: 0 is treadmill, 1 elliptical, 2 cycle,
     * and any other value sends no type parameter. Neither callback passes anything on to the
     * view.
     */
    public void getTreadmillData(int treadmillType) {

        String params = "";
        switch (treadmillType) {
            case 0:
                params = "?type=treadmill";
                break;
            case 1:
                params = "?type=elliptical";
                break;
            case 2:
                params = "?type=cycle";

        }

        APIManager.getInstance().getTreadmills(params, new APICallback<List<TreadmillTypeBean>>() {
            @Override
            public void onSucceed(int code, String message, List<TreadmillTypeBean> data) {

            }

            @Override
            public void onFailed(int code, String message, Object extraData) {

            }
        });

    }
}
