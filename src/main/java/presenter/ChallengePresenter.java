/*
 * Both loaders hand their reply to PageCallback, which gives a page to ChallengeActivity or, on
 * failure or an empty body, shows the error view on the first load and stops refreshing. Calls may
 * run after the view is gone, so every view access goes through getViewOrNull.
 */
package presenter;

import com.branenex.client.models.pojo.ChallengeBean;
import com.branenex.client.views.hot_challenge.view.ChallengeActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * Loads pages of the operation challenges (all, or the ones the user joined) into
 * ChallengeActivity. Only the first load shows the full-screen loading and error views; later pages
 * rely on the refresh header and footer.
 */
public class ChallengePresenter extends BasePresenter<ChallengeActivity> {

    public void loadAllChallenges(String page) {
        showFirstLoading();
        // page is passed to the API as the string given; choosing which page comes next is left to
        // the caller.
        ApiManager.getInstance().getAllChallenges(page, new PageCallback());
    }

    public void loadJoinedChallenges(String page) {
        showFirstLoading();
        ApiManager.getInstance().getMyChallenges(page, new PageCallback());
    }

    private void showFirstLoading() {
        ChallengeActivity view = getViewOrNull();
        // The full-screen loading view appears only when the activity reports its first load.
        if (view != null && view.isFirstLoad()) {
            view.showLoadingView();
        }
    }

    private class PageCallback implements ResponseCallback<ChallengeBean> {
        @Override
        public void onSucceed(int code, String msg, ChallengeBean data) {
            ChallengeActivity view = getViewOrNull();
            // A success without data is treated as a failure with the same code and message, so
            // one error path handles both.
            if (data == null) {
                onFailed(code, msg, null);
            } else if (view != null) {
                view.onDataLoaded(data);
            }
        }

        @Override
        public void onFailed(int code, String msg, Object errorData) {
            ChallengeActivity view = getViewOrNull();
            // A reply that arrives after the view is gone is dropped.
            if (view == null) {
                return;
            }
            // A later page keeps the list already shown instead of replacing it with the error
            // view.
            if (view.isFirstLoad()) {
                view.showErrorView();
            }
            // On failure the presenter ends the refresh state itself, whatever the page.
            view.setRefreshState(false);
            view.finishRefreshing();
        }
    }
}
