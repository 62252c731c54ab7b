/*
 * Shows exercise records month by month, with a horizontal month strip (MonthAdapter) and a
 * ViewPager holding one RecordListFragment per month, kept in step in both directions. When
 * MonthAdapter reports a month change, the pager moves to that index. When a page is selected, the
 * strip marks that month and scrolls to it. The page count and each page's date come from
 * MonthAdapter, so the strip must be built before the pager. Fragments send the server's date
 * range back through setRange, which refreshes the pager only when MonthAdapter says the range
 * changed.
 */
package com.branenex.client.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 运动记录
 */
public class RecordActivity extends BaseModelActivity implements View.OnClickListener {

    /**
     * Page index and month index are the same number in both adapters, which is what lets the two
     * listeners pass positions straight across.
     */
    private PagerAdapter mPagerAdapter;
    private MonthAdapter mMonthAdapter;
    private RecyclerView mMonthView;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initActionBar();
        // The month strip must come first because PagerAdapter reads mMonthAdapter for its count
        // as soon as it is set on the pager.
        initMonthView();
        initViewPager();
    }

    private void initActionBar() {
        View actionbar = this.findViewById(R.id.action_bar);
        actionbar.findViewById(R.id.action_bar_back).setOnClickListener(this);
        ((TextView) actionbar.findViewById(R.id.action_bar_title)).setText(R.string.record_activity_title);
    }

    private void initMonthView() {
        mMonthView = (RecyclerView) findViewById(R.id.month_recycler_view);
        LinearLayoutManager m = new LinearLayoutManager(this);
        // The months run left to right in a single scrolling row.
        m.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMonthView.setLayoutManager(m);
        mMonthView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        mMonthAdapter = new MonthAdapter(this);
        mMonthView.setAdapter(mMonthAdapter);

        mMonthAdapter.setOnMonthChanged(new MonthAdapter.OnMonthChanged() {
            @Override
            public void onChanged(int pos, String date) {
                Logger.d("onChanged() %s", date);
                // The month's position is used directly as the page index; the date string is only
                // logged.
                mPager.setCurrentItem(pos);
            }
        });
    }

    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.d("onPageSelected() %d", position);
                // The month is marked selected before the strip scrolls, so the highlighted month
                // is the one brought into view.
                mMonthAdapter.setSelected(position);
                mMonthView.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back) {
            // Analytics tracking below still runs after finish(), and it runs for any clicked
            // view.
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Supplies one RecordListFragment per month and builds each fragment's arguments from the
     * month at the same index.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the month list, so a change in range changes how many pages
            // exist.
            return mMonthAdapter.getItemCount();
        }

        @Override
        public Fragment getItem(int position) {
            RecordListFragment rf = new RecordListFragment();

            String date = mMonthAdapter.getDateByIndex(position);
            String desc = mMonthAdapter.getDateDescriptionByIndex(position);

            // RecordListFragment reads these two keys in onCreateView, so renaming one here breaks
            // that fragment.
            Bundle b = new Bundle();
            b.putString("date", date);
            b.putString("date_description", desc);
            rf.setArguments(b);
            return rf;
        }
    }

    /**
     * 有范围变化时候，刷新ViewPager
     */
    public void setRange(String f, String l) {
        // The pager is notified only when MonthAdapter.setRange returns true, so repeated reports
        // of the same range cost nothing.
        if(mMonthAdapter.setRange(f, l)) {
            Logger.d("setRange() range changed !");
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
      /* Empty */
    }

    @Override
    public Object newPresent() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons are requested so they show against this screen's light top area.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }
}
