/*
 * Screen that fetches a set of tabs from the API and shows one AlnoTiaFragment per tab in a
 * ViewPager linked to a SlidingTabLayout, with the user's avatar in the toolbar. initData wires
 * views and listeners and then calls loadData. loadData shows a loading view and requests the
 * tabs: success builds the pager, and failure shows the error view, whose retry button reloads.
 * loadData also separately requests "activities" alerts for HomeAlertManager. When the page
 * changes, the new tab's title is scaled up and the old one scaled back. Feedback from
 * CourseEvaluationEvent is forwarded to the fragment at the event's position, and the lifecycle
 * overrides wrap their super calls in QAPM tracing.
 */
package com.branenex.client.views.motion_record.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.dialog.HomeAlertManager;
import app.util.AppUtil;
import app.util.EmptyUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.AlnoTiaTabsBean;
import com.branenex.client.models.pojo.SFData;
import com.branenex.client.views.index_page.adapter.TabPageIndicatorAdapter;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import util.CourseEvaluationEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类名：AlnoTiaActivity
 */

@QAPMInstrumented
public class AlnoTiaActivity extends BaseModelActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabTitles;
    private FragmentManager fragmentManager;
    private ImageView backButton;
    private List<BaseModelFragment> fragments;
    /**
     * -1 means no tab has been enlarged yet, so the first selection only scales up and never tries
     * to shrink a previous tab.
     */
    private int selectedTab = -1;
    private ImageLoaderView avatarView;

    /**
     * Created at field initialisation with this activity. It is fed alerts by loadData and
     * released in onDestroy.
     */
    private HomeAlertManager activitiesAdapter = new HomeAlertManager(this);

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an Activity
     * context launches into its own task.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AlnoTiaActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_motion_record;
    }

    @Override
    public void initData(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.back_btn);
        tabLayout = (SlidingTabLayout) findViewById(R.id.motion_record_tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp_motion_record);
        avatarView = (ImageLoaderView) findViewById(R.id.iv_toolbar_avatar);
        fragmentManager = getSupportFragmentManager();
        // The first child of the tab layout is used as the container of tab views, with each child
        // index matching a page position. The children are read only when a page is selected, by
        // which time setupTabs has created them.
        final LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                // Selecting the already-enlarged tab again does nothing, which avoids restarting
                // its animation.
                if (position != selectedTab) {
                    View tabView = layout.getChildAt(position);
                    if (tabView != null) {
                        TextView textView = tabView.findViewById(R.id.tv_tab_title);
                        // Scales the title from 1 to 1.2 about its centre over 200 ms. fillAfter
                        // keeps it enlarged once the animation ends.
                        Animation textAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        textAnimation.setDuration(200);
                        textAnimation.setFillAfter(true);
                        textView.startAnimation(textAnimation);
                    }

                    if (selectedTab != -1 && selectedTab != position) {
                        View view = layout.getChildAt(selectedTab);
                        if (view != null) {
                            TextView previousTextView = view.findViewById(R.id.tv_tab_title);
                            // Returns the previously selected title from 1.2 to 1, so only one tab
                            // appears enlarged at a time.
                            Animation textAnimation2 = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);

                            textAnimation2.setDuration(200);
                            textAnimation2.setFillAfter(true);
                            previousTextView.startAnimation(textAnimation2);
                        }
                    }

                    // Remembered so the next selection knows which title to shrink.
                    selectedTab = position;
                }
                QAPMActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs before the click listeners are set, so a fast response can already fill the tabs.
        // mErrorView comes from the base activity.
        loadData();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        mErrorView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void loadData() {
        // The loading view is hidden only on success; on failure, showErrorView is called instead
        // and its retry calls this method again.
        showLoadingView();
        ApiManager.getInstance().getAlnoTiaTabs(new ResponseCallback<AlnoTiaTabsBean>() {

            @Override
            public void onFailed(int errorCode, String errorMessage, Object data) {
                showErrorView();
            }

            @Override
            public void onSucceed(int code, String msg, AlnoTiaTabsBean data) {
                hideLoadingView();
                setupTabs(data);
            }
        });

        // This request does not depend on the tab request. A failure is ignored, and a null
        // response or item list shows no alerts.
        ApiManager.getInstance().getSfData("activities", new ResponseCallback<SFData>() {
            @Override
            public void onSucceed(int code, String msg, SFData data) {
                if (data == null || data.getItems() == null) return;
                activitiesAdapter.showAlerts(data.getItems());
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, Object data) {

            }
        });
    }

    /**
     * Expects bean, its user and its tab list to be non-null. Each successful load replaces the
     * fragment list and the pager adapter, while selectedTab keeps its earlier value. Each
     * fragment gets its tab id and index, and that index is what showEvaluationEvent uses to look
     * it up.
     */
    private void setupTabs(AlnoTiaTabsBean bean) {
        // Loads the avatar into the toolbar, with user_init as the placeholder image.
        AppUtil.loadImage(this, avatarView, bean.getUser().getAvatar(), R.mipmap.user_init);
        fragments = new ArrayList<>();
        tabTitles = new String[bean.getTabs().size()];
        for (int i = 0; i < bean.getTabs().size(); i++) {
            tabTitles[i] = bean.getTabs().get(i).getTitle();
            fragments.add(AlnoTiaFragment.newInstance(bean.getTabs().get(i).getTab_id(), i));
        }
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(fragmentManager, fragments, Arrays.asList(tabTitles));
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Starts on the first tab after each rebuild.
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }

    @Override
    public Object newPresent() {
        // No presenter is used; the screen talks to ApiManager directly.
        return null;
    }

    @Override
    public boolean useEventBus() {
        // The @Subscribe handler below relies on this flag for the activity to receive events.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with result code 1002 reloads tabs and alerts; any other result
        // is ignored.
        if (requestCode == 1001 && resultCode == 1002) {
            loadData();//刷新运动记录
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void showEvaluationEvent(CourseEvaluationEvent event) {
        // Feedback is applied only when it is non-null and the rating is zero or more. The
        // position must also fall within the current fragment list. The cast holds because
        // setupTabs adds only AlnoTiaFragment instances.
        if (!EmptyUtils.isNull(event.getFeedback()) && event.getRating() >= 0) {
            if (!EmptyUtils.isEmptyList(fragments) && fragments.size() > 0 && event.getPosition() < fragments.size()) {
                ((AlnoTiaFragment) fragments.get(event.getPosition())).applyFeedback(event.getFeedback(), event.getRating());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup is included in the
        // measurement.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the alert manager created at field initialisation, after the base teardown.
        activitiesAdapter.release();
    }
}
