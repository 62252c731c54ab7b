/*
 * Shows a course's timeline as a grid of sections with a countdown under it. The course item
 * arrives as a serialized argument. Its sections become the adapter's list, and each grid item is
 * one section whose width is its length in seconds. Every countdown tick passes the elapsed time
 * to updateProgress, which shifts it by the live start offset and lets the adapter fill the
 * matching section. When the real video length becomes known, setVideoTime and setTime resize the
 * countdown and stretch or trim the same section objects to the new total. The host activity is
 * told when the countdown completes.
 */
package com.branenex.client.course.progress;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.util.DateUtils;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.zennovan.frame.baseui.view.CountDownView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CourseProgressFragment extends Fragment implements CourseProgressContract.View {
    private static final String SELECTIONS = "SELECTIONS";
    private View contentView;
    /**
     * Read from the arguments in onCreate. Its section list is mutated in place by the methods
     * below.
     */
    private RecordDetail.RecordItem mCourseItem;
    private RecyclerView mProgressContainer;
    private CountDownView mRemainingTime;
    private ProgressRVAdapter mAdapter;
    /**
     * Total length in seconds, first the course minutes times 60 and later replaced by the video
     * length in setVideoTime.
     */
    private int mTotalCount;
    /**
     * Seconds already past the scheduled start for a live course, and 0 for other types. It is
     * added to every tick before the adapter sees it.
     */
    private int mStartTime = 0;
    private GridLayoutManager gridLayoutManager;
    private OnCountDownCompleteListener mListener;

    public static CourseProgressFragment newInstance(RecordDetail.RecordItem courseItem) {
        CourseProgressFragment fragment = new CourseProgressFragment();
        Bundle args = new Bundle();
        args.putSerializable(SELECTIONS, courseItem);
        fragment.setArguments(args);
        return fragment;
    }

    public CourseProgressFragment() {
    }

    @Override
    public void attachPresenter(CourseProgressContract.Presenter presenter) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken only from a host that implements it, so a host that does not
        // implement it never gets the completion call.
        if (context instanceof OnCountDownCompleteListener) {
            mListener = (OnCountDownCompleteListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCourseItem = (RecordDetail.RecordItem) getArguments().getSerializable(SELECTIONS);
            mTotalCount = mCourseItem.getMinute() * 60;
            if (mCourseItem.getType().equals("live")) {
                // For example, a live course that started 90 seconds ago gives mStartTime 90, and
                // the adapter marks those 90 seconds as already played.
                mStartTime = (int) ((Calendar.getInstance().getTimeInMillis() - DateUtils.getCourseDateMill(mCourseItem.getStart_time())) / 1000);
            }
            mAdapter = new ProgressRVAdapter(mStartTime);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. A reused view is first detached from
        // its old parent, because a view cannot be added to two parents.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_course_progress, container, false);
            mProgressContainer = (RecyclerView) contentView.findViewById(R.id.rv_live_progress_container);
            mRemainingTime = (CountDownView) contentView.findViewById(R.id.tv_course_remaining_time);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressContainer = (RecyclerView) view.findViewById(R.id.rv_live_progress_container);

        List<RecordDetail.RecordItem.Rsections> selections = mCourseItem.getSections();

        // A course with no sections gets one synthetic untitled section covering its whole length,
        // for example 0 to 1800 for 30 minutes. It is added to the course item's own list.
        if (selections.size() == 0) {
            //不分段
            RecordDetail.RecordItem.Rsections item = new RecordDetail.RecordItem.Rsections();
            item.setStart_time(0);
            item.setEnd_time((int) (TimeUnit.MINUTES.toSeconds(mCourseItem.getMinute())));
            item.setTitle("");
            selections.add(item);
        } else if (selections.size() == 1) {
            selections.get(0).setTitle("");
        }
        // The adapter holds this same list object, so later edits to these sections show up in the
        // grid.
        mAdapter.setSections(selections);

        // The span count equals the total seconds. Sections 0–600 and 600–1800 give 1800 spans, so
        // the first item takes a third of the width and the second takes two thirds.
        int sumTime = 0;
        for (int i = 0; i < selections.size(); i++) {
            sumTime += selections.get(i).getEnd_time() - selections.get(i).getStart_time();
        }
        // GridLayoutManager rejects a span count below 1, so a zero-length timeline gets no layout
        // manager and no adapter.
        if (selections.size() > 0 && sumTime > 0) {
            gridLayoutManager = new GridLayoutManager(getContext(), (int) sumTime, RecyclerView.VERTICAL, false);
            mProgressContainer.setLayoutManager(gridLayoutManager);
            mProgressContainer.setAdapter(mAdapter);
        }
        if (selections.size() > 0) {
            mRemainingTime.setOnTimeCompleteListener(new CountDownView.OnTimeCompleteListener() {
                @Override
                public void onPreComplete() {

                }

                @Override
                public void onTimeCount(int time) {
                    updateProgress(time);
                    Logger.d("mqtt", "onTimeCount:" + time);

                }

                @Override
                public void onTimeComplete() {
                    if (mListener != null) {
                        mListener.onCountDownProgressCompleted();
                    }
                }
            });

            // With no sections the countdown gets no listener, no font and no time.
            Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.font_spax);
            mRemainingTime.setTypeface(typeface);
            // For a live course with 1800 total and 90 already past, the countdown restarts from
            // 1710. Other types have mStartTime 0, so they get the full 1800.
            if (mCourseItem.getType().equals("live") || mCourseItem.getType().equals("factory_ageing")) {
                // 直播课从当前时间开始计时
                mRemainingTime.reStart(mTotalCount - mStartTime);
            } else {
                // 录播课从0秒开始计时
                mRemainingTime.setTime(mTotalCount - mStartTime);
            }
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * The isAdded check keeps the countdown untouched before the fragment is attached or after it
     * is removed.
     */
    public void startCount() {
        if (isAdded()) {
            mRemainingTime.onResume();
        }
    }

    public void pauseCount() {
        if (isAdded()) {
            mRemainingTime.onPause();
        }
    }

    /**
     * Played seconds, computed as the total minus the countdown's getNextTime. For example, 1800
     * and 1700 give 100.
     */
    public long getPlayTime() {
        return mTotalCount - mRemainingTime.getNextTime();
    }

    /**
     * Last value given to setVideoTime. It is kept even when that call changes nothing, and
     * setTime only seeks before it.
     */
    private int mVideoTime;

    /**
     * Takes the counted time before resetTime so the sections can be redrawn at the same point.
     * The sections are resized only when their sum differs from the new length. Negative lengths
     * are ignored.
     */
    public void setVideoTime(int videoTime) {
        mVideoTime = videoTime;
        if (isAdded() && mRemainingTime != null && videoTime >= 0) {
            long time = mRemainingTime.getCountedTime();
            mTotalCount = videoTime;
            mRemainingTime.resetTime(videoTime);
            if (mAdapter.getTotalCount() != videoTime) {
                changeProgress(time, videoTime);
            }

        }
    }

    /**
     * Makes the section lengths add up to totalCount and then repaints the progress at
     * countedTime.
     */
    private void changeProgress(long countedTime, int totalCount){
        List<RecordDetail.RecordItem.Rsections> selections = mAdapter.getSections();
        if (selections == null) {
            return;
        }

        if (selections.size() > 1) {
            List<Integer> times = new ArrayList<>();
            int sumTime = 0;
            for (int i = 0; i < selections.size(); i++) {
                times.add(i, selections.get(i).getEnd_time() - selections.get(i).getStart_time());
                sumTime += selections.get(i).getEnd_time() - selections.get(i).getStart_time();
            }
            // Surplus time goes to the last section. Lengths 600 and 1200 with a total of 2000
            // make the last section end 200 seconds later.
            if (totalCount > sumTime) {
                selections.get(selections.size() - 1).setEnd_time(selections.get(selections.size() - 1).getEnd_time() + (totalCount - sumTime));
                mAdapter.setSections(selections);
            } else if (totalCount < sumTime) {
                int sum = 0;
                for (int i = 0; i < selections.size(); i++) {
                    sum += times.get(i);
                    if (sum > totalCount){
                        // This reduces to an end time of totalCount, which matches the total only
                        // when the sections run back to back from 0.
                        selections.get(i).setEnd_time(selections.get(i).getStart_time()+ (totalCount - selections.get(i).getStart_time()));
                        // subList is a view of the same list, so the cut-off sections stay in the
                        // underlying list but are no longer shown.
                        mAdapter.setSections(selections.subList(0, i+1));
                        break;
                    }
                }
            }
        } else if (selections.size() == 1) {
            selections.get(0).setEnd_time(selections.get(0).getStart_time() + totalCount);
            mAdapter.setSections(selections);
        }

        // The span count follows the new total so the item widths stay proportional. It is skipped
        // for a zero total, which the grid would reject.
        if (gridLayoutManager != null && mAdapter.getTotalCount() > 0) {
            gridLayoutManager.setSpanCount(mAdapter.getTotalCount());
        }
        updateProgress((int) countedTime);
    }

    /**
     * Seeks to a time. It takes effect only before the known video length, and a length of 0 means
     * it never takes effect. It moves the countdown and repaints the sections as if that much time
     * had been counted.
     */
    public void setTime(long time) {
        if (mVideoTime > time) {
            mRemainingTime.changeNextTime(time);
            changeProgress(time, mVideoTime);
        }
    }

    @Override
    public void showRemainingTime(int time) {

    }


    @Override
    public void updateProgress(int progress) {
        // The live offset is added so the progress is measured from the scheduled start. A tick of
        // 10 with mStartTime 90 marks second 100.
        if (mAdapter != null) {
            mAdapter.updateSection(progress + mStartTime);
        }
    }


    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface OnCountDownCompleteListener {
        void onCountDownProgressCompleted();
    }

    /**
     * These overrides pass lifecycle and visibility changes to the Sensors Data fragment tracking
     * helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
