/*
 * Hosts a configured WebView inside a fragment and turns the page's JavaScript prompt() calls into
 * native actions, analytics events or commands handed to the host screen. The start URL comes from
 * the fragment arguments and is loaded with the API headers once the view exists; a loading/error
 * view sits over the page and is driven by the WebViewClient callbacks. Page load state is shared
 * between the WebViewClient, the reload button and the prompt handler through the mState flag and
 * the optional listeners. Listeners should be set before the view is created, and the public
 * helpers that touch webView assume onViewCreated has already run.
 */
package com.branenex.client.ui.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.TrainIndexData;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.pay.PayActivity;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.ui.best_results.AchievementDetailsActivity;
import com.branenex.client.ui.my.MedalDetailDialog;
import com.branenex.client.ui.my.WebActivity;
import com.branenex.client.ui.training.TrainingPlanDetailsActivity;
import com.branenex.client.ui.view.LoadingEmptyView;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.ui.web.JavaScriptBrige;
import com.branenex.client.ui.web.WebUrlMatching;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.SupportFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebFragment extends SupportFragment {
    private static final String ARG_PARAM1 = "param";
    /** 跳转到wv展示的地址 **/
    private static final String ARG_PARAM2 = "basePAth";
    /**
     * Read from the arguments in onCreate; stays null if the fragment was built without arguments.
     */
    private String param;
    private String basePath;
    /**
     * Null until initView runs from onViewCreated, so appJS and goback must only be called after
     * the view exists.
     */
    private BaseWebView webView;
    private WebSettings webSettings;
    /**
     * Overlay that shows the loading spinner or the network error message; it is placed inside
     * ll_emptyView by initView.
     */
    private LoadingEmptyView loadingEmptyView;
    private LinearLayout ll_emptyView;
    /** WV加载完成的回调 **/
    private OnWebViewFinishListener onWebViewFinishListener;
    /** 网页加载错误的接口回调 **/
    private onErronListener erronListener;
    /** 网页发来的命令转给上一级页面处理 **/
    private onPromptListener listener;
    /**
     * True while the current load is treated as successful; a main-frame error sets it false, and
     * only the reload button sets it back to true, so after an error onPageFinished keeps the
     * error view visible.
     */
    private boolean mState = true;
    /**
     * Only notified by the "showfooter" prompt command.
     */
    private SetJsFinishedListener mSetJsFinishedListener;
    /**
     * Latest title reported by the page through onReceivedTitle; stays null until the page sends
     * one.
     */
    private String mTitle;

    /**
     * Stores the listener that the "showfooter" command calls.
     */
    public void setmSetTitleListener(SetJsFinishedListener mSetTitleListener) {
        this.mSetJsFinishedListener = mSetTitleListener;
    }

    public WebView getWebView() {
        return webView;
    }

    public interface OnWebViewFinishListener {
        /** wv加载完成的回调 **/
        void onFinish(BaseWebView webView);
    }

    public void setOnWebViewFinishListener(OnWebViewFinishListener onWebViewFinishListener) {
        this.onWebViewFinishListener = onWebViewFinishListener;
    }

    public interface onErronListener {
        void onError();

        void onSucc();
    }

    public void setErronListener(onErronListener erronListener) {
        this.erronListener = erronListener;
    }

    public interface onPromptListener {
        void cmd(String command, String value);
    }

    public void setListener(onPromptListener listener) {
        this.listener = listener;
    }

    /**
     * Passes both values through the arguments Bundle rather than fields, so the framework can
     * restore them when it recreates the fragment.
     */
    public static BaseWebFragment newInstance(String param, String basePath) {
        BaseWebFragment fragment = new BaseWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param);
        args.putString(ARG_PARAM2, basePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields remain null, and initView then skips the initial page
        // load.
        if (getArguments() != null) {
            param = getArguments().getString(ARG_PARAM1);
            basePath = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_web, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView needs the inflated layout, so it runs here instead of in onCreateView.
        super.onViewCreated(view, savedInstanceState);
        initView(view);   // 初始化界面UI
    }

    private void initView(View view) {
        // The empty/error view is built in code and added into the ll_empty container from the
        // layout.
        loadingEmptyView = new LoadingEmptyView(getActivity());
        ll_emptyView = (LinearLayout) view.findViewById(R.id.ll_empty);
        ll_emptyView.addView(loadingEmptyView.getView());

        // 初始化Web相关属性
        webView = (BaseWebView) view.findViewById(R.id.wv_base);
        // Settings are applied before any URL is loaded so the first page already runs with
        // JavaScript, DOM storage and wide viewport enabled.
        webSettings = webView.getSettings();
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportMultipleWindows(true);
        // Exposes a JavaScriptBrige instance to page scripts as window.bridge, alongside the
        // prompt() channel handled in ChromeClient.
        webView.addJavascriptInterface(new JavaScriptBrige(), "bridge");
        // 允许https里面使用http图片
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 允许谷歌调试WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            BaseWebView.setWebContentsDebuggingEnabled(true);
        }
        // Both clients must be set before loadUrl so that the first onPageStarted already shows
        // the loading view and the first prompt is intercepted.
        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(webViewClient);
        if (!TextUtils.isEmpty(basePath)) {
            // The start page is requested with the headers from APIManager; later navigations
            // inside the page are loaded by the WebView itself and do not get these headers.
            webView.loadUrl(basePath, APIManager.getInstance().getHeader());
        }
        // Fires once, right after setup and before the page has finished loading, so it only
        // reaches a listener registered before onViewCreated.
        if (onWebViewFinishListener != null) {
            onWebViewFinishListener.onFinish(webView);
        }
        // Reload clears the error flag first so that the next onPageFinished hides the overlay
        // again.
        loadingEmptyView.setReloadListener(v -> {
            mState = true;
            webView.reload();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //神策数据采集
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false, true);
    }

    /**
     * Created with the fragment and attached in initView; its callbacks update loadingEmptyView,
     * mState and erronListener.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load every navigation itself instead of handing it
            // to another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page start, including reloads and in-page navigations, brings back the loading
            // view.
            loadingEmptyView.showLoading();
        }

        // 断网或者网络连接超时
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            mState = false;
            loadingEmptyView.showErrorView(R.string.net_tips);
            if (erronListener != null) {
                erronListener.onError();
            }
        }

        // 断网或者网络连接超时
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mState = false;
            loadingEmptyView.showErrorView(R.string.net_tips);
            if (erronListener != null) {
                erronListener.onError();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // Enter is explicitly left to the WebView so forms and inputs in the page receive it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return false;
            }
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When an error arrived earlier, mState is false and the error view stays up even
            // though the WebView still reports the load as finished.
            if (mState) {
                loadingEmptyView.hideView();
                if (erronListener != null) {
                    erronListener.onSucc();
                }
            }
        }
    };

    /**
     * Records the page title and serves as the command channel: the page calls prompt(command,
     * value), where message is the command name and defaultValue its payload, usually JSON.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mTitle = title;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Handles one command per call and always answers the prompt with the same fixed JSON
         * reply; returning true stops the WebView from showing its own prompt dialog.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The outer try catches anything a command throws, including a null message or a null
            // jsonProperty, so the prompt is still confirmed afterwards.
            try {
                JSONObject jsonProperty = null;
                try {
                    // A payload that is empty or not valid JSON leaves jsonProperty null; commands
                    // that pass defaultValue through as text still work then.
                    jsonProperty = !TextUtils.isEmpty(defaultValue) ? new JSONObject(defaultValue) : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shared map used only by the privileges and challenge tracking cases below.
                HashMap<String, Object> params = new HashMap<>();
                switch (message) {
                    case "close_page":
                        // With a host activity the page just closes it; the listener only hears
                        // about close_page when no activity is attached.
                        if (getActivity() != null) {
                            getActivity().finish();
                            break;
                        }
                        if (listener != null) {
                            listener.cmd(message, defaultValue);
                        }
                        break;
                    case "page_back":
                        // Goes back inside the WebView history and tells the listener; with no
                        // history left the whole activity is closed.
                        if (webView.canGoBack()) {
                            webView.goBack();
                            if (listener != null) {
                                listener.cmd(message, defaultValue);
                            }
                        } else {
                            getActivity().finish();
                        }
                        break;
                    case "callAppSubEvent":
                        if (jsonProperty != null) {
                            // Expects a payload such as {"event":"x","parames":{...}}; a missing
                            // event name sends nothing, while missing parames sends the event with
                            // null properties.
                            String event = jsonProperty.optString("event");
                            JSONObject parames = jsonProperty.optJSONObject("parames");
                            if (!TextUtils.isEmpty(event)) {
                                SensorsDataUtil.getInstance().sendEvent(event, parames);
                            }
                        }
                        break;
                    case "show_title":
                        if (listener != null) {
                            listener.cmd(message, defaultValue);
                        }
                        break;
                    case "change_status_color":
                        // An empty value leaves the status bar untouched.
                        if (Empty.check(defaultValue)){
                            break;
                        }
                        // "1" selects dark status bar text, using the half_trans background on
                        // devices that cannot draw dark text over the page; any other value, for
                        // example "0", gives a transparent bar with light text.
                        if ("1".equals(defaultValue)){
                            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                                ImmersionBar.with(BaseWebFragment.this).statusBarDarkFont(true).init();
                            } else {
                                ImmersionBar.with(BaseWebFragment.this).statusBarColor(R.color.half_trans).statusBarDarkFont(true).init();
                            }
                        }else {
                            ImmersionBar.with(BaseWebFragment.this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
                        }
                        break;
                    case "open_new_page":
                        if (jsonProperty != null) {
                            String title = jsonProperty.optString("title");
                            String action = jsonProperty.optString("action");
                            // Opening is delegated to SchemeUtils with the action and title from
                            // the payload; optString yields an empty string for a missing field.
                            SchemeUtils.skipTo(getActivity(), action, title);
                        }
                        break;
                    case "shareFission":
                        if (listener != null) {
                            listener.cmd(message, defaultValue);
                        }
                        break;
                    case "window_onload":
                        // Lets the page declare itself loaded; unlike onPageFinished, this hides
                        // the overlay and reports success without checking mState.
                        loadingEmptyView.hideView();
                        if (erronListener != null) {
                            erronListener.onSucc();
                        }
                        break;
                    case "jumpNextPage":
                        if (listener != null) {
                            // Forwards only the "to" field of the payload instead of the raw
                            // value.
                            listener.cmd(message, jsonProperty.optString("to"));
                        }
                        break;
                    // Any command not named here is forwarded unchanged to the listener; in a Java
                    // switch the position of default among the cases does not change which case is
                    // matched.
                    default:
                        if (listener != null) {
                            listener.cmd(message, defaultValue);
                        }
                        break;
                    case "click_course"://会员页面，―>课程点击
                        // The payload is read twice: once as JSON for the course id used to open
                        // the detail page, once as a Course object for tracking.
                        String idStr = jsonProperty.optString("id");
                        SocialJump.jumpCourseDetail(getActivity(), idStr, "会员页面");

                        Course course = JsonUtil.getInstance().fromJson(defaultValue, Course.class);
                        SensorsDataUtil.getInstance().trackCourseEvent("click_course_vip", course, null);
                        break;
                    case "click_bottombtn"://会员页面->底部按钮点击
                        // Opens payment with a fixed entranceType extra instead of anything from
                        // the payload.
                        Intent payIntent = new Intent(getActivity(), PayActivity.class);
                        payIntent.putExtra("entranceType", "APP积分攻略");
                        getActivity().startActivity(payIntent);
                        break;
                    case "click_user_question"://会员页面->常见疑问
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("question", jsonProperty.optString("question"));
                        SensorsDataUtil.getInstance().trackWithPublicData("click_faq_vip", hashMap);
                        break;
                    case "click_training_camp"://会员页面->训练营
                        // optInt returns 0 when "id" is missing, so the training screen then
                        // receives CampId 0.
                        int id = jsonProperty.optInt("id");
                        Intent intent = new Intent(getActivity(), TrainingPlanDetailsActivity.class);
                        intent.putExtra("CampId", id);
                        getActivity().startActivity(intent);

                        // The same payload is parsed into an UnderwayBean purely for the tracking
                        // call.
                        TrainIndexData.UnderwayBean underwayBean = JsonUtil.getInstance().fromJson(defaultValue, TrainIndexData.UnderwayBean.class);
                        SensorsDataUtil.getInstance().trackUnderwayCamp("click_camp_vip", underwayBean, null);

                        break;
                    case "click_points_prod"://会员页面->积分商品点击
                        // The mall page always opens at the same URL from WebUrlMatching; the
                        // product fields are only used for tracking.
                        BaseWebViewActivity.startFromUrl(getActivity(), WebUrlMatching.WEB_URL_MALL);

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("product_title", jsonProperty.optString("product_title"));
                        map.put("product_points", jsonProperty.optString("product_points"));
                        map.put("product_price", jsonProperty.optString("product_price"));
                        map.put("current_points", jsonProperty.optString("current_points"));
                        SensorsDataUtil.getInstance().trackWithPublicData("click_products_detail", map);

                        break;
                    case "senddata":
                        // Skips forwarding when there is no listener or the payload is empty, so
                        // the listener never gets an empty senddata value.
                        if (Empty.check(listener) || Empty.check(defaultValue)) {
                            break;
                        }
                        listener.cmd("senddata", defaultValue);
                        break;
                    case "popopen":
                        // A "type" of "open" reports onError to the error listener and any other
                        // value reports onSucc; both branches run only when the prompt listener is
                        // set.
                        String isopen = jsonProperty.optString("type");
                        if (listener != null) {
                            // 页面弹层展示："open" 为打开弹窗，其他为关闭弹窗
                            if ("open".equals(isopen)) {
                                erronListener.onError();
                            } else {
                                erronListener.onSucc();
                            }
                        }
                        break;
                    case "tomedal":
                        // Parses the payload as a UserMedal, converts it to a Medal and shows the
                        // detail dialog anchored on the WebView's root view.
                        UserMedal userMedal = JsonUtil.getInstance().fromJson(defaultValue, UserMedal.class);
                        new MedalDetailDialog(getActivity(), Medal.fromUserMedal(userMedal), getWebView().getRootView()).show();
                        break;
                    case "torecord":
                        Intent showRecordInfoIntent = new Intent(getActivity(), AchievementDetailsActivity.class);
                        // The parsed record goes to the details screen as the record_data extra,
                        // with resource set to 0.
                        AchievementData.RecordsBean tData = JsonUtil.getInstance().fromJson(defaultValue, AchievementData.RecordsBean.class);
                        showRecordInfoIntent.putExtra("record_data", tData);
                        showRecordInfoIntent.putExtra("resource", 0);
                        startActivity(showRecordInfoIntent);
                        break;
                    case "toaction":
                        // Opens the payload's url in WebActivity with the fixed title extra
                        // click_vip_banner.
                        Intent scanWebIntent = new Intent(getActivity(), WebActivity.class);
                        scanWebIntent.putExtra("url", jsonProperty.optString("url"));
                        scanWebIntent.putExtra("title", "click_vip_banner");
                        startActivity(scanWebIntent);
                        break;
                    // Both payment command names share one branch and are forwarded unchanged.
                    case "payment":
                    case "goto_payment":
                        if (listener != null) {
                            listener.cmd(message, defaultValue);
                        }
                        break;
                    case "click_copy":
                        // Copies the "wx" field of the payload to the clipboard under the label
                        // text, then shows a confirmation hint.
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", jsonProperty.optString("wx")));
                        Helper.showHints(getActivity(), "复制成功");
                        break;
                    case "click_privileges":
                        params.put("privileges_title", jsonProperty.optString("privileges_title"));
                        SensorsDataUtil.getInstance().trackWithPublicData("click_privileges", params);
                        break;
                    case "challenge_click_page":
                        // The page sends its fields with the chellange_ prefix; they are renamed
                        // to the analytics keys, and a missing id becomes 0.
                        params.put("landing_page_id", jsonProperty.optInt("chellange_id"));
                        params.put("title", jsonProperty.optString("chellange_title"));
                        params.put("type", jsonProperty.optString("chellange_type"));
                        params.put("source", jsonProperty.optString("chellange_source"));
                        SensorsDataUtil.getInstance().trackWithPublicData("click_landing_page", params);
                        break;
                    case "challenge_scan_page":
                        // Same fields as challenge_click_page, but tracked as a view event rather
                        // than a click.
                        params.put("landing_page_id", jsonProperty.optInt("chellange_id"));
                        params.put("title", jsonProperty.optString("chellange_title"));
                        params.put("type", jsonProperty.optString("chellange_type"));
                        params.put("source", jsonProperty.optString("chellange_source"));
                        SensorsDataUtil.getInstance().trackWithPublicData("view_landing_page", params);
                        break;
                    case "landing_page_btn":
                        if (listener != null) {
                            // Forwards only the "url" field of the payload.
                            listener.cmd("landing_page_btn", jsonProperty.optString("url"));
                        }
                        break;
                    case "click_section":
                        // Only a PayActivity host has its action bar restored; other hosts and a
                        // detached fragment ignore this command.
                        if (getActivity() == null) {
                            break;
                        }
                        if (getActivity() instanceof PayActivity) {
                            ((PayActivity) getActivity()).restoreActionBar();
                        }
                        break;
                    case "showfooter":
                        if (mSetJsFinishedListener != null) {
                            // Sends the fixed string "succse" rather than anything from the page.
                            mSetJsFinishedListener.setValue("succse");
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every handled or failed command produces this same reply, which becomes the return
            // value of prompt() in the page.
            result.confirm("{\"action\":\"GoNext\",\"content\":{\"page\":\"jc_sy\"}}");
            return true;
        }
    }

    /**
     * Built with the fragment so the anonymous clients and this one are ready before initView
     * attaches them.
     */
    private ChromeClient mWebChromeClient = new ChromeClient();

    public interface SetJsFinishedListener {
        void setValue(String data);
    }


    /**
     * 供父Activity调用的JS方法
     **/
    public void appJS(String functionName) {
        // Calls a global page function with no arguments, for example functionName "refresh" runs
        // javascript:refresh(); a null name does nothing.
        if (functionName != null) {
            try {
                webView.loadUrl("javascript:" + functionName + "()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls a global page function with one string argument wrapped in single quotes.
     */
    public void appJS(String functionName, String arg) {
        if (functionName != null) {
            try {
                // 转义参数，避免其中的引号打断JS字符串
                String escapedArg = arg == null ? null : arg.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                webView.loadUrl("javascript:" + functionName + "('" + escapedArg + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载连接地址
     **/
    public void loadUrl(String url) {
        // Safe to call before the view exists only in the sense that nothing happens then; the URL
        // is not stored for later.
        if (webView != null) {
            webView.loadUrl(url, APIManager.getInstance().getHeader());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed with the fragment, so none of the methods that touch it should
        // be called after onDestroy.
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * 获取网页的标题
     **/
    public String getTitle() {
        // Returns the last title the page reported, or null if none has arrived yet.
        return mTitle;
    }

    /**
     * Returns true when the WebView went back one history entry, letting the host decide what to
     * do when the page has no history left.
     */
    public boolean goback() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }
}
