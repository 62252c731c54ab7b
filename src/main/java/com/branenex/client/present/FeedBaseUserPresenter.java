/*
 * Follows or unfollows a user through APIManager and reports the result to an attached UserView,
 * skipping the callback when the view has been detached. Success callbacks return the caller's uid
 * and pos. Failure callbacks pass pos but a null id, so on failure the view can locate the row
 * only by position.
 */
package com.branenex.client.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.present.iview.UserView;

public class FeedBaseUserPresenter  extends BaseCustomPresenter<UserView> {

    /**
     * Although named get, this posts a follow request; the outcome arrives later through the view
     * callbacks, not as a return value.
     */
    public void getFollowUser(final String uid, final int pos) {
        APIManager.getInstance().postFollowUser(uid, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onFollowUserSuccess("", null, pos, uid);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onFollowUserFailure("", null, pos, null);
                }
            }
        });
    }

    public void getUnFollowUser(final String uid, final int pos) {
        APIManager.getInstance().postUnFollowUser(uid, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onUnFollowUserSuccess("", null, pos, uid);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onUnFollowUserFailure("", null, pos, null);
                }
            }
        });
    }
}
