/*
 * Loads a training plan's details through APIManager's singleton and forwards the result to the
 * TrainingPlanDetailsView given at construction: the parsed TrainDetailsData on success, or only
 * the server message on failure.
 */
package com.branenex.client.ui.training.presenter;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.ui.training.view.TrainingPlanDetailsView;

public class TrainingPlanDetailsPresenter {

    private TrainingPlanDetailsView mView;

    public TrainingPlanDetailsPresenter(TrainingPlanDetailsView mView) {
        this.mView = mView;
    }

    /**
     * The API takes stage before the id, the reverse of this method's parameter order.
     */
    public void getTrainDetailsData(int _id, String stage) {
        APIManager.getInstance().getTrainDetailsData(new APICallback<TrainDetailsData>() {
            @Override
            public void onSucceed(int code, String message, TrainDetailsData trainDetailsData) {
                mView.getTrainDetailsData(trainDetailsData);
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                mView.showFailureMessage(message);
            }
        }, stage, _id);
    }

    public void getUbscribe(int _id, boolean isSub) {
    }

}
