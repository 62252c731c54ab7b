/*
 * Shows one month of a check-in calendar as a seven-column grid of date cells. A caller builds it
 * with newInstance, passing a pager position counted in months from 1970 and two lists of dates
 * and sign values. onCreate keeps the position, and onViewCreated turns it into a year and month,
 * loads that month's cells from CalendarDataUtil, applies the sign records to the adapter and
 * attaches it. The lifecycle overrides also report hidden, pause, resume and visibility changes to
 * the analytics tracking helper.
 */
package com.branenex.client.views.evtetra.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.evtetra.adapter.CalenderRVAdapter;
import com.branenex.client.views.evtetra.bean.CalendarDateBean;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import calendar.CalendarDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 打卡挑战
 */
public class ChallengeDateFragment extends Fragment {
    private CalenderRVAdapter calenderAdapter;
    private int monthIndex;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Everything goes into the arguments bundle so that a fragment recreated by the pager gets the
     * same month and records. The position is the raw pager index, not a zero-based month.
     */
    public static ChallengeDateFragment newInstance(int position, ArrayList<String> dates, ArrayList<Integer> signs) {
        ChallengeDateFragment fragment = new ChallengeDateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Data", position);
        bundle.putStringArrayList("dates", dates);
        bundle.putIntegerArrayList("signs", signs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays 0 when no arguments were supplied.
            monthIndex = getArguments().getInt("Data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_challenge_date, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Each tracked lifecycle override calls super first and then reports the event to the
     * analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.rv_calender);
        Context context = getContext();
        // Seven cells per row; getMonthDates decides which cell lands in which column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Page position p stands for p - 1 months after January 1970, so subtracting one gives a
        // zero-based month count. For example, position 673 becomes 672, which gives year 672 / 12
        // + 1970 = 2026 and month 672 % 12 + 1 = 1, formatted as "202601".
        monthIndex = monthIndex - 1;
        int year = monthIndex / 12 + 1970;
        int month = monthIndex % 12 + 1;
        // %02d pads the month so the key is always yyyyMM; for example, 2025 and 3 give "202503".
        String date = String.format("%d%02d", year, month);
        List<CalendarDateBean> calendarDateBeans = CalendarDataUtil.getMonthDates(date);
        calenderAdapter = new CalenderRVAdapter(calendarDateBeans);
        // Sign records are applied before the adapter is attached, so the first layout already
        // shows them. Without arguments the grid shows plain dates.
        if (getArguments() != null) {
            ArrayList<String> dates = getArguments().getStringArrayList("dates");
            ArrayList<Integer> signs = getArguments().getIntegerArrayList("signs");
            calenderAdapter.updateSignRecords(dates, signs);
        }
        recyclerView.setAdapter(calenderAdapter);
        // Reported to analytics only after the grid is fully set up.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
