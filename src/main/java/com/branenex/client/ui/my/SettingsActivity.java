/*
 * Shows the signed-in user's settings screen: a masked phone number, the WeChat binding state, and
 * entries for logout, feedback and about. Every view click, including the buttons inside the two
 * lazily built dialogs, goes to the single onClick switch. WeChat binding runs in two steps.
 * bindWeixinAction sends an auth request through the WeChat SDK, the auth result comes back as an
 * in-app broadcast to ResponseReceiver, and bindWeChat then posts the code to the server.
 * mIsWechatBinded and the account's Statistics object are shared state that the bind and unbind
 * callbacks keep in step with the label.
 */
package com.branenex.client.ui.my;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.Statistics;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

/**
 * <p>描述：个人设置
 * <p>
 */
public class SettingsActivity extends BaseModelActivity implements View.OnClickListener {
    private static final int SETTING_ABOUT_US = 1;
    private static final int SETTING_CHECK_VERSION = 2;
    private static final int SETTING_FEED_BACK = 0;
    /**
     * One generator is shared by every instance of this screen and is used only to build the state
     * string of the WeChat auth request.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();
    /**
     * Created and registered in initData. onClick and bindWeixinAction use it, so clicks are
     * assumed to arrive only after initData has run.
     */
    private IWXAPI mApi;
    private boolean mHasNewVersion;
    /**
     * Registered in initData and unregistered in onDestroy, so it receives auth results only while
     * this activity is alive.
     */
    private ResponseReceiver mReceiver;
    /**
     * Both dialogs are built on first use and reused afterwards. Their buttons route back to
     * onClick.
     */
    private Dialog mDialog;
    private Dialog mWXDialog;
    private TextView mTxtBindWeChatState;
    private TextView mTxtPhoneNum;
    private String mPhoneNumber = "";
    private TextView mTxtTilte;
    private Statistics mStatisticsPrence;
    /**
     * Defaults to false when the account has no statistics. It is flipped only by the bind and
     * unbind success callbacks.
     */
    private boolean mIsWechatBinded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData writes into mTxtPhoneNum and
        // mTxtBindWeChatState, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        initActionBar();
        // All clickable rows and the back button use this activity as their listener, so the
        // onClick switch decides what each view does.
        findViewById(R.id.logout).setOnClickListener(SettingsActivity.this);
        mTxtPhoneNum = (TextView) findViewById(R.id.txt_phone);
        mTxtBindWeChatState = (TextView) findViewById(R.id.list_item_weixin_value);
        findViewById(R.id.weixin_ly).setOnClickListener(this);
        findViewById(R.id.faceback_ly).setOnClickListener(this);
        findViewById(R.id.about_ly).setOnClickListener(this);
    }

    private void initActionBar() {
        View v = findViewById(R.id.action_bar);
        v.findViewById(R.id.action_bar_back).setOnClickListener(this);
        mTxtTilte = ((TextView) v.findViewById(R.id.action_bar_title));
        // Fake bold is applied through the paint rather than a typeface, so the title keeps its
        // current font.
        mTxtTilte.getPaint().setFakeBoldText(true);
        mTxtTilte.setText(R.string.title_activity_setprofile);
    }

    private void initData() {
        mReceiver = new ResponseReceiver();
        // The action string must match the one used by whoever broadcasts the WeChat auth result.
        // Otherwise the receiver never fires and no bind request is made.
        IntentFilter filter = new IntentFilter("action_wx_response");
        // From API 33, a receiver registered at runtime must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
        // The third argument turns on the SDK's signature check. registerApp must be called before
        // sendReq is used.
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        // phone
        mPhoneNumber = APIManager.getInstance().getAccount().getPhone();
        // Only an 11-character number is masked and shown. For example, "12345678901" keeps its
        // first three and last four characters and becomes "123****8901". Any other length leaves
        // the label as laid out.
        if (mPhoneNumber.length() == 11) {
            mPhoneNumber = mPhoneNumber.substring(0, 3) + "****" + mPhoneNumber.substring(7, 11);
            mTxtPhoneNum.setText(mPhoneNumber);
        }

        /**
         * 微信绑定状态
         */
        mStatisticsPrence = APIManager.getInstance().getAccount().getStatistics();
        // With no statistics the flag stays false, so the label reads "未绑定".
        if (mStatisticsPrence != null) {
            mIsWechatBinded = mStatisticsPrence.getIs_connected_wechat();
        }

        mTxtBindWeChatState.setText(mIsWechatBinded ? "已绑定" : "未绑定");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Checked because registration happens in initData, not in the field declaration.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One switch serves the activity's own views and the buttons of both dialogs, because
        // every one of them registers this activity as its listener.
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.logout:
                showLogoutDialog(true);
                break;
            case R.id.login_button_no: // 取消
                showLogoutDialog(false);
                break;
            case R.id.login_button_yes: // 确定
                // The dialog is dismissed before finish() so its window is not left attached to a
                // finishing activity.
                showLogoutDialog(false);
                logout(); // destroy required data in application
                finish();
                break;
            case R.id.weixin_ly:
                // The auth request needs the WeChat app, so without it only a hint is shown.
                if (!mApi.isWXAppInstalled()) {
                    Helper.showHints(SettingsActivity.this, "手机未安装微信");
                } else {
                    bindWeixinAction();
                }
                break;
            case R.id.faceback_ly: // 意见反馈
                BaseWebViewActivity.startFromUrl(this, APIManager.URL_FEED_BACK);
                break;
            case R.id.about_ly:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.wxauthor_button_no: // 微信解绑遮罩 取消
                showWeiXinAuthorDialog(false);
                break;
            case R.id.wxauthor_button_yes: // 解绑遮罩 确定
                // The unbind request is asynchronous. The dialog closes at once and the outcome is
                // reported later through a hint from the callback.
                unBindWeChat();
                showWeiXinAuthorDialog(false);
                break;
            default:
                break;
        }
        // Runs for every click, including ids the switch ignores, so analytics sees all clicks on
        // this screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * When already bound, the tap only opens the unbind confirmation. Otherwise an auth request is
     * sent, and its result returns through ResponseReceiver into bindWeChat.
     */
    private void bindWeixinAction() {
        if (mIsWechatBinded) {
            showWeiXinAuthorDialog(true);
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is "spax_" followed by a decimal in [0, 1000). For example, nextDouble()
            // of 0.1234 gives 123.4, which stays 123.4 after % 1000, so the state is "spax_123.4".
            req.state = "spax_" + (STATE_RANDOM.nextDouble() * 1000) % 1000;
            mApi.sendReq(req);
        }
    }

    /**
     * The logout flag is stored first, then the push registration and the server session are
     * ended, and last the stored token is cleared.
     */
    private void logout() {
        Logger.d("logout()");
        Helper.setConfigInt(this, "tag_logout", 1);
        APIManager.getInstance().push_unregister();
        APIManager.getInstance().logout();
        APIManager.getInstance().setToken("");
    }

    /**
     * Passing true shows the shared logout dialog and false dismisses it. Touching outside does
     * not close it, so the yes and no buttons in onClick decide what happens.
     */
    private void showLogoutDialog(boolean status) {
        if (mDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_logout, null);
            dialogView.findViewById(R.id.login_button_no).setOnClickListener(this);
            dialogView.findViewById(R.id.login_button_yes).setOnClickListener(this);

            mDialog = new Dialog(this, R.style.AppDialog2);
            mDialog.setContentView(dialogView);

            mDialog.setCanceledOnTouchOutside(false);
        }

        if (status) {
            mDialog.show();
        } else {
            mDialog.dismiss();
        }
    }

    /**
     * Same pattern as showLogoutDialog, for the WeChat unbind confirmation.
     */
    private void showWeiXinAuthorDialog(boolean status) {
        if (mWXDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_wx_author, null);
            dialogView.findViewById(R.id.wxauthor_button_no).setOnClickListener(this);
            dialogView.findViewById(R.id.wxauthor_button_yes).setOnClickListener(this);

            mWXDialog = new Dialog(this, R.style.AppDialog2);
            mWXDialog.setContentView(dialogView);

            mWXDialog.setCanceledOnTouchOutside(false);
        }

        if (status) {
            mWXDialog.show();
        } else {
            mWXDialog.dismiss();
        }
    }

    /**
     * Opens WebActivity and passes the page address and title as the "url" and "title" extras.
     */
    private void gotoWebView(String title, String url) {
        Logger.d("gotoWebView() %s", url, new Object[0]);
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void bindWeChat(String code) {
        // Without a network only a hint is shown and the auth code is dropped, so the user has to
        // start binding again.
        if (!NetworkUtils.isAvailable(this)) {
            Helper.showHints(getApplicationContext(), getResources().getString(R.string.network_error));
            return;
        }
        APIManager.getInstance().bindWeChat(code, new APICallback<String>() {
            @Override
            public void onSucceed(int status, String msg, String data) {
                Helper.showHints(SettingsActivity.this, "绑定成功");
                mTxtBindWeChatState.setText("已绑定");
                // The Statistics object is updated as well as the flag, so anything else that
                // reads the account's statistics sees the new binding state.
                mIsWechatBinded = true;
                if (mStatisticsPrence != null) {
                    mStatisticsPrence.setIs_connected_wechat(true);
                }
            }

            @Override
            public void onFailed(int status, String msg, Object data) {
                String tip = "绑定失败";
                // Two server statuses get their own messages. Every other failure status shows the
                // generic "绑定失败".
                if (status == 1002) {
                    tip = "提交的表单或者参数字段非法";
                } else if (status == 1005) {
                    tip = "该微信账号绑定过其他手机号";
                }
                Helper.showHints(SettingsActivity.this, tip);
            }
        });
    }

    private void unBindWeChat() {
        if (!NetworkUtils.isAvailable(this)) {
            Helper.showHints(getApplicationContext(), getResources().getString(R.string.network_error));
            return;
        }
        APIManager.getInstance().unbindWeChat(new APICallback<String>() {
            @Override
            public void onSucceed(int status, String msg, String data) {
                Helper.showHints(SettingsActivity.this, "解绑成功");
                mTxtBindWeChatState.setText("未绑定");
                mIsWechatBinded = false;
                if (mStatisticsPrence != null) {
                    mStatisticsPrence.setIs_connected_wechat(false);
                }
            }

            @Override
            public void onFailed(int status, String msg, Object data) {
                // Every failure shows the same message, whatever the status.
                Helper.showHints(SettingsActivity.this, "未绑定过微信");
            }
        });
    }

    /**
     * Reads the auth code from the "result" extra and passes it straight to bindWeChat. A missing
     * extra reaches it as null.
     */
    private class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("result");
            Logger.d("onReceive() result %s", code, new Object[0]);
            bindWeChat(code);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons and text, with 0.2 as the second argument to statusBarDarkFont.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

}
