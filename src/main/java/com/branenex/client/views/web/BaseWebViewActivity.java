/*
 * Hosts one web page in a BaseWebFragment and adapts the title bar, status bar, back navigation
 * and share panels to the page it was opened for. The static start methods put the target into
 * intent extras, and initData then reads them, builds the views, attaches the fragment, styles the
 * title bar and wires the listeners, in that order. handleJsCall receives commands from the page
 * through the static dispatchJsCall, and the mode in onlyAction, or the action URL when no mode is
 * set, decides how each command and each back press is handled. Sharing goes through the
 * presenter, through a background bitmap download posted back to the main-thread handler, or
 * through storage-permission checks. The shareRequested flag lets onResume finish a share when the
 * user comes back to this screen.
 */
package com.branenex.client.views.web;

import app.api.ApiManager;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.models.pojo.ActivityBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtil;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;
import app.util.PermissionDialogHelper;
import app.util.PermissionUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;
import app.util.WxApiHolder;

import com.branenex.frame.util.parser.JsonUtil;

import app.bridge.WebCommandBridge;
import app.bridge.WebUrls;

import app.api.CallbackDefaults;
import app.api.ResponseCallback;

import network.ResponseHeader;

/**
 * web fragment activity
 */
@QAPMInstrumented
public class BaseWebViewActivity extends BaseModelActivity<BaseWebViewPresent> {

    /**
     * Created in loadWebFragment; most methods dereference it without a null check, so they are
     * only usable after initData has run.
     */
    private BaseWebFragment webFragment;
    /**
     * URL or route given to the fragment; readIntentExtras fills it, and a blank value closes the
     * activity.
     */
    private String action = "";
    /**
     * Set by the page's set_page_state command; in termsUrl mode the value "1" makes a back press
     * call the page's go_my_page function instead of navigating.
     */
    private String pageState = "0";
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareIcon = "";
    /**
     * Set by setShareFooterState. True means the share panels share an image (the downloaded share
     * icon or a page capture); false means they share page content or a link.
     */
    private boolean imageShareMode;
    /**
     * Mode from the only_action extra. When it is non-blank it picks the branch in handleJsCall,
     * shareFromFooter, updateTitleBar, goBack4 and sharePageContent, and comparisons against
     * action are then skipped.
     */
    private String onlyAction;
    private String activityId;
    private LinearLayout pictureShareRow;
    private LinearLayout saveRow;
    private LinearLayout shareRow;
    private LinearLayout shareFooter;
    private RelativeLayout rootLayout;
    private RelativeLayout titleBar;
    private ImageView backIcon;
    private TextView titleText;
    private ImageView rightIcon;
    private RelativeLayout shareBar;
    private LinearLayout shareWechatButton;
    private LinearLayout shareMomentsButton;
    private TextView cancelButton;
    private View shareMask;
    private RelativeLayout productTitleBar;
    private LinearLayout saveImageButton;
    private LinearLayout shareLinkButton;
    private LinearLayout bottomBar;
    private LinearLayout pictureShareItem;
    private LinearLayout linkShareItem;
    private LinearLayout copyLinkItem;
    private LinearLayout posterShareItem;
    private TextView bottomTitleText;


    /**
     * Background palette for product mode; the chosen index is also sent to the page as
     * title_color so the page can match it.
     */
    private int[] titleColors = new int[]{R.color.color_FF986666,
            R.color.color_FF98677F,
            R.color.color_FF658698,
            R.color.color_FF66988B,
            R.color.color_FF726798,
    };
    /**
     * Ensures refer_page is sent to the page once, because onSucc fires again after every reload
     * triggered in onResume.
     */
    private boolean referPageSent;
    /**
     * Index into titleColors chosen in handleJsCall, in the range 0 to titleColors.length - 1.
     */
    private int titleColorIndex;
    private String referPage;
    /**
     * True from the moment handleJsCall loads a product page until goBack4 steps back out of it;
     * while true, onSucc shows productTitleBar.
     */
    private boolean productOpActive;
    /**
     * Set when the server accepts reportActivityShare; the next successful load then tells the
     * page change_share_state.
     */
    private boolean shareSucceeded;
    /**
     * Tracks the last load result; shareFromFooter refuses the termsUrl share panel until it is
     * true.
     */
    private boolean pageLoaded;
    /**
     * Set before handing off to a share target; onResume clears it and runs onShareFinished once
     * when the user returns.
     */
    private boolean shareRequested = false;
    private String pageTitle;
    /**
     * Bitmap downloaded from shareIcon. The handler assigns it on the main thread, and the share
     * and save paths check it for null before use.
     */
    private Bitmap screenshot;
    /**
     * Share settings from setShareType; trackShare and copyShareLink return early while this is
     * null.
     */
    private JSONObject shareParams;
    /**
     * Compared with the three type constants below; any other value makes shareByType and
     * shareByChannel do nothing.
     */
    private String shareType;
    private final String pictureShareType = "picture";
    private final String screenshotShareType = "screenshot";
    private final String linkShareType = "link";
    /**
     * callbackAction names a page function called after a share, and only when it is set does
     * onShareFinished report the share; shareChannel is added to that report as "channel".
     */
    private String callbackAction = "", shareChannel = "";
    private String pageStyle;
    private ActivityBean activityBean;
    private String period;
    /**
     * Page function set by applyTitleBarJson; when non-empty, a tap on the right icon calls it
     * instead of opening any share panel.
     */
    private String rightIconFunc;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * bitmap from loadShareBitmap's worker thread is stored on the main thread. what selects the
     * follow-up: 0 only stores the bitmap, 1 shares with true and 2 shares with false. For 1 and 2
     * a null bitmap is ignored, so a failed download cannot loop back into another download.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                screenshot = (Bitmap) msg.obj;
            } else if (msg.what == 1) {
                screenshot = (Bitmap) msg.obj;
                if (screenshot != null) {
                    shareBitmapResult(true);
                }
            } else if (msg.what == 2) {
                screenshot = (Bitmap) msg.obj;
                if (screenshot != null) {
                    shareBitmapResult(false);
                }
            }
        }
    };


    /**
     * Continues an action after storage permission is confirmed. 256 comes from the picture-share
     * row and saves through shareScreenshot; 257 comes from the poster item and runs shareByType.
     */
    private void onPermissionResult(int requestCode) {
        if (requestCode == 256) {
            shareScreenshot();
        }
        if (requestCode == 257) {
            shareByType();
        }
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("action") != null && !FormatUtils.isBlank(getIntent().getStringExtra("action"))) {
                action = getIntent().getStringExtra("action");
            } else if (getIntent().getStringExtra("url") != null && !FormatUtils.isBlank(getIntent().getStringExtra("url"))) {
                action = getIntent().getStringExtra("url");
                if (getIntent().getStringExtra("params") != null && !FormatUtils.isBlank(getIntent().getStringExtra("params"))) {
                    action += "?" + getIntent().getStringExtra("params");
                }
            }
            this.referPage = getIntent().getStringExtra("refer_page");
            this.pageTitle = getIntent().getStringExtra("title");
            // Reads the same extra key that startWithActivityParams writes the activity id under,
            // so the two must change together.
            this.activityId = getIntent().getStringExtra("");
            this.onlyAction = getIntent().getStringExtra("only_action");
        }
        // finish only schedules the close; initData still goes on to build the views and create
        // the fragment with the blank action.
        if (FormatUtils.isBlank(action)) {
            this.finish();
        }
    }

    /**
     * Dispatches a page command first on onlyAction and then on the command name. Commands that no
     * branch recognises are ignored.
     */
    private void handleJsCall(String command, String data) {
        if (!FormatUtils.isBlank(onlyAction)) {
            // Product mode handles every command the same way: data is a path appended to
            // ApiManager.apiHost, and the screen switches to the product style.
            if (onlyAction.equals("product_operation_activity_web")) {
                WebView webView = webFragment.getWebView();
                String urlPath = ApiManager.apiHost + data;
                JSHookAop.loadUrl(webView, urlPath);
                webView.loadUrl(urlPath);
                productOpActive = true;
                // Math.random() is in [0, 1), so with five colours a draw of 0.73 gives 3.65,
                // which truncates to index 3. onSucc later reads the same index.
                titleColorIndex = (int) (Math.random() * titleColors.length);
                rootLayout.setBackgroundColor(getResources().getColor(titleColors[titleColorIndex]));
                backIcon.setImageResource(R.mipmap.icon_close);
                titleText.setTextColor(Color.WHITE);
                ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
                try {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("page_style", "");
                    properties.put("title", pageTitle);
                    properties.put("activity_id", activityId);
                    SensorsTracker.getInstance().track("share_click", properties);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (onlyAction.equals("only_action_landing_page")) {
                if ("landing_page_btn".equals(command)) {
                    SchemeRouter2.skipTo(this, data, referPage);
                    HashMap<String, Object> properties = new HashMap<>(4);
                    properties.put("source", referPage);
                    properties.put("title", pageTitle);
                    properties.put("type", "");
                    properties.put("landing_page_id", activityId);
                    SensorsTracker.getInstance().track("click_landing_page", properties);
                } else if ("callAppHandle".equals(command)) {
                    getPresent().handleAppCall(data);
                }
            } else if (onlyAction.equals(WebUrls.termsUrl)) {
                if ("shareFission".equals(command)) {
                    try {
                        // getString throws when a key is missing, and the empty catch then drops
                        // the rest. Fields assigned before the missing key keep their new values,
                        // and the share bar is not shown.
                        JSONObject jsonObject = new JSONObject(data);
                        shareUrl = jsonObject.getString("shareUrl");
                        shareTitle = jsonObject.getString("shareTitle");
                        shareDesc = jsonObject.getString("shareDesc");
                        shareIcon = jsonObject.getString("shareIcon");
                        pageStyle = jsonObject.getString("page_style");
                        period = jsonObject.getString("period");
                        // false, false shows shareBar in link mode, so the wechat and moments
                        // buttons go through sharePageContent.
                        setShareFooterState(false, false);
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("page_style", "");
                        properties.put("title", shareTitle);
                        properties.put("period", period);
                        SensorsTracker.getInstance().trackShareShow(properties);
                    } catch (Exception e) {
                    }
                } else if ("senddata".equals(command)) {
                    // Kept only so that shareFromFooter can attach it to its share-click event.
                    activityBean = JsonUtil.getInstance().fromJson(data, ActivityBean.class);
                } else if ("page_back".equals(command)) {
                    ImmersionBar.with(this).statusBarColor(R.color.bg_color_white_base)
                            .statusBarDarkFont(false).init();
                } else if ("show_title".equals(command)) {
                    // data is a JSON text that applyTitleShowJson parses itself.
                    applyTitleShowJson(data);
                } else if ("set_page_state".equals(command)) {
                    pageState = data;
                } else if ("callAppHandle".equals(command)) {
                    getPresent().handleAppCall(data);
                }
            } else if ("callAppHandle".equals(command)) {
                getPresent().handleAppCall(data);
            }
        } else if ("shareFission".equals(command)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                shareUrl = jsonObject.getString("shareUrl");
                shareTitle = jsonObject.getString("shareTitle");
                shareDesc = jsonObject.getString("shareDesc");
                shareIcon = jsonObject.getString("shareIcon");
                setShareFooterState(false, false);
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("page_style", "");
                properties.put("title", shareTitle);
                SensorsTracker.getInstance().trackShareShow(properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("callAppHandle".equals(command)) {
            getPresent().handleAppCall(data);
        }
    }

    /**
     * Decides what the title bar's right icon does.
     */
    private void shareFromFooter() {
        // A custom right icon action from the page takes precedence over sharing
        if (!EmptyUtils.isEmptyString(rightIconFunc)) {
            webFragment.callJsFunction(rightIconFunc);
            return;
        }
        if (!FormatUtils.isBlank(onlyAction)) {
            // Monthly report: true as the second argument shows shareFooter instead of shareBar,
            // and false as the first puts it in content mode, so no bitmap download starts.
            if ("monthly_report".equals(onlyAction)) {
                setShareFooterState(false, true);
                SensorsTracker.getInstance().trackReportShareClick(pageTitle);
            } else if (action.equals(WebUrls.termsUrl)) {
                // pageLoaded only becomes true in onSucc, so the toast is shown until the first
                // load succeeds.
                if (pageLoaded) {
                    webFragment.callJsFunction("show_footer");
                    setShareFooterState(true, false);
                    if (activityBean != null) {
                        SensorsTracker.getInstance().trackActivityShareClick(false, activityBean);
                    }
                } else {
                    AppUtil.showToast(context, "\u9875\u9762\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e");
                }
            } else {
                webFragment.callJsFunction("show_share_model");
            }
        } else if (action.equals(WebUrls.inviteUrl)) {
            webFragment.callJsFunction("shareFission");
        } else {
            webFragment.callJsFunction("show_share_model");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_webview;
    }

    /**
     * Static entry point through which page commands reach the private handleJsCall.
     */
    public static void dispatchJsCall(BaseWebViewActivity activity, String command, String data) {
        activity.handleJsCall(command, data);
    }


    /**
     * Each launcher adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because
     * Android refuses to start an activity from such a context without it.
     */
    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public static void startWithUrlAndReferPage(Context context, String url, String referPage) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("refer_page", referPage);
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens a URL in a given mode with a title, activity id and source page; readIntentExtras
     * reads these back as onlyAction, pageTitle, activityId and referPage.
     */
    public static void startWithActivityParams(Context context, String url, String activityAction,
                                               String pageTitle, String activityId, String scanFrom) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("only_action", activityAction);
        intent.putExtra("title", pageTitle);
        intent.putExtra("", activityId);
        intent.putExtra("refer_page", scanFrom);
        context.startActivity(intent);
    }

    public static void startWithOnlyAction(Context context, String url,
                                           String activityAction, String scanFrom) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("only_action", activityAction);
        intent.putExtra("refer_page", scanFrom);
        if (context != null) {
            context.startActivity(intent);
        }
    }


    /**
     * Goes ahead at once when no storage permission is denied. Otherwise it shows an explanation
     * dialog whose confirm button asks the system, and the answer returns to
     * onRequestPermissionsResult with the same requestCode.
     */
    private void checkStoragePermission(int requestCode) {
        List<String> permissions = PermissionUtils.getDeniedPermissions(BaseWebViewActivity.this, PermissionUtils.STORAGE_PERMISSIONS);
        if (permissions.size() == 0) {
            onPermissionResult(requestCode);
        } else {
            PermissionUtils.showPermissionDialog(BaseWebViewActivity.this, "Vireo 需要你打开媒体读写权限，用来保存图片", new PermissionUtils.PermissionCallback() {
                @Override
                public void onCancel() {
                    PermissionDialogHelper.showSettingsDialog(this);
                }

                @Override
                public void onConfirm() {
                    PermissionUtils.requestPermissions(context, PermissionUtils.STORAGE_PERMISSIONS, requestCode);
                }
            });
        }
    }

    /**
     * params is appended to url as a query string by readIntentExtras.
     */
    public static void startWithParams(Context context, String url, String activityAction, String params) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("only_action", activityAction);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * Needs all six keys, like the termsUrl shareFission command. A missing key is swallowed and
     * nothing is shown.
     */
    public void parseShareJson(final String data, boolean showIt) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            shareUrl = jsonObject.getString("shareUrl");
            shareTitle = jsonObject.getString("shareTitle");
            shareDesc = jsonObject.getString("shareDesc");
            shareIcon = jsonObject.getString("shareIcon");
            pageStyle = jsonObject.getString("page_style");
            period = jsonObject.getString("period");
            // Always in image mode. When showIt is true the footer opens and the share icon
            // download starts, so the bitmap is usually ready by the time a save or share button
            // is tapped.
            setShareFooterState(true, showIt);
        } catch (Exception e) {
        }
    }

    public void showShareFooter() {
        setShareFooterState(true, false);
    }

    /**
     * termsUrl pages draw their own footer, so they are told to hide it too.
     */
    public void hideShareViews() {
        if (action.equals(WebUrls.termsUrl)) {
            webFragment.callJsFunction("hide_footer");
        }
        shareBar.setVisibility(View.GONE);
        shareFooter.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Opens one share panel and records the share mode. footerOnly false shows shareBar; true
     * shows shareFooter and, in image mode, preloads the bitmap with what 0 so nothing is shared
     * yet. Neither case hides the other panel.
     */
    private void setShareFooterState(boolean imageMode, boolean footerOnly) {
        imageShareMode = imageMode;
        if (!footerOnly) {
            shareBar.setVisibility(View.VISIBLE);
        } else {
            shareFooter.setVisibility(View.VISIBLE);
            if (imageMode) {
                loadShareBitmap(0);
            }
        }
    }

    /**
     * Must run after initView and loadWebFragment, because it dereferences the views and
     * webFragment.
     */
    public void bindListeners() {
        backIcon.setOnClickListener(this::onBackClick);
        rightIcon.setOnClickListener(this::onRightIconClick);
        shareMask.setOnClickListener(this::onFooterMaskClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        shareWechatButton.setOnClickListener(this::onWechatShareItemClick);
        shareMomentsButton.setOnClickListener(this::onMomentsShareItemClick);
        saveImageButton.setOnClickListener(this::onWechatShareRowClick);
        shareLinkButton.setOnClickListener(this::onMomentsShareRowClick);
        saveRow.setOnClickListener(this::onSaveRowClickNo);
        shareRow.setOnClickListener(this::onSaveRowClickYes);
        pictureShareRow.setOnClickListener(this::onPictureShareClick);
        pictureShareItem.setOnClickListener(this::onPosterShareClick);
        linkShareItem.setOnClickListener(this::onWechatShareClick);
        copyLinkItem.setOnClickListener(this::onMomentsShareClick);
        posterShareItem.setOnClickListener(this::onCopyLinkClick);
        // A click listener makes the footer clickable, so taps on it are consumed here; the
        // handler only reports the click to instrumentation.
        shareFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // onSucc fires on the first load and again after each reload in onResume, which is why the
        // product-mode steps below are guarded or repeatable.
        webFragment.setLoadListener(new BaseWebFragment.LoadResultListener() {
            @Override
            public void onSucc() {
                if (titleText != null && webFragment != null
                        && FormatUtils.isBlank(pageTitle)) {
                    String title = webFragment.getPageTitle();
                    if (title != null && !title.startsWith("http") && !title.contains("/")) {
                        titleText.setText(title);
                    }
                }
                if (!FormatUtils.isBlank(onlyAction)) {
                    if (onlyAction.equals("product_operation_activity_web")) {
                        if (!referPageSent) {
                            webFragment.callJsFunctionWithArg("refer_page", referPage);
                            referPageSent = true;
                        }
                        if (productOpActive) {
                            productTitleBar.setVisibility(View.VISIBLE);
                            webFragment.callJsFunctionWithArg("title_color", titleColorIndex + "");
                        }
                        // Reported here after the reload that follows returning from the share,
                        // because shareSucceeded is set asynchronously by shareProductPage's
                        // server callback.
                        if (webFragment != null && shareSucceeded) {
                            webFragment.callJsFunction("change_share_state");
                        }
                    }
                }
                pageLoaded = true;
            }

            @Override
            public void onError() {
                pageLoaded = false;
            }
        });
        webFragment.setCommandListener(new WebCommandBridge(this));
    }

    /**
     * Applies the intent title, then per-mode title bar setup. Product mode is styled later in
     * handleJsCall, so its branch does nothing here.
     */
    public void updateTitleBar() {
        if (!FormatUtils.isBlank(pageTitle)) {
            titleText.setText(pageTitle);
        }
        if (!FormatUtils.isBlank(onlyAction)) {
            if (onlyAction.equals("product_operation_activity_web")) {
            } else if (onlyAction.equals("only_action_landing_page")) {
                HashMap<String, Object> properties = new HashMap<>(4);
                properties.put("source", referPage);
                properties.put("title", pageTitle);
                properties.put("type", "");
                properties.put("landing_page_id", activityId);
                SensorsTracker.getInstance().track("view_landing_page", properties);
            } else if (onlyAction.equals(WebUrls.termsUrl)) {
                // termsUrl and checkIn pages hide the native bar and switch to light status-bar
                // text.
                titleBar.setVisibility(View.GONE);
                ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
            } else if ("monthly_report".equals(onlyAction)) {
                rightIcon.setVisibility(View.VISIBLE);
            }
        } else if (action.equals(WebUrls.creditsMallUrl)) {
            ApiManager.getInstance().reportNoviceEvent("visit_credits_mall");
            titleText.setText("");
        } else if (action.equals(ApiManager.fissionUrl)) {
            titleText.setText("");
            rightIcon.setVisibility(View.VISIBLE);
        } else if (action.equals(WebUrls.pointsRaidersUrl)) {
            titleText.setText("");
        } else if (action.equals(WebUrls.bluetoothHelpUrl)) {
            titleText.setText("");
        } else if (action.equals(WebUrls.checkInUrl)) {
            titleBar.setVisibility(View.GONE);
            ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();

        } else if (action.equals(WebUrls.creditsListUrl)) {
            titleText.setText("");
        }
    }

    /**
     * Creates the fragment for action and attaches it to fragmentContainer.
     */
    public void loadWebFragment() {
        webFragment = BaseWebFragment.newInstance("", action);
        try {
            // Must be called before any WebView is created, which is why it comes before the
            // fragment is attached. It lets parts of the page that are off screen be drawn, so the
            // page-capture share and save paths get the whole document.
            WebView.enableSlowWholeDocumentDraw();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadRootFragment(R.id.fragmentContainer, webFragment);
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public BaseWebViewPresent newPresent() {
        return new BaseWebViewPresent();
    }

    /**
     * Order matters: the action must be known before the fragment is created, and the views and
     * fragment must exist before updateTitleBar and bindListeners use them.
     */
    @Override
    public void initData(Bundle state) {
        readIntentExtras();
        initView();
        loadWebFragment();
        updateTitleBar();
        bindListeners();
    }

    /**
     * Handles both the back key and the back icon. A step back inside the page keeps the screen
     * open, and every other path ends in finish.
     */
    public void goBack4() {
        if (!FormatUtils.isBlank(onlyAction)) {
            if (webFragment != null && webFragment.getWebView() != null) {
                if (webFragment.getWebView().canGoBack()) {
                    // Only product mode steps back through web history; it also restores the
                    // default title bar, icon, text colour and status bar that handleJsCall
                    // replaced.
                    if (onlyAction.equals("product_operation_activity_web")) {
                        webFragment.getWebView().goBack();
                        productTitleBar.setVisibility(View.GONE);
                        productOpActive = false;
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.topic_color_primary));
                        backIcon.setImageResource(R.mipmap.btn_back_white);
                        titleText.setTextColor(getResources().getColor(R.color.text_color_primary));
                        ImmersionBar.with(this).statusBarColor(R.color.bg_color_white_base)
                                .statusBarDarkFont(true, 0.2f).init();
                    } else {
                        finish();
                    }
                    return;
                } else if (onlyAction.equals(WebUrls.termsUrl)) {
                    if ("1".equals(pageState)) {
                        webFragment.callJsFunction("go_my_page");
                        ImmersionBar.with(this).statusBarColor(R.color.bg_color_white_base)
                                .statusBarDarkFont(false, 0.2f).init();
                    } else {
                        if (webFragment.goBackIfPossible()) {
                            ImmersionBar.with(this).statusBarColor(R.color.bg_color_white_base)
                                    .statusBarDarkFont(false, 0.2f).init();
                        } else {
                            finish();
                        }
                    }
                    return;
                } else {
                    finish();
                }
                return;
            }
        } else {
            // Without a mode, web history is used whenever it exists; termsUrl additionally resets
            // the status bar.
            if (webFragment != null && webFragment.getWebView() != null) {
                if (webFragment.getWebView().canGoBack()) {
                    if (action.equals(WebUrls.creditsMallUrl)) {
                        webFragment.getWebView().goBack();
                    } else if (action.equals(WebUrls.termsUrl)) {
                        webFragment.getWebView().goBack();
                        ImmersionBar.with(this).statusBarColor(R.color.bg_color_white_base)
                                .statusBarDarkFont(false, 0.2f).init();
                    } else {
                        webFragment.getWebView().goBack();
                    }
                    return;
                }
            }
        }
        finish();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.bg_color_white_base)
                .statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Runs from onResume after a share hand-off: it closes the panels and notifies the page.
     * Rewards pages always get shareCallBack; a registered callbackAction is called and the share
     * is reported.
     */
    public void onShareFinished() {
        hideShareViews();
        if (action.equals(WebUrls.rewardsUrl)) {
            webFragment.callJsFunction("shareCallBack");
        }
        if (!EmptyUtils.isEmptyString(callbackAction)) {
            webFragment.callJsFunction(callbackAction);
            trackShare();
        }
    }

    /**
     * Copies every key of shareParams' trackParams object into the event as a string and adds the
     * channel, so {"id":5} becomes {"id":"5","channel":shareChannel}. A trackParams value that is
     * not JSON object text throws JSONException, which is printed, and nothing is sent.
     */
    public void trackShare() {
        if (!EmptyUtils.isNull(shareParams)) {
            if (shareParams.optBoolean("isTrack")) {
                String trackParams = shareParams.optString("trackParams");
                try {
                    JSONObject jsonObject = new JSONObject(trackParams);
                    HashMap<String, Object> params = new HashMap<>();
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        params.put(key, jsonObject.get(key).toString());
                    }
                    if (!EmptyUtils.isNull(params)) {
                        params.put("channel", shareChannel);
                        SensorsTracker.getInstance().trackShareChannel(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Save path for request code 256. Image mode saves the downloaded bitmap under a share_ name
     * made unique by the current milliseconds; content mode saves a page capture only for monthly
     * reports, and other modes do nothing.
     */
    public void shareScreenshot() {
        if (imageShareMode) {
            if (EmptyUtils.isNull(screenshot)) {
                AppUtil.showToast(context, "");
            } else {
                getPresent().saveBitmap(this, screenshot, "share_" + System.currentTimeMillis() + ".png");
            }
        } else {
            if (!FormatUtils.isBlank(onlyAction) && "monthly_report".equals(onlyAction)) {
                getPresent().saveBitmap(this, getPresent().captureWebView(webFragment.getWebView()), "share_" + System.currentTimeMillis() + ".png");
                HashMap<String, Object> properties = new HashMap<>();
                if (!FormatUtils.isBlank(period)) {
                    properties.put("period", period);
                }
                properties.put("page_style", "");
                // Falls back to the WebView's document title when no intent title was given.
                if (!EmptyUtils.isEmptyString(pageTitle)) {
                    properties.put("title", pageTitle);
                } else {
                    properties.put("title", webFragment.getWebView().getTitle());
                }
                properties.put("channel", "");
                SensorsTracker.getInstance().trackShareChannel(properties);
            }
        }
    }

    /**
     * Save path for request code 257, driven by setShareType. Picture type saves the downloaded
     * bitmap and reports it; screenshot type saves a page capture; link type does nothing.
     */
    public void shareByType() {
        if (pictureShareType.equals(shareType)) {
            if (EmptyUtils.isNull(screenshot)) {
                AppUtil.showToast(context, "");
            } else {
                shareChannel = "";
                getPresent().saveBitmap(this, screenshot, "share_" + System.currentTimeMillis() + ".png");
                trackShare();
            }
        } else if (screenshotShareType.equals(shareType)) {
            getPresent().saveBitmap(this, getPresent().captureWebView(webFragment.getWebView()), "share_" + System.currentTimeMillis() + ".png");
        }
    }

    public void setCallbackAction(String callbackAction) {
        this.callbackAction = callbackAction;
    }

    /**
     * Applies a title-bar description from the page. textColor and backgroundColor must be colour
     * strings such as "#FFFFFF" when isShow is 1, because Color.parseColor throws
     * IllegalArgumentException otherwise, which the JSONException catch does not cover.
     */
    public void applyTitleBarJson(JSONObject json) {
        try {
            int isShow = json.optInt("isShow", 0);
            String title = json.optString("title", "");
            String textColor = json.optString("textColor", "");
            String bgColor = json.optString("backgroundColor", "");
            String rightText = json.optString("rightIconType", "");
            // Stored before any parsing that can fail, so shareFromFooter uses it even when the
            // rest of the JSON is rejected.
            rightIconFunc = json.optString("rightIconFunc", "");
            if (EmptyUtils.isEmptyString(rightText)) {
                rightIcon.setVisibility(View.GONE);
            } else if ("share".equals(rightText)) {
                rightIcon.setVisibility(View.VISIBLE);
            }
            if (isShow == 1) {
                // statusColor is required: getInt throws when it is missing, skipping the title
                // changes, although the right-icon changes above are already applied.
                boolean isDarkMode = json.getInt("statusColor") != 0;
                ImmersionBar.with(this).statusBarDarkFont(isDarkMode).init();
                titleText.setTextColor(Color.parseColor(textColor));
                titleBar.setBackgroundColor(Color.parseColor(bgColor));
                titleText.setText(title);
                titleBar.setVisibility(View.VISIBLE);
            } else {
                boolean statusIsDark = json.getInt("statusColor") != 0;
                ImmersionBar.with(this).statusBarDarkFont(statusIsDark).init();
                titleBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares from shareFooter. In image mode a missing bitmap starts a download whose handler
     * message calls back here with the same flag once the bitmap exists; content mode goes to
     * startShare with needAuth as the moments flag.
     */
    public void shareBitmapResult(boolean needAuth) {
        shareRequested = true;
        if (imageShareMode) {
            if (EmptyUtils.isNull(screenshot)) {
                if (needAuth) {
                    loadShareBitmap(1);
                } else {
                    loadShareBitmap(2);
                }
            } else {
                getPresent().shareBitmap(screenshot, needAuth);
            }
        } else {
            startShare(needAuth);
        }
    }

    /**
     * Shares from bottomBar by shareType, after checking that the share app is installed. The
     * presenter receives !needAuth, so the wechat item (true) passes false and the moments item
     * (false) passes true.
     */
    public void shareByChannel(boolean needAuth) {
        if (!WxApiHolder.getInstance().isWxInstalled()) {
            AppUtil.showToastRes(this, R.string.share_root);
        } else {
            shareRequested = true;
            shareChannel = needAuth ? "" : "";
            if (pictureShareType.equals(shareType)) {
                if (EmptyUtils.isNull(screenshot)) {
                    // The download result reaches shareBitmapResult through the handler, which
                    // then follows imageShareMode rather than shareType.
                    loadShareBitmap(needAuth ? 2 : 1);
                } else {
                    getPresent().shareBitmap(screenshot, !needAuth);
                }
            } else if (screenshotShareType.equals(shareType)) {
                getPresent().shareImage(this, getPresent().captureForShare(webFragment.getWebView(), this), !needAuth);
            } else if (linkShareType.equals(shareType) && !EmptyUtils.isNull(shareParams)) {
                String shareUrl = shareParams.optString("shareUrl");
                String shareTitle = shareParams.optString("shareTitle");
                String shareDesc = shareParams.optString("shareDesc");
                String shareIcon = shareParams.optString("shareIcon");
                getPresent().shareLink(shareUrl, shareTitle, shareDesc, shareIcon, !needAuth);
            }
        }
    }

    /**
     * Entry point for the shareBar and shareFooter buttons; true means the moments button, false
     * the wechat button. Nothing is flagged for onResume when the share app is missing.
     */
    private void startShare(boolean moments) {
        if (!WxApiHolder.getInstance().isWxInstalled()) {
            AppUtil.showToastRes(this, R.string.share_root);
            return;
        }
        shareRequested = true;
        if (imageShareMode) {
            shareScreenshotImage(moments);
        } else {
            sharePageContent(moments);
        }
    }

    /**
     * Shares a capture of the product page and reports the share to the server. Only a successful
     * report sets shareSucceeded; failures are ignored here.
     */
    private void shareProductPage(boolean moments) {
        getPresent().shareImage(this, getPresent().captureWebView(webFragment.getWebView()), moments);
        ApiManager.getInstance().reportActivityShare(activityId, new ResponseCallback<Object>() {
            @Override
            public void onFailed(int code, String message, Object data) {
            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.onFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }

            @Override
            public void onSucceed(int code, String message, Object data) {
                shareSucceeded = true;
            }
        });
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("page_style", "");
        properties.put("title", pageTitle);
        properties.put("channel", moments ? "" : "");
        properties.put("activity_id", activityId);
        SensorsTracker.getInstance().track("share", properties);
    }

    /**
     * Content sharing for each mode. termsUrl shares the page's link fields; product and
     * monthly-report modes share captures; without a mode only invite and rewards pages share, and
     * other pages do nothing.
     */
    private void sharePageContent(boolean moments) {
        if (!FormatUtils.isBlank(onlyAction)) {
            if (onlyAction.equals("product_operation_activity_web")) {
                shareProductPage(moments);
            } else if (onlyAction.equals(WebUrls.termsUrl)) {
                getPresent().shareLink(shareUrl, shareTitle, shareDesc, shareIcon, moments);
                HashMap<String, Object> properties = new HashMap<>();
                if (!FormatUtils.isBlank(period)) {
                    properties.put("period", period);
                }
                if (!FormatUtils.isBlank(pageStyle)) {
                    properties.put("page_style", pageStyle);
                }
                properties.put("title", pageTitle);
                properties.put("channel", moments ? "" : "");
                SensorsTracker.getInstance().trackShareChannel(properties);
            } else if ("monthly_report".equals(onlyAction)) {
                getPresent().shareImage(this, getPresent().captureWebView(webFragment.getWebView()), moments);
                HashMap<String, Object> properties = new HashMap<>();
                if (!FormatUtils.isBlank(period)) {
                    properties.put("period", period);
                }
                properties.put("page_style", "");
                properties.put("title", pageTitle);
                properties.put("channel", moments ? "" : "");
                SensorsTracker.getInstance().trackShareChannel(properties);
            }
        } else {
            if (action.equals(WebUrls.inviteUrl) || action.equals(WebUrls.rewardsUrl)) {
                if (action.equals(WebUrls.inviteUrl)) {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("page_style", "");
                    properties.put("title", pageTitle);
                    properties.put("channel", moments ? "" : "");
                    SensorsTracker.getInstance().trackShareChannel(properties);
                }
                getPresent().shareLink(shareUrl, shareTitle, shareDesc, shareIcon, moments);
                hideShareViews();
            }
        }
    }

    /**
     * Image-mode share from startShare; it uses captureForShare, not the downloaded bitmap, and
     * closes the panels straight away.
     */
    private void shareScreenshotImage(boolean moments) {
        getPresent().shareImage(this, getPresent().captureForShare(webFragment.getWebView(), this), moments);
        SensorsTracker.getInstance().trackActivityShare(false, null, moments ? "" : "");
        hideShareViews();
    }

    /**
     * Opens bottomBar for a page-chosen share type. picture shows all four items, screenshot hides
     * posterShareItem, link hides pictureShareItem, and any other type leaves the items as they
     * were.
     */
    public void setShareType(String shareType, JSONObject shareParams) {
        this.shareType = shareType;
        this.shareParams = shareParams;
        bottomBar.setVisibility(View.VISIBLE);
        if (pictureShareType.equals(shareType)) {
            pictureShareItem.setVisibility(View.VISIBLE);
            linkShareItem.setVisibility(View.VISIBLE);
            copyLinkItem.setVisibility(View.VISIBLE);
            posterShareItem.setVisibility(View.VISIBLE);
        } else if (screenshotShareType.equals(shareType)) {
            pictureShareItem.setVisibility(View.VISIBLE);
            linkShareItem.setVisibility(View.VISIBLE);
            copyLinkItem.setVisibility(View.VISIBLE);
            posterShareItem.setVisibility(View.GONE);
        } else if (linkShareType.equals(shareType)) {
            pictureShareItem.setVisibility(View.GONE);
            linkShareItem.setVisibility(View.VISIBLE);
            copyLinkItem.setVisibility(View.VISIBLE);
            posterShareItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressedSupport() {
        goBack4();
    }

    /**
     * The performance-instrumentation calls in the lifecycle overrides bracket the superclass
     * calls so that each phase is timed around the framework's work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the denied list again instead of reading grantResults. The action continues only when
     * no storage permission is still denied, and a refusal does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 256) {
            List<String> permissionsList = PermissionUtils.getDeniedPermissions(BaseWebViewActivity.this, PermissionUtils.STORAGE_PERMISSIONS);
            if (permissionsList.size() == 0) {
                onPermissionResult(requestCode);
            }
        } else if (requestCode == 257) {
            List<String> permissionList = PermissionUtils.getDeniedPermissions(BaseWebViewActivity.this, PermissionUtils.STORAGE_PERMISSIONS);
            if (permissionList.size() == 0) {
                onPermissionResult(requestCode);
            }
        }
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reloads the page on every resume except for monthly reports; the reload makes onSucc run
     * again.
     */
    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (webFragment != null && webFragment.getWebView() != null) {
            if (!"monthly_report".equals(onlyAction)) {
                webFragment.getWebView().reload();
            }
        }
        // A share hand-off moves the user to another app, so coming back resumes this activity.
        // The flag is cleared first so onShareFinished runs once per share.
        if (shareRequested) {
            shareRequested = false;
            AppUtil.showToast(this, "");
            onShareFinished();
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Handles the page's show_title JSON. isShow 1 shows the bar with titlename and shows the
     * right icon only when rightIcon is 1; any other value hides the bar.
     */
    public void applyTitleShowJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int isShow = jsonObject.optInt("isShow", 0);
            int rightIcon = jsonObject.optInt("rightIcon", 0);
            String titlename = jsonObject.optString("titlename", "");
            if (isShow == 1) {
                // The local int rightIcon shadows the view field, so the view is reached through
                // this.
                this.rightIcon.setVisibility(rightIcon == 1 ? View.VISIBLE : View.GONE);
                titleText.setText(titlename);
                titleBar.setVisibility(View.VISIBLE);
                ImmersionBar.with(this).statusBarColor(R.color.bg_color_white_base)
                        .statusBarDarkFont(true, 0.2f).init();
            } else {
                titleBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * "1" asks for dark status-bar text. Devices that cannot draw dark text get a status bar
     * coloured text_black instead; any other value gives the white base colour with light text.
     */
    public void setStatusBarMode(String colorMode) {
        if ("1".equals(colorMode)) {
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).statusBarDarkFont(true).init();
            } else {
                ImmersionBar.with(this).statusBarColor(R.color.text_black)
                        .statusBarDarkFont(true).init();
            }
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.bg_color_white_base)
                    .statusBarDarkFont(false).init();
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * Has no catch, so Color.parseColor's IllegalArgumentException for a bad or missing colour
     * reaches the caller.
     */
    public void applyTitleStyleJson(JSONObject json) {
        String title = json.optString("title", "");
        String textColor = json.optString("textColor", "");
        String bgColor = json.optString("backgroundColor", "");
        titleText.setTextColor(Color.parseColor(textColor));
        titleBar.setBackgroundColor(Color.parseColor(bgColor));
        titleText.setText(title);
    }

    /**
     * Copies shareParams' shareUrl to the clipboard and reports the share; it does nothing until
     * setShareType has supplied shareParams.
     */
    public void copyShareLink() {
        shareChannel = "";
        if (!EmptyUtils.isNull(shareParams)) {
            String link = shareParams.optString("shareUrl");
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(link);
            AppUtil.showToast(getActivity(), "");
            trackShare();
        }
    }

    /**
     * Downloads shareIcon off the main thread and posts the result to handler with the given what.
     * With an empty shareIcon no thread starts and no follow-up happens, so a share waiting for
     * the bitmap does not proceed.
     */
    public void loadShareBitmap(int what) {
        if (!EmptyUtils.isEmptyString(shareIcon)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = ImageUtils.downloadBitmap(shareIcon);
                    Message message = Message.obtain();
                    message.what = what;
                    message.obj = bmp;
                    // sendMessage queues the result to the handler's main-thread looper, because
                    // views and the screenshot field must not be touched from this worker thread.
                    handler.sendMessage(message);
                }
            }).start();
        }
    }

    public void closePage() {
        finish();
    }

    public Activity getActivity() {
        return this;
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        goBack4();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRightIconClick(View view) {
        shareFromFooter();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFooterMaskClick(View view) {
        hideShareViews();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        hideShareViews();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWechatShareItemClick(View view) {
        startShare(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMomentsShareItemClick(View view) {
        startShare(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWechatShareRowClick(View view) {
        startShare(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMomentsShareRowClick(View view) {
        startShare(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSaveRowClickNo(View view) {
        shareBitmapResult(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSaveRowClickYes(View view) {
        shareBitmapResult(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 256 leads to shareScreenshot once storage permission is available.
     */
    @SensorsDataInstrumented
    private void onPictureShareClick(View view) {
        checkStoragePermission(256);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 257 leads to shareByType once storage permission is available.
     */
    @SensorsDataInstrumented
    private void onPosterShareClick(View view) {
        checkStoragePermission(257);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWechatShareClick(View view) {
        shareByChannel(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMomentsShareClick(View view) {
        shareByChannel(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCopyLinkClick(View view) {
        copyShareLink();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Looks up every view field from fragment_base_webview; initData calls it before any method
     * that touches these fields.
     */
    private void initView() {
        this.rootLayout = findViewById(R.id.actionBarToolbar);
        this.titleBar = findViewById(R.id.actionBar);
        this.backIcon = findViewById(R.id.back);
        this.titleText = findViewById(R.id.title);
        this.rightIcon = findViewById(R.id.toolbar_share);
        this.shareBar = findViewById(R.id.layoutShare);
        this.shareWechatButton = findViewById(R.id.wechat);
        this.shareMomentsButton = findViewById(R.id.share_moments);
        this.cancelButton = findViewById(R.id.cancel);
        this.shareMask = findViewById(R.id.shareBg);
        this.productTitleBar = findViewById(R.id.actionBarProduct);
        this.saveImageButton = findViewById(R.id.saveImage);
        this.shareLinkButton = findViewById(R.id.shareLink);
        this.shareFooter = findViewById(R.id.shareFooter);
        this.pictureShareRow = findViewById(R.id.picture_share);
        this.saveRow = findViewById(R.id.share_save);
        this.shareRow = findViewById(R.id.share_share);
        this.bottomBar = findViewById(R.id.bottomArea);
        this.pictureShareItem = findViewById(R.id.pictureShare);
        this.linkShareItem = findViewById(R.id.copyLinkShare);
        this.copyLinkItem = findViewById(R.id.copyLink);
        this.posterShareItem = findViewById(R.id.poster);
        this.bottomTitleText = findViewById(R.id.bottomTitle);
    }

}
