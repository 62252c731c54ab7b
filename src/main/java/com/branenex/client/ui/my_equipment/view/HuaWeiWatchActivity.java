/*
 * Screen for requesting HiHealthAuth authorization, driven by whether the health app is installed
 * and by a shared-preferences flag recording that authorization was requested. start passes the
 * install state as an intent extra. initData sets the status bar, binds views, then reads that
 * extra to either show the download hint or restore the authorized look. Tapping the authorization
 * row sets the flag and calls HiHealthAuth, which clears the flag again on a non-zero result.
 * onResume re-reads the flag each time the screen returns to the foreground.
 */
package com.branenex.client.ui.my_equipment.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hihealthkit.auth.HiHealthAuth;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.my_equipment.present.HuaWeiWatchPresent;
import com.branenex.client.ui.web.BaseWebViewActivity;
import com.branenex.client.util.Constants;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HuaWeiWatchActivity extends BaseModelActivity<HuaWeiWatchPresent> implements View.OnClickListener {
    public static final String TAG = HuaWeiWatchActivity.class.getSimpleName();
    private LinearLayout mListInfoView;
    private View mDownLoadInfo;
    private TextView mTxtAuthor;
    private TextView mTxtContentTitle;

    private View mBtnAuthor;
    private View mTitleRight;
    private View mBtnBack;


    /**
     * Null until the private initData reads the intent; it is boxed, so it is unboxed when tested.
     */
    private Boolean mIsInstallHealth;


    @Override
    public int getLayoutId() {
        return R.layout.activity_huawei_watch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses a transparent status bar when isSurpportDarkFont is set, otherwise a
        // half-transparent one.
        if (isSurpportDarkFont) {
            setStatusBarColor(R.color.transparent, true);
        } else {
            setStatusBarColor(R.color.half_trans);
        }
        inintView();
    }

    /**
     * Binds views and click listeners before calling the private initData, which touches those
     * views and so must run after binding.
     */
    private void inintView() {
        mBtnBack = findViewById(R.id.iv_back);
        mTitleRight = findViewById(R.id.tv_strategy);
        mBtnAuthor = findViewById(R.id.author_ly);
        mTxtAuthor = (TextView) findViewById(R.id.author_txt);
        mDownLoadInfo = findViewById(R.id.author_download_info);
        mTxtContentTitle = (TextView) findViewById(R.id.content_title);
        mListInfoView = (LinearLayout) findViewById(R.id.content_info_list);
        mBtnBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mBtnAuthor.setOnClickListener(this);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // A missing extra defaults to true, so the health app is treated as installed.
            mIsInstallHealth = (getIntent().getBooleanExtra("install_hw_health", true));
        }
        Logger.d("times", "--initLocalData mIsInstallHealth =" + mIsInstallHealth);
        // Without the app, the authorization row is disabled, the download hint is shown and the
        // stored flag is cleared, so onResume will not mark the row authorized.
        if (!mIsInstallHealth) {
            mTxtContentTitle.setPadding(0, DisplayUtils.dp2px(this, 5), 0, DisplayUtils.dp2px(this, 5));
            mBtnAuthor.setEnabled(false);
            mDownLoadInfo.setVisibility(View.VISIBLE);
            SharedPreferencesUtils.setParam(this, Constants.SP_HUAWEI_AUTHOR_KEY, false);
        } else {
            // The row gets the authorized look (selected, red text, changed label) only when an
            // earlier tap stored the flag.
            if ((boolean) SharedPreferencesUtils.getParam(this, Constants.SP_HUAWEI_AUTHOR_KEY, false)) {
                mBtnAuthor.setSelected(true);
                mTxtAuthor.setTextColor(getResources().getColor(R.color.color_FF3F5C));
                mTxtAuthor.setText("修改授权内容");
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_strategy:
                BaseWebViewActivity.startFromUrl(this, APIManager.URL_HUAWEI_CONNECT);
                break;
            case R.id.author_ly:
                Logger.d("times", "--author_ly onclick");
                authorAction();
                break;
        }
        // Runs after the switch for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void authorAction() {
        // The flag is stored as true before the request, so it reads true until the listener
        // reports a failure. A non-zero resultCode then shows a failure toast and resets the flag.
        SharedPreferencesUtils.setParam(this, Constants.SP_HUAWEI_AUTHOR_KEY, true);
        HiHealthAuth.requestAuthorization(HuaWeiWatchActivity.this, null,
                new int[]{
                        101002,
                        101001,
                        101003,
                        50001},
                // callback
                new IAuthorizationListener() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        Log.d(TAG, "requestAuthorization onResult:" + resultCode);
                        // Only zero counts as success. Success changes nothing here because the
                        // flag was already set.
                        if (0 != resultCode) {
                            ToastUtils.showToast(HuaWeiWatchActivity.this, "授权失败，请检查", Toast.LENGTH_SHORT);
                            SharedPreferencesUtils.setParam(HuaWeiWatchActivity.this, Constants.SP_HUAWEI_AUTHOR_KEY, false);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Only the set state is applied here. The null check covers views not yet bound, and
            // the catch covers a missing color resource.
            if ((boolean) SharedPreferencesUtils.getParam(this, Constants.SP_HUAWEI_AUTHOR_KEY, false)) {
                if (mBtnAuthor != null) {
                    mBtnAuthor.setSelected(true);
                    mTxtAuthor.setTextColor(getResources().getColor(R.color.color_FF3F5C));
                    mTxtAuthor.setText("修改授权内容");
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The boolean becomes
     * the install_hw_health extra that the private initData reads.
     */
    public static void start(Context context ,boolean install_hw_health ) {
        Intent intent = new Intent(context, HuaWeiWatchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("install_hw_health", install_hw_health);
        context.startActivity(intent);
    }
    @Override
    public HuaWeiWatchPresent newPresent() {
        return null;
    }
}
