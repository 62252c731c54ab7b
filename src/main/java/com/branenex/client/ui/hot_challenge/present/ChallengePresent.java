/*
 * Fetches challenge pages for ChallengeActivity, either from getAllChallenge or from
 * getMyChallenge, and routes each response back to the screen. Both methods follow the same path:
 * optionally show the loading view, call the APIManager endpoint with the page token, then on
 * success hand the bean to upDateView, or on failure show the error view for a first load and
 * settle the refresh controls. A null bean on success is treated as a failure. Every call into the
 * view is wrapped so that an exception is printed rather than thrown.
 */
package com.branenex.client.ui.hot_challenge.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.ChallengeBean;
import com.branenex.client.ui.hot_challenge.view.ChallengeActivity;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class ChallengePresent extends BasePresent<ChallengeActivity> {

    public void getAllData(String page){
        try {
            // Only a fresh load, meaning the first one or one after a refresh resets the flag,
            // replaces the content with the loading view; load-more requests keep the list
            // visible.
            if (getView().isFrist()){
                getView().showLoadingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        APIManager.getInstance().getAllChallenge(new APICallback<ChallengeBean>() {
            @Override
            public void onSucceed(int i, String s, ChallengeBean challengeBean) {
                try {
                    if (challengeBean == null) {
                        // Reusing onFailed keeps a single failure path: the error view on a first
                        // load, and the refresh controls closed.
                        onFailed(i, s, null);
                        return;
                    }
                    getView().upDateView(challengeBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int i, String s, Object o) {
                try {
                    if (getView().isFrist()){
                        getView().showErrorView();
                    }
                    // Passing false disables the pull gestures only while the screen's list is
                    // still empty; with rows already shown, a failed page leaves refresh and
                    // load-more usable.
                    getView().initRefresh(false);
                    getView().endRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },page);
    }

    public void getMyData(String page){
        try {
            // Unlike getAllData, this shows the loading view on every request, including load-more
            // pages.
            getView().showLoadingView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        APIManager.getInstance().getMyChallenge(new APICallback<ChallengeBean>() {
            @Override
            public void onSucceed(int i, String s, ChallengeBean challengeBean) {
                try {
                    if (challengeBean == null) {
                        onFailed(i, s, null);
                        return;
                    }
                    getView().upDateView(challengeBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int i, String s, Object o) {
                try {
                    if (getView().isFrist()){
                        getView().showErrorView();
                    }
                    getView().initRefresh(false);
                    getView().endRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },page);
    }

}
