/*
 * Hosts a web page in a BaseWebFragment, built from ApiManager.PARTIES_URL plus an optional query
 * string taken from the "params" intent extra, and reacts to commands the page sends back. Those
 * commands open share dialogs, store an ActivityBean for analytics, show or hide the native title
 * bar and set pageState, which changes what the back button does. The share button opens the share
 * dialog only after the fragment has reported a successful load. The dialog then asks for a bitmap
 * of the whole WebView, and show_footer and hide_footer commands bracket its display. The
 * lifecycle and key overrides report timing and actions to the QAPM tracer around the normal super
 * calls.
 */
package com.branenex.client.views.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.base.view.WebViewUtils;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.views.dialog.ShareDiaLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.View.EmptyView;
import com.zennovan.frame.baseui.mvp.View.ErrorView;
import com.zennovan.frame.baseui.mvp.View.LoadingView;
import com.zennovan.frame.baseui.mvp.View.TitleBar;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiManager;
import app.util.SensorsTracker;

import com.branenex.frame.util.parser.JsonUtil;

@QAPMInstrumented
public class GroupActivity extends BaseModelActivity implements View.OnClickListener {
    /**
     * Created once in initData; onNewIntent loads new URLs into this same fragment instead of
     * creating another.
     */
    private BaseWebFragment webFragment;
    private View backButton;
    /**
     * Set true by the fragment's success callback and false by its error callback; the share
     * button checks it before opening the dialog.
     */
    private boolean pageLoaded;
    private View shareButton;
    /**
     * Filled only by the page's "senddata" command, so it stays null until then and share-click
     * tracking is skipped.
     */
    private ActivityBean activityBean;
    private View titleBar;
    private TextView titleText;
    /**
     * Written by the page's "set_page_state" command; "1" makes back press send "go_my_page" to
     * the page instead of navigating.
     */
    private String pageState = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the measured span includes the base
        // activity's setup, which calls initData.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_web_share;
    }

    /**
     * This screen supplies none of the base framework's error, loading, empty or title-bar views;
     * its own title bar comes from layout_web_share and is looked up in initData.
     */
    @Nullable
    @Override
    public ErrorView createErrorView(ViewGroup contentView) {
        return null;
    }

    @Nullable
    @Override
    public LoadingView createLoadingView(ViewGroup contentView) {
        return null;
    }

    @Nullable
    @Override
    public EmptyView createEmptyView(ViewGroup contentView) {
        return null;
    }

    @Nullable
    @Override
    public TitleBar createTitleBar(ViewGroup titleBarView) {
        return null;
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra is appended as given, so "id=5" yields PARTIES_URL + "?id=5", and a missing or
        // empty extra yields the bare URL.
        String params = getIntent().getStringExtra("params");
        String parites = TextUtils.isEmpty(params) ? ApiManager.PARTIES_URL : ApiManager.PARTIES_URL + "?" + params;
        webFragment = BaseWebFragment.newInstance("", parites);
        // This static switch has to be set before any WebView is created so that draw() renders
        // the full document, which captureWebViewBitmap relies on.
        WebView.enableSlowWholeDocumentDraw();
        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(R.id.left_iv);
        shareButton = findViewById(R.id.share_iv);
        titleText = findViewById(R.id.title);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        webFragment.setCommandListener(new BaseWebFragment.PageCommandListener() {
            @Override
            public void cmd(String command, String param) {

                // Command names are matched exactly, and a command that matches none of the
                // branches is ignored; the page's param string is passed through unchanged.
                if ("shareFission".equals(command)) {
                    ShareDiaLog shareDiaLog = ShareDiaLog.newInstance(256, param);
                    shareDiaLog.show(getSupportFragmentManager(), "share");
                } else if ("senddata".equals(command)) {
                    activityBean = JsonUtil.getInstance().fromJson(param, ActivityBean.class);
                } else if ("page_back".equals(command)) {
                    // Restores the white status bar with light font.
                    ImmersionBar.with(GroupActivity.this).statusBarColor(R.color.colorffffff).statusBarDarkFont(false).init();
                } else if ("show_title".equals(command)) {
                    showTitleBar(param);
                } else if ("set_page_state".equals(command)) {
                    pageState = param;
                }
            }

            @Override
            public String getReferPage() {
                return WebViewUtils.resolveTitle(this);
            }
        });

        webFragment.setLoadListener(new BaseWebFragment.LoadResultListener() {
            @Override
            public void onError() {
                // A failed load clears pageLoaded and puts a failure message in the title text, so
                // later share taps only show the wait toast.
                pageLoaded = false;
                titleText.setText("加载失败");
            }

            @Override
            public void onSucc() {
                // The callback can arrive after the activity has been destroyed, and in that case
                // the state is left untouched.
                if (isDestroyed()) {
                    return;
                }
                pageLoaded = true;
            }
        });
        // Attached after both listeners are set, so the fragment has them in place before it
        // loads.
        loadRootFragment(R.id.fl_container, webFragment);
    }

    @Override
    public void onBackPressedSupport() {
        // While the page reports state "1", the page handles back itself and neither web history
        // nor the activity is touched.
        if ("1".equals(pageState)) {
            webFragment.sendPageCommand("go_my_page");
            return;
        }
        // Web history is consumed first, and the activity closes only when there is nothing left
        // to go back to.
        if (!webFragment.goBackIfPossible()) {
            super.onBackPressedSupport();
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.colorffffff).statusBarDarkFont(false, 0.2f).init();
        }
    }

    @Override
    protected void initImmersionBar() {
        // titleBarMarginTop pushes the layout's title bar below the status bar, and dark mode is
        // followed automatically.
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .titleBarMarginTop(titleBar)
                .init();
    }

    public void showTitleBar(String param) {
        try {
            // For example, {"isShow":1,"rightIcon":1,"titlename":"Team"} shows the bar with the
            // share icon and the title "Team". A missing isShow counts as 0 and hides the bar.
            // Malformed JSON is only logged, and the bar is left as it was.
            JSONObject keyJson = new JSONObject(param);
            int isShow = keyJson.optInt("isShow", 0);
            int rightIcon = keyJson.optInt("rightIcon", 0);
            String titleName = keyJson.optString("titlename", "");
            if (isShow == 1) {
                shareButton.setVisibility(rightIcon == 1 ? View.VISIBLE : View.GONE);
                titleText.setText(titleName);
                titleBar.setVisibility(View.VISIBLE);
                ImmersionBar.with(this)
                        .titleBarMarginTop(titleBar)
                        .statusBarDarkFont(true, 0.2f)
                        .init();
            } else {
                titleBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the existing fragment with the same URL rule as initData; pageState and
        // activityBean keep whatever the previous page set.
        if (intent != null) {
            String params = intent.getStringExtra("params");
            String parites = TextUtils.isEmpty(params) ? ApiManager.PARTIES_URL : ApiManager.PARTIES_URL + "?" + params;
            if (webFragment != null) {
                webFragment.loadUrl(parites);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit hooks bracket the whole click, so the analytics call on the
        // next-to-last line runs for every view, handled or not.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.share_iv:
                if (webFragment != null) {
                    // Before the page has loaded, a toast asks the user to wait instead of opening
                    // the dialog.
                    if (pageLoaded) {
                        showShareDialog();
                        if (activityBean != null) {
                            SensorsTracker.getInstance().trackShareClick(false, activityBean);
                        }
                    } else {
                        Toast.makeText(GroupActivity.this, "页面加载中，请稍后", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();

    }

    public void showShareDialog() {
        // The footer is shown before the dialog, and getShareBitmap captures lazily when the
        // dialog asks, so the snapshot is taken while the footer is visible; dismissal sends
        // hide_footer to undo it.
        webFragment.sendPageCommand("show_footer");
        ShareDiaLog shareDiaLog = ShareDiaLog.newInstance(257, null);
        shareDiaLog.setShareCallback(new ShareDiaLog.ShareCallback() {
            @Override
            public Bitmap getShareBitmap() {
                return captureWebViewBitmap(webFragment.getWebView());
            }

            @Override
            public void onShareShown() {

            }

            @Override
            public void onShareDismissed() {
                webFragment.sendPageCommand("hide_footer");
            }
        });
        shareDiaLog.show(getSupportFragmentManager(), "share");
    }


    private Bitmap captureWebViewBitmap(WebView webView) {
        float scale = webView.getScale(); // 页面缩放比例
        // Content height is in CSS pixels, so it is multiplied by the scale; for example 2000 at
        // scale 2.5 gives a 5000 px tall bitmap. A zero width or height (page not yet loaded or
        // laid out) gives null, and a very tall page makes a large ARGB_8888 allocation (4 bytes
        // per pixel).
        int height = (int) (webView.getContentHeight() * scale);
        if (webView.getWidth() <= 0 || height <= 0) return null;

        Bitmap bitmap = Bitmap.createBitmap(
                webView.getWidth(),
                height,
                Bitmap.Config.ARGB_8888
        );
        // The drawing covers the whole document only because initData enabled whole-document
        // drawing before the WebView existed.
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas); // 绘制到 Canvas
        return bitmap;
    }

    @Override
    protected void onStart() {
        // The tracker is notified before super.onStart, while the end mark follows it, so the span
        // covers the base class's start work.
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }


    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onStop() {
        // The stop is reported before super.onStop, matching the started notice in onStart.
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Nullable
    @Override
    public Object newPresent() {
        // No presenter is used, and the page logic lives in the web fragment.
        return null;
    }
}
