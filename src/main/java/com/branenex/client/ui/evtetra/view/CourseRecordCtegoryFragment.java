/*
 * Hosts a tabbed ViewPager of RecordContentFragment pages and picks the tab set from the page_type
 * argument: six course pages for "course" or two plan pages for "plan". lastPosition tracks the
 * selected tab. Together with the shared filter map hashMap, it decides which child gets the
 * filters (setPosition) and whose condition count is posted as a ConditionEvent on EventBus. Other
 * code drives it through newInstance, setLastPosition, showScreenWindow and showConditionNum, and
 * learns of tab changes through ItemSelectedListener. The child fields are created only in
 * initData; before that, most dispatch methods skip them as null.
 */
package com.branenex.client.ui.evtetra.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.event.ConditionEvent;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.index_page.adapter.TabPageIndicatorAdapter;
import com.branenex.client.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseRecordCtegoryFragment extends BaseModelFragment {
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;


    private FragmentManager fragmentManager;
    private String[] tabTxt;
    private List<BaseModelFragment> fragmentList = new ArrayList<>();
    private LinearLayout tabLL;
    private RecordContentFragment mFitnessFragment;
    private RecordContentFragment mYogaFragmengt;
    private RecordContentFragment mFastFragmengt;//快走课
    private RecordContentFragment mCyclingFragmengt;//单车课
    private RecordContentFragment mRunningFragmengt;//跑步机
    private RecordContentFragment mEllipsometerFragmengt;//椭圆机
    private RecordContentFragment mLivePlanFragmengt;//直播计划
    private RecordContentFragment mMelmeTraFragment;
    /**
     * Selected tab index. setLastPosition may set it before initData, which then opens that tab.
     */
    private int lastPosition = 0;
    /**
     * Filter conditions handed to the child at lastPosition. setLastPosition replaces this
     * reference with the caller's map, so later changes the caller makes to that map are seen here
     * too.
     */
    private HashMap<String, ConditionSenceBean> hashMap = new HashMap<>();
    /**
     * Stays "course" when no page_type argument is supplied or it is empty.
     */
    private String mPageType = "course";
    public static final String TAB_COURSE_TYPE = "course";
    public static final String TAB_PLAN_TYPE = "plan";

    /**
     * Stores the position and filters. If the ViewPager already exists, it switches tabs and
     * pushes the filters at once; otherwise initData applies both later.
     */
    public void setLastPosition(int position, HashMap<String, ConditionSenceBean> hashMap) {
        lastPosition = position;
        this.hashMap = hashMap;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
            setPosition();
        }
    }
    /**
     * Called with the new index on each page selection. The condition-count broadcast on selection
     * also runs only when a listener is set.
     */
    public interface ItemSelectedListener {
         void onSelected (int index);
    }

    private ItemSelectedListener listener;

    public void setListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * mTabIdex picks the group (0 course, 1 plan) and mTabActivieIdex picks the child in it.
     * Course indices run fitness, yoga, running, fast, cycling, elliptical, matching the
     * fragmentList order in initData. Indices outside these cases do nothing.
     */
    public void showScreenWindow(int mTabIdex,int mTabActivieIdex) {
       if (mTabIdex==0){
            switch (mTabActivieIdex){
                case 0:
                    if (mFitnessFragment != null) {
                        mFitnessFragment.showScreen();
                    }
                    break;
                case 1:
                    if (mYogaFragmengt != null) {
                        mYogaFragmengt.showScreen();
                    }
                    break;
                case 2:
                    if (mRunningFragmengt != null) {
                        mRunningFragmengt.showScreen();
                    }
                    break;
                case 3:
                    if (mFastFragmengt != null) {
                        mFastFragmengt.showScreen();
                    }
                    break;
                case 4:
                    if (mCyclingFragmengt != null) {
                        mCyclingFragmengt.showScreen();
                    }
                    break;
                case 5:
                    if (mEllipsometerFragmengt != null) {
                        mEllipsometerFragmengt.showScreen();
                    }
                    break;
                default:
                    break;
            }
        }else if (mTabIdex==1){
            switch (mTabActivieIdex){
                case 0:
                    mMelmeTraFragment.showScreen();
                    break;
            }
        }
    }

    /**
     * Pass TAB_COURSE_TYPE or TAB_PLAN_TYPE. initData reads it back under the same "page_type"
     * key.
     */
    public static CourseRecordCtegoryFragment newInstance(String type) {
        CourseRecordCtegoryFragment fra = new CourseRecordCtegoryFragment();
        Bundle b = new Bundle();
        b.putString("page_type", type);
        fra.setArguments(b);
        return fra;
    }

    /**
     * Posts the condition count of the child at lastPosition, choosing the index mapping by
     * mPageType. In plan mode only position 0 (training) posts, so selecting the live plan tab
     * posts nothing.
     */
    public void showConditionNum(){
        if (TAB_COURSE_TYPE.equals(mPageType)){
            switch (lastPosition) {
                case 0:
                    if (mFitnessFragment != null) {
                        EventBus.getDefault().post(new ConditionEvent(mFitnessFragment.showConditionNum()));
                    }
                    break;
                case 1:
                    if (mYogaFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mYogaFragmengt.showConditionNum()));
                    }
                    break;
                case 2:
                    if (mRunningFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mRunningFragmengt.showConditionNum()));
                    }
                    break;
                case 3:
                    if (mFastFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mFastFragmengt.showConditionNum()));
                    }
                    break;
                case 4:
                    if (mCyclingFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mCyclingFragmengt.showConditionNum()));
                    }
                    break;
                case 5:
                    if (mEllipsometerFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mEllipsometerFragmengt.showConditionNum()));
                    }
                    break;
                default:
                    break;
            }
        }else if (TAB_PLAN_TYPE.equals(mPageType)){
            switch (lastPosition){
                case 0:
                    if (mMelmeTraFragment != null) {
                        EventBus.getDefault().post(new ConditionEvent(mMelmeTraFragment.showConditionNum()));
                    }
                    break;

            }
        }
    }

    /**
     * Same broadcast as the no-argument version, but the group and child come from the caller
     * instead of mPageType and lastPosition. For example, (0, 2) posts the running page's count.
     */
    public void showConditionNum(int mTabIdex,int mTabActivieIdex){
        if (mTabIdex==0){
            switch (mTabActivieIdex) {
                case 0:
                    if (mFitnessFragment != null) {
                        EventBus.getDefault().post(new ConditionEvent(mFitnessFragment.showConditionNum()));
                    }
                    break;
                case 1:
                    if (mYogaFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mYogaFragmengt.showConditionNum()));
                    }
                    break;
                case 2:
                    if (mRunningFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mRunningFragmengt.showConditionNum()));
                    }
                    break;
                case 3:
                    if (mFastFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mFastFragmengt.showConditionNum()));
                    }
                    break;
                case 4:
                    if (mCyclingFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mCyclingFragmengt.showConditionNum()));
                    }
                    break;
                case 5:
                    if (mEllipsometerFragmengt != null) {
                        EventBus.getDefault().post(new ConditionEvent(mEllipsometerFragmengt.showConditionNum()));
                    }
                    break;
                default:
                    break;
            }
        }else if (mTabIdex==1){
            switch (mTabActivieIdex){
                case 0:
                    if (mMelmeTraFragment != null) {
                        EventBus.getDefault().post(new ConditionEvent(mMelmeTraFragment.showConditionNum()));
                    }
                    break;
            }
        }

    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // An absent or empty page_type keeps the default course layout.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("page_type"))) {
            mPageType = getArguments().getString("page_type");
        }
        mTabLayout=(SlidingTabLayout) findViewById(R.id.tablayout_ctegory);
        mViewPager=(ViewPager) findViewById(R.id.vp_ctegory);
        fragmentManager = getChildFragmentManager();
        // Cleared so a repeated initData does not add a second set of pages to the list given to
        // the adapter.
        fragmentList.clear();
        if (TAB_COURSE_TYPE.equals(mPageType)){
            // Titles must stay in the same order as the fragments added below, because both lists
            // are passed to the adapter side by side.
            tabTxt = new String[]{"健身","瑜伽","跑步","快走","单车","椭圆机"};


            // The type string given to each child chooses what it loads. Running is added at index
            // 2 and fast at index 3, the order every switch in this class assumes.
            mFitnessFragment = RecordContentFragment.newInstance("fitness");
            mYogaFragmengt = RecordContentFragment.newInstance("yoga");
            mRunningFragmengt = RecordContentFragment.newInstance("running");;
            mFastFragmengt = RecordContentFragment.newInstance("fast");;
            mCyclingFragmengt = RecordContentFragment.newInstance("cycle");;
            mEllipsometerFragmengt = RecordContentFragment.newInstance("elliptical");;
            fragmentList.add(mFitnessFragment);
            fragmentList.add(mYogaFragmengt);
            fragmentList.add(mRunningFragmengt);
            fragmentList.add(mFastFragmengt);
            fragmentList.add(mCyclingFragmengt);
            fragmentList.add(mEllipsometerFragmengt);
        }else if (TAB_PLAN_TYPE.equals(mPageType)){
            tabTxt = new String[]{"训练计划","直播计划"};
            mMelmeTraFragment = RecordContentFragment.newInstance("training_plan");
            mLivePlanFragmengt = RecordContentFragment.newInstance("live_plan");
            fragmentList.add(mMelmeTraFragment);
            fragmentList.add(mLivePlanFragmengt);
        }

        final TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(fragmentManager, fragmentList, Arrays.asList(tabTxt));
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);

        tabLL = (LinearLayout) mTabLayout.getChildAt(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the listener and showConditionNum run, so both see the new index
                // rather than the old one.
                lastPosition = position;
                if (listener != null){
                    listener.onSelected(lastPosition);
                    showConditionNum();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens the tab requested earlier through setLastPosition (0 by default), then pushes the
        // filters to that child.
        mViewPager.setCurrentItem(lastPosition);

        setPosition();
    }

    /**
     * Pushes hashMap only to the course child at lastPosition, using the showScreenWindow index
     * mapping. In plan mode the course fields are never created, so nothing is pushed and the plan
     * children never get the map from here.
     */
    public void setPosition(){
        switch (lastPosition) {
            case 0:
                if (mFitnessFragment != null) {
                    mFitnessFragment.setHashMap(hashMap);
                }
                break;
            case 1:
                if (mYogaFragmengt != null) {
                    mYogaFragmengt.setHashMap(hashMap);
                }
                break;
            case 2:
                if (mRunningFragmengt != null) {
                    mRunningFragmengt.setHashMap(hashMap);
                }
                break;
            case 3:
                if (mFastFragmengt != null) {
                    mFastFragmengt.setHashMap(hashMap);
                }
                break;
            case 4:
                if (mCyclingFragmengt != null) {
                    mCyclingFragmengt.setHashMap(hashMap);
                }
                break;
            case 5:
                if (mEllipsometerFragmengt != null) {
                    mEllipsometerFragmengt.setHashMap(hashMap);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Asks for dark status bar text and icons while this page is shown.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_record_ctegory;
    }

    /**
     * This fragment has no presenter of its own. Loading is done by the child
     * RecordContentFragment pages through CourseRecordContentPresent.
     */
    @Override
    public Object newPresent() {
        return null;
    }
}
