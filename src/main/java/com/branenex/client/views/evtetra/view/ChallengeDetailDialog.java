/*
 * Bottom sheet for one check-in challenge: title and subtitle, then either a progress bar with a
 * styled "打卡进度 n /m" text or an action text for a finished or failed challenge, above a pageable
 * month calendar. The challenge bean travels in the fragment arguments, is read back in
 * onCreateView, and initViews fills the views from it once onViewCreated runs. The calendar is a
 * ViewPager whose page index encodes a month since 1970. Each page creates a ChallengeDateFragment
 * with the bean's dates and signs, and the header text is recomputed from the index on every page
 * change.
 */
package com.branenex.client.views.evtetra.view;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.branenex.client.R;
import com.branenex.client.views.evtetra.bean.ChallengeDetailBean;
import com.branenex.client.widget.FixHeightBottomSheetDialog;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.Calendar;

import app.util.AppHelper;

/**
 * 打卡挑战
 */
public class ChallengeDetailDialog extends BottomSheetDialogFragment {
    /**
     * Set by the constructor, then replaced from the arguments in onCreateView, so after
     * recreation it holds the deserialized copy.
     */
    private ChallengeDetailBean detailBean;
    private View rootView;
    /**
     * Held only in memory, not in the arguments; onActionClick checks it for null.
     */
    private ChallengeActionListener actionListener;

    /**
     * The framework needs a public no-argument constructor to recreate the dialog. It relies on
     * the arguments saved earlier, because onCreateView reads them with requireArguments.
     */
    public ChallengeDetailDialog() {
    }

    public ChallengeDetailDialog(ChallengeDetailBean detailBean) {
        this.detailBean = detailBean;
        // Kept in the arguments too, so the dialog made again by the framework shows the same
        // challenge.
        Bundle args = new Bundle();
        args.putSerializable("detail", detailBean);
        setArguments(args);
    }

    private void initViews() {
        TextView title = rootView.findViewById(R.id.title);
        TextView subtitle = rootView.findViewById(R.id.subtitle);
        ImageView close = rootView.findViewById(R.id.iv_close);
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        TextView progress_text = rootView.findViewById(R.id.progress_text);
        TextView action_text = rootView.findViewById(R.id.action_text);
        // Status 0 shows progress. Any other status shows the action text instead; statuses 1 and
        // 2 get a label, and any other value keeps the layout's own text.
        if (detailBean.getStatus() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            progress_text.setVisibility(View.VISIBLE);
            progressBar.setProgress(detailBean.getSignDays());
            progressBar.setMax(detailBean.getDays());
            String data = "打卡进度 " + detailBean.getSignDays() + " /" + detailBean.getDays();
            SpannableString spannableString = new SpannableString(data);
            TextAppearanceSpan span1 = new TextAppearanceSpan(null, Typeface.BOLD,
                    AppHelper.dpToPx(21), ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.text_orange)), null);
            TextAppearanceSpan span2 = new TextAppearanceSpan(null, Typeface.BOLD,
                    AppHelper.dpToPx(15), ColorStateList.valueOf(Color.parseColor("#B3212121")), null);
            // With 3 of 7 days signed, data is "打卡进度 3 /7". The first span runs from the first
            // space to the slash and makes " 3 " bold orange at 21dp; the second covers "/7" in
            // smaller grey. The label before the count must contain no space or slash.
            spannableString.setSpan(span1, data.indexOf(" "), data.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(span2, data.indexOf("/"), data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            progress_text.setText(spannableString);
        } else {
            action_text.setVisibility(View.VISIBLE);

            if (detailBean.getStatus() == 1) {
                action_text.setText("挑战成功，继续挑战");
            } else if (detailBean.getStatus() == 2) {
                action_text.setText("挑战失败，重新挑战");
            }

            action_text.setOnClickListener(v -> {
                onActionClick(v);

            });
        }
        title.setText(detailBean.getTitle());
        subtitle.setText(detailBean.getSubtitle());

        close.setOnClickListener(v -> {
            onCloseClick(v);
        });

        TextView dialogTitle = rootView.findViewById(R.id.dialog_title);
        ViewPager viewPager = rootView.findViewById(R.id.vp_calender);
        ImageView prevMonth = rootView.findViewById(R.id.iv_prev_month);
        ImageView nextMonth = rootView.findViewById(R.id.iv_next_month);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, hence month + 1 for display.
        dialogTitle.setText(String.format("%d年%d月", year, month + 1));

        // The child fragment manager makes the month pages belong to this dialog.
        FragmentStatePagerAdapter adapter = new CalenderVPAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Page index for the current month, following ChallengeDateFragment's rule that page p is
        // p - 1 months after January 1970. For example, March 2025 has month 2, giving (2025 -
        // 1970) * 12 + 2 + 1 = 663.
        int currentMonth = (year - 1970) * 12 + month + 1;
        viewPager.setCurrentItem(currentMonth);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                // Inverse of the index formula: 663 gives 2025 and 663 % 12 = 3, March. A
                // remainder of 0 means December of the year before, so 672 shows 2025年12月, the
                // same month that page loads.
                int year = position / 12 + 1970;
                int month = position % 12;
                if (month == 0) {
                    month = 12;
                    year = year - 1;
                }
                dialogTitle.setText(String.format("%d年%d月", year, month));
                QAPMActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both arrows move the pager by one page; the handlers are static and receive the pager.
        prevMonth.setOnClickListener(v -> onPrevMonthClick(viewPager, v));
        nextMonth.setOnClickListener(v -> onNextMonthClick(viewPager, currentMonth, v));
    }

    @SensorsDataInstrumented
    private void onActionClick(View v) {
        // The listener, if any, runs before the sheet is dismissed.
        if (actionListener != null) {
            actionListener.onAction();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onPrevMonthClick(ViewPager viewPager, View v) {
        int i = viewPager.getCurrentItem() - 1;
        if (i == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(i);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onNextMonthClick(ViewPager viewPager, int currentMonth, View v) {
        int i = viewPager.getCurrentItem() + 1;
        // Jumps to page 0 only when currentMonth equals Integer.MAX_VALUE; otherwise it steps one
        // page past the pager's current item.
        if (currentMonth == Integer.MAX_VALUE) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(i);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setActionListener(ChallengeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The sheet is fixed at 500dp, the same height given to the root view in onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new FixHeightBottomSheetDialog(requireContext(), getTheme(), AppHelper.dpToPx(500));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set, so the detail must have come through
        // the bean constructor.
        detailBean = (ChallengeDetailBean) requireArguments().getSerializable("detail");
        rootView = inflater.inflate(R.layout.dialog_challenge_detail, container, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppHelper.dpToPx(500));
        rootView.setLayoutParams(layoutParams);
        return rootView;
    }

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
        // Not cancelable, so back presses and outside taps are ignored; the sheet closes only
        // through the close icon or the action text.
        setCancelable(false);
        // initViews needs rootView, which onCreateView has already set.
        initViews();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Callback for the action text on a finished or failed challenge.
     */
    public interface ChallengeActionListener {
        void onAction();
    }

    /**
     * An inner class so each page can read the dialog's detailBean.
     */
    public class CalenderVPAdapter extends FragmentStatePagerAdapter {

        public CalenderVPAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public ChallengeDateFragment getItem(int position) {
            // Every month page gets the same full date and sign lists. The position is passed
            // unchanged and decoded by ChallengeDateFragment.
            return ChallengeDateFragment.newInstance(position, detailBean.getDates(), detailBean.getSigns());
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages make the calendar effectively unbounded forward from 1970.
            return Integer.MAX_VALUE;
        }


    }

}
