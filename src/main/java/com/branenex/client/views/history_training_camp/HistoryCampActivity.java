/*
 * Hosts two swipeable tabs on a ViewPager, a training-plan history page and a training-camp page,
 * with a sliding tab strip bound to the pager. start() puts the "where" value into the launching
 * intent. initView reads it back, passes it to both fragments' factories, and builds the pager
 * adapter from parallel lists of fragments and titles. The remaining overrides set up the base
 * activity's toolbar, back button and status bar, and wrap lifecycle callbacks in
 * performance-monitoring calls.
 */
package com.branenex.client.views.history_training_camp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.base.view.BaseModelFragment;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.List;

@QAPMInstrumented
public class HistoryCampActivity extends BaseModelActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private int where = 1;
    /**
     * Kept parallel to titles: index 0 is the plan page and index 1 the camp page, and the pager
     * reads both lists at the same position.
     */
    private List<BaseModelFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int position = 0;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an activity, such as the application context. The flag is therefore added only in that
     * case.
     */
    public static void start(Context context,int where){
        Intent intent = new Intent(context, HistoryCampActivity.class);
        if (!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("where", where);
        context.startActivity(intent);
    }


    @Override
    protected String getTitleStr() {
        return "";
    }

    @Override
    protected boolean supportToolbar() {
        return true;
    }

    @Override
    protected boolean supportBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_train_camp;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        where = getIntent().getIntExtra("where", 1);
        // The "position" extra defaults to 0. start() never puts it, so a launch through start()
        // opens the first tab.
        position = getIntent().getIntExtra("position", 0);
        fragments.add(MyHisTrainFragment.newInstance(where));
        fragments.add(MyHisCampFragment.newInstance(where));
        titles.add("训练计划");
        titles.add("训练营");
        // The adapter hands out the fragment instances already built above; getItem creates no new
        // ones.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Must run after the pager has its adapter, because the tab strip builds its tabs from the
        // adapter's count and titles.
        tabLayout.setViewPager(viewPager);
        // The call is skipped for 0 because the pager already starts on the first page.
        if (position != 0){
            viewPager.setCurrentItem(position);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { QAPMActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Object newPresent() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    protected void initImmersionBar() {
        // Applies status-bar padding to the view with id statusBar and switches the status bar to
        // dark icons.
        ImmersionBar.with(this).titleBar(R.id.statusBar).statusBarDarkFont(true).init();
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
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

}
