/*
 * Asks the training-info API for one plan's details and uses the callback to move the owning
 * activity between its loading, content and error states.
 */
package com.branenex.client.ui.train_plan.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.ui.train_plan.view.MelmeTraActivity;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class MelmeTraPresent extends BasePresent<MelmeTraActivity> {

    public void getData(int plan_id, int user_plan_id) {
        // Any exception from showing the loading view is printed and swallowed, so the request
        // below is still sent.
        try {
            getView().showLoadingView();
        }catch (Exception e){
            e.printStackTrace();
        }
        APIManager.getInstance().getTrainInfo(plan_id, user_plan_id, new APICallback<MelmeTraDetailsBean>() {
            @Override
            public void onSucceed(int code, String message, MelmeTraDetailsBean bean) {
                try {
                    // The view is bound before the loading view is hidden, so if binding throws,
                    // the loading view stays up.
                    getView().upDateView(bean);
                    getView().hideLoadingView();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object obj) {
                try {
                    getView().showErrorView();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


}
