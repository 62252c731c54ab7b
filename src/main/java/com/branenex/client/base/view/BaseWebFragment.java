/*
 * Hosts a web page inside a fragment and connects it to the native app in both directions. The
 * page reaches native code through prompt() calls, which JsPromptChromeClient handles by message
 * name, and through the jsBridge object exposed to scripts as "bridge". Native code reaches the
 * page by loading javascript: URLs built by callJsFunction and callJsFunctionWithArg. The
 * WebViewClient sends payment-app schemes and outside links to other apps, keeps app-host links in
 * this WebView with the app's request headers, and tracks whether the main frame loaded. The steps
 * run in order: onAttach keeps the host context, onCreate reads the arguments and registers for
 * payment-result events, onViewCreated configures the WebView and starts the first load, and
 * onDestroy releases the WebView and the event registration.
 */
package com.branenex.client.base.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.TrainIndexData;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.views.best_results.AchievementDetailsActivity;
import com.branenex.client.views.my.WebActivity;
import com.branenex.client.views.pay.AlipayEventBus;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.views.pay.WXpayEventBus;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.zennovan.frame.baseui.mvp.View.SupportFragment;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMWebViewClient;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiManager;
import app.bridge.JsBridgeApi;
import app.bridge.WebUrls;
import app.util.AppUtil;
import app.util.EmptyUtils;
import util.Logger2;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

import navigation.CourseNavigator;

import com.branenex.frame.util.parser.JsonUtil;

import medal.MedalShowDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class BaseWebFragment extends SupportFragment {

    /**
     * Receives load results. onSucc can be called several times for one page: once from
     * onPageFinished, again when the page sends window_onload, and again for a non-"open" popopen.
     */
    public interface LoadResultListener {
        void onSucc();

        void onError();
    }

    /**
     * Receives page commands as the raw prompt message plus its value, which is usually a JSON
     * string. getReferPage feeds the VIP pay-click analytics event.
     */
    public interface PageCommandListener {
        void cmd(String ts, String value);

        String getReferPage();
    }

    /**
     * Called once from initWebView, after the clients are set and the first load has been
     * requested. The listener must be set before onViewCreated runs, or it is never called.
     */
    public interface WebViewInitListener {
        void onFinish(BaseWebView webView);
    }

    public interface FooterListener {}

    private LoadResultListener loadListener;
    private PageCommandListener commandListener;
    private WebViewInitListener finishListener;
    private JsBridgeApi jsBridge;
    private BaseWebView webView;
    private WebSettings webSettings;
    private ImageView backButton;
    private String pageTitle;
    private String url;
    private String param;
    /**
     * Starts true and becomes false when a main-frame load error is reported. While it is false,
     * onPageFinished stops reporting success.
     */
    private boolean loadSucceeded = true;
    /**
     * Set after the first alipay link has been handed to an external app. From then on,
     * shouldOverrideUrlLoading consumes alipay links instead of launching the app again.
     */
    private boolean alipayLaunched = false;
    /**
     * Any URL containing this prefix is reloaded with a Referer header taken from the previous
     * history entry.
     */
    private final String tenpayUrl = "https://wx.tenpay.com/cgi-bin";
    /**
     * The context from onAttach. It is used as the dialog context, to check whether the host is a
     * PayActivity, and as the Activity whose window metrics reportInsets reads.
     */
    private Context hostContext;
    /**
     * Defaults to true. applySwipeBackSetting changes it when the page sends set_title_bar_ex, and
     * the host reads it through isSwipeBackEnabled.
     */
    private boolean swipeBackEnabled;
    private Handler handler;

    public BaseWebFragment() {
        jsBridge = new JsBridgeApi();
        swipeBackEnabled = true;
        // Runs on the main looper, so the delayed finish posted by requestPageExit runs on the UI
        // thread. Message 4096 is the only one it acts on.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 4096) {
                    requireActivity().finish();
                }
            }
        };
    }

    public void setLoadListener(LoadResultListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setCommandListener(PageCommandListener commandListener) {
        this.commandListener = commandListener;
    }

    public void setFinishListener(WebViewInitListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Stores param and url in the arguments Bundle so they survive fragment recreation. onCreate
     * reads them back under the same keys.
     */
    public static BaseWebFragment newInstance(String param, String url) {
        BaseWebFragment fragment = new BaseWebFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        args.putString("", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString("param");
            url = getArguments().getString("");
        }
        // Registered here and unregistered in onDestroy, so payment results can reach the page for
        // the whole life of the fragment, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. WebView setup waits for onViewCreated, which passes this root
        // to initWebView.
        View root = inflater.inflate(R.layout.fragment_base_web, container, false);
        return root;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(View root) {
        webView = root.findViewById(R.id.web_view);
        backButton = root.findViewById(R.id.back_button);
        webView.setVerticalScrollBarEnabled(false);
        webSettings = webView.getSettings();

        // Scripts, DOM storage, wide viewport, script-opened windows and autoplay without a user
        // gesture are all switched on because the page's own scripts drive navigation, storage and
        // media.
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        // 表示支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportMultipleWindows(true);

        //注入JS到Android里
        webView.addJavascriptInterface(jsBridge, "bridge");
        //支持加载https开头的部分忽略
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Remote debugging of page contents is turned on only when the app is built as debuggable.
        if ((root.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Both clients are attached before the first loadUrl, so the first navigation already goes
        // through the URL routing and error tracking below.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        // When there is no initial url, nothing is loaded here, and the host can load a page later
        // through loadUrl.
        if (!TextUtils.isEmpty(url))
            loadUrl(url);
        if (null != finishListener) {
            finishListener.onFinish(webView);
        }

        // Enables the analytics SDK's web bridge on this WebView.
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false, true);
        // The in-page back button hands off to the host activity's back handling rather than to
        // WebView history.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Decides which navigations stay in this WebView, reports safe-area heights to the page when a
     * load starts and finishes, and records main-frame load failures in loadSucceeded.
     */
    private final WebViewClient webViewClient = new QAPMWebViewClient(0) {

        private final String emptyText = "";

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // The Enter key is always left for the WebView to handle.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return false;
            }
            return super.shouldOverrideKeyEvent(view, event);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest rw) {
            // Returning true keeps the WebView from loading the URL itself. Returning false lets
            // it load the URL as usual.
            String url = rw.getUrl().toString();
            Logger2.debug("BaseWebFragment", "url >>>>>>>>>>>>>>> " + url);
            boolean done = false;
            // The first alipay link is opened through ACTION_VIEW. If no app can take it,
            // startActivity throws and the catch shows a dialog whose positive button opens the
            // Alipay download site. Later alipay links are consumed once alipayLaunched is set.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    if (alipayLaunched) {
                        if (!url.startsWith("http") && !url.startsWith("https")) {
                            return true;
                        }
                        JSHookAop.loadUrl(view, url);
                        view.loadUrl(url);
                        return true;
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    alipayLaunched = true;
                    return false;
                } catch (Exception e) {
                    new AlertDialog.Builder(hostContext).setMessage("")
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    //响应事件
                                }
                            }).setNegativeButton("", null).show();
                    return true;
                }
            }

            // WeChat Pay pages are reloaded here with an explicit Referer. The Referer is the page
            // before the current history entry, or the fragment's own url when there is no history
            // or no such item.
            if (url.contains(tenpayUrl)) {
                WebBackForwardList webBackForwardList = view.copyBackForwardList();
                String referer = BaseWebFragment.this.url;
                if (webBackForwardList != null && webBackForwardList.getSize() != 0) {
                    WebHistoryItem item = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                    if (item != null) {
                        referer = item.getUrl();
                    }
                }
                loadUrlWithReferer(url, referer);
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                done = true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                if (isAppHost(url)) {
                    loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                done = true;
            }
            return done;
        }

        // The page gets the navbar ratio and safe-area values from reportInsets at the start of
        // every load, and again on successful finish.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            reportInsets();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Success is reported only while no main-frame error has been recorded. The insets are
            // sent again so the finished page has them.
            if (loadSucceeded && loadListener != null) {
                loadListener.onSucc();
                reportInsets();
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logger2.debug("BaseWebFragment", ">>>>>>>>" + error.getErrorCode() + ">>>>>" + error.getDescription());
            // Only main-frame failures count, so a failed subresource such as an image does not
            // make the whole page count as failed. The default super implementation passes
            // main-frame errors on to the older overload below.
            if (request.isForMainFrame()) {
                loadSucceeded = false;
            }
        }

        // Older callback, used for main-document load failures. Any call marks the load as failed.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger2.debug("BaseWebFragment", ">>>>>>>>" + errorCode + ">>>>>" + description);
            loadSucceeded = false;
        }
    };

    /**
     * Gives the page the navbar height as a fraction of the screen height and the status-bar
     * height, and stores screen type and safe height on jsBridge. It does nothing unless the host
     * context is an Activity.
     */
    private void reportInsets() {
        if (hostContext instanceof Activity) {
            Activity activity = (Activity) this.hostContext;
            WindowManager wm = activity.getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            // The navbar is a fixed 56dp. For example, at 2.75 density that is 154 px. On a 2400
            // px tall screen, p = 154 / 2400 = 0.064166…, which the "0.0000" pattern formats as
            // "0.0642".
            int nh = AppUtil.dpToPx(MyApplication.getContext(), 56.0F);
            float p = (float) nh / height;
            DecimalFormat df = new DecimalFormat("0.0000");
            callJsFunctionWithArg("get_navbar_height", df.format(p));
            callJsFunctionWithArg("getSafeInsetHeight", String.valueOf(ImmersionBar.getStatusBarHeight(activity)));
            // The screen type starts as the status-bar height. A cutout result or the no-insets
            // case then replaces it.
            jsBridge.setScreenType(ImmersionBar.getStatusBarHeight(activity));
            // Root insets are null until the decor view is attached to a window, and in that case
            // the screen type becomes 0.
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
            if (null != insets) {
                Insets safeInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                if (null != safeInsets) {
                    // The cutout's horizontal and vertical imbalance decide the type. For example,
                    // left 100 and right 0 with top and bottom 0 gives wl 100 > hl 0, so type 1.
                    // Top 80 with the other sides 0 gives wl 0, hl 80, so type 2. With no cutout,
                    // both values are 0 and the type is 2.
                    int wl = Math.abs(safeInsets.right - safeInsets.left);
                    int hl = Math.abs(safeInsets.top - safeInsets.bottom);
                    if (wl > hl) {
                        jsBridge.setScreenType(1);
                    } else {
                        jsBridge.setScreenType(2);
                    }
                    jsBridge.setSafeHeight(safeInsets.top);
                }
            } else {
                jsBridge.setScreenType(0);
            }
            // Runs after either branch, so the stored safe height ends up as the status-bar
            // height.
            jsBridge.setSafeHeight(ImmersionBar.getStatusBarHeight(activity));
        }
    }

    /**
     * Calls a page function with no arguments. For example, "on_page_exit" becomes
     * "javascript:on_page_exit()". A null name does nothing, and any exception thrown while
     * loading is only logged.
     */
    public void callJsFunction(String p) {
        if (p != null) {
            try {
                String js = "javascript:" + p + "()";
                Logger2.debug("BaseWebFragment", "call--->" + js);
                // The analytics SDK's JS-bridge hook gets the same arguments just before each real
                // load. The same pairing appears at every loadUrl in this class.
                JSHookAop.loadUrl(webView, js);
                webView.loadUrl(js);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the page's JavaScript function of that name (e.g. "go_my_page").
     */
    public void sendPageCommand(String command) {
        callJsFunction(command);
    }

    /**
     * Tells the page of an app-side event through its JavaScript function of that name (e.g.
     * "show_footer").
     */
    public void sendPageEvent(String event) {
        callJsFunction(event);
    }

    /**
     * Calls a page function with one string argument placed between single quotes. For example,
     * ("payment_failed", "") becomes "javascript:payment_failed('')".
     */
    public void callJsFunctionWithArg(String p, String arg) {
        if (p != null) {
            try {
                String js = "javascript:" + p + "('" + arg + "')";
                Logger2.debug("BaseWebFragment", "call--->" + js);
                JSHookAop.loadUrl(webView, js);
                webView.loadUrl(js);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final JsPromptChromeClient chromeClient = new JsPromptChromeClient();

    /**
     * Handles prompt() calls from app-host pages as commands: message is the command name and
     * defaultValue is its payload, usually JSON. Prompts from other hosts get the default dialog
     * handling.
     */
    public class JsPromptChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // A page on an outside host gets none of the command handling below, so it cannot
            // trigger navigation, payment or analytics through prompt().
            if (!isAppHost(url)) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            // Every handled prompt is answered with this fixed JSON string, whatever the command
            // was.
            String ts = "{\"action\":\"GoNext\",\"content\":{\"page\":\"jc_sy\"}}";
            try {
                Logger2.debug("onJsPrompt", "message:" + message + " value:" + defaultValue);
                JSONObject ob = null;
                try {
                    if (!TextUtils.isEmpty(defaultValue)) {
                        ob = new JSONObject(defaultValue);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, Object> map = new HashMap<String, Object>();
                // Each case reads the payload from ob, from defaultValue, or from neither. ob
                // stays null when the payload is empty or is not a JSON object.
                switch (message) {
                    case "jumpNextPage":
                        if (null != commandListener) {
                            commandListener.cmd(message, ob.optString(""));
                        }
                        break;
                    // When the WebView has history, this goes back one page and tells the
                    // listener. Otherwise it uses the activity's back handling, which usually
                    // leaves the screen.
                    case "page_back":
                        if (webView.canGoBack()) {
                            webView.goBack();
                            if (null != commandListener) {
                                commandListener.cmd(message, defaultValue);
                            }
                        } else {
                            getActivity().onBackPressed();
                        }
                        break;
                    case "shareFission":
                    case "show_title":
                        if (null != commandListener) {
                            commandListener.cmd(message, defaultValue);
                        }
                        break;
                    // Closes the host activity when attached. The listener is told only when there
                    // is no activity to finish.
                    case "close_page":
                        if (getActivity() != null) {
                            getActivity().finish();
                        } else {
                            if (null != commandListener) {
                                commandListener.cmd(message, defaultValue);
                            }
                        }
                        break;

                    // A page-side load signal. It calls onSucc directly, without checking
                    // loadSucceeded.
                    case "window_onload":
                        if (loadListener != null) {
                            loadListener.onSucc();
                        }
                        break;

                    // Only a PayActivity host can show the payment dialog. Any other host ignores
                    // the command.
                    case "open_payment_dialog":
                        if (hostContext instanceof PayActivity) {
                            ((PayActivity) hostContext).showPayDialog();
                        }

                        break;

                    // The cancel is posted as an Alipay event. This fragment's own subscriber
                    // ignores it, because "payment_cancel" matches neither the failure states nor
                    // the success state.
                    case "payment_cancel":
                        EventBus.getDefault().post(new AlipayEventBus("payment_cancel"));
                        break;

                    // Tracks the pay click with the listener's refer page. Product id, price and
                    // type come from the payload, or are null when the payload is not JSON.
                    case "payment_view_vip_page_pay_click":
                        if (commandListener.getReferPage() != null) {
                            String pId = null;
                            String pPrice = null;
                            String pType = null;
                            if (ob != null) {
                                pId = ob.optString("product_id");
                                pPrice = ob.optString("order_price");
                                pType = ob.optString("order_type");
                            }
                            SensorsTracker.getInstance().trackVipPagePayClick(commandListener.getReferPage(), pId, pPrice, pType);
                        }
                        break;
                    case "goto_payment":
                    case "payment":
                        if (null != commandListener) {
                            commandListener.cmd(message, defaultValue);
                        }
                        break;
                    // Sends the same four challenge fields as click_landing_page here and as
                    // view_landing_page in the next case.
                    case "challenge_click_page":
                        map.put("landing_page_id", ob.optInt("chellange_id"));
                        map.put("title", ob.optString("chellange_title"));
                        map.put("type", ob.optString("chellange_type"));
                        map.put("source", ob.optString("chellange_source"));
                        SensorsTracker.getInstance().trackMap("click_landing_page", map);
                        break;
                    case "challenge_scan_page":
                        map.put("landing_page_id", ob.optInt("chellange_id"));
                        map.put("title", ob.optString("chellange_title"));
                        map.put("type", ob.optString("chellange_type"));
                        map.put("source", ob.optString("chellange_source"));
                        SensorsTracker.getInstance().trackMap("view_landing_page", map);
                        break;
                    case "click_user_question":
                        map.put("question", ob.optString("question"));
                        SensorsTracker.getInstance().trackMap("click_faq_vip", map);
                        break;
                    case "click_privileges":
                        map.put("privileges_title", ob.optString("privileges_title"));
                        SensorsTracker.getInstance().trackMap("click_privileges", map);
                        break;
                    // Puts text from the payload on the system clipboard as plain text, then shows
                    // a toast.
                    case "click_copy":
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", ob.optString("")));

                        AppUtil.showToast(getActivity(), "");
                        break;

                    // Opens the course first, then tracks it by parsing the whole payload as a
                    // Course.
                    case "click_course":
                        String id = ob.optString("");
                        CourseNavigator.open(getActivity(), id, "");
                        Course course = JsonUtil.getInstance().fromJson(defaultValue, Course.class);
                        SensorsTracker.getInstance().trackCourseEvent2("click_course_vip", course, null);
                        break;
                    // Opens the training camp detail screen first, then parses the whole payload
                    // as a camp bean for tracking.
                    case "click_training_camp":
                        int camp_id = ob.optInt("");
                        TrainingPlanDetailActivity.Companion.start(getActivity(), camp_id);
                        TrainIndexData.UnderwayBean bean = JsonUtil.getInstance().fromJson(defaultValue, TrainIndexData.UnderwayBean.class);
                        SensorsTracker.getInstance().trackCampEvent("click_camp_vip", bean, null);
                        break;

                    // The payload is parsed again here and its "URL" field opens in a new web
                    // screen. A parse failure is logged and nothing opens.
                    case "smclick":
                        try {
                            String smUrl = new JSONObject(defaultValue).optString("URL");
                            BaseWebViewActivity.startWithUrl(getActivity(), smUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Always opens the credits mall page, whatever product was clicked, then
                    // tracks the product fields from the payload.
                    case "click_points_prod":
                        BaseWebViewActivity.startWithUrl(getActivity(), WebUrls.CREDITS_MALL_URL);
                        map.put("product_title", ob.optString("product_title"));
                        map.put("product_points", ob.optString("product_points"));
                        map.put("product_price", ob.optString("product_price"));
                        map.put("current_points", ob.optString("current_points"));
                        SensorsTracker.getInstance().trackMap("click_products_detail", map);
                        break;
                    case "click_bottombtn":
                        PayActivity.start(getActivity(), "");
                        break;
                    // Forwarded only when a listener exists and the payload is non-empty.
                    case "senddata":
                        if (EmptyUtils.isNull(commandListener) || EmptyUtils.isEmptyString(defaultValue)) {
                            break;
                        }
                        commandListener.cmd("senddata",defaultValue);
                        break;
                    // The payload is parsed as a UserMedal and converted to a Medal for the
                    // dialog, and the WebView's root view goes to the dialog as well.
                    case "tomedal":
                        UserMedal medal = JsonUtil.getInstance().fromJson(defaultValue, UserMedal.class);

                        MedalShowDialog dialog = new MedalShowDialog(getActivity(), Medal.fromUserMedal(medal), getWebView().getRootView());
                        dialog.show();
                        break;
                    // Opens the achievement details screen with the parsed record and a resource
                    // extra of 0.
                    case "torecord":
                        Intent toRecord = new Intent(getActivity(), AchievementDetailsActivity.class);
                        AchievementData.RecordsBean records = JsonUtil.getInstance().fromJson(defaultValue, AchievementData.RecordsBean.class);
                        toRecord.putExtra("record_data", records);
                        toRecord.putExtra("resource", 0);
                        startActivity(toRecord);
                        break;

                    // The page reports a popup. "open" goes to onError; any other type goes to
                    // onSucc and resends the insets. Both paths run only when a command listener
                    // is set.
                    case "popopen":
                        String type = ob.optString("type");
                        if (commandListener != null) {
                            if ("open".equals(type)) {
                                loadListener.onError();
                            } else {
                                loadListener.onSucc();
                                reportInsets();
                            }
                        }
                        break;
                    // Stores the page's swipe-back choice before forwarding the raw payload. A
                    // payload that fails to parse still reaches the listener.
                    case "set_title_bar_ex":
                        try {
                            ob = new JSONObject(defaultValue);
                            applySwipeBackSetting(ob);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != commandListener) {
                            commandListener.cmd(message, defaultValue);
                        }
                        break;
                    // Sends a page-defined analytics event. The event name comes from "event" and
                    // its parameters from "params", and an empty name sends nothing.
                    case "track_event":
                        if (null != ob) {
                            String e = ob.optString("event");
                            JSONObject p = ob.optJSONObject("params");
                            if (!TextUtils.isEmpty(e)) {
                                SensorsTracker.getInstance().trackRawEvent(e, p);
                            }
                        }
                        break;
                    // Same as track_event, but the parameters are read from the "parames" key.
                    case "callAppSubEvent":
                        if (null != ob) {
                            String e = ob.optString("event");
                            JSONObject p = ob.optJSONObject("parames");
                            if (!TextUtils.isEmpty(e)) {
                                SensorsTracker.getInstance().trackRawEvent(e, p);
                            }
                        }
                        break;
                    // Only a PayActivity host switches its title bar theme, to 0.
                    case "click_section":
                        if (getActivity() != null && getActivity() instanceof PayActivity) {
                            ((PayActivity) getActivity()).setTitleBarTheme(0);
                        }
                        break;
                    // The target comes from "action" when that is non-empty, otherwise from "url".
                    // The refer page comes from "title" when that is non-empty, otherwise from
                    // "refer_page". For example, {"url":"u","refer_page":"r"} routes to "u" with
                    // "r". A flag of "close_current_page" finishes this screen after routing.
                    case "open_new_page":
                        if (null != ob) {
                            String url0 = ob.optString("title");
                            String url2 = ob.optString("action");
                            String flag = ob.optString("flag");
                            String url1 = TextUtils.isEmpty(url2) ? ob.optString("url") : url2;
                            String refer_page = TextUtils.isEmpty(url0) ? ob.optString("refer_page") : url0;
                            SchemeRouter2.skipTo(getActivity(), url1, refer_page);
                            if ("close_current_page".equals(flag) && getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                        break;
                    // Opens the payload's "url" in WebActivity, with a fixed title extra.
                    case "toaction":
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", ob.optString("url"));
                        intent.putExtra("title", "click_vip_banner");
                        startActivity(intent);
                        break;
                    // Handled as a no-op, so it is not forwarded to the listener by the default
                    // case.
                    case "showfooter":
                        break;
                    // Forwards only the payload's "url" field, not the whole payload.
                    case "landing_page_btn":
                        if (null != commandListener) {
                            commandListener.cmd("landing_page_btn", ob.optString("url"));
                        }
                        break;
                    // "1" asks for dark status-bar text; where the platform cannot do dark text,
                    // the bar is also tinted gray. Any other non-empty value gives a dark bar with
                    // light text, and an empty value changes nothing.
                    case "change_status_color":
                        if (!EmptyUtils.isEmptyString(defaultValue)) {
                            if("1".equals(defaultValue)){
                                if(ImmersionBar.isSupportStatusBarDarkFont()){
                                    ImmersionBar.with(BaseWebFragment.this).statusBarDarkFont(true).init();
                                }else {
                                    ImmersionBar.with(BaseWebFragment.this).statusBarColor(R.color.c979797).statusBarDarkFont(true).init();
                                }

                            }else {
                                ImmersionBar.with(BaseWebFragment.this).statusBarColor(R.color.dark).statusBarDarkFont(false).init();
                            }
                        }
                        break;

                    // The page's answer to requestPageExit. The pending forced finish is
                    // cancelled, and the activity closes only if status is "close". Any other
                    // status keeps the page open.
                    case "page_exit":
                        try {
                            JSONObject jsonObject = new JSONObject(defaultValue);
                            String msg = jsonObject.getString("status");
                            handler.removeMessages(4096);
                            if ("close".equals(msg)) {
                                requireActivity().finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            requireActivity().finish();
                        }

                        break;

                    default:
                        // unknown commands are forwarded to the listener
                        if (null != commandListener) {
                            commandListener.cmd(message, defaultValue);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            result.confirm(ts);
            return true;
        }


        /**
         * The last received title is kept for getPageTitle. It is null until the first title
         * arrives.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            pageTitle = title;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }


    public String getPageTitle() {
        return pageTitle;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns true when it moved back in WebView history, so the caller knows the back press was
     * used. Returns false when there was nothing to go back to.
     */
    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Requires the view to exist, because backButton is set in initWebView.
     */
    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    /**
     * Adds the app's API headers to the request. Before initWebView runs, webView is null and the
     * call is dropped.
     */
    public void loadUrl(String url) {
        if (null != webView) {
            Map<String, String> params = ApiManager.getInstance().getHeaders();
            JSHookAop.loadUrl(webView, url, params);
            webView.loadUrl(url, params);
        }
    }

    /**
     * The Referer goes into a fresh map built from the header map, so getHeaders' map is not
     * changed by it.
     */
    public void loadUrlWithReferer(String url, String referer) {
        if (null != webView) {
            // Only app hosts receive the API headers. Any other host gets just the Referer.
            Map<String, String> params = isAppHost(url) ? ApiManager.getInstance().getHeaders() : new HashMap<String, String>();
            Map<String, String> mapx = new HashMap<>(params);
            mapx.put("Referer", referer);
            JSHookAop.loadUrl(webView, url, mapx);
            webView.loadUrl(url, mapx);
        }
    }

    /**
     * The app's own hosts and the host of the page it opened here; links elsewhere open in the browser, and
     * pages elsewhere get none of its headers or page commands.
     */
    private boolean isAppHost(String link) {
        // Hosts are compared without regard to case. A null link, a link with no host, or a null
        // entry in the list never matches. The list also includes the url this fragment opened.
        String host = link == null ? null : Uri.parse(link).getHost();
        for (String own : new String[]{ApiManager.apiHost, ApiManager.webHost, ApiManager.liveHost, url}) {
            if (host != null && own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the page to handle leaving, and finishes the activity after 3000 ms unless the page
     * answers page_exit first. While a request is pending, further calls do nothing, so the timer
     * is never restarted.
     */
    public void requestPageExit() {
        if (!handler.hasMessages(4096)) {
            callJsFunction("on_page_exit");
            handler.sendEmptyMessageDelayed(4096, 3000);
        }
    }

    /**
     * Passes the mode to jsBridge as its title height.
     */
    public void setSystemBarMode(int mode) {
        jsBridge.setTitleHeight(mode);
    }

    /**
     * Reads "swipeBackEnable" from the payload. A missing key or a value that is not a boolean
     * gives true. For example, {"swipeBackEnable":false} gives false.
     */
    public void applySwipeBackSetting(JSONObject ob) {
        try {
            swipeBackEnabled = ob.getBoolean("swipeBackEnable");
        } catch (Exception e) {
            swipeBackEnabled = true;
        }
    }

    /**
     * Shows the back button with the gray close icon when black is true, or the other icon when it
     * is false, and moves it down by the status-bar height. It is skipped when the fragment has no
     * activity.
     */
    public void updateBackButton(boolean black) {
        if (getActivity() == null) {
            return;
        }
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(black ? R.drawable.ic_close_gray2 : R.drawable.ic_back_wr);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        params.topMargin = ImmersionBar.getStatusBarHeight(getActivity());
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // Kept for the whole attachment, because dialogs, payment-host checks and reportInsets all
        // read it.
        this.hostContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // WebView setup needs the inflated view, so it runs here rather than in onCreate or
        // onCreateView.
        initWebView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // The WebView is destroyed in onDestroy, after the view lifecycle ends, so no later
            // page callbacks run against this fragment.
            webView.destroy();
        }

        // Matches the registration in onCreate. Without it, the event bus would keep a reference
        // to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A pending forced finish is dropped on detach, because requireActivity throws once the
        // fragment is no longer attached.
        handler.removeMessages(4096);
    }

    /**
     * Turns Alipay results into page calls. "order_fail" and "fail" call payment_failed,
     * "order_succ" calls payment_success, and any other state calls nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAliPayResult(AlipayEventBus event) {
        if ("order_fail".equals(event.getState()) || "fail".equals(event.getState())) {
            callJsFunctionWithArg("payment_failed", "");
        } else if ("order_succ".equals(event.getState())) {
            callJsFunctionWithArg("payment_success", "");
        }
    }

    /**
     * Same mapping as the Alipay handler, for WeChat Pay results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showResultEvent(WXpayEventBus event) {
        if ("order_fail".equals(event.getState()) || "fail".equals(event.getState())) {
            callJsFunctionWithArg("payment_failed", "");
        } else if ("order_succ".equals(event.getState())) {
            callJsFunctionWithArg("payment_success", "");
        }
    }
}
