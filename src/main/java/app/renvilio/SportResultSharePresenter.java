/*
 * Both methods request the same record through ApiManager.getRenviLio and differ only in which
 * activity type receives it. The result is delivered only when the attached view has the expected
 * type and the data is non-null; otherwise it is dropped silently. A failure always shows the
 * server message as a toast, whether or not a view is attached.
 */
package app.renvilio;

import com.branenex.client.models.pojo.RenviLioBean;
import com.branenex.client.views.best_results.NewSportResultShareActivity;
import com.branenex.client.views.best_results.SportResultShareActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;
import com.zennovan.frame.baseui.mvp.MvpView;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.ToastUtils;

/**
 * Loads the share data of one workout record for the two share screens.
 */
public class SportResultSharePresenter extends BasePresenter<MvpView> {

    /** For SportResultShareActivity: the data goes to onShareDataLoaded. */
    public void loadShareResult(String activityId) {
        ApiManager.getInstance().getRenviLio(activityId, new ResponseCallback<RenviLioBean>() {
            @Override
            public void onSucceed(int code, String message, RenviLioBean data) {
                // The view may have detached while the request ran; getViewOrNull then gives null,
                // which fails the instanceof check.
                MvpView v = getViewOrNull();
                if (v instanceof SportResultShareActivity && data != null) {
                    ((SportResultShareActivity) v).onShareDataLoaded(data);
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                ToastUtils.show(message);
            }
        });
    }

    /** For NewSportResultShareActivity: the data goes to bindShareData. */
    public void loadShareData(String activityId) {
        // Same request as loadShareResult; a presenter attached to a SportResultShareActivity gets
        // nothing from this method.
        ApiManager.getInstance().getRenviLio(activityId, new ResponseCallback<RenviLioBean>() {
            @Override
            public void onSucceed(int code, String message, RenviLioBean data) {
                MvpView v = getViewOrNull();
                if (v instanceof NewSportResultShareActivity && data != null) {
                    ((NewSportResultShareActivity) v).bindShareData(data);
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                ToastUtils.show(message);
            }
        });
    }
}
