/*
 * Asks the API manager for unread counts and hands the result to the message-center activity. On
 * success the view gets the bean only while its activity exists and is not destroyed, and a null
 * bean is reported as a failure. Any exception thrown from the view in either callback is caught
 * and printed.
 */
package com.branenex.client.ui.messagecenter.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.messagecenter.MessageCenterActivity;
import com.branenex.client.ui.messagecenter.bean.RedCountBean;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class MessageCenterPresent extends BasePresent<MessageCenterActivity> {

    public void getRedCountData() {
        APIManager.getInstance().getRedCountData(new APICallback<RedCountBean>() {
            @Override
            public void onSucceed(int code, String message, RedCountBean bean) {
                try {
                    // Once the activity is gone, a late response calls neither the success nor the
                    // failure method.
                    if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                        if (bean != null) {
                            getView().getRedCountSuccess(bean);
                        } else {
                            getView().getRedCountFailed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().getRedCountFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
