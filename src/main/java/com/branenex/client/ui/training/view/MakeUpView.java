/*
 * Callbacks that MakeUpPresenter drives for the absence list: data, an empty state, and a failure
 * message plus an error state.
 */
package com.branenex.client.ui.training.view;

import com.branenex.client.ui.base.BaseView;
import com.branenex.client.ui.training.model.response.AbsentData;

import java.util.List;

public interface MakeUpView extends BaseView {

    void showFailureMessage(String msg);

    void showErrorMessage();

    void showData(List<AbsentData> dataList);

    void showEmpty();

    void showError();
}
