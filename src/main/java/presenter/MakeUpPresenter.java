/*
 * Loads the missed courses of one camp and drives the make-up screen through its states: loading
 * is shown before the request and hidden on either outcome.
 */
package presenter;

import com.branenex.client.models.pojo.AbsentData;

import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import contract.MakeUpView;

/**
 * Loads the courses of a camp that the user missed and hands them to the make-up screen.
 */
public class MakeUpPresenter {
    private final MakeUpView view;

    public MakeUpPresenter(MakeUpView view) {
        this.view = view;
    }

    public void loadAbsentList(int campId) {
        view.showLoading();
        ApiManager.getInstance().getCampAbsentData(new ResponseCallback<List<AbsentData>>() {
            @Override
            public void onSucceed(int code, String message, List<AbsentData> list) {
                view.hideLoading();
                // A null answer and an empty list both show the empty view rather than an empty
                // list.
                if (list == null || list.isEmpty()) {
                    view.showEmptyView();
                } else {
                    view.showAbsentList(list);
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                // A failure shows the error view and also passes on the server's message.
                view.hideLoading();
                view.showErrorView();
                view.showMessage(message);
            }
        }, campId);
    }
}
