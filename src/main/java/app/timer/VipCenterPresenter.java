/*
 * Drives the member center screen in a fixed chain. loadMemberCenter shows the loading view and
 * requests the coupons; only when that request finishes, either way, does loadPage request the
 * page. This means setCoupons always runs before bindMemberCenter. Only loadPage ends the loading
 * state, hiding it and showing either the page or the error view. Every callback re-reads the view
 * because the activity may be gone by then. loadDanmus is independent of the chain and may run in
 * any order with it.
 */
package app.timer;

import com.branenex.client.models.pojo.MemberCenter;
import com.branenex.client.views.promotion.vipcenter.VipCenterActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * Loads the member center of VipCenterActivity: the user's coupons first (the products are bound
 * with them), then the page itself; the bought-by lines separately.
 */
public class VipCenterPresenter extends BasePresenter<VipCenterActivity> {

    public void refresh() {
        loadMemberCenter();
    }

    public void loadMemberCenter() {
        // UI changes are skipped when no view is attached, but the requests still run.
        VipCenterActivity view = getViewOrNull();
        if (view != null) {
            view.hideErrorView();
            view.showLoadingView();
        }
        ApiManager.getInstance().getMemberCenterCoupons(new ResponseCallback<MemberCenter.Coupons>() {
            @Override
            public void onSucceed(int code, String msg, MemberCenter.Coupons coupons) {
                VipCenterActivity view = getViewOrNull();
                if (view != null) {
                    view.setCoupons(coupons);
                }
                loadPage();
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                // The page still opens without coupons.
                loadPage();
            }
        });
    }

    private void loadPage() {
        ApiManager.getInstance().getMemberCenter(new ResponseCallback<MemberCenter>() {
            @Override
            public void onSucceed(int code, String msg, MemberCenter memberCenter) {
                VipCenterActivity view = getViewOrNull();
                // With the view gone nothing is shown, and the loading view is left as it is.
                if (view == null) {
                    return;
                }
                view.hideLoadingView();
                // A success without a body is treated as an error.
                if (memberCenter == null) {
                    view.showErrorView();
                    return;
                }
                view.bindMemberCenter(memberCenter);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                VipCenterActivity view = getViewOrNull();
                if (view != null) {
                    view.hideLoadingView();
                    view.showErrorView();
                }
            }
        });
    }

    public void loadDanmus() {
        ApiManager.getInstance().getMemberCenterDanmus(new ResponseCallback<List<MemberCenter.Danmu>>() {
            @Override
            public void onSucceed(int code, String msg, List<MemberCenter.Danmu> danmus) {
                VipCenterActivity view = getViewOrNull();
                if (view != null && danmus != null) {
                    view.setDanmus(danmus);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
            }
        });
    }
}
