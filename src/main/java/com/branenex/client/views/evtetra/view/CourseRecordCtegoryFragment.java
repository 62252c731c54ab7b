/*
 * Two-tab screen pairing a training-plan page and a live-plan page, each a RecordContentFragment
 * created with its own key. initData builds both pages, hands them and their titles to one pager
 * adapter on the child fragment manager, and binds the sliding tab strip to the pager. A page
 * listener records the selected tab in currentPosition, and the pager is then moved to that
 * position, which is 0 for a new instance.
 */
package com.branenex.client.views.evtetra.view;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.views.index_page.adapter.TabPageIndicatorAdapter;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CourseRecordCtegoryFragment extends BaseModelFragment {

    private SlidingTabLayout tabLayout;

    private LinearLayout tabContainer;

    private ViewPager viewPager;

    private RecordContentFragment trainingFragment;

    private RecordContentFragment liveFragment;

    private FragmentManager fragmentManager;

    /**
     * 所有切换的Fragment集合
     */
    private List<BaseModelFragment> fragments = new ArrayList<BaseModelFragment>();

    private int currentPosition = 0;
    private String[] titles;
    private HashMap<String, ConditionSenceBean> conditionMap = new HashMap<>();

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_category_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tabLayout = (SlidingTabLayout) findView(R.id.tab_category_record);
        viewPager = (ViewPager) findView(R.id.vp_category_record);

        fragmentManager = getChildFragmentManager();
        // Titles are listed in the same order as the fragments added below, one per page.
        titles = new String[]{"训练计划", "直播计划"};
        trainingFragment = RecordContentFragment.newInstance("training_plan");
        liveFragment = RecordContentFragment.newInstance("live_plan");

        // Clearing first keeps the list at exactly these two pages if initData runs again on the
        // same instance.
        fragments.clear();
        fragments.add(trainingFragment);
        fragments.add(liveFragment);
        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(fragmentManager, fragments, Arrays.asList(titles));

        viewPager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager, so the adapter must be set first.
        tabLayout.setViewPager(viewPager);



        tabContainer = (LinearLayout) tabLayout.getChildAt(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                // Stored in a field, so a later initData on the same instance returns to the last
                // chosen tab through the setCurrentItem call below.
                currentPosition = position;
                QAPMActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public Object newPresent() {
        return null;
    }

    public interface CategoryChangeListener {
    }

}
