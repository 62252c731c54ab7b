/*
 * Requests the treadmill device list through ApiManager and hands the outcome to the equipment
 * activity. The view gets the list on success and a refreshDevices call on failure.
 */
package ui.presenter;

import com.branenex.client.models.pojo.TreadmillDeviceBean;
import com.branenex.client.views.my_equipment.view.MyEquipmentActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;

public class MyEquipmentPresenter extends BasePresenter<MyEquipmentActivity> {
    public void loadDevices(){
        ApiManager.getInstance().getTreadmillDevices(new ResponseCallback<List<TreadmillDeviceBean>>() {
            @Override
            public void onSucceed(int code, String msg, List<TreadmillDeviceBean> data) {
                // Any exception raised while reaching the view or handling the result is caught
                // and printed, so it does not leave the callback.
                try {
                    getView().onTreadmillDevicesLoaded(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    getView().refreshDevices();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
