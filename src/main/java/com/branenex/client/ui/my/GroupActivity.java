/*
 * Shows a group page from APIManager.URL_GROUP in a BaseWebFragment, adding the "params" extra as
 * a query string when it is present. The page drives the screen through prompt commands: it opens
 * share dialogs, sends activity data, sets the title bar and status bar, and sets a page state.
 * The share button works only after the fragment reports a successful load. It then hands the
 * share dialog a callback that renders the whole web page to a bitmap. The back key goes to the
 * page's own handler when the state is "1", otherwise to the web history and then to the activity.
 */
package com.branenex.client.ui.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.base.BaseWebFragment;
import com.branenex.client.ui.dialog.ShareDiaLog;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseEmptyView;
import com.zennovan.frame.baseui.mvp.View.BaseErrorView;
import com.zennovan.frame.baseui.mvp.View.BaseLoadingView;
import com.zennovan.frame.baseui.mvp.View.BaseTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupActivity extends BaseModelActivity implements View.OnClickListener {
    private View   rl_title, iv_back, iv_right;
    private TextView tv_title;
    /**
     * Set by the fragment's error and success callbacks, and read by the share button, which
     * refuses to share until a load has succeeded.
     */
    private boolean isFinished;
    private BaseWebFragment fragment;
    /**
     * Stays null until the page sends a "senddata" command, and each later command replaces it;
     * while it is null the share tracking call is skipped.
     */
    private ActivityBean activity_Bean_Data;//从web页面获取的。
    /**
     * Replaced word for word by "set_page_state"; only the value "1" changes back-key handling.
     */
    private String state = "0";
    private String fileNameString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment is reused here rather than recreated, so the new URL uses the same rule as
        // initData, e.g. params "id=5" gives URL_GROUP + "?id=5".
        String data = "";
        if(intent != null){
            data = intent.getStringExtra("params");
            if(TextUtils.isEmpty(data)){
                data = APIManager.URL_GROUP ;
            }else{
                data = APIManager.URL_GROUP + "?"+ data;
            }
            // If initData has not yet built the fragment, the new URL is not loaded at all.
            if(fragment != null)
                fragment.loadUrl(data);
        }
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String data = getIntent().getStringExtra("params");
        String url = TextUtils.isEmpty(data) ? APIManager.URL_GROUP : APIManager.URL_GROUP + "?"+ data;
        fragment = BaseWebFragment.newInstance("", url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android requires this call before any WebView is created, so it comes before the
            // fragment's view exists; without it draw() renders only the visible part, which
            // getWebViewBitmap relies on.
            WebView.enableSlowWholeDocumentDraw();
        }
        rl_title = findViewById(R.id.rl_title);
        iv_back = findViewById(R.id.iv_back);
        iv_right = findViewById(R.id.iv_share);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Commands are matched by exact string; any other command is ignored.
        fragment.setListener(new BaseWebFragment.onPromptListener() {
            @Override
            public void cmd(String cmd, String data) {
                if("shareFission".equals(cmd)){
                    // The page's data string is passed straight to the dialog, which gets a
                    // different type code from the share button's dialog.
                    ShareDiaLog.newInstance(256,data).show(getSupportFragmentManager(),"share");
                }else if("senddata".equals(cmd)){
                    activity_Bean_Data = JsonUtil.getInstance().fromJson(data, ActivityBean.class);
                }else if("page_back".equals(cmd)){
                    ImmersionBar.with(GroupActivity.this)
                            .statusBarColor(R.color.transparent)
                            .statusBarDarkFont(false)
                            .init();
                }else if("show_title".equals(cmd)){
                    showTitle(data);
                }else if("set_page_state".equals(cmd)){
                    // Whatever string the page sends is stored; only "1" has an effect in
                    // onBackPressedSupport.
                    state = data;
                }
            }
        });
        fragment.setErronListener(new BaseWebFragment.onErronListener() {
            @Override
            public void onError() {
                // Clearing the flag means a failed reload blocks sharing again even after an
                // earlier success.
                isFinished = false;
                tv_title.setText("加载失败");
            }

            @Override
            public void onSucc() {
                // The success callback can arrive after the activity is gone, so the flag is left
                // alone then.
                if(isDestroyed()) return;
                isFinished = true;
            }
        });
        // Both listeners are set before the fragment is attached into content_web.
        loadRootFragment(R.id.content_web, fragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                if(fragment != null) {
                    // A tap while loading or after a failure shows a wait message instead of the
                    // dialog.
                    if(isFinished)
                    {
                        goToShareView();
                        if(activity_Bean_Data != null)
                            SensorsDataUtil.getInstance().trackShareActivity(false,activity_Bean_Data);
                    }else {
                        Toast.makeText(this,"页面加载中，请稍后",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // Every click is reported to analytics, including ids that this switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressedSupport() {
        // In state "1" the page gets "go_my_page" and the activity neither navigates back nor
        // closes.
        if("1".equals(state)){
            fragment.appJS("go_my_page");
        }else{
            // goback() returning true means the web history took the step, so only the status bar
            // is reset; false lets the activity close normally.
            if(fragment.goback()){
                ImmersionBar.with(this)
                        .statusBarColor(R.color.transparent)
                        .statusBarDarkFont(false,0.2f)
                        .init();
            }else {
                super.onBackPressedSupport();
            }
        }
    }

    /** 获取WebView长截图 */
    private Bitmap getWebViewBitmap(WebView webView) {
        // 缩放比例
        float scale = webView.getScale();
        // contentHeight is in CSS pixels, so it is scaled to screen pixels, e.g. 2000 at scale 2.0
        // gives 4000 px; with a 1080 px width and 4 bytes per ARGB_8888 pixel that bitmap is about
        // 17 MB.
        int webViewHeight = (int) (webView.getContentHeight() * scale);
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webViewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This renders the full document height because of enableSlowWholeDocumentDraw in
        // initData.
        webView.draw(canvas);
        return bitmap;
    }


    /**
     * Expects JSON with isShow, rightIcon and titlename; a missing key counts as 0 or empty, so
     * the bar is hidden; malformed JSON is only logged and leaves the bar unchanged.
     */
    public void showTitle(String data){
        try {
            JSONObject object = new JSONObject(data);
            int isShow = object.optInt("isShow",0);
            int rightIcon = object.optInt("rightIcon",0);
            String title = object.optString("titlename","");
            if(isShow == 1){
                // The share icon shows only when rightIcon is exactly 1.
                iv_right.setVisibility(rightIcon == 1 ? View.VISIBLE : View.GONE);
                tv_title.setText(title);
                rl_title.setVisibility(View.VISIBLE);
                // Moves the visible title bar below the status bar and switches the status bar to
                // dark text.
                ImmersionBar.with(this)
                        .titleBarMarginTop(rl_title)
                        .statusBarDarkFont(true,0.2f)
                        .init();
            }else{
                rl_title.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goToShareView(){
        // The page footer is shown before the dialog opens; the dialog asks for it to be hidden
        // through onHideFoot.
        fragment.appJS("show_footer");
        ShareDiaLog shareDiaLog = ShareDiaLog.newInstance(257,null);
        shareDiaLog.setGetTargetCallback(new ShareDiaLog.GetTargetCallback() {
            @Override
            public Bitmap getTarget() {
                // The bitmap is taken only when the dialog asks for it, so it shows the page as it
                // is at that moment.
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
        shareDiaLog.show(getSupportFragmentManager(),"share");
    }


    /**
     * All four base-class view factories return null; the layout's own rl_title bar and the web
     * page fill these roles.
     */
    @Override
    public BaseLoadingView createLoadingView(ViewGroup container) {
        return null;
    }

    @Override
    public BaseEmptyView createEmptyView(ViewGroup container) {
        return null;
    }

    @Override
    public BaseErrorView createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public BaseTitleView createTitleBar(ViewGroup container) {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        // Pushes rl_title below the status bar and lets the status bar text follow the dark-mode
        // setting.
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .titleBarMarginTop(rl_title)
                .init();
    }

    public void getPermission() {
        // Below Android 6.0 storage permissions are granted at install, so nothing is requested;
        // above it, the result arrives with request code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            //需要检查的权限请求列表
            for (String per : permissions) {
                if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    requestPermissions(permissions, 101);
                }
            }
        }
    }

}
