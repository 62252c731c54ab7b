/*
 * Lets a user pick a profile wallpaper from a vertical list of image strings loaded for a uid.
 * initData reads the uid and the current profile, binds the list and listeners, then asks
 * WallpaperPresenter for the images and the selected index. Tapping an image sets it as the
 * profile background and asks the presenter to save it while the loading overlay shows. Confirming
 * or pressing back ends the activity with result code 11004, adding the selected string as
 * "background_url" when one is chosen. The lifecycle overrides report timing to the QAPM
 * instrumentation around the normal superclass calls.
 */
package com.branenex.client.views.profile;

import app.api.ApiManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.profile.bean.UserWallpaperInfoBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.profile.adapter.CoverPickerAdapter;

import app.profile.presenter.WallpaperPresenter;

import app.util.ToastUtils;
import app.util.NetworkUtils;

@QAPMInstrumented
public class UserSelectWallpaperActivity extends BaseModelActivity<WallpaperPresenter> implements OnItemMultiClickListener {

    /**
     * Every list entry is a String handled by CoverPickerAdapter, kept in binder so the selected
     * position can be pushed to it directly.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private CoverPickerAdapter binder;
    /**
     * Index of the chosen image in items; -1 means nothing is selected yet.
     */
    private int selectedIndex = -1;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private TextView retryText;
    private UserProfile profile;
    private RelativeLayout saveLayout;
    private String uid = "";

    @Override
    public WallpaperPresenter newPresent() {
        return new WallpaperPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_wallpaper_page;
    }

    @Override
    public void initData(Bundle bundle) {
        initArguments();
        initView();
        initListeners();
        // The first load starts right after views exist; initView has already shown the loading
        // overlay.
        getPresent().loadWallpaperInfo(uid);

    }

    private void initListeners() {
        errorLayout.setOnClickListener(v -> onErrorClick(v));
        loadingLayout.setOnClickListener(v -> onLoadingClick(v));
        saveLayout.setOnClickListener(this::onConfirmClick);
        retryText.setOnClickListener(this::onRetryClick);
    }

    private void initArguments() {
        if (getIntent() != null && getIntent().getStringExtra("uid") != null)
            uid = getIntent().getStringExtra("uid");
        if (ApiManager.getInstance().getUserProfile() != null)
            profile = ApiManager.getInstance().getUserProfile();
    }

    @SensorsDataInstrumented
    private static void onErrorClick(View v) {

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onLoadingClick(View v) {

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        finishWithResult();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // With no network the error overlay stays and only a toast is shown; otherwise the error
        // overlay is swapped for loading and the load is sent again.
        if (!NetworkUtils.isNetworkAvailable(this))
            ToastUtils.show(this, "网络连接不可用，请检查网络设置", 0);
        else {
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            getPresent().loadWallpaperInfo(uid);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Started for a result with request code 20001; the caller receives result code 11004 from
     * finishWithResult.
     */
    public static void start(Activity c, String uid) {
        Intent intent = new Intent(c, UserSelectWallpaperActivity.class);
        intent.putExtra("uid", uid);
        c.startActivityForResult(intent, 20001);
    }


    /**
     * Replaces the whole list with the loaded images and marks the server's selected number both
     * in selectedIndex and in the binder before redrawing.
     */
    public void onWallpaperInfoLoaded(UserWallpaperInfoBean userWallpaperInfoBean) {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        items.clear();
        items.addAll(userWallpaperInfoBean.getImages());
        selectedIndex = userWallpaperInfoBean.getSelectedNumber();
        binder.setSelectedPosition(userWallpaperInfoBean.getSelectedNumber());
        adapter.notifyDataSetChanged();
    }

    public void onSetWallpaperSucceeded() {
        loadingLayout.setVisibility(View.GONE);
        ToastUtils.showCustomToast(this, new ToastBean("follow_toast", R.drawable.icon_profile_wallpaper, "", "设置成功"));
    }

    /**
     * Moves the highlight to the newly saved position, redraws all rows and hides the loading
     * overlay shown by the tap.
     */
    public void onWallpaperSelected(int position) {
        selectedIndex = position;
        binder.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        ToastUtils.showCustomToast(this, new ToastBean("follow_toast", R.drawable.icon_profile_wallpaper, "", "设置成功"));
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Example: with selectedIndex 2 and three String items, the third string is returned. With -1,
     * or an index past the end, the result still carries code 11004 but no extra.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        if (selectedIndex != -1 && items.size() > selectedIndex && items.get(selectedIndex) instanceof String)
            intent.putExtra("background_url", (String) items.get(selectedIndex));
        setResult(11004, intent);
        finish();
    }

    public Activity getHostActivity() {
        return this;
    }


    public void showErrorState() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * The loading overlay is shown here so the screen shows loading until the first load result
     * hides it.
     */
    public void initView() {
        loadingLayout = findViewById(R.id.wallpaper_loading_layout);
        errorLayout = findViewById(R.id.wallpaper_error_layout);
        retryText = findViewById(R.id.wallpaper_retry_text);
        saveLayout = findViewById(R.id.save_layout);
        RecyclerView recyclerView = findViewById(R.id.wallpaper_recycler_view);
        binder = new CoverPickerAdapter(this, this);
        adapter.register(String.class, binder);
        //针对恢复动画
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Back behaves like the confirm button, so the caller always gets the current selection.
     */
    @Override
    public void onBackPressedSupport() {
        finishWithResult();
    }

    @Override
    public void onBaseItemMultiClick(int type, int position, Object obj) {
        if (type == MultiTypeClickAction.USER_WALLPAPER_ITEM_SELECT) {
            // The profile object obtained from ApiManager gets the new background before the save
            // request is sent. With no profile, or a position that no longer holds a string, only
            // a failure toast is shown.
            if (profile != null && items.size() > position && items.get(position) instanceof String) {
                loadingLayout.setVisibility(View.VISIBLE);
                profile.setBackgroundUrl((String) items.get(position));
                getPresent().setWallpaper(position, profile);
            } else ToastUtils.showCustomToast(this, new ToastBean("follow_toast", R.drawable.tip_question, "", "设置失败"));

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the activity's own creation is timed.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
        // Stop is reported to the state monitor before the superclass handles it; no end marker
        // follows, unlike the other hooks.
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
