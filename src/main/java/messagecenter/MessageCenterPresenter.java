/*
 * Fetches an unread-count summary and a list of followed users through the shared ApiManager and
 * passes each result to the message center activity. Every callback swallows its own exceptions,
 * so a late or failing response cannot crash the screen, and the success paths first confirm that
 * the view and its activity still exist.
 */
package messagecenter;

import com.branenex.client.views.messagecenter.NewMessageCenterActivity;
import com.branenex.client.views.messagecenter.bean.RedCountBean;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;
import app.api.ApiManager;
import app.api.ResponseCallback;

import java.util.List;

public class MessageCenterPresenter extends BasePresenter<NewMessageCenterActivity>{
    public void loadRedCount() {
        ApiManager.getInstance().getRedCount(new ResponseCallback<RedCountBean>() {
            @Override
            public void onSucceed(int code, String msg, RedCountBean redCountBean) {
                try {
                    // The request is asynchronous, so the view may be detached or its activity
                    // destroyed when the reply arrives; returning here skips UI work on a dead
                    // screen.
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) return;
                    if (redCountBean != null){
                        getView().updateRedCounts(redCountBean);
                    }else {
                        // A successful reply with no body takes the same view call as a failed
                        // request.
                        getView().showLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, Object data) {
                try {
                    // No view check here; a detached view throws and the catch absorbs it.
                    getView().showLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadFocusList() {
        try {
            ApiManager.getInstance().getCoachUsers(new ResponseCallback<List<FocusBean>>() {
                @Override
                public void onSucceed(int code, String msg, List<FocusBean> focusBeans) {
                    try {
                        if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed())
                            return;
                        if (focusBeans != null) {
                            getView().updateFocusState(focusBeans);
                        } else {
                            // A successful reply with no list only clears the loading indicator
                            // and leaves the current focus state unchanged.
                            getView().hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    try {
                        getView().hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }
}
