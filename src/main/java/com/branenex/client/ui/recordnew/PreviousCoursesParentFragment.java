/*
 * Builds a row of category tabs over a ScrollViewPager, with one PreviousCoursesFragment per entry
 * in a fixed list of seven PreviousCoursesItemBean items. initData first fills the list, then
 * creates the views and the two shared scale animations. Next it creates the child pages, has the
 * presenter's onInstanceViewpager set up the pager, binds the tab strip and collects its tab
 * views. Last it attaches a page listener, and each page change enlarges the new tab title and
 * shrinks the previous one through switchItem, with mPosition remembering the enlarged tab.
 */
package com.branenex.client.ui.recordnew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.models.pojo.TagToCourseBean;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.recordnew.bean.PreviousCoursesItemBean;
import com.branenex.client.ui.recordnew.present.PreviousCoursesParentPresent;
import com.zennovan.frame.baseui.view.ScrollViewPager;

import java.util.ArrayList;

/**
 * @Description: 往期课程上面左右滑动的二级分类布局
 */
public class PreviousCoursesParentFragment extends BaseModelFragment<PreviousCoursesParentPresent> {

    private ScrollViewPager mViewPager;//ViewPager
    private SlidingTabLayout mTabView;//tab

    /**
     * Holds one child per mItemData entry in the same order, so page index, tab index and item
     * index line up.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private ArrayList<View> mTabItemList = new ArrayList<>();
    private ArrayList<PreviousCoursesItemBean> mItemData = new ArrayList<PreviousCoursesItemBean>();

    /**
     * Index of the enlarged tab title; -1 until the first page selection.
     */
    private int mPosition = -1;

    /**
     * Both animations are built once and shared by all tabs; setFillAfter keeps each title at the
     * scale where its animation ended.
     */
    private ScaleAnimation mScaleBig;
    private ScaleAnimation mScaleSmall;

    @Override
    public void initData(Bundle savedInstanceState) {
        initLocalData();
        initView();
        initFragment();
        initListener();
    }

    private void initLocalData(){
        mItemData.clear();
        mItemData.add(new PreviousCoursesItemBean("running", "跑步", ""));
        mItemData.add(new PreviousCoursesItemBean("fitness", "健身&瑜伽", ""));
        mItemData.add(new PreviousCoursesItemBean("running", "健身", ""));
        mItemData.add(new PreviousCoursesItemBean("running", "瑜伽", ""));
        mItemData.add(new PreviousCoursesItemBean("running", "666", ""));
        mItemData.add(new PreviousCoursesItemBean("running", "777", ""));
        mItemData.add(new PreviousCoursesItemBean("running", "888", ""));
    }

    private void initView() {
        mViewPager = (ScrollViewPager) findViewById(R.id.record_parent_view_pager);
        mTabView = (SlidingTabLayout) findViewById(R.id.record_parent_tab_view);

        mScaleBig = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleBig.setDuration(200);
        mScaleBig.setFillAfter(true);

        mScaleSmall = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleSmall.setDuration(200);
        mScaleSmall.setFillAfter(true);

        // initFragment replaces this with a limit equal to the number of items.
        mViewPager.setOffscreenPageLimit(1);
    }

    private void initFragment() {
        for (int i = 0; i < mItemData.size(); i++){
            // Each page gets its entry's getItemType and getRequestUrl as its "type" and "url"
            // arguments.
            PreviousCoursesFragment previousCoursesFragment = PreviousCoursesFragment.getInstance(mItemData.get(i).getItemType(),
                    mItemData.get(i).getRequestUrl());
            mFragments.add(previousCoursesFragment);
        }
        // Without an activity the presenter is not called, and the pager keeps whatever adapter it
        // already had.
        if (getActivity() != null){
            mViewPager = (ScrollViewPager) getPresent().onInstanceViewpager(mViewPager, getActivity().getSupportFragmentManager(), mFragments, mItemData);
        }

        // With seven items the limit is 7, so every category page stays alive once built instead
        // of being destroyed when it goes off screen.
        mViewPager.setOffscreenPageLimit(mItemData.size());
        mTabView.setViewPager(mViewPager);
        // The strip's first child is the row of tab views. They are collected here so switchItem
        // can find titles by page index, which is why this must run after setViewPager has created
        // the tabs.
        LinearLayout tabView = (LinearLayout) mTabView.getChildAt(0);
        for (int i = 0; i < tabView.getChildCount(); i++){
            mTabItemList.add(tabView.getChildAt(i));
        }
    }

    private void initListener(){
        if (mViewPager != null){
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    switchItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * position must be a valid index into mTabItemList, which holds one view per tab. Selecting
     * the same page twice only replays the enlarge animation, because the shrink step needs a
     * different previous index.
     */
    private void switchItem(int position) {
        if (mTabItemList.get(position) != null) {
            TextView tv_txt_current = (TextView) mTabItemList.get(position).findViewById(R.id.tv_tab_title);
            tv_txt_current.startAnimation(mScaleBig);
        }
        if (mPosition != -1 && mPosition != position) {
            if (mTabItemList.get(mPosition) != null) {
                TextView tv_txt_last = (TextView) mTabItemList.get(mPosition).findViewById(R.id.tv_tab_title);
                tv_txt_last.startAnimation(mScaleSmall);
            }
        }
        mPosition = position;
    }

    /**
     * Closes the whole host activity rather than moving between tabs.
     */
    public void onBackPressed() {
        if (getActivity() != null){
            getActivity().finish();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_previous_courses_parent;
    }

    @Override
    public PreviousCoursesParentPresent newPresent() {
        return new PreviousCoursesParentPresent();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_252B48).titleBar(mTabView).keyboardEnable(true).init();
    }

    /**
     * Takes no arguments, unlike the category pages it creates.
     */
    public static PreviousCoursesParentFragment getInstance(){
        PreviousCoursesParentFragment fragment = new PreviousCoursesParentFragment();
        return fragment;
    }

    public void setSwitchData(TagToCourseBean bean) {

    }

}
