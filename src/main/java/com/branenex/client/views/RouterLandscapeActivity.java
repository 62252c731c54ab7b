/*
 * Hosts one full-screen fragment picked by a page_type extra. start packs the page type and a
 * string array into the intent, initData copies them into fields, and initView, run after
 * super.onCreate, adds the matching fragment under the page type as its tag unless one was
 * restored. Back presses and activity results are passed on to that fragment, and its sync is
 * switched on at resume. The QAPM and Sensors Data calls around lifecycle and click methods only
 * record timing and events.
 */
package com.branenex.client.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.model.running.ModelRunningFragment;
import com.branenex.client.views.playground.PlayGroundFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public class RouterLandscapeActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * Stays empty unless the intent carries a non-empty page_type; an empty value matches no case
     * in initView, so no fragment is added.
     */
    private String pageType = "";
    private String[] extArgs = null;
    private int[] extInts = null;
    /**
     * Holds the fragment added or restored in initView. It is null when the page type matched
     * nothing or the extras failed the check, and then back falls through to the default handling.
     */
    private Fragment currentFragment;

    public static void start(Context context,String pageType, String... args){
        Intent intent = new Intent(context, RouterLandscapeActivity.class);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if(pageType != null && pageType.length() > 0) {
            intent.putExtra("page_type", pageType);
        }
        // Always put: calling start with no extra arguments stores an empty array, not null, while
        // an explicit null array stores null.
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
        // start never puts ext2, so extInts is null for intents built there.
        extInts = getIntent().getIntArrayExtra("ext2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so super.onCreate and initView fall inside the
        // traced span that activityCreateEndIns closes.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // Looks up a fragment under the pageType tag. Fragments are added with that tag, so after
        // recreation the restored fragment is found here and no new one is added.
        currentFragment = getSupportFragmentManager().findFragmentByTag(pageType);
        if (currentFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (pageType) {
                case "model_running":
                    // Requires exactly one string in ext. start(context, "model_running") with no
                    // extra arguments passes an empty array, fails the length check and only shows
                    // the toast, leaving currentFragment null.
                    if (getIntent().getStringArrayExtra("ext") != null){
                        String[] type =  getIntent().getStringArrayExtra("ext");
                        if (type.length==1){
                            currentFragment = ModelRunningFragment.newInstance(type[0]);
                            transaction.add(R.id.container, currentFragment, pageType);
                            transaction.commit();
                        }else {
                            Toast.makeText(context, "地图ID错误", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(context, "地图ID错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "fragment_play_ground_page":
                    // Same single-argument rule as the model_running case.
                    if (getIntent().getStringArrayExtra("ext") != null){
                        String[] type =  getIntent().getStringArrayExtra("ext");
                        if (type.length==1){
                            currentFragment = PlayGroundFragment.newInstance(type[0]);
                            transaction.add(R.id.container, currentFragment, pageType);
                            transaction.commit();
                        }else {
                            Toast.makeText(context, "地图ID错误", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(context, "地图ID错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }

    public String getPageType() {
        return pageType;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void onBackPressed() {
        // Routes the platform back key through the same fragment-aware logic as
        // onBackPressedSupport.
        onBackPressedSupport();
    }

    /**
     * Back is handed to the current fragment; with no matching fragment the activity handles it
     * and closes.
     */
    @Override
    public void onBackPressedSupport() {
        if (currentFragment instanceof ModelRunningFragment) {
            ((ModelRunningFragment) currentFragment).onEndClick();
            return;
        }
        if (currentFragment instanceof PlayGroundFragment) {
            ((PlayGroundFragment) currentFragment).finishSport2();
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on by hand to the current fragment after the activity's own handling;
        // with no fragment they stop here.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        // The state monitor hears of the start before super.onStart, and onStop reports the stop
        // the same way, so the two calls bracket the time the activity is started.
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
        // Sync on the hosted fragment is switched on each time the activity resumes, and for
        // PlayGroundFragment it is switched off again in onPause.
        if (currentFragment instanceof ModelRunningFragment) {
            ((ModelRunningFragment) currentFragment).setShouldSync(true);
        }
        if (currentFragment instanceof PlayGroundFragment) {
            ((PlayGroundFragment) currentFragment).setPlayerSyncEnabled(true);
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageType.equals("fragment_play_ground_page")) {
            if (currentFragment instanceof ModelRunningFragment) {
                ((ModelRunningFragment) currentFragment).setShouldSync(false);
            }
        }
        if (currentFragment instanceof PlayGroundFragment) {
            ((PlayGroundFragment) currentFragment).setPlayerSyncEnabled(false);
        }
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
        // Handles no click itself; it only reports the view to the QAPM and Sensors Data trackers,
        // entering and exiting in that order.
        QAPMActionInstrumentation.onClickEventEnter(v,this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }
}
