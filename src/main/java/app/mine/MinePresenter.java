/*
 * Fetches data for MineFragment through ApiManager and pushes each answer to the fragment on
 * success. Every callback first calls isGone, so an answer that arrives after the fragment or its
 * activity is gone is discarded. Failures are swallowed. The requests are independent of one
 * another, so the page fills in whatever order the answers come back.
 */
package app.mine;

import com.branenex.client.models.pojo.SFData;
import com.branenex.client.models.pojo.SettingBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.messagecenter.bean.RedCountBean;
import com.branenex.client.views.my.MineFragment;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * Presenter of the "mine" tab: the page's server-driven items, its settings block and the unread
 * message count, and the signed-in user's profile. Answers that arrive after the page has gone
 * are dropped; failures leave what the page already shows.
 */
public class MinePresenter extends BasePresenter<MineFragment> {

    /**
     * Treats the page as gone when the presenter has no view, the fragment is detached from an
     * activity, or that activity is destroyed. This guards the getViewOrNull calls that follow it.
     */
    private boolean isGone() {
        MineFragment view = getViewOrNull();
        return view == null || view.getActivity() == null || view.getActivity().isDestroyed();
    }

    /**
     * Fires three requests at once without waiting for any of them; one failing does not stop the
     * others from updating the page.
     */
    public void loadSfData() {
        // The "my" argument selects which page's server-driven data is fetched.
        ApiManager.getInstance().getSfData("my", new ResponseCallback<SFData>() {
            @Override
            public void onSucceed(int code, String msg, SFData data) {
                // The SF data is passed on even when it is null, so the fragment's
                // onLabelDataLoaded must accept null.
                if (isGone()) return;
                getViewOrNull().onLabelDataLoaded(data);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }
        });
        ApiManager.getInstance().getSettingData(new ResponseCallback<SettingBean>() {
            @Override
            public void onSucceed(int code, String msg, SettingBean data) {
                // As with the SF data, a null SettingBean still reaches bindSettingBean.
                if (isGone()) return;
                getViewOrNull().bindSettingBean(data);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }
        });
        ApiManager.getInstance().getRedCount(new ResponseCallback<RedCountBean>() {
            @Override
            public void onSucceed(int code, String msg, RedCountBean data) {
                // updateUnreadCount needs a count, so an empty answer changes nothing.
                if (isGone() || data == null) return;
                getViewOrNull().updateUnreadCount(data);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }
        });
    }

    /** Reloads the signed-in user's profile (ApiManager keeps it) and redraws the header. */
    public void loadUserData() {
        ApiManager.getInstance().getProfileWithoutRecord(new ResponseCallback<UserProfile>() {
            @Override
            public void onSucceed(int code, String msg, UserProfile data) {
                if (isGone() || data == null) return;
                getViewOrNull().setUserProfile(data);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }
        });
    }
}
