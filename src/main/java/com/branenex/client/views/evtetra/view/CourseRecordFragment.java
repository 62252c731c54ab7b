/*
 * Course screen with two tabs, all courses and the class schedule, shown in a pager with a sliding
 * tab strip. initData reads an optional starting tab from the "mHeadPosition" argument and builds
 * both pages on the child fragment manager. It also reports every tab selection as a
 * "mobile_tab_view" analytics event carrying the tab title. Each time the fragment becomes
 * visible, it may open the free-guide pay page, at most once a day, and asks the schedule page to
 * refresh.
 */
package com.branenex.client.views.evtetra.view;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.branenex.client.views.course_schedule.view.LiveFragment;
import com.branenex.client.views.index_page.adapter.TabPageIndicatorAdapter;
import com.branenex.client.views.pay.PayActivity;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.util.AppConstants;
import app.util.DateUtils;
import app.util.PrefsUtils;
import app.util.SensorsTracker;

public class CourseRecordFragment extends BaseModelFragment {

    private SlidingTabLayout tabLayout;

    private ScrollViewPager viewPager;

    private FragmentManager fragmentManager;

    /**
     * 所有切换的Fragment集合
     */
    private List<BaseModelFragment> fragments = new ArrayList<BaseModelFragment>();

    private String[] titles;

    private PreviousCoursesFragment previousCoursesFragment;

    private LiveFragment liveFragment;
    private int headPosition = 0;

    // Shows the free guide page at most once per day while the feature flag is on.
    private void showFreeGuide() {
        // The flag and last-shown time are read on every call. The page opens only when the flag
        // exists with status 1 and the stored time falls on another day; the default 0 lies in
        // 1970, so the guide shows on first use.
        FeatureFlagBean guide = AppConstants.getFeatureFlag("free_guide");
        long lastClickTime = (long) PrefsUtils.get(MyApplication.getAppContext(), "feature_free_guide_last_show", 0l);
        long currentTime = System.currentTimeMillis();
        if (guide != null && guide.getStatus() == 1) {
            if (!DateUtils.isSameDay(lastClickTime, currentTime)) {
                // The time is saved before the page opens, so a second visible event on the same
                // day finds today and does nothing.
                PrefsUtils.put(MyApplication.getAppContext(), "feature_free_guide_last_show", currentTime);
                PayActivity.start(getContext(), "", guide.getUrl());
            }

        }
    }

    @Override
    public void initImmersionBar() {
        // requireView throws until the view exists, so this must run after the layout is inflated.
        ImmersionBar.with(this).titleBar(R.id.toolbar, requireView()).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A value of 1 opens the schedule tab; any other value, including a missing argument,
            // keeps the first tab.
            headPosition = bundle.getInt("mHeadPosition");
        }
        tabLayout = (SlidingTabLayout) findView(R.id.tab_course_top);
        viewPager = (ScrollViewPager) findView(R.id.vp_course);


        // These pages are managed by this fragment's child fragment manager, so they follow this
        // fragment's lifecycle.
        fragmentManager = getChildFragmentManager();
        titles = new String[]{"全部课程", "课表"};
        previousCoursesFragment = PreviousCoursesFragment.newInstance();
        liveFragment = new LiveFragment();
        // Clearing first keeps exactly two pages if initData runs again on the same instance.
        fragments.clear();
        fragments.add(previousCoursesFragment);
        fragments.add(liveFragment);
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(fragmentManager, fragments, Arrays.asList(titles));
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        LinearLayout tabContainer = (LinearLayout) tabLayout.getChildAt(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                headPosition = position;
                // Position 0 is the course tab; any other position is reported as the live tab.
                if (position == 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("tab_title", "往期-课程tab");
                    SensorsTracker.getInstance().trackMap("mobile_tab_view", map);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("tab_title", "往期-直播tab");
                    SensorsTracker.getInstance().trackMap("mobile_tab_view", map);
                }
                QAPMActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added before this point so that moving to page 1 fires onPageSelected
        // and reports the live tab. Page 0 is already selected and gets no onPageSelected call, so
        // its event is sent by hand here.
        if (headPosition == 1) {
            if (viewPager != null) {
                viewPager.setCurrentItem(headPosition);
            }
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("tab_title", "往期-课程tab");
            SensorsTracker.getInstance().trackMap("mobile_tab_view", map);
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void onFragmentVisible() {
        // liveFragment is created in initData, so initData must have run before this. The schedule
        // page is refreshed on every visible event.
        super.onFragmentVisible();
        showFreeGuide();
        liveFragment.refreshCurrentPage();
    }

}
