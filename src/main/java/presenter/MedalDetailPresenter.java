/*
 * Requests a user's medal detail for one type and binds the answer to the detail page.
 */
package presenter;

import com.branenex.client.views.my.MedalsDetailActivity;
import com.branenex.client.views.my.bean.MedalDetailBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * Loads the medals of one kind (type) of a user, with the user and the share contact, into
 * MedalsDetailActivity. An empty answer or a failure leaves the page as it is.
 */
public class MedalDetailPresenter extends BasePresenter<MedalsDetailActivity> {

    public void fetchDetail(String uid, String type) {
        ApiManager.getInstance().getMedalDetail(uid, type, new ResponseCallback<MedalDetailBean>() {
            @Override
            public void onSucceed(int code, String msg, MedalDetailBean data) {
                MedalsDetailActivity view = getViewOrNull();
                // The page is looked up only when the answer arrives. A detached or destroyed
                // page, or a null body, ends the callback without binding anything.
                if (view == null || view.isDestroyed() || data == null) return;
                view.bindDetail(data);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }
        });
    }
}
