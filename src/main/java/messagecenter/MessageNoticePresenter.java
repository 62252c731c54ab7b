/*
 * Loads pages of notice messages for the view's page type, and marks single messages read or
 * deletes them, through ApiManager. Request parameters are read from the attached fragment at call
 * time. List results return through onDataLoaded or onLoadFailed, and single-message results
 * through onHideHook or onShowHook. Callbacks swallow exceptions, and success paths first confirm
 * the fragment's activity is still alive.
 */
package messagecenter;

import com.branenex.client.views.messagecenter.MessageNoticeListFragment;
import com.branenex.client.views.messagecenter.bean.MessageCenterListBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;
import app.api.ApiManager;
import app.api.ResponseCallback;

public class MessageNoticePresenter extends BasePresenter<MessageNoticeListFragment> {

    public void loadMessages() {
        try {
            // Paging state lives in the view, which supplies the page type and the next page here;
            // with no view attached the exception is swallowed and no request is sent.
            ApiManager.getInstance().getMessageList(getView().getPageTypeCode(), getView().getNextPage(), new ResponseCallback<MessageCenterListBean>() {
                @Override
                public void onSucceed(int code, String msg, MessageCenterListBean messageCenterListBean) {
                    try {
                        if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) return;
                        if (messageCenterListBean != null){
                            getView().onDataLoaded(messageCenterListBean);
                        }else {
                            // A successful call with no body is reported exactly as a failed
                            // request is.
                            getView().onLoadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    try {
                        // The view is not checked on failure, so a detached view throws and the
                        // catch absorbs it.
                        getView().onLoadFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public void markAsRead(String messageId) {
        try {
            ApiManager.getInstance().markMessageRead(messageId, new ResponseCallback<Object>() {
                @Override
                public void onSucceed(int code, String msg, Object data) {
                    try {
                        if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) return;
                        // Success hides the hook and failure shows it, the pairing deleteMessage
                        // repeats.
                        getView().onHideHook();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    try {
                        getView().onShowHook();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same hook contract as markAsRead: hide on success, show on failure.
     */
    public void deleteMessage(String messageId) {
        try {
            ApiManager.getInstance().deleteMessage(messageId, new ResponseCallback<Object>() {
                @Override
                public void onSucceed(int code, String msg, Object data) {
                    try {
                        // Stops before onHideHook when the screen is gone, so a late delete result
                        // never touches a destroyed fragment.
                        if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) return;
                        getView().onHideHook();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    try {
                        getView().onShowHook();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }
}
