/*
 * Presenter for the main tab that sends three separate requests through the APIManager singleton
 * and passes the results to MainActivity. getConfig tries the hosts in Constants.HOST_CONFIG one
 * at a time and moves to the next host only when a request fails. It stores the first non-empty
 * config in APIManager. getTipsData and getUpdateAppData pass their results to the view and ignore
 * failures. Any exception thrown by the view calls is printed and swallowed.
 */
package com.branenex.client.main.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.ConfigBean;
import com.branenex.client.models.pojo.TipsBean;
import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.util.Constants;
import com.branenex.client.util.Empty;
import com.branenex.client.util.LogUtil;
import com.zennovan.frame.baseui.mvp.BasePresent;

import java.util.List;

public class MainTabPresent extends BasePresent<MainActivity> {
    /**
     * Index of the next host to try. It only grows and is never reset, so a later getConfig call
     * starts at the host that last answered, and once every host has failed the call does nothing.
     */
    private int order = 0;
    private int maxSize = Constants.HOST_CONFIG.length;

    public void getConfig() {
        if (order < maxSize) {
            APIManager.getInstance().getBaseConfig(Constants.HOST_CONFIG[order],
                    new APICallback<ConfigBean>() {
                        @Override
                        public void onSucceed(int code, String desc, ConfigBean data) {
                            if (!Empty.check(data)) {
                                APIManager.getInstance().setConfigBean(data);
                            }
                        }

                        @Override
                        public void onFailed(int code, String desc, Object data) {
                            // With three hosts, failures at index 0 and 1 lead to a request to
                            // index 2, and a third failure makes order 3 and ends the chain. A
                            // success with empty data also ends the chain, and nothing is stored.
                            order++;
                            if (order < maxSize) {
                                getConfig();
                            }
                        }
                    });
        }
    }

    public void getTipsData() {
        APIManager.getInstance().getMainTips(new APICallback<List<TipsBean>>() {
            @Override
            public void onSucceed(int code, String desc, List<TipsBean> data) {
                try {
                    getView().renderingTipsView(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String desc, Object data) {

            }
        });
    }

    public void getUpdateAppData(final int updateTag){
        APIManager.getInstance().getUpdateData(new APICallback<RespUpdateBean>() {
            @Override
            public void onSucceed(int code, String desc, RespUpdateBean data) {
                LogUtil.d("times","--code="+code);
                if (data == null) {
                    return;
                }
                try {
                    // An updateTag of 1 shows the dialog only for a forced update; any other tag
                    // shows every update the server returns.
                    if (updateTag == 1 && !data.is_force_update) {
                        return;
                    }
                    getView().showUpdateDlg(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String desc, Object data) {

            }
        });
    }
}
