/*
 * Activity hosting a BaseWebFragment whose page is picked from an intent url or from an action
 * resolved by WebActionPresenter, with its own title bar that page commands can show, hide,
 * retitle and recolor. The fragment reports commands through PageCommandListener, load results
 * through LoadResultListener and, once its WebView exists, scroll positions that feed
 * setTitleBarTheme. onCreate fills url and action before calling super.onCreate, and bindUI falls
 * back to resolving action when url is still empty. Sharing captures the whole page as a bitmap
 * for ShareDiaLog, and back navigation goes through the fragment's web history first.
 */
package com.branenex.client.views.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.base.view.BaseWebView;
import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.views.best_results.AchievementDetailsActivity;
import com.branenex.client.views.dialog.ShareDiaLog;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.widget.ErrorStateView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.View.EmptyView;
import com.zennovan.frame.baseui.mvp.View.ViewAttachable;
import com.zennovan.frame.baseui.mvp.View.MvpView;
import com.zennovan.frame.baseui.mvp.View.TitleBar;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import org.json.JSONException;
import org.json.JSONObject;

import medal.MedalShowDialog;

import app.util.AppUtil;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

import com.branenex.frame.util.parser.JsonUtil;

import app.bridge.WebActionPresenter;

/**
 * 从PageCommandListener 接收命令
 * 1.shareFission
 * 2.show_title
 */

@QAPMInstrumented
public class CommonWebActivity extends BaseModelActivity<WebActionPresenter> implements View.OnClickListener {


    private BaseWebFragment webFragment;
    private String url, action;
    private View titleBar, shareButton;
    private ImageView backButton;
    private TextView titleText;
    /**
     * True only after the latest load succeeded; the share button refuses to open the footer until
     * then, and onError resets it.
     */
    private boolean pageLoaded;
    /**
     * Filled from the page's senddata command; stays null until then, and share click tracking is
     * skipped while it is null.
     */
    private ActivityBean activityBean;//任务数据
    /**
     * JSON from set_title_bar_ex; while null, setTitleBarTheme returns at once, so scroll events
     * change nothing.
     */
    private JSONObject titleBarConfig;
    /**
     * Set only from a non-empty refer_page query parameter in onNewIntent and handed to the
     * fragment through getReferPage; stays null otherwise.
     */
    private String referPage;

    /**
     * Draws the WebView once into a bitmap as tall as the scaled content. Beyond the visible area
     * this relies on enableSlowWholeDocumentDraw, called in bindUI. Returns null for a zero-sized
     * view or empty content.
     */
    private Bitmap captureWebView(WebView webView) {
        float scale = webView.getScale();
        int height = (int) (webView.getContentHeight() * scale);
        if (webView.getWidth() <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        webView.draw(mCanvas);
        return bitmap;
    }

    /**
     * "1" asks for dark status bar icons; any other value, null included, sets a fixed color with
     * light icons. Where ImmersionBar reports no dark-font support, a status bar color is set
     * along with the dark-font request.
     */
    public void applyStatusBarMode(String mode) {
        if ("1".equals(mode)) {
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).statusBarDarkFont(true).init();
            } else {
                ImmersionBar.with(this).statusBarColor(2131034466).statusBarDarkFont(true).init();
            }
        } else {
            ImmersionBar.with(this).statusBarColor(2131034748).statusBarDarkFont(false).init();
        }
    }

    public void closePage() {
        finish();
    }

    /**
     * Uses the same dialog type as the shareFission command.
     */
    public void showShareDialog(String shareInfoJson) {
        ShareDiaLog.newInstance(256, shareInfoJson).show(getSupportFragmentManager(), "share");
    }

    /**
     * Sends show_footer to the page before opening the dialog and hide_footer when it is
     * dismissed, so the two events come in pairs. The page bitmap is captured only when the dialog
     * asks for it through getShareBitmap.
     */
    public void showShareFooter() {
        webFragment.sendPageEvent("show_footer");
        ShareDiaLog dialog = ShareDiaLog.newInstance(257, null);
        dialog.setShareCallback(new ShareDiaLog.ShareCallback() {

            @Override
            public Bitmap getShareBitmap() {
                return captureWebView(webFragment.getWebView());
            }

            @Override
            public void onShareShown() {

            }

            @Override
            public void onShareDismissed() {
                webFragment.sendPageEvent("hide_footer");
            }
        });
        dialog.show(getSupportFragmentManager(), "share");
    }

    /**
     * Goes back in web history when possible; with no fragment or no history the activity
     * finishes.
     */
    public void goBackOrFinish() {
        if (webFragment == null || !webFragment.goBackIfPossible()) {
            finish();
        }
    }

    /**
     * A null record is ignored.
     */
    public void openAchievementDetails(AchievementData.RecordsBean recordsBean) {
        if (null == recordsBean) {
            return;
        }
        Intent intent = new Intent(this, AchievementDetailsActivity.class);
        intent.putExtra("record_data", recordsBean);
        intent.putExtra("resource", 0);
        startActivity(intent);
    }

    @Override
    public WebActionPresenter newPresent() {
        return new WebActionPresenter();
    }

    /**
     * Creates the fragment and wires every listener before loadRootFragment attaches it, so no
     * page event can arrive before its handler is set.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        if (TextUtils.isEmpty(url)) {
            url = getPresent().resolveTitleUrl(action);
        }

        webFragment = BaseWebFragment.newInstance("", url);

        // Android requires this before any WebView is created in the process; it makes draws cover
        // the whole document, which captureWebView depends on.
        WebView.enableSlowWholeDocumentDraw();

        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(R.id.back_button);
        shareButton = findViewById(R.id.share_button);
        titleText = findViewById(R.id.title_text);

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The bar starts visible; page commands may then hide or restyle it.
        titleBar.setVisibility(View.VISIBLE);

        // Five commands are handled: shareFission, senddata, show_title, callAppHandle and
        // set_title_bar_ex; any other name is ignored.
        webFragment.setCommandListener(new BaseWebFragment.PageCommandListener() {
            @Override
            public void cmd(String cmd, String param) {
                if ("shareFission".equals(cmd)) {
                    ShareDiaLog.newInstance(256, param).show(getSupportFragmentManager(), "share");
                }else if ("senddata".equals(cmd)) {
                    //从页面获取任务详情
                    activityBean = JsonUtil.getInstance().fromJson(param, ActivityBean.class);
                }else if ("show_title".equals(cmd)){
                    /**
                     *
                     * {"isShow":1,"titlename":"月度战队排行榜","rightIcon":1|0}
                     *
                     */
                    updateTitleBar(param);
                }else if ("callAppHandle".equals(cmd)){
                    getPresent().handleAction(param);
                }else if ("set_title_bar_ex".equals(cmd)) {
                    try {
                        // Invalid JSON throws before the assignment, so the previous config stays;
                        // on success the theme is applied at scroll position 0.
                        titleBarConfig = new JSONObject(param);
                        setTitleBarTheme(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public String getReferPage() {
                return referPage;
            }
        });
        webFragment.setLoadListener(new BaseWebFragment.LoadResultListener() {
            @Override
            public void onError() {
                pageLoaded = false;
                // Forces the bar visible by the same path as show_title (org.json accepts the
                // single quotes), hides the share button since rightIcon defaults to 0, then
                // overwrites the empty title with the failure text.
                updateTitleBar("{'isShow':1}");
                titleText.setText("加载失败");
            }

            @Override
            public void onSucc() {
                // Load results can arrive after the activity is destroyed; they are ignored then.
                if(isDestroyed()){
                    return;
                }
                // 页面标题不是链接时才显示
                if(titleText != null && webFragment!=null) {
                    String title = webFragment.getPageTitle();
                    // Titles starting with http are taken as a URL rather than a real title, so
                    // the current title text is kept.
                    if (title != null && !title.startsWith("http")) {
                        titleText.setText(title);
                    }
                }
                pageLoaded = true;
            }
        });

        webFragment.setFinishListener(new BaseWebFragment.WebViewInitListener() {
            @Override
            public void onFinish(BaseWebView webView) {
                // The scroll listener can only be attached once the fragment reports that its
                // WebView exists.
                webView.setBaseScroListener(new BaseWebView.ScrollListener() {
                    @Override
                    public void onScrollUp() {}

                    @Override
                    public void onScrollDown() {}

                    @Override
                    public void scrollHeight(int position) {
                        // Every scroll position reapplies the theme, so the bar can switch colors
                        // as the page passes scrollChangeHeight.
                        setTitleBarTheme(position);
                    }
                });
            }
        });

        loadRootFragment(R.id.web_fragment, webFragment);
    }

    public void showMedalDialog(UserMedal userMedal) {
        MedalShowDialog dialog = new MedalShowDialog(this, Medal.fromUserMedal(userMedal), null);
        dialog.showDialog();
    }

    /**
     * Only an error view is supplied; the empty, loading and title bar factories return null, and
     * the title bar used here comes from the layout.
     */
    @Override
    public EmptyView createEmptyView(ViewGroup contentView) {
        return null;
    }

    @Override
    public ViewAttachable createErrorView(ViewGroup contentView) {
        return new ErrorStateView(this, contentView);
    }

    @Override
    public MvpView createLoadingView(ViewGroup contentView) {
        return null;
    }

    @Override
    public TitleBar createTitleBar(ViewGroup contentView) {
        return null;
    }

    /**
     * Example: {"isShow":1,"titlename":"Rank","rightIcon":1} shows the bar with text "Rank" and
     * the share button; a missing isShow defaults to 0 and hides the bar. Invalid JSON leaves the
     * bar unchanged.
     */
    public void updateTitleBar(String param) {
        try {
            JSONObject params = new JSONObject(param);
            int isShow = params.optInt("isShow",0);
            int rightIcon = params.optInt("rightIcon",0);
            String titleName = params.optString("titlename","");
            if (isShow == 1) {
                shareButton.setVisibility(rightIcon == 1 ? View.VISIBLE : View.GONE);
                titleText.setText(titleName);
                titleBar.setVisibility(View.VISIBLE);
                // ImmersionBar is set up again so the newly shown bar gets its top margin below
                // the status bar.
                ImmersionBar.with(this).titleBarMarginTop(titleBar).statusBarDarkFont(true, 0.2f).init();
            } else {
                titleBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens another instance of this screen with url and refer_page extras.
     */
    public void openWebPage(String url, String referPage) {
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("refer_page", referPage);
        startActivity(intent);
    }

    public void openPointsStrategy() {
        PayActivity.start(this, "积分攻略");
    }

    public void openUrlInApp(String url, String referPage){
        SchemeRouter2.skipTo(this, url, referPage);
    }

    @Override
    public int getLayoutId() {
        return 2131492927;
    }

    @Override
    public void initData(Bundle paramsBundle) {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).titleBarMarginTop(titleBar).init();
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    /**
     * With swipe back disabled the page itself is asked to handle leaving; otherwise web history
     * is used first, and only at its start does the normal back action run.
     */
    @Override
    public void onBackPressed() {
        if (!webFragment.isSwipeBackEnabled()) {
            webFragment.requestPageExit();
        } else {
            if (!webFragment.goBackIfPossible()) {
                super.onBackPressedSupport();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Enter and exit instrumentation calls must pair up, which is why the early return below
        // repeats the exit calls.
        QAPMActionInstrumentation.onClickEventEnter(v,this);
        int i = v.getId();
        if (i == R.id.share_button && webFragment != null) {

            // Sharing waits for a successful load so the captured page is not blank or half
            // rendered.
            if (pageLoaded) {
                showShareFooter();
                if (activityBean != null){
                    SensorsTracker.getInstance().trackShareClick(false,activityBean);
                }
            } else {
                AppUtil.showToast(this, "页面加载中，请稍后");
            }


        } else if (i == R.id.back_button) {
            if (webFragment == null) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
                return;
            }
            // Unlike onBackPressed, this button skips web history and finishes at once when swipe
            // back is enabled.
            if (webFragment.isSwipeBackEnabled()) {
                finish();
            } else {
                webFragment.requestPageExit();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before anything else so the whole creation is measured;
        // activityCreateEndIns closes it at the end.
        QAPMTraceEngine.startTracing(getClass().getName());
        action = getIntent().getStringExtra("action");
        // A non-empty action takes priority over the url extra.
        if (!TextUtils.isEmpty(action)) {
            url = getPresent().resolveTitleUrl(action);
        } else {
            url = getIntent().getStringExtra("url");
        }
        super.onCreate(savedInstanceState);
        // finish runs after super.onCreate, so the base setup has already happened when no page
        // address was found.
        if (TextUtils.isEmpty(url)) {
            finish();
        }

        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the fields are updated here; the fragment created in bindUI keeps its page.
        // referPage is replaced only when the new url has a non-empty refer_page query parameter,
        // so an earlier value survives otherwise.
        if (intent != null) {

            action = intent.getStringExtra("action");
            if (!TextUtils.isEmpty(action)) {
                url = getPresent().resolveTitleUrl(action);
            } else {
                url = intent.getStringExtra("url");
            }
            if (!TextUtils.isEmpty(url)) {
                Uri u = Uri.parse(url);
                String referPage = u.getQueryParameter("refer_page");
                if (referPage != null && !referPage.isEmpty()) {
                    this.referPage = referPage;
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // On every resume after the first, the page is reloaded, so returning from another screen
        // shows fresh content.
        if (!isFirstTimeResum){
            if (webFragment != null){
                webFragment.getWebView().reload();
            }
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Example: with scrollChangeColor true and scrollChangeHeight 200, position 250 uses
     * scrollBackgroundColor and scrollDarkMode, while position 100 uses backgroundColor (default
     * #FFFFFF) and darkMode (default true). isShow, title and, after the switch, the scroll keys
     * are read with get methods, so a missing key throws and the catch skips the rest of the
     * update.
     */
    public void setTitleBarTheme(int position) {
        try {
            if (titleBarConfig == null) {
                return;
            }
            if (titleBarConfig.getBoolean("isShow")) {

                boolean scrollChangeColor = titleBarConfig.optBoolean("scrollChangeColor", false);
                int scrollChangeHeight = titleBarConfig.optInt("scrollChangeHeight", 0);
                String backgroundColor;
                boolean darkMode;

                if (scrollChangeColor && (position >= scrollChangeHeight)) {
                    backgroundColor = titleBarConfig.getString("scrollBackgroundColor");
                    darkMode = titleBarConfig.getBoolean("scrollDarkMode");
                } else {
                    backgroundColor = titleBarConfig.optString("backgroundColor", "#FFFFFF");
                    darkMode = titleBarConfig.optBoolean("darkMode", true);
                }

                titleBar.setVisibility(View.VISIBLE);
                titleText.setText(titleBarConfig.getString("title"));
                // Color.parseColor throws on an invalid color string; the catch below swallows it,
                // leaving the bar visible with the new title but the old colors.
                titleBar.setBackgroundColor(Color.parseColor(backgroundColor));
                ImmersionBar.with(this).statusBarColor(backgroundColor);
                ImmersionBar.with(this).statusBarDarkFont(darkMode).init();
                // The back icon and title color switch together with darkMode so both match the
                // chosen status bar font.
                if (darkMode) {//黑色字体
                    backButton.setImageResource(2131624220);
                    titleText.setTextColor(getResources().getColor(2131034545));
                } else {//白色字体
                    backButton.setImageResource(2131624985);
                    titleText.setTextColor(getResources().getColor(2131034390));
                }
            } else {
                titleBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
