/*
 * Hosts one web page inside a fragment and connects it to the native title bar, status bar, WeChat
 * sharing and analytics events. Launch extras are read into fields first. If no address results,
 * the screen finishes; otherwise views are bound, the web fragment is attached, per-page title and
 * styling are applied and listeners are wired, in that order. Behaviour branches on the
 * only_action extra when it is present, and otherwise on exact matches of the loaded address.
 * Script messages from the page arrive through the fragment listener and update share fields,
 * theme and back state, which the share panel handlers and onBackClick later read.
 */
package com.branenex.client.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.base.BaseWebFragment;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work is split with BaseWebViewPresent, reached through getPresent(), which performs the WeChat
 * share calls, bitmap capture and generic callAppHandle actions for this screen.
 */
public class BaseWebViewActivity extends BaseModelActivity<BaseWebViewPresent> {

    /**
     * Created in initWebView and null before that, so code that can run earlier, such as onResume
     * and onBackClick, checks it before use.
     */
    private BaseWebFragment mWebFragment;

    private RelativeLayout mTitleBar;
    private ImageView mBackIcon;
    private TextView mTitleView;
    private ImageView mShareIcon;
    /**
     * Share panel with a mask and a cancel button; showShareView makes it visible and
     * hideShareView hides it.
     */
    private RelativeLayout mShareView;
    private LinearLayout mShareWeChat;
    private LinearLayout mShareFriend;
    private TextView mShareCancel;
    private View mShareMask;

    /**
     * Second share strip; it is made visible only in the product_operation_activity_web flow, on a
     * load that follows a script action switching the theme.
     */
    private RelativeLayout mShareBottomView;
    private LinearLayout mShareBottomWeChat;
    private LinearLayout mShareBottomFriend;

    /**
     * Colour resources for the random theme; currentColor holds an index into this array, not a
     * colour value.
     */
    private int[] colors = {R.color.color_FF986666,
            R.color.color_FF98677F,
            R.color.color_FF658698,
            R.color.color_FF66988B,
            R.color.color_FF726798,
    };

    /**
     * Address to load, taken from the action extra in preference to url; the screen finishes when
     * it stays empty.
     */
    private String mUrl;
    private String mTitle;
    private String mId;
    private String mReferPage;
    /**
     * Selects the page flow; when empty, the branching falls back to comparing mUrl with known
     * addresses.
     */
    private String mOnlyAction;

    /**
     * Share payload filled from shareFission or goToShareUrl JSON; until then the fields hold
     * empty strings, so a share sent earlier carries empty values.
     */
    private String mShareUrl = "";
    private String mShareTitle = "";
    private String mShareDesc = "";
    private String mShareIconUrl = "";

    /**
     * Set true by each successful load and false on error; the group share button refuses to open
     * the panel while it is false.
     */
    private boolean isLoadFinished;
    /**
     * Makes the refer_page value go to the page only on the first successful load, not on the
     * reloads triggered by onResume.
     */
    private boolean isBeanPoint;
    /**
     * Set by the challenge reward callback; every later successful load then sends
     * change_share_state to the page.
     */
    private boolean isShareSuccess;

    /**
     * Raised by a script action in the product flow and cleared by back navigation; read at load
     * completion to show the bottom strip and send the colour index.
     */
    private boolean needShowShareBottom;

    private IWXAPI mWeChatApi;
    /**
     * Chooses what a WeChat target tap shares: true sends a WebView screenshot, false sends the
     * stored link.
     */
    private boolean mIsSharePic;

    private int currentColor;
    private RelativeLayout mParentView;

    /**
     * "1" makes back in the group flow send go_my_page to the page instead of walking history; set
     * by the set_page_state action.
     */
    private String mGroupBackState = "0";
    private String mPageStyle, mPeriod;
    private ActivityBean mGroupActivityBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_router;
    }

    @Override
    public BaseWebViewPresent newPresent() {
        return new BaseWebViewPresent();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * finish() in initLocalData does not stop this method, so the empty-address check here is what
     * keeps views, fragment and listeners from being set up without an address.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initLocalData();
        if (StringUtils.isEmpty(mUrl)) {
            return;
        }
        initView();
        initWebView();
        initLocalView();
        initListener();
    }

    /**
     * The action extra wins over url. When url is used and params is non-empty, they are joined
     * with "?", so url "page" and params "a=1" give "page?a=1". Other extras are copied only when
     * present, so missing ones leave their fields null.
     */
    private void initLocalData() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("action") != null && !StringUtils.isEmpty(getIntent().getStringExtra("action"))) {
                mUrl = getIntent().getStringExtra("action");
            } else if (getIntent().getStringExtra("url") != null && !StringUtils.isEmpty(getIntent().getStringExtra("url"))) {
                mUrl = getIntent().getStringExtra("url");
                if (getIntent().getStringExtra("params") != null && !StringUtils.isEmpty(getIntent().getStringExtra("params"))) {
                    mUrl = mUrl + "?" + getIntent().getStringExtra("params");
                }
            }
            if (getIntent().getStringExtra("refer_page") != null) {
                mReferPage = getIntent().getStringExtra("refer_page");
            }
            if (getIntent().getStringExtra("title") != null) {
                mTitle = getIntent().getStringExtra("title");
            }
            if (getIntent().getStringExtra("id") != null) {
                mId = getIntent().getStringExtra("id");
            }
            if (getIntent().getStringExtra("only_action") != null) {
                mOnlyAction = getIntent().getStringExtra("only_action");
            }
        }
        if (StringUtils.isEmpty(mUrl)) {
            finish();
        }
    }

    private void initView() {
        mParentView = findViewById(R.id.web_router_parent);
        mTitleBar = (RelativeLayout) findViewById(R.id.web_router_title_bar);
        mBackIcon = (ImageView) findViewById(R.id.web_router_title_back);
        mTitleView = (TextView) findViewById(R.id.web_router_title_title);
        mShareIcon = (ImageView) findViewById(R.id.web_router_title_share);
        mShareView = (RelativeLayout) findViewById(R.id.web_router_share_view);
        mShareWeChat = (LinearLayout) findViewById(R.id.web_router_share_wechat);
        mShareFriend = (LinearLayout) findViewById(R.id.web_router_share_friend);
        mShareCancel = (TextView) findViewById(R.id.web_router_share_cancel);
        mShareMask = findViewById(R.id.web_router_share_mask);

        mShareBottomView = (RelativeLayout) findViewById(R.id.web_router_share_bottom_view);
        mShareBottomWeChat = (LinearLayout) findViewById(R.id.web_router_share_bottom_wechat);
        mShareBottomFriend = (LinearLayout) findViewById(R.id.web_router_share_bottom_friend);
    }

    /**
     * enableSlowWholeDocumentDraw makes WebView draw the whole document rather than only the
     * visible part, which full-page captures depend on. It has to run before a WebView is created,
     * so it comes before loadRootFragment attaches the fragment.
     */
    public void initWebView() {
        mWebFragment = BaseWebFragment.newInstance("", mUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        loadRootFragment(R.id.web_router_content, mWebFragment);
        mTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * A title passed at launch is applied first; the address-based titles run only when
     * mOnlyAction is empty. The group flow and the sign-in address hide the native title bar and
     * switch the status bar to light text.
     */
    public void initLocalView() {
        if (!StringUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        // The WeChat API is created and registered before initListener wires the share buttons, so
        // share() always finds it set.
        mWeChatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWeChatApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!StringUtils.isEmpty(mOnlyAction)) {
            if (mOnlyAction.equals("product_operation_activity_web")) {

            } else if (mOnlyAction.equals("only_action_landing_page")) {
                // The landing-page view is reported once, at setup, with the same four fields
                // later used for the click event.
                HashMap<String, Object> map = new HashMap<>(4);
                map.put("source", mReferPage);
                map.put("title", mTitle);
                map.put("type", "运营落地页");
                map.put("landing_page_id", mId);
                SensorsDataUtil.getInstance().trackWithPublicData("view_landing_page", map);
            } else if (mOnlyAction.equals(WebUrlMatching.WEB_URL_GROUP)) {
                mTitleBar.setVisibility(View.GONE);
                ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
            }
        } else {
            // Matching is exact string equality, so an address carrying extra query text, such as
            // one built from params, takes none of these branches.
            if (mUrl.equals(WebUrlMatching.WEB_URL_MALL)) {
                APIManager.getInstance().noviceTasksEvent("visit_credits_mall");
                mTitleView.setText("积分商城");
            } else if (mUrl.equals(APIManager.URL_FISSION)) {
                mTitleView.setText("邀请好友");
                mShareIcon.setVisibility(View.VISIBLE);
            } else if (mUrl.equals(WebUrlMatching.WEB_URL_POINT_RAIDERS)) {
                mTitleView.setText("积分攻略");
            } else if (mUrl.equals(WebUrlMatching.WEB_URL_HOW_TO_CONNECT)) {
                mTitleView.setText("如何连接");
            } else if (mUrl.equals(WebUrlMatching.WEB_URL_SIGN_IN)) {
                mTitleBar.setVisibility(View.GONE);
                ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
            } else if (mUrl.equals(WebUrlMatching.WEB_URL_CREDIT_DETAIL)) {
                mTitleView.setText("积分详情");
            }
        }
    }

    /**
     * Needs mWebFragment to exist, which initWebView guarantees by running first in initData.
     */
    public void initListener() {
        // Each click handler runs its own action first and then reports the click to analytics.
        mBackIcon.setOnClickListener(v -> {
            onBackClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mShareIcon.setOnClickListener(v -> {
            senWebViewShare();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mShareMask.setOnClickListener(v -> {
            hideShareView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mShareCancel.setOnClickListener(v -> {
            hideShareView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mShareWeChat.setOnClickListener(v -> {
            share(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mShareFriend.setOnClickListener(v -> {
            share(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mShareBottomWeChat.setOnClickListener(v -> {
            share(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mShareBottomFriend.setOnClickListener(v -> {
            share(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mWebFragment.setErronListener(new BaseWebFragment.onErronListener() {
            @Override
            public void onError() {
                // A failed load blocks the group share button until a later load succeeds.
                isLoadFinished = false;
            }

            @Override
            public void onSucc() {
                // The page title replaces the bar text only when no title was passed in and the
                // title does not look like an address. For example, "Points" is shown, while
                // "http..." or "a/b" is skipped.
                if (mTitleView != null && mWebFragment != null && StringUtils.isEmpty(mTitle)) {
                    String title = mWebFragment.getTitle();
                    if (title != null && (!title.startsWith("http") && !title.contains("/"))) {
                        mTitleView.setText(title);
                    }
                }
                if (!StringUtils.isEmpty(mOnlyAction)) {
                    // Product-flow steps at load completion: push refer_page once, show the bottom
                    // strip and send the colour index after a theme switch, and report a completed
                    // share reward.
                    if (mOnlyAction.equals("product_operation_activity_web")) {
                        if (!isBeanPoint) {
                            mWebFragment.appJS("refer_page", mReferPage);
                            isBeanPoint = true;
                        }
                        if (needShowShareBottom) {
                            mShareBottomView.setVisibility(View.VISIBLE);
                            mWebFragment.appJS("title_color", "" + currentColor);
                        }
                        if (mWebFragment != null && isShareSuccess) {
                            mWebFragment.appJS("change_share_state");
                        }
                    }
                }
                // Set last, so the share button still reports loading while these steps run.
                isLoadFinished = true;
            }
        });
        // Script bridge: actionName selects the handling, and params is the raw string payload,
        // parsed differently for each action.
        mWebFragment.setListener((actionName, params) -> {
            if (!StringUtils.isEmpty(mOnlyAction)) {
                if (mOnlyAction.equals("product_operation_activity_web")) {
                    // Any action opens the given path and switches to a random coloured theme
                    mWebFragment.getWebView().loadUrl(APIManager.BASE_URL + params);
                    needShowShareBottom = true;
                    // Math.random returns a value in [0,1), so the index runs from 0 to 4. For
                    // example, 0.73 × 5 = 3.65, which truncates to 3 and selects colors[3].
                    currentColor = (int) (Math.random() * colors.length);
                    mParentView.setBackgroundColor(getResources().getColor(colors[currentColor]));
                    mBackIcon.setImageResource(R.mipmap.return_white);
                    mTitleView.setTextColor(Color.WHITE);
                    ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
                } else if (mOnlyAction.equals("only_action_landing_page")) {
                    // The landing button passes params to SchemeUtils as the navigation target,
                    // then logs a click with the same fields as the view event.
                    if ("landing_page_btn".equals(actionName)) {
                        SchemeUtils.skipTo(this,params,mReferPage);
                        HashMap<String, Object> map = new HashMap<>(4);
                        map.put("source", mReferPage);
                        map.put("title", mTitle);
                        map.put("type", "运营落地页");
                        map.put("landing_page_id", mId);
                        SensorsDataUtil.getInstance().trackWithPublicData("click_landing_page", map);
                    } else if ("callAppHandle".equals(actionName)) {
                        getPresent().handleJsAction(params);
                    }
                } else if (mOnlyAction.equals(WebUrlMatching.WEB_URL_GROUP)) {
                    if ("shareFission".equals(actionName)) {
                        // getString throws when a key is absent, so the payload needs all six
                        // keys; if one is missing, the fields read before it are updated and the
                        // panel stays closed.
                        try {
                            JSONObject obj = new JSONObject(params);
                            mShareUrl = obj.getString("shareUrl");
                            mShareTitle = obj.getString("shareTitle");
                            mShareDesc = obj.getString("shareDesc");
                            mShareIconUrl = obj.getString("shareIcon");

                            mPageStyle = obj.getString("page_style");
                            mPeriod = obj.getString("period");

                            showShareView(false);
                        } catch (Exception e) {

                        }
                    } else if ("senddata".equals(actionName)) {
                        // The parsed bean is used only for share analytics in senWebViewShare.
                        mGroupActivityBean = JsonUtil.getInstance().fromJson(params, ActivityBean.class);
                    } else if ("page_back".equals(actionName)) {
                        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
                    } else if ("show_title".equals(actionName)) {
                        showTitle(params);
                    } else if ("set_page_state".equals(actionName)) {
                        // Stored as the raw string; only the value "1" changes back handling.
                        mGroupBackState = params;
                    } else if ("callAppHandle".equals(actionName)) {
                        getPresent().handleJsAction(params);
                    }
                } else {
                    if ("callAppHandle".equals(actionName)) {
                        getPresent().handleJsAction(params);
                    }
                }
            } else {
                if ("shareFission".equals(actionName)) {
                    try {
                        // Outside a flow, only the four share keys are read; page_style and period
                        // stay unchanged.
                        JSONObject obj = new JSONObject(params);
                        mShareUrl = obj.getString("shareUrl");
                        mShareTitle = obj.getString("shareTitle");
                        mShareDesc = obj.getString("shareDesc");
                        mShareIconUrl = obj.getString("shareIcon");

                        showShareView(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if ("callAppHandle".equals(actionName)) {
                        getPresent().handleJsAction(params);
                    }
                }
            }
        });
    }

    /**
     * Share icon handler. For the group address it opens the screenshot panel, but only once
     * loading has finished. For the fission address it asks the page for shareFission, whose
     * payload returns through the listener and opens the link panel. Every other page gets
     * show_share_model and shows its own share UI.
     */
    private void senWebViewShare() {
        if (!StringUtils.isEmpty(mOnlyAction)) {
            if (mUrl.equals(WebUrlMatching.WEB_URL_GROUP)) {
                if (isLoadFinished) {
                    // The page is told to show its footer before the screenshot panel opens;
                    // hideShareView sends the matching hide_footer.
                    mWebFragment.appJS("show_footer");
                    showShareView(true);
                    if (mGroupActivityBean != null) {
                        SensorsDataUtil.getInstance().trackShareActivity(false, mGroupActivityBean);
                    }
                } else {
                    Helper.showHints(context, "页面加载中，请稍后");
                }
            } else {
                mWebFragment.appJS("show_share_model");
            }
        } else {
            if (mUrl.equals(WebUrlMatching.WEB_URL_FISSION)) {
                mWebFragment.appJS("shareFission");
            } else {
                mWebFragment.appJS("show_share_model");
            }
        }
    }

    /**
     * The parameter shadows the field, so the explicit this. assignment is what records the mode
     * that share() reads.
     */
    private void showShareView(boolean mIsSharePic) {
        this.mIsSharePic = mIsSharePic;
        mShareView.setVisibility(View.VISIBLE);
    }

    private void hideShareView() {
        if (mUrl.equals(WebUrlMatching.WEB_URL_GROUP)) {
            mWebFragment.appJS("hide_footer");
        }
        mShareView.setVisibility(View.GONE);
    }

    /**
     * Stops with a hint when WeChat is not installed. to_circle true shares to the timeline and
     * false to a chat, and the flag is passed unchanged to both share paths.
     */
    private void share(boolean to_circle) {
        if (!mWeChatApi.isWXAppInstalled()) {
            Helper.showHints(this, R.string.share_wx_no_install);
            return;
        }

        if (mIsSharePic) {
            sharePic(to_circle);
        } else {
            shareLink(to_circle);
        }
    }

    /**
     * Acts only for the product flow, the group flow or the fission address; any other page sends
     * nothing. The panel is hidden afterwards only in the fission branch.
     */
    private void shareLink(boolean to_circle) {
        if (!StringUtils.isEmpty(mOnlyAction)) {
            if (mOnlyAction.equals("product_operation_activity_web")) {
                shareChallenge(to_circle);
            } else if (mOnlyAction.equals(WebUrlMatching.WEB_URL_GROUP)) {
                getPresent().shareUrlToWx(mWeChatApi, mShareUrl, mShareTitle, mShareDesc, mShareIconUrl, to_circle);
                HashMap<String, Object> map = new HashMap<>();
                if (!StringUtils.isEmpty(mPeriod)) {
                    map.put("period", mPeriod);
                }
                if (!StringUtils.isEmpty(mPageStyle)) {
                    map.put("page_style", mPageStyle);
                }
                map.put("title", mTitle);
                // The channel label follows to_circle; period and page_style are added only when
                // the page supplied them.
                map.put("channel", !to_circle ? "微信" : "朋友圈");
                SensorsDataUtil.getInstance().trackShare(map);
            }
        } else {
            if (mUrl.equals(WebUrlMatching.WEB_URL_FISSION)) {
                SensorsDataUtil.getInstance().trackShareFission(to_circle ? "朋友圈" : "微信好友");
                getPresent().shareUrlToWx(mWeChatApi, mShareUrl, mShareTitle, mShareDesc, mShareIconUrl, to_circle);
                hideShareView();
            }
        }
    }

    /**
     * The WebView is captured through the presenter and shared as a picture, then the share is
     * reported and the panel closed.
     */
    private void sharePic(boolean to_circle) {
        getPresent().sharePictureToWx(mWeChatApi, this, getPresent().getWebViewBitmap(mWebFragment.getWebView(), this), to_circle);
        SensorsDataUtil.getInstance().trackShareActivitySuccessed(false, null, to_circle ? "朋友圈" : "微信");
        hideShareView();
    }

    private void shareChallenge(boolean to_circle) {
        // Shares a capture of the WebView, then asks for the challenge reward for mId. Success
        // sets isShareSuccess, which the next successful load forwards to the page. A failed
        // request changes nothing.
        getPresent().sharePictureToWx(mWeChatApi, this, getPresent().getViewBitmap(mWebFragment.getWebView()), to_circle);
        APIManager.getInstance().getChallengeReward(mId, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object obj) {
                isShareSuccess = true;
            }

            @Override
            public void onFailed(int code, String msg, Object obj) {

            }
        });
        // Reported with a fixed page_style and the launch title, whatever the page content is.
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("page_style", "活动");
        map.put("title", mTitle);
        map.put("channel", to_circle ? "朋友圈" : "微信");
        SensorsDataUtil.getInstance().trackWithPublicData("share", map);
    }

    public void finishH5() {
        finish();
    }

    /**
     * "1" selects dark status-bar text. Where ImmersionBar reports dark text as unsupported, a
     * half-transparent bar colour is used instead. Any other value, including null, selects light
     * text on a transparent bar.
     */
    public void changeStatusColor(String actionName) {
        String action = actionName;
        if ("1".equals(action)) {
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).statusBarDarkFont(true).init();
            } else {
                ImmersionBar.with(this).statusBarColor(R.color.half_trans).statusBarDarkFont(true).init();
            }
        } else {
            ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        }
    }

    /**
     * Same parsing as the group shareFission action: all six keys are required before the link
     * panel opens.
     */
    public void goToShareUrl(String params) {
        try {
            JSONObject obj = new JSONObject(params);
            mShareUrl = obj.getString("shareUrl");
            mShareTitle = obj.getString("shareTitle");
            mShareDesc = obj.getString("shareDesc");
            mShareIconUrl = obj.getString("shareIcon");

            mPageStyle = obj.getString("page_style");
            mPeriod = obj.getString("period");

            showShareView(false);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the panel in screenshot mode, so the next WeChat tap sends a WebView capture instead
     * of a link.
     */
    public void goToShareView() {
        showShareView(true);
    }

    @Override
    protected void onResume() {
        // Reloads the page on every resume while the web view exists. Each reload runs onSucc
        // again, which repeats the load-complete steps; isBeanPoint keeps the refer_page push to
        // one time.
        super.onResume();
        if (mWebFragment != null && mWebFragment.getWebView() != null) {
            mWebFragment.getWebView().reload();
        }
    }

    /**
     * Within a flow that has history, only the product flow steps back and restores the default
     * theme; other flows close. Without history, the group flow either asks the page to go to its
     * own page (state "1") or uses the fragment's goback, closing when that returns false. Without
     * a flow, any history is walked back and otherwise the screen closes.
     */
    public void onBackClick() {
        if (!StringUtils.isEmpty(mOnlyAction)) {
            if (mWebFragment != null && mWebFragment.getWebView() != null) {
                if (mWebFragment.getWebView().canGoBack()) {
                    if (mOnlyAction.equals("product_operation_activity_web")) {
                        mWebFragment.getWebView().goBack();
                        mShareBottomView.setVisibility(View.GONE);
                        needShowShareBottom = false;
                        mParentView.setBackgroundColor(getResources().getColor(R.color.content));
                        mBackIcon.setImageResource(R.mipmap.return_black);
                        mTitleView.setTextColor(getResources().getColor(R.color.color_333333));
                        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true, 0.2f).init();
                    } else {
                        finish();
                    }
                } else {
                    if (mOnlyAction.equals(WebUrlMatching.WEB_URL_GROUP)) {
                        if ("1".equals(mGroupBackState)) {
                            mWebFragment.appJS("go_my_page");
                            ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false, 0.2f).init();
                        } else {
                            if (mWebFragment.goback()) {
                                ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false, 0.2f).init();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        finish();
                    }
                }
            } else {
                finish();
            }
        } else {
            if (mWebFragment != null && mWebFragment.getWebView() != null && mWebFragment.getWebView().canGoBack()) {
                // All three branches go back one page; only the group address also resets the
                // status bar to light text.
                if (mUrl.equals(WebUrlMatching.WEB_URL_MALL)) {
                    mWebFragment.getWebView().goBack();
                } else if (mUrl.equals(WebUrlMatching.WEB_URL_GROUP)) {
                    mWebFragment.getWebView().goBack();
                    ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false, 0.2f).init();
                } else {
                    mWebFragment.getWebView().goBack();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The system back key follows the same rules as the title-bar back icon.
        onBackClick();
    }

    /**
     * Reads isShow, rightIcon and titlename, with 0, 0 and "" when absent. For example,
     * {"isShow":1,"rightIcon":0,"titlename":"T"} hides the share icon, shows "T" and makes the bar
     * visible. Any isShow other than 1 hides the bar, and invalid JSON leaves everything
     * unchanged.
     */
    public void showTitle(String params) {
        try {
            JSONObject obj = new JSONObject(params);
            int isShow = obj.optInt("isShow", 0);
            int rightIcon = obj.optInt("rightIcon", 0);
            String titleName = obj.optString("titlename", "");
            if (isShow == 1) {
                mShareIcon.setVisibility(rightIcon == 1 ? View.VISIBLE : View.GONE);
                mTitleView.setText(titleName);
                mTitleBar.setVisibility(View.VISIBLE);
                ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true, 0.2f).init();
            } else {
                mTitleBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every launcher adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because
     * starting an activity from such a context requires a new task.
     */
    public static void startFromUrl(Context context, String url) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startFromUrl(Context context, String url, String refer_page) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("refer_page", refer_page);
        context.startActivity(intent);
    }

    /**
     * Launcher for flows: only_action picks the flow, and activity_id becomes mId, used for the
     * reward request and the landing-page events.
     */
    public static void startFromUrl(Context context, String url, String only_action, String title, String activity_id, String refer_page) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("only_action", only_action);
        intent.putExtra("title", title);
        intent.putExtra("id", activity_id);
        intent.putExtra("refer_page", refer_page);
        context.startActivity(intent);
    }

    /**
     * params is joined to url with "?" in initLocalData, and only when it is non-empty.
     */
    public static void startFromUrlWithParams(Context context, String url, String params) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * The params joined to the url here do not affect flow branching, which compares only_action,
     * not the address.
     */
    public static void startFromUrlWithParams(Context context, String url, String only_action, String params) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("only_action", only_action);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /**
     * The given title takes precedence over the page title that onSucc would otherwise show.
     */
    public static void startFromUrlWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The action extra takes precedence over url, is loaded as given and never has params
     * appended.
     */
    public static void startFromAction(Context context, String action) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public static void startFromAction(Context context, String action, String refer_page) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("action", action);
        intent.putExtra("refer_page", refer_page);
        context.startActivity(intent);
    }
}
