/*
 * Shows a seven-day schedule: a horizontal strip of day cells above a ViewPager with one
 * LiveListFragment per day, starting from the current day. WeekAdapter builds the seven dates
 * once, and LivePagerAdapter reads them to pass each page its date as a string under the "date"
 * argument. Swiping the pager calls setSelected on the strip, which highlights that day and
 * scrolls to it. Tapping a day sets the pager's page, which reaches setSelected through the page
 * listener when the page changes. Both adapters use the same seven positions, so position n in the
 * strip matches page n.
 */
package com.branenex.client.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.util.SensorsDataUtil;

import java.util.Calendar;
import java.util.Date;

public class LiveFragment extends BaseFragment {

    private ViewPager mPager;
    private RecyclerView mWeekView;
    private LivePagerAdapter mLivePagerAdapter;
    private WeekAdapter mWeekAdapter;
    private LinearLayoutManager mWlayoutManager;
    private RecyclerView.SmoothScroller smoothScroller;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);

        initView(view);
        return view;
    }


    private void initView(View view) {
        initViewPager(view);
        initWeekView(view);
    }

    private void initViewPager(View view) {
        // The view_schedule event is sent with no properties every time onCreateView builds the
        // view.
        SensorsDataUtil.getInstance().trackWithPublicData("view_schedule", null);
        mPager = (ViewPager) view.findViewById(R.id.live_pager);
        // The child fragment manager ties the day pages to this fragment rather than to the
        // hosting activity.
        mLivePagerAdapter = new LivePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mLivePagerAdapter);
        mPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                logger.d("onPageSelected() %d",position);
                // This relies on mWeekAdapter, which initWeekView creates in the same initView
                // call.
                mWeekAdapter.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initWeekView(View view) {
        mWeekView = (RecyclerView) view.findViewById(R.id.live_recycler_view);
        mWlayoutManager = new LinearLayoutManager(getContext());
        mWlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mWeekView.setLayoutManager(mWlayoutManager);
        mWeekView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWeekAdapter = new WeekAdapter(getContext());
        mWeekView.setAdapter(mWeekAdapter);
        // The scroller is built once and reused by setSelected, which retargets it before each
        // startSmoothScroll.
        smoothScroller = new LinearSmoothScroller(getContext()){
            @Override protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

    }
    class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.WViewHolder>{

        private LayoutInflater mLayoutInflater;

        public static final int TOTAL_DAYS = 7;

        private Date[] mDates = new Date[TOTAL_DAYS];

        private int mSelectedIndex = 0;

        /**
         * 选中了某个日期
         * @param postion
         */
        public void setSelected(int postion){
            // Rebinding every cell lets both the old and the new highlight redraw before the strip
            // scrolls the chosen cell into view.
            mSelectedIndex = postion;
            notifyDataSetChanged();
            smoothScroller.setTargetPosition(postion);
            mWlayoutManager.startSmoothScroll(smoothScroller);
        }
        public Date getDate(int index){
            return mDates[index];
        }
        WeekAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
            Calendar calendar = Calendar.getInstance();
            // mDates[0] is the moment the adapter was built, and each later slot is one calendar
            // day after the previous one. Calendar.add rolls the month and year over, so the strip
            // can cross a month end.
            for (int i = 0; i < TOTAL_DAYS; i++){
                mDates[i] = calendar.getTime();
                calendar.add(Calendar.DATE, 1);
            }
        }

        @Override
        public WViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.listview_item_week, parent, false);
            WViewHolder holder = new WViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(WViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The handler captures the bound position and updates the highlight directly.
                    // It then moves the pager, whose page listener calls setSelected again and
                    // scrolls the strip.
                    mSelectedIndex = position;
                    logger.d("onWeekChangeed() %d",position);
                    mPager.setCurrentItem(position);
                    notifyDataSetChanged();
                }
            });
            holder.update(position, (position == mSelectedIndex));
        }

        @Override
        public int getItemCount() {
            return mDates.length;
        }

        /**
         * The label is picked by Date.getDay(), which returns 0 for Sunday through 6 for Saturday,
         * so the array must keep that order.
         */
        public String toDayDescription(Date date) {

            String[] DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            return DAYS[date.getDay()];
        }

        class WViewHolder extends RecyclerView.ViewHolder{

            View selectedView;

            TextView textViewDay;

            TextView textViewDate;

            WViewHolder(View itemView) {
                super(itemView);
                textViewDay = (TextView) itemView.findViewById(R.id.textview_day);
                textViewDate = (TextView) itemView.findViewById(R.id.textview_date);
                selectedView = itemView.findViewById(R.id.view_selected);
            }

            void update(int postion, boolean selected) {
                Date date = mDates[postion];
                // On the first of a month the cell shows the month number instead of the day.
                // getMonth is zero-based, so March (index 2) shows 3. Other days are zero-padded,
                // so day 5 shows 05.
                if (date.getDate() == 1){
                    textViewDate.setText(String.format("%d月",date.getMonth() + 1));
                }else {
                    textViewDate.setText(String.format("%02d", date.getDate()));
                }
                // Position 0 is always the current day, so it gets a fixed label instead of a
                // weekday name.
                textViewDay.setText(postion == 0 ? "今天" : toDayDescription(date));
                selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
                textViewDate.setTextColor(selected ? 0xffffffff : 0xff3a3a3a);
                textViewDay.setTextColor(selected ? 0xffffffff : 0xff96999c);
            }
        }
    }

    class LivePagerAdapter extends FragmentPagerAdapter {


        /**
         * Pages are created lazily and cached in seven slots to match TOTAL_DAYS, so getItem
         * returns the same fragment for a position each time it is asked.
         */
        private Fragment[] mFragments = new Fragment[7];

        LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        @Override
        public Fragment getItem(int position) {

            if (mFragments[position]==null) {
                mFragments[position] = new LiveListFragment();
                Date d = mWeekAdapter.getDate(position);
                // getYear counts from 1900 and getMonth from 0, hence the corrections. A date with
                // month index 0 and day 7 yields a string ending in -01-07.
                String date = String.format("%d-%02d-%02d",1900 + d.getYear(), d.getMonth() + 1,d.getDate());
                Bundle bundle = new Bundle();
                bundle.putString("date",date);
                mFragments[position].setArguments(bundle);
            }
            return mFragments[position];
        }
    }
}
