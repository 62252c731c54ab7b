/*
 * Screen that hosts a BaseWebFragment with its own title bar and share button, and acts as the
 * view for WebPresent. The target URL comes either from an intent action that WebPresent maps to a
 * page, or from a url extra. Page scripts send commands through the fragment's prompt listener;
 * callAppHandle ones go to WebPresent.handleJsAction, which calls back into the public methods
 * here. The fragment's load listener sets isFinished, which must be true before the share button
 * will capture the page.
 */
package com.branenex.client.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.pay.PayActivity;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.base.BaseWebFragment;
import com.branenex.client.ui.best_results.AchievementDetailsActivity;
import com.branenex.client.ui.dialog.ShareDiaLog;
import com.branenex.client.ui.my.MedalDetailDialog;
import com.branenex.client.ui.view.ModelErrorView;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseEmptyView;
import com.zennovan.frame.baseui.mvp.View.BaseErrorView;
import com.zennovan.frame.baseui.mvp.View.BaseLoadingView;
import com.zennovan.frame.baseui.mvp.View.BaseTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebActivity extends BaseModelActivity<WebPresent> implements View.OnClickListener {

    private BaseWebFragment fragment;
    /**
     * Intent action name; when it is non-empty it takes precedence over the url extra.
     */
    private String action;
    private String url;
    private String title;
    private View rl_title, iv_back, iv_right;
    private TextView tv_title;
    /**
     * Activity data the page last sent with the senddata command; it is used only to tag the share
     * analytics event.
     */
    private ActivityBean activity_Bean_Data;

    /**
     * Becomes true when the page reports a successful load and false again on a load error.
     */
    private boolean isFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // url and title are resolved before super.onCreate runs. getUrlFromAction may return null
        // or empty for actions with no mapped page.
        action = getIntent().getStringExtra("action");
        if(!TextUtils.isEmpty(action)){
            url = getPresent().getUrlFromAction(action);
        }else{
            url = getIntent().getStringExtra("url");
        }
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        // With no page to show, the activity is finished.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    public void initData(Bundle outState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    @Override
    public BaseErrorView createErrorView(ViewGroup container) {
        return new ModelErrorView(this, container);
    }

    @Override
    public BaseEmptyView createEmptyView(ViewGroup container) {
        return null;
    }

    @Override
    public BaseLoadingView createLoadingView(ViewGroup container) {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance loads the new target into its existing fragment. An empty result
        // leaves the current page as it is.
        if(intent!=null) {
            action = intent.getStringExtra("action");
            if(!TextUtils.isEmpty(action)){
                url = getPresent().getUrlFromAction(action);
            }else{
                url = intent.getStringExtra("url");
            }
            if(!TextUtils.isEmpty(url)){
                loadUrl(url);
            }
        }
    }

    /**
     * Does nothing before bindUI has created the fragment.
     */
    private void loadUrl(String url){
        if(fragment != null)
            fragment.loadUrl(url);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // If url is still empty, it is resolved from the action once more before the fragment is
        // built.
        if(TextUtils.isEmpty(url)){
            url = getPresent().getUrlFromAction(action);
        }
        fragment = BaseWebFragment.newInstance("",
                url);
        // Whole-document drawing lets a single draw call capture content outside the visible area,
        // as getWebViewBitmap needs; it costs extra memory and drawing time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        rl_title = findViewById(R.id.rl_title);
        iv_back = findViewById(R.id.iv_back);
        iv_right = findViewById(R.id.iv_share);
        tv_title = (TextView)findViewById(R.id.tv_title);
        iv_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_title.setVisibility(View.VISIBLE);
        // Handles prompt commands from the page. shareFission opens the share dialog with its raw
        // params, senddata stores activity data, show_title updates the bar, and callAppHandle
        // goes through WebPresent. Other method names are ignored.
        fragment.setListener(new BaseWebFragment.onPromptListener() {
            @Override
            public void cmd(String method, String params) {
                if("shareFission".equals(method)){
                    ShareDiaLog dailog = ShareDiaLog.newInstance(256,params);
                    dailog.show(getSupportFragmentManager(), "share");
                }
                else if("senddata".equals(method)){
                    activity_Bean_Data=JsonUtil.getInstance().fromJson(params,ActivityBean.class);
                }
                else if("show_title".equals(method)){
                    showTitle(params);
                }
                else if("callAppHandle".equals(method)){
                    getPresent().handleJsAction(params);
                }
            }
        });
        fragment.setErronListener(new BaseWebFragment.onErronListener() {
            @Override
            public void onError() {
                // A load error blocks sharing again and forces the bar visible with a failure
                // text. org.json accepts the single-quoted text, and because rightIcon is absent
                // it defaults to 0, which hides the share button.
                isFinished = false;
                showTitle("{'isShow':1}");
                tv_title.setText("加载失败");
            }

            @Override
            public void onSucc() {
                // The callback can arrive after the activity is destroyed, in which case it
                // returns early.
                if (isDestroyed()) return;
                if (tv_title != null && fragment != null) {
                    String title = fragment.getTitle();
                    // A title that starts with http is treated as the page address rather than a
                    // real title and is not shown.
                    if (title != null && !title.startsWith("http")) {
                        tv_title.setText(title);
                    }
                }
                isFinished = true;
            }
        });
        loadRootFragment(R.id.content_web, fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first reloads the page; isFirstTimeResum comes from the base
        // class.
        if (!isFirstTimeResum && fragment != null) {
            fragment.getWebView().reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                if (null != fragment) {
                    // Capture needs a fully loaded page; until then only a hint is shown.
                    if (isFinished) {
                        goToShareView();
                        if(activity_Bean_Data!=null){
                            SensorsDataUtil.getInstance().trackShareActivity(false,activity_Bean_Data);
                        }
                    } else {
                        Helper.showHints(CommonWebActivity.this, "页面加载中，请稍后");
                    }
                }
                break;
            case R.id.iv_back:
                this.finish();
         }
        // Reports every click to the Sensors analytics helper, including clicks on the back
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public WebPresent newPresent() {
        return new WebPresent();
    }

    @Override
    public void onBackPressedSupport() {
        // Back first goes through the fragment's goback; the default back handling runs only when
        // that returns false.
        if (!fragment.goback()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public BaseTitleView createTitleBar(ViewGroup container) {
        return null;
    }


    /**
     * The same full-height capture as in BaseWebViewPresent: content height times scale, the
     * current width, ARGB_8888 and one draw call.
     */
    private Bitmap getWebViewBitmap(WebView webView) {
        float TotalHeight = webView.getScale() * webView.getContentHeight();
        int bitmapHeight = (int) (TotalHeight);
        int bitmapWidth = webView.getWidth();
        Bitmap pngBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(pngBitmap);
        webView.draw(canvas1);
        return pngBitmap;
    }


    /**
     * cmd=show_title params="{'isShow':'1','titlename':'活动','rightIcon':'1'}"
     *
     *
     isShow:0%1  标题是否显示

     titlename:”文字”  标题名称

     rightIcon:0%1   分享按钮是否显示
     */
    public void showTitle(String string) {
        // isShow and rightIcon are read with optInt, which also converts numeric strings, so '1'
        // in the documented form counts as 1. Any isShow other than 1 hides the bar, and titlename
        // is applied only when the bar is shown.
        try {
            JSONObject json = new JSONObject(string);
            int show = json.optInt("isShow", 0);
            int rightIcon = json.optInt("rightIcon", 0);
            final String titlename = json.optString("titlename", "");
            if (show == 1) {
                iv_right.setVisibility(rightIcon == 1 ? View.VISIBLE : View.GONE);
                tv_title.setText(titlename);
                rl_title.setVisibility(View.VISIBLE);
                // The immersion bar is set up again so the status-bar offset follows the title bar
                // that is now visible.
                ImmersionBar.with(this).titleBarMarginTop(rl_title).statusBarDarkFont(true,0.2f).init();
            } else {
                rl_title.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goToShareView() {

        // Asks the page to show its footer before the capture; the dialog's onHideFoot sends
        // hide_footer to hide it again.
        fragment.appJS("show_footer");
        ShareDiaLog dailog = ShareDiaLog.newInstance(257,null);
        dailog.setGetTargetCallback(new ShareDiaLog.GetTargetCallback() {
            @Override
            public Bitmap getTarget() {
                // The bitmap is made only when the dialog asks for it, so it shows the WebView as
                // it is at that moment.
                return getWebViewBitmap(fragment.getWebView());
            }

            @Override
            public void onHideFoot() {
                fragment.appJS("hide_footer");
            }

            @Override
            public void onShowFoot() {

            }
        });
        dailog.show(getSupportFragmentManager(), "share");
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).titleBarMarginTop(rl_title).init();
    }

    public void goScheme(String url, String referPage) {
        SchemeUtils.skipTo(this, url,referPage);
    }

    public void changeStatusColor(String colorType) {
        // Status "1" gives dark status-bar text, and adds a half-transparent bar colour on devices
        // without dark-font support. Any other value gives a transparent bar with light text.
        if("1".equals(colorType)){
            //半透明，字体黑色
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true).init();
            } else {
                ImmersionBar.with(this)
                        .statusBarColor(R.color.half_trans)
                        .statusBarDarkFont(true)
                        .init();
            }
        }else{
            ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        }

    }

    public void goback() {
        // Goes back in the WebView and finishes the screen when there is no fragment or goback
        // returns false.
        if (fragment == null || !fragment.goback()) finish();

    }

    public void applyJs(String fun) {
        // Passes the JS call to the fragment; it is ignored before the fragment exists.
        if (fragment != null) {
            fragment.appJS(fun);
        }
    }
    public void applyJs(String fun,String params) {
        if (fragment != null) {
            fragment.appJS(fun,params);
        }
    }

    public void showMadel(UserMedal userMedal){
        MedalDetailDialog dialog = new MedalDetailDialog(this, Medal.fromUserMedal(userMedal), null);
        dialog.show();
    }

    public void gotoRecord(AchievementData.RecordsBean record){
        // A null record is ignored.
        if (record == null) return;
        Intent intent = new Intent(this, AchievementDetailsActivity.class);
        intent.putExtra("record_data", record);
        intent.putExtra("resource", 0);
        startActivity(intent);
    }

    public void startPay(String entrance){
        Intent intent = new Intent(this, PayActivity.class);
        // The entrance extra is added only when it is non-empty.
        if (!TextUtils.isEmpty(entrance)) {
            intent.putExtra("entranceType", entrance);
        }
        startActivity(intent);
    }

    public void closePage() {
        finish();
    }

    public void startScheme(String url, String referPage) {
        SchemeUtils.skipTo(this,url,referPage);
    }

    public void goToShareUrl(String params) {
        // params is passed to the share dialog unchanged.
        ShareDiaLog dailog = ShareDiaLog.newInstance(256,params);
        dailog.show(getSupportFragmentManager(), "share");
    }

    public void startNewWeb(String url, String referPage) {
        // Opens another instance of this screen through the url extra, so getUrlFromAction is not
        // used for it.
        Intent intent=new Intent(this,CommonWebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("refer_page",referPage);
        startActivity(intent);
    }
}
