/*
 * Loads a list of absences through APIManager's singleton for the MakeUpView given at construction
 * and brackets the request with the view's loading state.
 */
package com.branenex.client.ui.training.presenter;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.training.model.response.AbsentData;
import com.branenex.client.ui.training.view.MakeUpView;
import com.branenex.client.util.Empty;

import java.util.List;

public class MakeUpPresenter {

    private MakeUpView mView;

    public MakeUpPresenter(MakeUpView mView) {
        this.mView = mView;
    }

    /**
     * On success the data is shown, loading is hidden, and then the empty state is added when
     * Empty.check accepts the list. On failure the message is shown before the error state.
     */
    public void getData(int id) {
        mView.showLoading();
        APIManager.getInstance().getAbsentData(new APICallback<List<AbsentData>>() {
            @Override
            public void onSucceed(int code, String message, List<AbsentData> absentDataList) {
                mView.showData(absentDataList);
                mView.hideLoading();
                if (Empty.check(absentDataList)) {
                    mView.showEmpty();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                mView.showFailureMessage(message);
                mView.showError();
            }
        }, id);
    }

}
