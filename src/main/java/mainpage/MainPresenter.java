/*
 * Presenter for MainActivity that fetches startup data through the ApiManager singleton: app
 * config, feature flags, coach mapping, tips, unread counts, update info, the user profile and
 * home data. Results are written into static AppConstants fields or handed to the view. Failures
 * are ignored, except in config loading, which moves on to the next config key in order. Responses
 * arrive later through callbacks, so each view call either checks getViewOrNull first or catches
 * exceptions thrown around getView.
 */
package mainpage;

import com.branenex.client.models.pojo.CoachMappingBean;
import com.branenex.client.models.pojo.ConfigBean;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.branenex.client.models.pojo.MainTipsBean;
import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.messagecenter.bean.RedCountBean;
import com.branenex.client.models.pojo.SFData;

import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppConstants;
import app.util.EmptyUtils;
import util.Logger2;

import com.zennovan.frame.baseui.mvp.BasePresenter;

public class MainPresenter extends BasePresenter<MainActivity> {
    /**
     * Index into the active key array. It only grows, once per failed fetch, and is never reset,
     * so calling loadConfigs again after every key has failed does nothing.
     */
    private int configIndex = 0;
    /**
     * Fixed at construction from whichever array useAltConfigs selects; with three keys the valid
     * indices are 0 to 2.
     */
    private int configCount = AppConstants.useAltConfigs?AppConstants.altConfigKeys.length: AppConstants.configKeys.length;
    public MainPresenter() {
    }




    /**
     * 加载configs
     * On failure the next config source is tried.
     */
    public void loadConfigs(){
        if (configIndex < configCount) {
            // Picks the key using the same flag that sized configCount, which keeps configIndex in
            // bounds while the flag stays unchanged.
            ApiManager.getInstance().getAppConfig(AppConstants.useAltConfigs ? AppConstants.altConfigKeys[configIndex] : AppConstants.configKeys[configIndex], new ResponseCallback<ConfigBean>() {
                @Override
                public void onSucceed(int code, String msg, ConfigBean data) {
                    // A success with null data is accepted without applying anything and ends the
                    // chain, so no further keys are tried.
                    if (!EmptyUtils.isNull(data)) {
                        ApiManager.getInstance().applyConfig(data);
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object errorData) {
                    // Moves to the next key and retries recursively. With two keys, a failure on
                    // key 0 tries key 1; a failure on key 1 leaves configIndex at 2 and stops.
                    configIndex++;
                    if (configIndex < configCount) {
                        loadConfigs();
                    }
                }
            });
        }
    }

    public void loadCoachMapping() {
        ApiManager.getInstance().getCoachMapping(new ResponseCallback<CoachMappingBean>() {
            @Override
            public void onSucceed(int code, String msg, CoachMappingBean data) {
                // A null response body leaves the mapping as it was.
                if (data == null) return;
                // Replaces the static mapping in AppConstants, so every reader of that field sees
                // the new value.
                AppConstants.coachMapping = data.getMapping();
            }

            @Override
            public void onFailed(int code, String msg, Object errorData) {
            }
        });
    }

    /**
     * 加载feature Flag
     */
    public void loadFeatureFlags() {
        ApiManager.getInstance().getFeatureFlags(new ResponseCallback<List<FeatureFlagBean>>() {
            @Override
            public void onSucceed(int code,String msg, List<FeatureFlagBean> data) {
                // Stored even when the list is null; the home refresh runs only while a view is
                // attached.
                AppConstants.featureFlags = data;
                if (getViewOrNull()!=null){
                    getViewOrNull().refreshHome();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object errorData) {
            }
        });
    }

    public void loadMainTips() {
        ApiManager.getInstance().getMainTips(new ResponseCallback<MainTipsBean>() {
            @Override
            public void onSucceed(int code, String msg, MainTipsBean data) {
                try {
                    // The view call is wrapped so that any exception it throws, for instance with
                    // no view attached, is printed and dropped.
                    getView().showTips(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object errorData) {
            }
        });

        // Sent right after the tips request, without waiting for it, so the two responses may
        // arrive in either order.
        ApiManager.getInstance().getRedCount(new ResponseCallback<RedCountBean>() {
            @Override
            public void onSucceed(int code, String msg, RedCountBean data) {
                if (data != null) {
                    try {
                        // Only the tab count from the response is passed on to the view.
                        getView().onProgress(data.getTabCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg, Object errorData) {
            }
        });
    }

    /**
     * 检查App Update
     */
    public void checkUpdate(final int type) {
        ApiManager.getInstance().checkAppUpdate(new ResponseCallback<RespUpdateBean>() {
            @Override
            public void onSucceed(int code, String msg, RespUpdateBean data) {
                Logger2.log("times","--code="+code);
                if (data == null) return;
                try {
                    // type 1 only shows forced updates
                    if (type == 1) {
                        if (data.is_force_update) {
                            getView().showUpdateDialog(data);
                        }
                    } else {
                        // Any other type, including 0 from checkUpdate(), shows the dialog for
                        // every update the server returns, forced or not.
                        getView().showUpdateDialog(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object errorData) {
            }
        });
    }

    /**
     * 检查App Update (on start: any offered update, not only forced ones)
     */
    public void checkUpdate() {
        checkUpdate(0);
    }

    /**
     * 加载配置: app config, feature flags and the coach mapping
     */
    public void loadConfig() {
        // All three requests start at once without waiting for each other, so their results may
        // land in any order.
        loadConfigs();
        loadFeatureFlags();
        loadCoachMapping();
    }

    /**
     * 刷新用户信息; nothing is asked while nobody is logged in. The account is kept by ApiManager.
     */
    public void loadUserInfo() {
        if (!ApiManager.getInstance().isLoggedIn()) {
            return;
        }
        // No callback is passed, so nothing in this presenter handles the returned profile.
        ApiManager.getInstance().getProfileWithoutRecord(null);
    }

    /**
     * 加载首页弹窗/优惠券/底部banner. type 0 is the load on start, 1 the reload on a tab click.
     */
    public void loadHomeData(final int type) {
        ApiManager.getInstance().getSfData("home", new ResponseCallback<SFData>() {
            @Override
            public void onSucceed(int code, String msg, SFData data) {
                // type is only logged here; start loads and tab reloads are handled identically.
                Logger2.log("MainPresenter", "loadHomeData type=" + type);
                // Skips delivery when no view is attached or the activity is finishing, since the
                // response can arrive after the screen has closed.
                if (data != null && getViewOrNull() != null && !getViewOrNull().isFinishing()) {
                    getViewOrNull().onSFDataLoaded(data);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object errorData) {
            }
        });
    }
}
