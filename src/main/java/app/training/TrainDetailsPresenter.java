/*
 * Requests training details for an id and class key through ApiManager and hands either the result
 * or the failure message to a TrainDetailsView, without any loading state.
 */
package app.training;

import com.branenex.client.models.pojo.TrainDetailsData;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.view.contract.TrainDetailsView;

public class TrainDetailsPresenter {
    private TrainDetailsView view;

    public TrainDetailsPresenter(TrainDetailsView view) {
        this.view = view;
    }

    public void loadTrainDetails(int id, String class_key) {
        // The callback comes first, and the class key comes before the id, which is the reverse of
        // this method's parameter order.
        ApiManager.getInstance().requestTrainDetails(
                new ResponseCallback<TrainDetailsData>() {
                    @Override
                    public void onSucceed(int code, String message, TrainDetailsData data) {
                        view.showTrainDetails(data);
                    }

                    @Override
                    public void onFailed(int code, String message, Object errorBodyString) {
                        view.showError(message);
                    }
                },
                class_key,
                id
        );
    }
}
