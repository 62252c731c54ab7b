/*
 * Hosts a two-page pager under a SlidingTabLayout. Page 0 holds a CourseRecordCtegoryFragment
 * built with "course" and page 1 one built with "plan", and above them sits a filter bar whose
 * visibility and label follow the selected page. The selected page (mHeadPosition) and each page's
 * sub-item (mCoursePosition, mPlanPosition) come from newInstance arguments or from setPosition.
 * They are pushed into the child with setLastPosition and then kept current by page-change and
 * child item-selection callbacks. Tapping the bar asks the current child to open its filter
 * window, and ConditionEvent posts on the EventBus set the count shown on the bar.
 */
package com.branenex.client.ui.evtetra.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.event.ConditionEvent;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.index_page.adapter.TabPageIndicatorAdapter;
import com.branenex.client.widget.NoScrollViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CourseRecordFragment extends BaseModelFragment implements View.OnClickListener {

    private SlidingTabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private FragmentManager fragmentManager;
    private List<BaseModelFragment> fragmentList = new ArrayList<BaseModelFragment>();
    private String[] tabTxt;
    /**
     * Index of the tab title that is currently enlarged; -1 means no page has been selected yet,
     * so the first selection has nothing to shrink.
     */
    private int lastPosition = -1;
    private CourseRecordCtegoryFragment mCourseFragment, mPlanFragmengt;
    private LinearLayout ll_screen;
    private ImageView iv_screen;
    private TextView tv_screen;

    /**
     * Page currently shown, 0 or 1; showOrHideScreen and onClick branch on it to pick the child
     * and its sub-position.
     */
    private int mHeadPosition=0;
    private int mCoursePosition=0;
    private int mPlanPosition=0;

    /**
     * Filter conditions passed unchanged to the children through setLastPosition; setPosition
     * replaces the whole map.
     */
    private HashMap<String, ConditionSenceBean> hashMap = new HashMap<>();

    /**
     * Stores only the sub-position key that matches the page, e.g. newInstance(1, 3) writes
     * mHeadPosition=1 and mPlanPosition=3; initData reads back the same key and leaves the other
     * position at 0.
     */
    public static CourseRecordFragment newInstance(int mHeadPosition, int mPosition) {
        CourseRecordFragment fragment = new CourseRecordFragment();
        Bundle args = new Bundle();
        args.putInt("mHeadPosition", mHeadPosition);
        if(mHeadPosition==1){
            args.putInt("mPlanPosition", mPosition);
        }else{
            args.putInt("mCoursePosition", mPosition);
        }

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Can run before initData. In that case mViewPager is still null, so only the fields change,
     * and the child for the page is created on demand so it can receive the position and map.
     */
    public void setPosition(int mHeadPosition, int mPosition,HashMap<String,ConditionSenceBean> hashMap) {
        this.hashMap = hashMap;

        this.mHeadPosition = mHeadPosition;
        if(mViewPager!=null){
            mViewPager.setCurrentItem(this.mHeadPosition);
        }
        //1 计划  0课程
        if(mHeadPosition==1){
            this.mPlanPosition = mPosition;
            if (mPlanFragmengt == null) {
                mPlanFragmengt = CourseRecordCtegoryFragment.newInstance("plan");
            }
            mPlanFragmengt.setLastPosition(this.mPlanPosition,hashMap);
        }else{
            this.mCoursePosition = mPosition;
            if (mCourseFragment == null) {
                mCourseFragment = CourseRecordCtegoryFragment.newInstance("course");
            }
            mCourseFragment.setLastPosition(this.mCoursePosition,hashMap);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_record;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Arguments are read first, then the pager is filled and the page listener registered, and
     * only after that is the starting page set. This order lets a start on page 1 pass through
     * onPageSelected and update the filter bar.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing key reads as 0 from getInt, so with no arguments the fragment opens on page 0
        // with sub-position 0.
        if(getArguments()!=null){
            mHeadPosition = getArguments().getInt("mHeadPosition");
            if(mHeadPosition==1){
                mPlanPosition = getArguments().getInt("mPlanPosition");
            }else{
                mCoursePosition = getArguments().getInt("mCoursePosition");
            }
        }
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_type);
        ll_screen = (LinearLayout) findViewById(R.id.ll_screen);
        iv_screen = (ImageView) findViewById(R.id.iv_screen);
        tv_screen = (TextView) findViewById(R.id.tv_screen);
        ll_screen.setOnClickListener(this);
        fragmentManager = getChildFragmentManager();
        tabTxt = new String[]{"课程","计划"};
        mCourseFragment = CourseRecordCtegoryFragment.newInstance("course");
        mPlanFragmengt = CourseRecordCtegoryFragment.newInstance("plan");
        // fragmentList and tabTxt must keep the same order: the adapter pairs them by index, and
        // every check in this class treats index 0 as the course child and 1 as the plan child.
        fragmentList.clear();
        fragmentList.add(mCourseFragment);
        fragmentList.add(mPlanFragmengt);

        TabPageIndicatorAdapter adapter = new TabPageIndicatorAdapter(fragmentManager, fragmentList, Arrays.asList(tabTxt));
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // The tab strip's first child is the row of tab views, whose children are indexed like the
        // pages.
        LinearLayout tabLL = (LinearLayout) mTabLayout.getChildAt(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View taCurrent = tabLL.getChildAt(position);
                if (taCurrent != null) {
                    TextView tv_txt_current = (TextView) taCurrent.findViewById(R.id.tv_tab_title);
                    // Scales the new title up to 1.2 around its centre over 200 ms; setFillAfter
                    // keeps it enlarged after the animation ends.
                    ScaleAnimation scaleAnimationBig = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimationBig.setDuration(200);
                    scaleAnimationBig.setFillAfter(true);
                    tv_txt_current.startAnimation(scaleAnimationBig);
                }
                // Shrinks the previous title back to 1.0 only when one exists and it differs from
                // the new page, so reselecting the same page leaves it enlarged.
                if (lastPosition != -1 && lastPosition != position) {
                    View taLast = tabLL.getChildAt(lastPosition);
                    if (taLast != null) {
                        TextView tv_txt_last = (TextView) taLast.findViewById(R.id.tv_tab_title);
                        ScaleAnimation scaleAnimationSmall = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimationSmall.setDuration(200);
                        scaleAnimationSmall.setFillAfter(true);
                        tv_txt_last.startAnimation(scaleAnimationSmall);
                    }
                }
                lastPosition = position;
                // mHeadPosition must change before showOrHideScreen runs, because that method
                // branches on it.
                mHeadPosition = position;
                showOrHideScreen();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if(mHeadPosition==1){
            mPlanFragmengt.setLastPosition(mPlanPosition,hashMap);
            if(mViewPager!=null){
                mViewPager.setCurrentItem(this.mHeadPosition);
            }
        }else{
            mCourseFragment.setLastPosition(mCoursePosition,hashMap);
            if(mViewPager!=null){
                mViewPager.setCurrentItem(this.mHeadPosition);
            }
        }

        // Needs both children to exist, which the lines above ensure.
        initListener();
    }

    /**
     * The course page always shows the bar. The plan page shows it only when mPlanPosition is 0,
     * so plan sub-position 2 hides it. In both cases the page's child is asked to show its
     * condition count for its sub-position; any other mHeadPosition changes nothing.
     */
    public void showOrHideScreen(){
        if(mHeadPosition==0){
            ll_screen.setVisibility(View.VISIBLE);
            if(mCourseFragment!=null){
                mCourseFragment.showConditionNum(this.mHeadPosition,this.mCoursePosition);
            }
        }else if(mHeadPosition==1){
            if(mPlanPosition==0){
                ll_screen.setVisibility(View.VISIBLE);
            }else{
                ll_screen.setVisibility(View.GONE);
            }
            if(mPlanFragmengt!=null){
                mPlanFragmengt.showConditionNum(this.mHeadPosition,this.mPlanPosition);
            }
        }
    }

    /**
     * A course item selection shows the bar and records the position without refreshing the count.
     * A plan selection reruns showOrHideScreen, so the bar follows the new plan sub-position.
     */
    public void initListener(){
        mCourseFragment.setListener(new CourseRecordCtegoryFragment.ItemSelectedListener(){
            @Override
            public void onSelected(int position) {
                ll_screen.setVisibility(View.VISIBLE);
                mCoursePosition = position;
            }
        });

        mPlanFragmengt.setListener(new CourseRecordCtegoryFragment.ItemSelectedListener(){
            @Override
            public void onSelected(int position) {
                mPlanPosition = position;
                showOrHideScreen();
            }
        });
    }


    /**
     * A count of zero or less restores the plain label, the dark colour and the default icon. A
     * positive count such as 3 is appended to the label and switches the text colour and the icon
     * to the red resources.
     */
    public void setScreenView(int num){

        if(num<=0){
            tv_screen.setText("筛选");
            tv_screen.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            iv_screen.setImageResource(R.mipmap.screen_default);
        }else if (num>0){
            tv_screen.setText("筛选"+num);
            tv_screen.setTextColor(getContext().getResources().getColor(R.color.color_FF3F5C));
            iv_screen.setImageResource(R.mipmap.screen_red);
        }

    }


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_content).statusBarDarkFont(true).init();
    }

    /**
     * Only the filter bar is handled: it forwards the current page and that page's sub-position to
     * the matching child's showScreenWindow. Every click that reaches here is also reported to the
     * analytics helper.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_screen:
                if(mHeadPosition==0){
                    mCourseFragment.showScreenWindow(mHeadPosition,mCoursePosition);
                }else if(mHeadPosition==1){
                    mPlanFragmengt.showScreenWindow(mHeadPosition,mPlanPosition);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives ConditionEvent posts from the bus (useEventBus returns true) and shows their count
     * on the filter bar.
     */
    @Subscribe
    public void showNum(ConditionEvent conditionEvent){
        setScreenView(conditionEvent.getNum());
    }
}
