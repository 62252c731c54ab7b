/*
 * Fetches absent-data records for a date through the shared ApiManager and drives an
 * AbsentDataView. Loading is shown before the request, and loading is hidden on both success and
 * failure; success passes the list to the view, failure passes only the message.
 */
package app.training;

import com.branenex.client.models.pojo.AbsentData;

import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.view.contract.AbsentDataView;
import app.util.EmptyUtils;

public class AbsentDataPresenter {
    private AbsentDataView view;

    public AbsentDataPresenter(AbsentDataView view) {
        this.view = view;
    }

    public void loadAbsentData(int dateInt) {
        view.showLoading();
        ApiManager.getInstance().requestAbsentData(
                new ResponseCallback<List<AbsentData>>() {
                    @Override
                    public void onSucceed(int code, String message, List<AbsentData> absentDatas) {
                        view.showAbsentData(absentDatas);
                        view.hideLoading();
                        // The list has already gone to showAbsentData, so when isEmptyList reports
                        // true the empty state is shown in addition to that call.
                        if (EmptyUtils.isEmptyList(absentDatas)) view.showEmpty();
                    }

                    @Override
                    public void onFailed(int code, String message, Object errorBodyString) {
                        view.showError(message);
                        view.hideLoading();
                    }
                }, dateInt
        );
    }
}
