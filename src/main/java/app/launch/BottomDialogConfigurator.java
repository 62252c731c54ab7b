/*
 * Builds the bottom-sheet login page of the phone-number auth SDK held in authHelper. configure()
 * does the work in a fixed order. It registers a listener for SDK UI events and removes custom
 * views registered earlier. It then measures the screen in dp and derives every sheet offset from
 * its height. Finally it adds a switch-to-SMS view and two XML layouts, and hands one AuthUIConfig
 * to the helper. setOperator must be called before configure() to affect the slogan. pageTag is
 * read only when the switch view is clicked.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.branenex.client.R;
import com.branenex.client.views.login.LoginActivity;

import app.api.ApiManager;
import config.AppConfig;
import app.util.ColorUtils;
import app.util.ImageUtils;
import util.Logger2;
import app.util.SensorsTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one Activity and one auth helper. Every configure() call clears the
 * custom views registered before it, then adds its own.
 */
public class BottomDialogConfigurator {

    private final String tag = "DialogBottomConfig";
    public PhoneNumberAuthHelper authHelper;
    public Activity activity;
    public Context context;
    /**
     * Maps an operator code to the display name used in the slogan. The constructor fills it with
     * three entries.
     */
    private Map<String, String> operatorNames = new HashMap<>();
    /**
     * Screen width and height are in dp, not pixels. updateScreenSize sets them, already swapped
     * for landscape rotations; both stay 0 until configure() runs.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Operator code from setOperator. The empty default matches no map key, so the slogan stays
     * empty.
     */
    private String operator = "";
    /**
     * Page name passed to LoginActivity and to tracking when the SMS switch view is clicked.
     */
    private String pageTag = "";

    /**
     * The same Activity serves as both activity and context, so toasts and views use the Activity
     * context.
     */
    public BottomDialogConfigurator(Activity con, PhoneNumberAuthHelper helper) {
        this.activity = con;
        this.authHelper = helper;
        this.context = con;
        operatorNames.put("CMCC", "中国移动");
        operatorNames.put("CUCC", "中国联通");
        operatorNames.put("CTCC", "中国电信");
    }

    /**
     * An unknown or unset operator code returns "". A known code returns its mapped name followed
     * by the fixed suffix, so "CTCC" yields the mapped name plus "提供认证服务".
     */
    private String buildSloganText() {
        String name = operatorNames.get(operator);
        if (name != null) {
            return name + "提供认证服务";
        }
        return "";
    }

    /**
     * Sizes the sheet from the current screen and pushes all custom views and UI settings to the
     * helper. Listeners registered here capture authHelper, so later SDK events act on the same
     * helper.
     */
    public void configure() {
        //设置授权页点击事件回调
        int alertHeight;
        int sheetHeight;
        int logMgNum;
        int logBtnMgLeftRight;
        int logBtnHeight;
        int logBtnOffSetY;
        int sloganOffSetY;
        int screenOrientation;

        // The SDK passes an event code and an optional JSON string. Malformed JSON becomes an
        // empty object, so optBoolean and optString below fall back to false and "".
        this.authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                JSONObject jsonObject;
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    } else {
                        jsonObject = null;
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                switch (code) {
                    case "700001":
                        //切换其他登录方式 -- 返回当前页面
                        Log.e(tag, "点击了授权页默认切换其他登录方式");
                        break;
                    case "700003":
                        //checkbox状态变化
                        Log.e(tag, "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                        break;
                    case "700002":
                        //未勾选协议时提示
                        if (!jsonObject.optBoolean("isChecked")) {
                            Toast.makeText(BottomDialogConfigurator.this.context, R.string.um_check_box_hint, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "700004":
                        //点击协议时触发
                        Log.e(tag, "点击了协议，name: "
                                + jsonObject.optString("name") + ", url: "
                                + jsonObject.optString("url"));
                        break;
                    case "700010":
                        //使用userControlAuthPageCancel 接口后，左上角返回按钮交由sdk接入方接管点击事件
                        Log.e(tag, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        // Only the codes 700010, 700011 and 700000 close the login page; every
                        // other handled code only logs or toasts.
                        authHelper.quitLoginPage();
                        break;
                    case "700011":
                        //使用userControlAuthPageCancel 接口后，物理返回键交由sdk接入方接管点击事件
                        Log.e(tag, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        authHelper.quitLoginPage();
                        break;
                    case "700000":
                        //点击返回
                        Log.e(tag, "点击了授权页默认返回按钮");
                        authHelper.quitLoginPage();
                        break;
                }
            }
        });
        //先注销之前设置的授权页自定义样式
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.removePrivacyRegisterXmlConfig();


        int mScreenOrientation;
        // On API 26 this uses BEHIND, which follows the activity underneath. updateScreenSize then
        // replaces BEHIND with the activity's requested orientation before choosing width and
        // height.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        screenOrientation = mScreenOrientation;

        // Must run before the math below, because sheetHeight and every offset come from the
        // screenHeight it stores.
        updateScreenSize(screenOrientation);

        // Worked example for an 800 dp tall screen: sheetHeight 400, logMgNum (400-50)/10 = 35,
        // login button offset 105, slogan offset 52, button height 70.
        sheetHeight = (int) (screenHeight * 0.5f);
        logMgNum = (sheetHeight - 50) / 10;
        logBtnOffSetY = (int) (3.0f * logMgNum);
        sloganOffSetY = (int) (1.5f * logMgNum);
        logBtnHeight = (int) (2.0f * logMgNum);

        // The switch view sits below the login button. With logMgNum 35 this is 5.5 × 35 = 192.5,
        // truncated to 192 dp.
        int switchViewOffsetY = (int) (5.5f * logMgNum);


        // Fixed 24 dp horizontal margin for the login button, independent of screen size.
        logBtnMgLeftRight = 24;
        // Height of the privacy alert, two thirds of the sheet: 400 × 0.67 = 268. The privacy
        // layout below also uses it to place itself near the alert's bottom.
        alertHeight = (int) (sheetHeight * 0.67f);


        // Registered under the id "switch_msg" with root view id 0. The view's top margin is
        // switchViewOffsetY, given in dp.
        authHelper.addAuthRegistViewConfig(
                "switch_msg",
                new AuthRegisterViewConfig.Builder()
                        .setView(createSwitchView(switchViewOffsetY))
                        .setRootViewId(0)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                Toast.makeText(BottomDialogConfigurator.this.context, "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                                Logger2.debug("DialogBottomConfig", "" + BottomDialogConfigurator.this.activity);
                                // LoginActivity is started before quitLoginPage, so the SMS screen
                                // is launched while the auth page is still open, and then the auth
                                // page is closed.
                                LoginActivity.start(BottomDialogConfigurator.this.activity, 1, pageTag);
                                SensorsTracker.getInstance().trackSwitchToSms(pageTag);
                                authHelper.quitLoginPage();
                            }
                        }).build());//自定义视图添加到授权页中


        // Main custom layout. Its tvVerifyByOtherWay only closes the login page; it does not open
        // LoginActivity the way the switch view does.
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_auth_main, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.tvVerifyByOtherWay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                authHelper.quitLoginPage();
                            }
                        });
                    }
                }).build()
        );

        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.addPrivacyRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_auth_privacy, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Puts the view's top edge 47 dp above the alert height, converted to
                        // pixels: with alertHeight 268 the margin is dpToPx(268) - dpToPx(47).
                        // Non-margin layout params keep their inflated position. A tap anywhere on
                        // the view closes the privacy page.
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        if (params instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) params).topMargin = ImageUtils.dpToPx(alertHeight) - ImageUtils.dpToPx(47);
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                authHelper.quitPrivacyPage();
                            }
                        });
                    }
                }).build());

        Typeface tf1 = Typeface.defaultFromStyle(Typeface.BOLD);

        AuthUIConfig.Builder builder = new AuthUIConfig.Builder();

        // The app's agreement and privacy links, their alert colors and the operator index are
        // added only when AppConfig enables privacy. Otherwise only the operator's own protocol
        // settings apply.
        if (AppConfig.isPrivacyEnabled()) {
            builder.setAppPrivacyOne("用户协议", ApiManager.agreementUrl)
                    .setAppPrivacyTwo("隐私政策", ApiManager.privacyUrl)
                    .setPrivacyAlertOneColor(Color.BLACK)
                    .setPrivacyAlertTwoColor(Color.BLACK)
                    .setPrivacyAlertThreeColor(Color.BLACK)
                    .setPrivacyOperatorIndex(3);
        }

        // Uses the values derived above: sheet height, slogan and button offsets and the privacy
        // alert height. The alert width is 80% of screenWidth, so 360 dp gives 288. Its button
        // height is 0.8 × 70 = 56 and its width is 288 - 70 = 218. setPrivacyState(false) starts
        // with the privacy box unchecked, which is what the 700002 toast reacts to.
        this.authHelper.setAuthUIConfig(builder
                .setAppPrivacyColor(Color.parseColor("#979797"), Color.BLACK)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .protocolNameUseUnderLine(true)
                .privacyAlertProtocolNameUseUnderLine(true)
                .setNumFieldOffsetY(0)
                .setNumberSizeDp(30)
                .setNumberTypeface(tf1)
                .setSloganText(buildSloganText())
                .setSloganOffsetY(sloganOffSetY)
                .setSloganTextSizeDp(14)
                .setSloganTextColor(Color.parseColor("#979797"))
                .setLogBtnOffsetY(logBtnOffSetY)
                .setLogBtnHeight(logBtnHeight)
                .setLogBtnMarginLeftAndRight(logBtnMgLeftRight)
                .setLogBtnTextSizeDp(18)
                // 本地手机号一键登录
                .setLogBtnText("本地手机号一键登录")
                .setLogBtnBackgroundPath("bg_spax_next")
                .setLogBtnTypeface(tf1)
                .setLightColor(false)
                .setStatusBarColor(0)
                .setPageBackgroundPath("bg_white_24dp")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setProtocolGravity(Gravity.CENTER)
                .setUncheckedImgPath("ic_login_check_normal")
                .setCheckedImgPath("ic_login_check_checked")
                .setCheckBoxMarginTop(2)
                .setCheckBoxWidth(15)
                .setCheckBoxHeight(15)
                .setPrivacyTextSizeDp(14)
                //下面这些是弹框式的设置
                //①dialog模式下，授权页窗口高度
                .setDialogHeight(sheetHeight)
                //②dialog模式下，点击阴影区域关闭授权页
                .setTapAuthPageMaskClosePage(true)
                //③dialog模式下，靠底部显示
                .setDialogBottom(true)
                // 隐私弹框设置
                .setScreenOrientation(screenOrientation)

                .setStatusBarColor(Color.BLACK)
                .setWebNavColor(ColorUtils.getColor(R.color.colorWhite))
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertOperatorColor(Color.BLACK)
                .setPrivacyAlertWidth((int) (screenWidth * 0.8f))
                .setPrivacyAlertHeight(alertHeight)
                .setPrivacyAlertCornerRadiusArray(new int[]{13, 13, 13, 13})
                .setPrivacyAlertTitleTextSize(18)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(Color.GREEN)
                .setPrivacyAlertContentBaseColor(Color.parseColor("#979797"))
                .setPrivacyAlertContentHorizontalMargin(16)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(0)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertBtnBackgroundImgPath("bg_spax_next")
                .setPrivacyAlertBtnTextSize(18)
                .setPrivacyAlertBtnTypeface(tf1)
                .setPrivacyAlertBtnHeigth((int) (logBtnHeight * 0.8f))
                .setPrivacyAlertBtnWidth((int) (screenWidth * 0.8f) - logBtnHeight)
                .create());
    }

    // 构建切换短信验证视图
    protected View createSwitchView(int marginTop) {
        // Builds a vertical, centered column with a 30 dp tall text line above a 33 × 33 dp icon.
        // The column is wrapped in RelativeLayout params 63 dp tall, centered horizontally.
        // marginTop is taken in dp and converted to pixels here.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ImageUtils.dpToPxWithContext(context, 30));
        textParams.gravity = Gravity.CENTER;
        TextView textView = new TextView(this.context);
        textView.setText(R.string.um_switch_verify_other_way);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#979797"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(textParams);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ImageUtils.dpToPxWithContext(context, 33),
                ImageUtils.dpToPxWithContext(context, 33));
        textParams.gravity = Gravity.CENTER;
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.other_way_to_login_icon);
        imageView.setLayoutParams(imageParams);

        // Adding order sets the visual order: text first, icon below it.
        linearLayout.addView(textView);
        linearLayout.addView(imageView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ImageUtils.dpToPxWithContext(context, 63)
        );
        // Only the top margin is set. Callers pass dp, so 192 becomes dpToPxWithContext(context,
        // 192) pixels.
        params.setMargins(0, ImageUtils.dpToPxWithContext(context, marginTop), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    /**
     * Affects only the slogan built by the next configure() call.
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Read when the switch view is clicked, so a later call still changes the tag used by views
     * already registered.
     */
    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * Reads screen pixels and converts them to dp. The rotation starts from the display's current
     * rotation, and the requested orientation can override it. The landscape family forces
     * ROTATION_90, which swaps width and height. The portrait family forces ROTATION_180, which
     * keeps them. Example: SENSOR_PORTRAIT on a 360 × 800 dp screen stores width 360 and height
     * 800.
     */
    protected void updateScreenSize(int screenOrientation) {
        int screenHeight = ImageUtils.pxToDp(context, ImageUtils.getScreenHeight(context));
        int screenWidth = ImageUtils.pxToDp(context, ImageUtils.getScreenWidthWithContext(context));
        int orientation = activity.getWindowManager().getDefaultDisplay().getRotation();

        // BEHIND gives no direction of its own, so the activity's requested orientation is used
        // instead. If that matches neither family, the display rotation decides.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {//8.0系统下取当前Activity请求的方向
            screenOrientation = activity.getRequestedOrientation();
        }

        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            orientation = Surface.ROTATION_90;
        } else if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            orientation = Surface.ROTATION_180;
        }

        switch (orientation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                this.screenWidth = screenWidth;
                this.screenHeight = screenHeight;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                this.screenWidth = screenHeight;
                this.screenHeight = screenWidth;
                break;
            // Leaves the stored width and height as they were before the call.
            default:
                break;
        }
    }
}
