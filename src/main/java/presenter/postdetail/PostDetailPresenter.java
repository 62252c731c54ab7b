/*
 * Requests a post's detail by id and maps the outcome onto the detail activity. Both callbacks
 * first return when the view is missing or its activity is null or destroyed. Received data is
 * bound to the activity. Otherwise the failure code picks between a deleted-post handler, an error
 * message followed by exit, and a plain exit.
 */
package presenter.postdetail;

import com.branenex.client.views.postdetail.PostDetailActivity;
import com.branenex.client.views.postdetail.bean.PostDetailBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

public class PostDetailPresenter extends BasePresenter<PostDetailActivity> {

    public void loadPostDetail(String postId) {
        try {
            ApiManager.getInstance().getPostDetail(postId, new ResponseCallback<PostDetailBean>() {
                @Override
                public void onSucceed(int code, String message, PostDetailBean data) {
                    try {
                        // The view is checked before asActivity is called on it.
                        if (getView() == null) return;
                        if (getView().asActivity() == null || getView().asActivity().isDestroyed())
                            return;
                        if (data != null) {
                            getView().bindPostDetail(data);
                        } else {
                            // A success reply with no body closes the page without showing a
                            // message.
                            getView().exitPage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    try {
                        if (getView() == null) return;
                        if (getView().asActivity() == null || getView().asActivity().isDestroyed())
                            return;
                        // Code 1003 goes to onPostDeleted, 1007 passes the server message to
                        // showErrorAndExit, and any other code just exits.
                        if (code == 1003) {
                            getView().onPostDeleted();
                        } else if (code == 1007) {
                            getView().showErrorAndExit(message);
                        } else {
                            getView().exitPage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {

        }
    }


}
