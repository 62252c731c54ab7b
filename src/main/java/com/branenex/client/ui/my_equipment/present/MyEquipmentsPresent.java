/*
 * Fetches the connected devices and passes the list straight to the view's updateView without a
 * null check. Any exception thrown while updating the view is caught and printed, so the callback
 * returns normally.
 */
package com.branenex.client.ui.my_equipment.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.TreadmillDeviceBean;
import com.branenex.client.ui.my_equipment.view.MyEquipmentActivity;
import com.zennovan.frame.baseui.mvp.BasePresent;

import java.util.List;

public class MyEquipmentsPresent extends BasePresent<MyEquipmentActivity> {

    public void getData(){
        APIManager.getInstance().getConnectedDevice(new APICallback<List<TreadmillDeviceBean>>() {
            @Override
            public void onSucceed(int code, String message, List<TreadmillDeviceBean> data) {
                try{
                    getView().updateView(data);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String message, Object extraData) {

            }
        });
    }

}
