/*
 * Shows four record pages in a ViewPager that is linked to a SlidingTabLayout, and enlarges the
 * title of the selected tab. The root view is inflated once and cached, so initView, the child
 * fragments and the adapter are each built a single time. pagePosition holds the page that should
 * be shown. It is read from the arguments in onCreate, changed by setPagePosition, applied again
 * in onSupportVisible, and updated by the page listener when the user swipes. setSwitchData passes
 * data to the running page, and retries once after 300 ms if that page does not exist yet.
 */
package com.branenex.client.ui.reord;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.models.pojo.TagToCourseBean;
import com.branenex.client.ui.view.ExViewPager;
import com.branenex.client.util.Empty;
import com.zennovan.frame.baseui.mvp.View.BaseEmptyView;
import com.zennovan.frame.baseui.mvp.View.BaseErrorView;
import com.zennovan.frame.baseui.mvp.View.BaseFragment;
import com.zennovan.frame.baseui.mvp.View.BaseLoadingView;
import com.zennovan.frame.baseui.mvp.View.BaseTitleView;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment {

    /**
     * Cached root view. onCreateView reuses it, so the pages and the adapter are not created a
     * second time when the fragment's view is recreated.
     */
    private View mContentView;
    private ExViewPager mViewPager;
    /**
     * -1 means no tab has been enlarged yet, so the first selection only scales a title up and has
     * nothing to shrink.
     */
    private int lastPosition = -1;
    private List<Fragment> mViews;
    private FitRecordFragment mFitFragment;
    private RunningFragment mRunningFragment;
    private ViewPagerAdapter mAdapter;
    private SlidingTabLayout mTab;
    private RecordTrainFragment mRecordTrainFragment;
    private Handler mHandler;
    /**
     * Index of the requested page, 0 by default. Arguments, setPagePosition and user swipes all
     * write it, so it always holds the latest request.
     */
    private int pagePosition = 0;
    private BicycleRecordFragment mBicycleRecordFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to the container it had before. A View can have only
        // one parent, so it is detached here before being returned.
        if (mContentView != null) {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        } else {
            mContentView = inflater.inflate(R.layout.fragment_record, container, false);
            initView(mContentView);
        }
        return mContentView;

    }

    /**
     * The page index is stored under "pagePosition". onCreate reads it back and uses 0 when the
     * key is absent.
     */
    public static RecordFragment newInstance(int pagePosition) {

        RecordFragment recordFragment = new RecordFragment();
        Bundle args = new Bundle();
        args.putInt("pagePosition", pagePosition);
        recordFragment.setArguments(args);
        return recordFragment;
    }

    /**
     * Before the view exists, mViewPager is null and the value is only stored, to be applied later
     * by initView. After that, the pager jumps to the page at once.
     */
    public void setPagePosition(int pagePosition){
        this.pagePosition = pagePosition;
        if (Empty.check(mViewPager)){
            return;
        }
        mViewPager.setCurrentItem(pagePosition);
    }

    /**
     * Applies a position that was requested while the fragment was hidden. setCurrentItem is
     * called only when the pager is on a different page.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (Empty.check(mViewPager)){
            return;
        }
        if (mViewPager.getCurrentItem()!=pagePosition){
            mViewPager.setCurrentItem(pagePosition);
        }
    }

    private void initView(View view) {
        mRunningFragment = new RunningFragment();
        mFitFragment = new FitRecordFragment();
        mBicycleRecordFragment = new BicycleRecordFragment();
        mRecordTrainFragment = RecordTrainFragment.newInstance();
        mViewPager = view.findViewById(R.id.content_viewpager);
        mTab = view.findViewById(R.id.tab);
        mViews = new ArrayList<>();
        // The order of this list sets each page's index (0 to 3). It must match the cases in
        // getPageTitle.
        mViews.add(mFitFragment);
        mViews.add(mRunningFragment);
        mViews.add(mBicycleRecordFragment);
        mViews.add(mRecordTrainFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTab.setViewPager(mViewPager);
        mHandler = new Handler();

        // The first child of the tab layout is used as the row of tab views. Its child at index i
        // is treated as the tab for page i.
        final LinearLayout tabLL = (LinearLayout) mTab.getChildAt(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Scales the new tab's title from 1.0 to 1.2 around its centre over 200 ms.
                // fillAfter keeps it at 1.2 after the animation ends.
                View view = tabLL.getChildAt(position);
                if (view != null) {
                    TextView childAt = (TextView) view.findViewById(R.id.tv_tab_title);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(200);
                    scaleAnimation.setFillAfter(true);
                    childAt.startAnimation(scaleAnimation);

                }
                // Shrinks the previous title from 1.2 back to 1.0. This is skipped on the first
                // selection (lastPosition is -1) and when the same page is selected again.
                if (lastPosition != -1 && lastPosition != position) {
                    View lastTab = tabLL.getChildAt(lastPosition);
                    if (lastTab != null) {
                        TextView childAt = (TextView) lastTab.findViewById(R.id.tv_tab_title);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(200);
                        scaleAnimation.setFillAfter(true);
                        childAt.startAnimation(scaleAnimation);
                    }

                }
                lastPosition = position;
                // Storing the swiped-to page stops onSupportVisible from pulling the pager back to
                // an older requested page.
                pagePosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the tab for the initial pagePosition. That value was already read from the
        // arguments, because onCreate runs before onCreateView.
        mTab.setCurrentTab(pagePosition);
    }




    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initImmersionBar() {
        // Sets the status bar colour to R.color.content with dark icons. The tab bar is passed as
        // the title bar so the library can place it below the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.content)
                .titleBar(mTab)
                .statusBarDarkFont(true,0)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    @Override
    public BaseEmptyView createEmptyView(ViewGroup parentView) {
        return null;
    }

    @Override
    public BaseErrorView createErrorView(ViewGroup parentView) {
        return null;
    }

    @Override
    public BaseLoadingView createLoadingView(ViewGroup parentView) {
        return null;
    }

    @Override
    public BaseTitleView createTitleBar() {
        return null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initView sees the page index taken from the arguments.
        if (getArguments() != null) {
            pagePosition = getArguments().getInt("pagePosition",0);
        }
    }

    /**
     * If the running page is not built yet, one retry runs after 300 ms. If the page is still null
     * then, the data is dropped. The handler is created here when needed, because only initView
     * creates it otherwise.
     */
    public void setSwitchData(TagToCourseBean tagToCourseBean){
        if (mRunningFragment != null) {
            mRunningFragment.setSwitchData(tagToCourseBean);
        } else {
            if (mHandler==null){
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRunningFragment != null) {
                        mRunningFragment.setSwitchData(tagToCourseBean);
                    }
                }
            },300);
        }
    }



    /**
     * Serves the fragments from mViews, so the page count is that list's size (four).
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mViews.get(position);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Each index from 0 to 3 has a fixed title; any other position gets an empty string.
            switch (position) {
                case 0:
                    return "健身&瑜伽";
                case 1:
                    return "跑步";
                case 2:
                    return "单车&椭圆机";
                case 3:
                    return "训练计划";
            }
            return "";
        }
    }
}
