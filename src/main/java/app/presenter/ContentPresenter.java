/*
 * Presenter that sends follow and cancel-follow requests through the ApiManager singleton and
 * reports each outcome to the attached CourseActionCallback. Each request gets an anonymous
 * ResponseCallback. Its success and failure handlers call the view only while one is attached, and
 * its other two handlers delegate to CallbackDefaults. The type argument is never sent to the
 * server; it is only echoed back to the view.
 */
package app.presenter;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import app.callback.CourseActionCallback;
import network.ResponseHeader;

public class ContentPresenter extends BasePresenter<CourseActionCallback> {

    /**
     * 关注用户
     *
     * @param content_id –  被关注用户的id String 是
     * @param type       来源 .
     */
    public void fetchDetail(final String content_id, int type) {
        // Sends a follow request for content_id; the view hears about the result only through this
        // callback.
        ApiManager.getInstance().followPeople(content_id, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onFollowSuccess("", null, type, content_id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    // Unlike the success path, the failure path hands the view null instead of
                    // content_id.
                    getView().onFollowFailed("", null, type, null);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });

    }

    /**
     * @param uId  –  被取消关注用户的id String 是
     * @param type 来源 .
     */
    public void fetchList(final String uId, int type) {
        ApiManager.getInstance().cancelFollow(uId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onUnfollowSuccess("", null, type, uId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onUnfollowFailed("", null, type, null);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });
    }
}
