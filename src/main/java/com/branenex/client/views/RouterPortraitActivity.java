/*
 * Hosts one portrait list fragment chosen by a page_type extra: follow and fans lists, five kinds
 * of notice lists, or favourite feeds. createIntent builds the same intent as start without
 * launching it, initData copies the extras into fields, and initView, run after super.onCreate,
 * adds the fragment under the page type as its tag and styles the status bar. Back is routed to
 * the fragment's own finish method. The QAPM and Sensors Data calls only record timing and events.
 */
package com.branenex.client.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.messagecenter.MessageNoticeListFragment;
import com.branenex.client.views.profile.FavoriteFeedListFragment;
import com.branenex.client.views.profile.FollowUserListFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public class RouterPortraitActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * Empty unless page_type was a non-empty string; an empty value matches no case, so neither a
     * fragment nor the status bar styling is applied.
     */
    private String pageType = "";
    /**
     * Filled by initData from ext; initView reads its first element for the follow, fans and
     * favourite pages.
     */
    private String[] extArgs = null;
    private int[] extInts = null;
    private Fragment currentFragment;

    /**
     * Builds the same intent as start and returns it, so the caller decides how to launch it.
     */
    public static Intent createIntent(Context context, String pageType, String... args){
        Intent intent = new Intent(context, RouterPortraitActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; without it the
        // platform throws.
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if(pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        // Stored even when empty; no extra arguments give an empty array, which the follow, fans
        // and favourite pages cannot use.
        intent.putExtra("ext", args);
        return intent;
    }

    public static void start(Context context,String pageType, String... args){
        Intent intent = new Intent(context, RouterPortraitActivity.class);
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if(pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        intent.putExtra("ext", args);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131493026;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String pageType = getIntent().getStringExtra("page_type");
        if(pageType != null && pageType.length() > 0){
            this.pageType = pageType;
        }
        extArgs = getIntent().getStringArrayExtra("ext");
        // Neither createIntent nor start puts ext2, so extInts stays null for their intents.
        extInts = getIntent().getIntArrayExtra("ext2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // Looks up a fragment restored under the pageType tag; pageType must already be set by
        // initData, or the lookup and the switch use the empty default.
        currentFragment = getSupportFragmentManager().findFragmentByTag(pageType);
        if (currentFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (pageType) {
                case "fragment_follow_user_page":
                case "fragment_fans_user_page":
                    // Needs extArgs with at least one element: a null array throws
                    // NullPointerException and an empty one throws ArrayIndexOutOfBoundsException,
                    // for example after start(context, "fragment_follow_user_page") with no
                    // further arguments.
                    currentFragment = FollowUserListFragment.newInstance(pageType, extArgs[0]);
                    transaction.add(R.id.container, currentFragment, pageType);
                    transaction.commit();
                    // Status bar styling comes after the commit in every case that adds a
                    // fragment; the default case sets none.
                    ImmersionBar.with(RouterPortraitActivity.this).statusBarColor(2131034748).statusBarDarkFont(true, 0f).init();
                    break;
                case "fragment_system_notice":
                case "fragment_like_notice":
                case "fragment_comment_notice":
                case "fragment_fans_notice":
                case "fragment_at_notice":
                    // Notice lists take only the page type, so these five cases work without extra
                    // arguments.
                    currentFragment = MessageNoticeListFragment.newInstance(pageType);
                    transaction.add(R.id.container, currentFragment, pageType);
                    transaction.commit();
                    ImmersionBar.with(RouterPortraitActivity.this).statusBarColor(2131034748).statusBarDarkFont(true, 0f).init();
                    break;
                case "fragment_favorite_feed":
                    // Same first-argument rule as the follow and fans pages.
                    currentFragment = FavoriteFeedListFragment.newInstance(pageType, extArgs[0]);
                    transaction.add(R.id.container, currentFragment, pageType);
                    transaction.commit();
                    ImmersionBar.with(RouterPortraitActivity.this).statusBarColor(2131034748).statusBarDarkFont(true, 0f).init();
                    break;
                default:
                    break;
            }
        } else {
            // The fragment restored under the pageType tag is kept; only the status bar styling,
            // which belongs to the window, is set again.
            ImmersionBar.with(RouterPortraitActivity.this).statusBarColor(2131034748).statusBarDarkFont(true, 0f).init();
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Back is routed to the fragment's own finish method. Page types with no matching branch
     * make back do nothing.
     */
    @Override
    public void onBackPressedSupport() {
        if (pageType.equals("fragment_follow_user_page") || pageType.equals("fragment_fans_user_page")) {
            if (currentFragment instanceof FollowUserListFragment) {
                ((FollowUserListFragment) currentFragment).finishActivity();
                return;
            }
        }
        if (pageType.equals("fragment_favorite_feed")) {
            if (currentFragment instanceof FavoriteFeedListFragment) {
                ((FavoriteFeedListFragment) currentFragment).finishPage();
                return;
            }
        }
        if (pageType.equals("fragment_system_notice") || pageType.equals("fragment_like_notice") ||
                pageType.equals("fragment_comment_notice") || pageType.equals("fragment_fans_notice") ||
                pageType.equals("fragment_at_notice")) {
            // This is the last branch, so no return is needed; when the fragment is missing or of
            // another type, back is simply dropped.
            if (currentFragment instanceof MessageNoticeListFragment) {
                ((MessageNoticeListFragment) currentFragment).finishPage();
            }
        }
    }

    @Override
    protected void onStart() {
        // The state monitor hears of the start before super.onStart and of the stop in onStop, so
        // the two calls bracket the time the activity is started.
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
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
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // No click handling of its own; the view is only reported to the QAPM and Sensors Data
        // trackers.
        QAPMActionInstrumentation.onClickEventEnter(v,this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }
}
