/*
 * Shows a seven-day live course schedule: a horizontal strip of day cells on top and a ViewPager
 * below holding one LiveTimeTableFragment per day, starting from today. WeekAdapter fills its
 * seven dates once in its constructor, and initFragment reads those dates to build the pages, so
 * initWeekView has to run before initFragment. Tapping a cell moves the pager and redraws the
 * strip. getSelectPos, the ViewPagerView callback, moves the highlight and records mPos. mPos
 * survives recreation through the "Pos" key and tells reLoad which day page to refresh.
 */
package com.branenex.client.ui.course_schedule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.present.ViewPagerPresenter;
import com.branenex.client.present.iview.ViewPagerView;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.course_schedule.present.CourseSchedulePresent;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LiveFragment extends BaseModelFragment<CourseSchedulePresent> implements ViewPagerView {
    private ViewPagerPresenter mViewPagerPresenter;
    private RecyclerView mWeekViewRecyclerView;
    private WeekAdapter mWeekAdapter;
    private ViewPager mViewPager;
    /**
     * Index of the current day page, where 0 is today; restored in initData and written by
     * getSelectPos.
     */
    private int mPos = 0;
    /**
     * Cell width in pixels, one sixth of the screen width, so six cells show at once and the
     * seventh is reached by scrolling; for example, a 1080 px screen gives 180 px cells and a 1260
     * px strip.
     */
    private int mItemWidth;
    private ArrayList<BaseModelFragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mPos = savedInstanceState.getInt("Pos");
        }
        // Order matters: the presenter must exist before initViewPager uses it, and the adapter's
        // dates must exist before initFragment reads them.
        attachView();
        initWeekView();
        initFragment();
        initViewPager();
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    public void attachView() {
        mViewPagerPresenter = new ViewPagerPresenter();
        mViewPagerPresenter.attachView(this);
    }

    private void initWeekView() {
        mWeekViewRecyclerView = findViewById(R.id.live_recycler_view);
        LinearLayoutManager mRecommendRecyclerViewLayoutManager = new LinearLayoutManager(getContext());
        mRecommendRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mWeekViewRecyclerView.setLayoutManager(mRecommendRecyclerViewLayoutManager);
        mWeekAdapter = new WeekAdapter(getContext());
        // The cast assumes the RecyclerView still has its default animator; any other animator
        // type would throw here.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) mWeekViewRecyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);//解决刷新item闪烁问题
        mWeekViewRecyclerView.setAdapter(mWeekAdapter);
        // Computed here and read later in onBindViewHolder and setSelected, which only run after
        // layout, so every cell gets this width.
        mItemWidth = DisplayUtils.getScreenWidth(getContext()) / 6;
    }

    private void initFragment() {
        for (int i = 0; i < 7; i++) {
            Date date = mWeekAdapter.getDate(i);
            // Date.getYear counts from 1900 and getMonth starts at 0, so both are shifted to give
            // a zero-padded year-month-day string that each page sends with its fetch.
            String day = String.format("%d-%02d-%02d", date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            mFragments.add(LiveTimeTableFragment.newInstance(day));
        }
    }

    private void initViewPager() {
        SensorsDataUtil.getInstance().trackWithPublicData("view_schedule", null);
        mViewPager = findViewById(R.id.live_pager);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setCurrentItem(mPos);
        // A limit of 7 keeps all seven day pages alive, so swiping never destroys a page and its
        // loaded list.
        mViewPager.setOffscreenPageLimit(7);
        if (getActivity() != null) {
            // The presenter returns the pager to keep using; the adapter and listener are only
            // installed while the fragment has an activity.
            mViewPager = mViewPagerPresenter.onInstanceViewpager(mViewPager, getChildFragmentManager(), mFragments);
            mViewPagerPresenter.onAddViewPagerListener(mViewPager);
        }
    }

    public void reLoad() {
        // Only the visible page is refreshed, and only when mPos points at an existing
        // LiveTimeTableFragment.
        if (mFragments != null && mFragments.size() > mPos && mFragments.get(mPos) instanceof LiveTimeTableFragment) {
            ((LiveTimeTableFragment) mFragments.get(mPos)).reLoad();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that initData can restore the same day after the fragment is recreated.
        outState.putInt("Pos", mPos);
        super.onSaveInstanceState(outState);
    }

    @Override
    public CourseSchedulePresent newPresent() {
        return new CourseSchedulePresent();
    }

    @Override
    public void getSelectPos(int pos) {
        // The strip highlight moves before mPos changes, so both always describe the same page.
        mWeekAdapter.setSelected(pos);
        mPos = pos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewPagerPresenter != null) {
            mViewPagerPresenter.detachView();
        }
    }

    /**
     * Lists the seven days from today; each cell shows the day of month and a weekday label, and
     * at most one cell is highlighted through mSelectedIndex.
     */
    class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.WViewHolder> {
        private LayoutInflater mLayoutInflater;
        private Date[] mDates = new Date[7];
        private int mSelectedIndex = 0;
        static final int TOTAL_DAYS = 7;

        WeekAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            // Each entry keeps the current time of day and only its date parts are read; adding
            // one DATE per step handles month and year rollover.
            Calendar cal = Calendar.getInstance();
            for (int i = 0; i < TOTAL_DAYS; i++) {
                mDates[i] = cal.getTime();
                cal.add(Calendar.DATE, +1);
            }
        }

        public void setSelected(int selectedIndex) {
            mSelectedIndex = selectedIndex;
            // Indices above 3 scroll the strip one cell forward and indices 0 to 3 scroll it one
            // cell back; for example, selecting index 5 scrolls right by mItemWidth. Every call
            // scrolls, whatever the previous position.
            if (mSelectedIndex > 3) {
                mWeekViewRecyclerView.smoothScrollBy(mItemWidth, 0);
            } else {
                mWeekViewRecyclerView.smoothScrollBy(-mItemWidth, 0);
            }
            notifyDataSetChanged();
        }

        Date getDate(int pos) {
            return mDates[pos];
        }

        @Override
        public WViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
            View view = mLayoutInflater.inflate(R.layout.listview_item_week, viewGroup, false);
            WViewHolder viewHolder = new WViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(WViewHolder viewHolder, final int position) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.width = mItemWidth;
            viewHolder.itemView.setLayoutParams(layoutParams);
            // The captured position stays valid because the seven dates never change after
            // construction.
            viewHolder.itemView.setOnClickListener(view -> {
                mSelectedIndex = position;
                mViewPager.setCurrentItem(position);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            viewHolder.update(position, (position == mSelectedIndex));
        }

        @Override
        public int getItemCount() {
            return mDates.length;
        }

        String toDayDescription(Date date) {
            String dayNames[] = new String[]{
                    "日", "一", "二", "三", "四", "五", "六"
            };
            // Date.getDay returns 0 for Sunday, so the name table starts with Sunday.
            int day = date.getDay();
            return dayNames[day];
        }

        class WViewHolder extends RecyclerView.ViewHolder {
            TextView tvWeek;
            TextView tvDay;

            WViewHolder(View itemView) {
                super(itemView);
                tvWeek = itemView.findViewById(R.id.tv_week);
                tvDay = itemView.findViewById(R.id.tv_day);
            }

            void update(int pos, boolean isSelected) {
                Date date = mDates[pos];
                tvDay.setText(String.format("%02d", date.getDate()));
                // Index 0 is always today, so it gets the today label instead of a weekday name.
                tvWeek.setText(pos == 0 ? "今日" : toDayDescription(date));
                //修改背景、字体色
                if (isSelected) {
                    tvDay.setBackground(getResources().getDrawable(R.drawable.month_selected));
                } else {
                    tvDay.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                tvDay.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#FF333333"));
                tvWeek.setTextColor(Color.parseColor(isSelected ? "#FF333333" : "#FFCCCCCC"));
                //字体加粗
                tvWeek.setTypeface(isSelected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.content).titleBar(R.id.ll_title).statusBarDarkFont(true, 0f).keyboardEnable(true).init();
    }

}
