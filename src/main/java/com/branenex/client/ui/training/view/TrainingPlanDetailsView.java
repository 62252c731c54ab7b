/*
 * Screen callbacks for a training plan. getTrainDetailsData receives the loaded details from
 * TrainingPlanDetailsPresenter, and showFailureMessage receives the server message when loading
 * fails.
 */
package com.branenex.client.ui.training.view;

import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.ui.base.BaseView;

public interface TrainingPlanDetailsView extends BaseView {

    void showFailureMessage(String msg);

    void showErrorMessage();

    void getTrainDetailsData(TrainDetailsData trainDetailsData);

    void getUbscribeSuccess(String message);

    void getUbscribeError(String msg);

}
