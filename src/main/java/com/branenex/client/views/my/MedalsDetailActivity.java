/*
 * Shows a banner of medal pages for one user and medal type, taken from the "uid" and
 * "page_type_string" extras, plus a status line and a share button for the current page. Setup
 * runs in initData: the extras are read first so uid and isSelf are set, then the views are found,
 * listeners are attached and the presenter is asked to fetch the detail. bindDetail fills the
 * banner, and currentIndex, updated on each page change, decides which item the status line and
 * the share action use. The share button is shown only for obtained medals when the page belongs
 * to the viewer.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.User;
import com.branenex.client.views.my.bean.MedalBean;
import com.branenex.client.views.my.bean.MedalDetailBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.mzbanner.MZBannerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.util.DateUtils;

import app.imageloader.ImageLoader2;

import holder.ItemViewHolder;

import presenter.MedalDetailPresenter;

import com.branenex.frame.util.parser.JsonUtil;

@QAPMInstrumented
public class MedalsDetailActivity extends BaseModelActivity<MedalDetailPresenter> implements View.OnClickListener {

    private MZBannerView bannerView;
    private TextView statusText;
    private ImageView shareButton;
    /**
     * The last detail bound; null until bindDetail runs.
     */
    private MedalDetailBean detailBean;
    /**
     * Index of the banner page shown, starting at 0; read by bindDetail and by the share handler.
     */
    private int currentIndex;
    private String pageType = "";
    private String uid = "";
    /**
     * True only when a profile is known and its id equals uid, which is what allows sharing.
     */
    private boolean isSelf;
    /**
     * Starts the screen with no extras, so uid and pageType keep their empty defaults.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MedalsDetailActivity.class);
        // 如果context不是Activity类型, 需要添加Intent.FLAG_ACTIVITY_NEW_TASK标志
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initView() {
        bannerView = this.findViewById(R.id.banner_view);
        shareButton = this.findViewById(R.id.iv_share);
        statusText = this.findViewById(R.id.tv_status);
    }


    /**
     * The two extras are read back by readIntentExtras under the same keys.
     */
    public static void start(Context context, String uid, String type) {

        Intent intent = new Intent(context, MedalsDetailActivity.class);

        // 如果context不是Activity类型, 需要添加Intent.FLAG_ACTIVITY_NEW_TASK标志
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("uid", uid);
        intent.putExtra("page_type_string", type);
        context.startActivity(intent);
    }

     /**
      * createView inflates a page and keeps its icon, title and description views, and bindData
      * fills them from a MedalBean.
      */
     public static class MedalViewHolder implements ItemViewHolder<MedalBean> {
        private ImageLoaderView iconView;
        private TextView titleView;
        private TextView descView;

        @Override
        public View createView(Context context) {
            // 通常使用Xml布局
            View view = LayoutInflater.from(context).inflate(R.layout.activity_medal_detail_pageitem, null);
            iconView = view.findViewById(R.id.iv_icon);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            return view;
        }

        @Override
        public void bindData(Context context, int position, MedalBean item) {
            // Obtained medals load the highlighted icon; all others load the normal one.
            if (item.isObtain() == true)
            {
                ImageLoader2.with(context).load(item.getIconHighlight())
                        .priority(Priority.NORMAL)
                        .into(iconView);
            }else{
                ImageLoader2.with(context).load(item.getIconNormal())
                        .priority(Priority.NORMAL)
                        .into(iconView);
            }
            descView.setText(item.getDescription());
            titleView.setText(item.getTitle());
        }

     }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0).keyboardEnable(true).init();
    }

    @Override
    public MedalDetailPresenter newPresent() {
        return new MedalDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medal_detail;
    }

    private long lastClickTime = 0;

    /**
     * Throttles to one pass per 800 ms. A click at 1000 ms passes and stores 1000, one at 1500 is
     * rejected without moving the mark, and one at 1900 passes.
     */
    private boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return true;
    }

    @Override
    public void initData(Bundle bundle) {

        // readIntentExtras must set uid before loadDetail uses it. initView must run before
        // bindListeners, which attaches listeners to shareButton and bannerView.
        this.readIntentExtras();
        this.initView();
        this.bindListeners();
        this.loadDetail();
    }

    private void loadDetail() {
        this.getPresent().fetchDetail(this.uid, this.pageType);
    }

    private void readIntentExtras() {

        if (getIntent() != null) {
            if (getIntent().getStringExtra("uid") != null) {
                uid = getIntent().getStringExtra("uid");
            }
            if (getIntent().getStringExtra("page_type_string") != null) {
                pageType = getIntent().getStringExtra("page_type_string");
            }
        }

        // isSelf is compared with the profile ApiManager holds; without a profile it keeps its
        // false default.
        User profile = ApiManager.getInstance().getUserProfile();
        if (profile != null)
        {
            isSelf = uid.equals(String.valueOf(profile.getId()));
        }

    }

    public void onDataChanged() {

    }

    /**
     * Replaces the stored detail and, when it has items, hands them to the banner and sets up the
     * item at currentIndex. An obtained item shows its creation date as "yyyy.MM.dd" followed by
     * the obtained suffix, and also the share button if isSelf; otherwise both views are hidden.
     * With no items, the views are left as they were.
     */
    public void bindDetail(MedalDetailBean data) {
        detailBean = data;
        if (detailBean.getItems() != null && detailBean.getItems().size() > 0) {
            bannerView.setPages(detailBean.getItems(), MedalViewHolder::new);

            if (detailBean.getItems() != null && detailBean.getItems().get(currentIndex) != null) {
                if (detailBean.getItems().get(currentIndex).isObtain() == true) {
                    statusText.setVisibility(View.VISIBLE);
                    if (isSelf) {
                        shareButton.setVisibility(View.VISIBLE);
                    } else {
                        shareButton.setVisibility(View.INVISIBLE);
                    }
                    statusText.setText(DateUtils.formatDate(detailBean.getItems().get(currentIndex).getCreatedAt(), "yyyy.MM.dd") + "获得");
                } else {
                    statusText.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private static void onBannerClicked(View view, int position) {

    }

    public void bindListeners() {
        this.findViewById(R.id.iv_close).setOnClickListener(this);
        shareButton.setOnClickListener(this);

        bannerView.setBannerPageClickListener((view, position) -> onBannerClicked(view, position));

        // onPageSelected repeats bindDetail's status logic for the new position and stores that
        // position in currentIndex for the share handler.
        bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("MedalsDetailActivity", "----->addPageChangeListener:" + position + "positionOffset:" + positionOffset + "positionOffsetPixels:" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                currentIndex = position;
                if (detailBean.getItems() != null && detailBean.getItems().get(position) != null) {
                    if (detailBean.getItems().get(position).isObtain() == true) {
                        statusText.setVisibility(View.VISIBLE);
                        if (isSelf) {
                            shareButton.setVisibility(View.VISIBLE);
                        } else {
                            shareButton.setVisibility(View.INVISIBLE);
                        }
                        statusText.setText(DateUtils.formatDate(detailBean.getItems().get(position).getCreatedAt(), "yyyy.MM.dd") + "获得");
                    } else {
                        statusText.setVisibility(View.INVISIBLE);
                        shareButton.setVisibility(View.INVISIBLE);
                    }
                }
                QAPMActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bannerView.setIndicatorVisible(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_close) {
            this.finish();
        }else if (v.getId() == R.id.iv_share)
        {
            // Sharing needs the detail's user, its contact and an item at currentIndex. Each is
            // serialized to JSON and passed with the "scan" label to the share screen, subject to
            // the 800 ms throttle.
            if (this.detailBean != null && this.detailBean.getUser() != null && this.detailBean.getContact() != null && this.detailBean.getItems() != null && this.detailBean.getItems().size() > currentIndex && this.detailBean.getItems().get(currentIndex) != null)
            {
                if (isClickAllowed() == true)
                {
                    MedalsShareOutActivity.launch(this,
                            JsonUtil.getInstance().toJson(this.detailBean.getItems().get(currentIndex)),
                            JsonUtil.getInstance().toJson(this.detailBean.getUser()),
                            JsonUtil.getInstance().toJson(this.detailBean.getContact()),
                            "scan");
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    /**
     * The lifecycle overrides in this class only add QAPM monitoring around the superclass calls.
     */
    @Override
    protected void onCreate(Bundle bundle) {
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
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
