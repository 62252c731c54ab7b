/*
 * Shows a strip of seven dates starting today above a ViewPager that holds one
 * LiveTimeTableFragment per day, and keeps the two in step. initData restores the saved day,
 * creates the PagerPresenter, builds the date strip, then makes one fragment per date taken from
 * the adapter, and finally wires the pager through the presenter. Tapping a date moves the pager.
 * onDateSelected, the callback this fragment implements, highlights a day, scrolls the strip and
 * records it as the selected day. That selection is saved under "Pos" and drives
 * refreshCurrentPage whenever the fragment becomes visible.
 */
package com.branenex.client.views.course_schedule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.presenter.PagerPresenter;

import app.callback.CommentCallback;

import live.schedule.presenter.LiveFragmentPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.util.ImageUtils;

public class LiveFragment extends BaseModelFragment<LiveFragmentPresenter> implements CommentCallback {
    private DateAdapter dateAdapter;
    private RecyclerView weekRecycler;
    private ViewPager viewPager;
    /**
     * Index 0..6 of the chosen day. DateAdapter keeps its own field of the same name for
     * highlighting, and onDateSelected sets both.
     */
    private int selectedIndex = 0;
    /**
     * Width in pixels of one date cell; onBindViewHolder uses it for cell layout, and selectDate
     * uses it as the scroll step.
     */
    private int itemWidth;
    /**
     * Filled once with seven fragments in day order, so index i matches dateAdapter.getDate(i).
     */
    private ArrayList<BaseModelFragment> fragments = new ArrayList<>();
    private PagerPresenter pagerHelper;

    public void initPagerHelper() {
        pagerHelper = new PagerPresenter();
        pagerHelper.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public boolean useSmartRefresh() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("Pos");
        }
        // setupWeekList must create dateAdapter before addDateFragments reads dates from it; in
        // the reverse order dateAdapter would still be null.
        initPagerHelper();
        setupWeekList();
        addDateFragments();
        setupViewPager();
    }

    @Override
    public void initImmersionBar() {
    }

    private void addDateFragments() {
        for (int i = 0; i < 7; i++) {
            Date date = dateAdapter.getDate(i);
            // Date.getYear counts years from 1900 and getMonth is zero-based, hence the +1900 and
            // +1; a month index of 2 is written as "03".
            String dateText = String.format("%d-%02d-%02d", date.getYear() + 1900, date.getMonth() + 1, date.getDate());
            fragments.add(LiveTimeTableFragment.newInstance(dateText));
        }
    }

    private void setupViewPager() {
        viewPager = findView(R.id.view_pager_live);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setCurrentItem(selectedIndex);
        // A limit of 7 keeps all seven day pages alive once created, so swiping back never
        // re-creates them.
        viewPager.setOffscreenPageLimit(7);
        // The adapter and page listener are set only while attached to an activity, and the field
        // is replaced with whatever setFragmentAdapter returns.
        if (getActivity() != null) {
            viewPager = pagerHelper.setFragmentAdapter(viewPager, getChildFragmentManager(), fragments);
            pagerHelper.addPageListener(viewPager);
        }
    }

    private void setupWeekList() {
        weekRecycler = findView(R.id.live_week_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        weekRecycler.setLayoutManager(layoutManager);
        dateAdapter = new DateAdapter(getContext());
        // The cast expects the default animator; turning off change animations stops each
        // highlight update through notifyDataSetChanged from cross-fading the cells.
        DefaultItemAnimator animator = (DefaultItemAnimator) weekRecycler.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        weekRecycler.setAdapter(dateAdapter);
        // each date cell takes a sixth of the screen width
        itemWidth = ImageUtils.getScreenWidthWithContext(getContext()) / 6;
    }

    @Override
    public LiveFragmentPresenter newPresent() {
        return new LiveFragmentPresenter();
    }

    /**
     * Moves the strip highlight and scroll and records the day for refreshCurrentPage and saved
     * state; the pager itself is not moved here.
     */
    @Override
    public void onDateSelected(int key) {
        dateAdapter.selectDate(key);
        selectedIndex = key;
    }

    public void refreshCurrentPage() {
        // Refreshes only when the list holds that index and the entry is a LiveTimeTableFragment.
        if (fragments != null && fragments.size() > selectedIndex) {
            if (fragments.get(selectedIndex) instanceof LiveTimeTableFragment){
                ((LiveTimeTableFragment) fragments.get(selectedIndex)).refreshIfReady();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pagerHelper is still null if initData never ran, so detaching is skipped then.
        if (pagerHelper != null) {
            pagerHelper.detachView();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in initData on recreation.
        outState.putInt("Pos", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        refreshCurrentPage();
    }

    class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
        /**
         * Seven snapshots taken once at construction, one day apart starting from now; they do not
         * change while the adapter exists.
         */
        private Date[] dates = new Date[7];
        private LayoutInflater inflater;
        private int selectedIndex = 0;


        DateAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < 7; i++) {
                // Calendar.getTime returns a new Date each call, so each slot is its own snapshot,
                // and adding DAY_OF_MONTH rolls over month and year ends.
                dates[i] = calendar.getTime();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        Date getDate(int index) {
            return dates[index];
        }

        @Override
        public void onBindViewHolder(DateViewHolder holder, int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Seven cells, each a sixth of the screen width, add up to 7/6 of the screen, so the
            // strip has to scroll.
            params.width = itemWidth;
            holder.itemView.setLayoutParams(params);
            // The listener captures the bound position; the dates never move, so that position
            // stays correct.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(position, v);
            });
            holder.bind(position, position == selectedIndex);
        }

        @SensorsDataInstrumented
        private void onItemClick(int position, View v) {
            // Updates the adapter's highlight and the pager; the fragment-level selectedIndex
            // changes only through onDateSelected.
            selectedIndex = position;
            viewPager.setCurrentItem(position);
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @NonNull
        @Override
        public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_date, parent, false);
            return new DateViewHolder(itemView);
        }

        public void selectDate(int key) {
            selectedIndex = key;
            // Keys 4 to 6 scroll right by one cell and keys 0 to 3 scroll left by one; with an
            // itemWidth of 180 px, key 5 scrolls +180 px. RecyclerView stops at its ends.
            if (key > 3) {
                weekRecycler.smoothScrollBy(itemWidth, 0);
            } else {
                weekRecycler.smoothScrollBy(-itemWidth, 0);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dates.length;
        }

        String getWeekdayName(Date date) {
            String[] names = {
                    "日", "一", "二", "三", "四", "五", "六"
            };
            // getDay returns 0 for Sunday through 6 for Saturday, which indexes the seven names in
            // that order.
            return names[date.getDay()];
        }

        class DateViewHolder extends RecyclerView.ViewHolder {
            TextView dayView;
            TextView weekdayView;

            DateViewHolder(View itemView) {
                super(itemView);
                weekdayView = itemView.findViewById(R.id.item_date_weekday);
                dayView = itemView.findViewById(R.id.item_date_day);
            }

            void bind(int position, boolean isSelected) {
                Date date = dates[position];
                dayView.setText(String.format("%02d", date.getDate()));
                // The first cell, today, shows a fixed label instead of its weekday name.
                String weekdayName = position == 0 ? "今日" : getWeekdayName(date);
                weekdayView.setText(weekdayName);
                // A selected cell gets the drawable background, a white day and a dark bold
                // weekday; an unselected one gets a transparent background, a dark day and a light
                // normal weekday.
                if (isSelected) {
                    dayView.setBackground(getResources().getDrawable(R.drawable.bk_date_selected));
                } else {
                    dayView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                dayView.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#FF333333"));
                weekdayView.setTextColor(isSelected ? Color.parseColor("#FF333333") : Color.parseColor("#FFCCCCCC"));
                weekdayView.setTypeface(isSelected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        }
    }
}
