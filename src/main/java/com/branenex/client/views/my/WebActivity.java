/*
 * Shows a web page passed in by intent extras inside a WebView under a title bar, and lets the
 * page talk back to the app through custom URLs and JavaScript prompts. initData runs initView,
 * which reads the title and url extras, wires the title bar, configures the WebView, appends a
 * time query parameter and loads the page with the API headers. It then installs a page client and
 * a chrome client. The page client retitles the bar when a page finishes and intercepts two
 * app-specific URLs; the chrome client answers prompt calls. The lifecycle overrides wrap the base
 * calls with performance instrumentation, and onDestroy tears the WebView down.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.R;
import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;
import com.tencent.qapmsdk.impl.instrumentation.QAPMWebViewClient;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtil;
import util.Logger2;
import app.util.SensorsTracker;

@QAPMInstrumented
public class WebActivity extends BaseModelActivity {

    private WebView webView;
    private String url;
    private TextView titleView;

    /**
     * webView is assigned only after this method returns, but both listeners read it only on a
     * click, by which time initView has set it.
     */
    private void initTitleBar(String title) {
        titleView = findViewById(R.id.action_bar_title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Back walks the WebView's history first and closes the activity only when there
                // is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.open_ua).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Uses the page currently shown, which may differ from the initial url after
                // navigation, and hands it to whatever external app handles ACTION_VIEW.
                Uri uri = Uri.parse(webView.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws ActivityNotFoundException when no app can handle the URI;
                // the catch turns that into a toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(MyApplication.getContext(), "不支持打开: " + webView.getUrl(), Toast.LENGTH_SHORT)
                         .show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initView() {
        String title = this.getIntent().getStringExtra("title");
        // The url extra must be present, because Uri.parse below throws on null and the string is
        // extended by concatenation.
        url = this.getIntent().getStringExtra("url");
        initTitleBar(title);
        Logger2.log("WebActivity", "initView() goto" + url);
        webView = findViewById(R.id.webView);
        webView.capturePicture(); //截图
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提
        webSettings.setDisplayZoomControls(false); //设置内置的缩放控件。
        // Picks the separator for the time parameter: with an existing query it appends &time=,
        // otherwise ?time=. For example, p?a=1 becomes p?a=1&time=<millis>, and p becomes
        // p?time=<millis>. The contains check is a plain substring test, so the text time anywhere
        // in a URL that has a query skips the append, while a URL with no query always gets one.
        Set<String> names = Uri.parse(url).getQueryParameterNames();
        if (names != null && names.size() > 0) {
            if (!url.contains("time")) {
                url = url + "&time=" + Calendar.getInstance().getTimeInMillis();
            }
        }else{
            url = url + "?time=" + Calendar.getInstance().getTimeInMillis();
        }
        // The API headers from ApiManager are sent with the page load.
        Map<String, String> headers = ApiManager.getInstance().getHeaders();
        JSHookAop.loadUrl(webView,url, headers);
        webView.loadUrl(url,headers);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new QAPMWebViewClient(0) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Both branches set the bar to the document title; a click_vip_banner title also
                // sends two tracking events whose banner_title property is that same string.
                if("click_vip_banner".equals(title)){
                    titleView.setText(webView.getTitle());
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("banner_title",title);
                    SensorsTracker.getInstance().trackMap("click_vip_banner", properties);
                    SensorsTracker.getInstance().trackMap("view_vip_banner", properties);
                }else{
                    titleView.setText(webView.getTitle());
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading these custom-scheme URLs itself;
                // the permission URL opens this app's page in system settings.
                if ("spax://permission".equals(url)) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    return true;
                }
                if ("spax://help".equals(url)) {
                    // The help URL is loaded in this same WebView with fresh headers, so it joins
                    // the history that the title bar's back button walks.
                    String helpUrl = ApiManager.helpUrl;
                    Map<String, String> helpHeaders = ApiManager.getInstance().getHeaders();
                    JSHookAop.loadUrl(webView,helpUrl, helpHeaders);
                    webView.loadUrl(helpUrl,helpHeaders);
                    return true;
                }
                // All other URLs get the instrumented client's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // json stays null when defaultValue is empty or is not valid JSON; the parse error
                // is only printed.
                JSONObject json = null;
                try {
                    if (!TextUtils.isEmpty(defaultValue)) {
                        json = new JSONObject(defaultValue);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String, Object> sensor = new HashMap<>();
                switch (message) {
                    // Copies the payload's wx field as plain text. optString yields an empty
                    // string when the field is missing, so the clipboard is still overwritten and
                    // the toast still shown.
                    case "click_copy":
                        if (json != null) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("text", json.optString("wx"));
                            cm.setPrimaryClip(clipData);
                            AppUtil.showToast(WebActivity.this, "复制成功");
                        }
                        break;
                    default:
                        break;
                }
                // Every prompt, handled or not, is confirmed with the same fixed JSON reply, and
                // returning true suppresses the WebView's own prompt dialog.
                result.confirm("{\"action\":\"GoNext\",\"content\":{\"page\":\"jc_sy\"}}");
                return true;
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override marks a begin point before the super call and an end point after
        // it, so the measured span covers the base class's work.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is reported for instrumentation and then handled by the base class.
        QAPMActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because destroy can run without initView having assigned webView.
        // clearCache(true) also removes disk cache files before the WebView is destroyed, and the
        // view must not be used after destroy.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
    }

}
