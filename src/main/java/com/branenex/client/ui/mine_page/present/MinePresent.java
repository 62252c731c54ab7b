/*
 * Loads the settings list for the my-page fragment through the API manager and passes the bean
 * straight to showSettingList.
 */
package com.branenex.client.ui.mine_page.present;

import android.content.Context;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.SettingBean;
import com.branenex.client.ui.my.MyFragment;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class MinePresent extends BasePresent<MyFragment> {

    public MinePresent() {
        super();
    }

    public void getSettingData(){
        APIManager.getInstance().getSettingData(new APICallback<SettingBean>() {
            @Override
            public void onSucceed(int code, String message, SettingBean bean) {
                try {
                    // The bean is passed even when null and without a lifecycle check. Any
                    // exception from the view is caught and printed, and failed requests leave the
                    // view untouched.
                    getView().showSettingList(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {

            }
        });

    }

    public void getTreadmillData(Context context){

    }
}
