/*
 * Callbacks a screen implements to show one training session's details or an error.
 */
package app.view.contract;

import com.branenex.client.base.view.LoadingView;
import com.branenex.client.models.pojo.TrainDetailsData;

public interface TrainDetailsView extends LoadingView {
    void showTrainDetails(TrainDetailsData trainDetailsData);

    /**
     * 显示错误信息
     */
    void showError(String error);

}
