/*
 * Drives the notice list fragment through three server requests: loading a page of notices,
 * marking one item read and deleting one item. Each call goes through the API manager singleton
 * with a callback. Success results reach the fragment only while its activity is alive, while
 * failures are passed on directly. Delete reports through the same read-notice success and failure
 * calls as marking read, so the fragment sees both outcomes alike.
 */
package com.branenex.client.ui.messagecenter.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.messagecenter.MessageNoticeListFragment;
import com.branenex.client.ui.messagecenter.bean.MessageCenterListBean;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class MessageSystemNoticeListPresent extends BasePresent<MessageNoticeListFragment> {

    public void getListData() {
        try {
            // The request type and page number are read from the fragment at call time, so the
            // fragment must hold the wanted page before calling. An exception here, such as from a
            // missing view, is dropped and no callback runs.
            APIManager.getInstance().getNoticeListData(getView().getRequestTypeString(), getView().getPage(), new APICallback<MessageCenterListBean>() {
                @Override
                public void onSucceed(int code, String message, MessageCenterListBean bean) {
                    try {
                        if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            // A null bean from a successful call is treated the same as a failed
                            // request.
                            if (bean != null) {
                                getView().getListDataSuccess(bean);
                            } else {
                                getView().getListDataFailed();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    // Failure has no lifecycle check; an exception from a detached view is caught
                    // and printed instead.
                    try {
                        getView().getListDataFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    public void getReadItemData(String item_id) {
        try {
            // item_id is passed through unchanged, and success carries no response data to the
            // fragment, only the getReadNoticeSuccess call.
            APIManager.getInstance().getReadNoticeData(item_id, new APICallback<Object>() {
                @Override
                public void onSucceed(int code, String message, Object data) {
                    try {
                        if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            getView().getReadNoticeSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    try {
                        getView().getReadNoticeFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    public void getDelItemData(String item_id) {
        try {
            // Uses the same guarded success and unguarded failure pattern as getReadItemData, but
            // with the deletion endpoint.
            APIManager.getInstance().getDelNoticeData(item_id, new APICallback<Object>() {
                @Override
                public void onSucceed(int code, String message, Object data) {
                    try {
                        if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            getView().getReadNoticeSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    try {
                        getView().getReadNoticeFailed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }

    }

}
