/*
 * Shows a timed interactive prompt from an RTActionBean: a title, an icon, up to two choice
 * buttons and a close label that counts down. The bean and the course record come from the
 * arguments, and upDateView rebuilds the whole prompt, restarting its countdown, whenever the view
 * is created or showSelf is called. Choosing an option hides the fragment, passes a JSON answer
 * with the bean's key and the chosen text to the OnSelecterListenner, and logs a click_action
 * event; each redraw logs view_action. Closing and timing out hide rather than remove, so showSelf
 * can bring the same instance back.
 */
package com.branenex.client.course.interact;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.course.model.RTActionBean;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.HashMap;

public class InteractFragment extends Fragment {

    private View mContentView;
    private TextView mTvTitle;
    private TextView mTvSelect1;
    private TextView mTvSelect2;
    private TextView mTvClose;
    private ImageLoaderView mIvAction;
    /**
     * Read by upDateView without a null check, so it must be set before the view is created or
     * shown.
     */
    private RTActionBean mData;
    private OnSelecterListenner listenner;
    private CountDownTimer mTimer;
    /**
     * Course record used only for analytics; when it is absent updateInteractRecord returns
     * without logging.
     */
    private RecordDetail.RecordItem mCourseItem;

    public interface OnSelecterListenner {
        void onSelect(String selectStr);
    }

    public void setListenner(OnSelecterListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * The new bean appears on the next upDateView, for example through showSelf; one set before
     * onCreate is overwritten when arguments are present.
     */
    public void setmData(RTActionBean data) {
        this.mData = data;
    }

    public static InteractFragment newInstance(RTActionBean item, RecordDetail.RecordItem courseId) {
        InteractFragment fragment = new InteractFragment();
        Bundle args = new Bundle();
        // The whole course record, not just an id, is stored under this key and must be
        // Serializable; the bean goes in as a Parcelable.
        args.putSerializable("CourseId", courseId);
        args.putParcelable("RTActionBean", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            mData = getArguments().getParcelable("RTActionBean");
            mCourseItem = (RecordDetail.RecordItem) getArguments().getSerializable("CourseId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            if (inflater != null)
                mContentView = inflater.inflate(R.layout.fragment_interact, container, false);
            initView();

        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        upDateView();
        return mContentView;
    }

    public void initView() {
        mIvAction = (ImageLoaderView) mContentView.findViewById(R.id.iv_action);
        mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        mTvClose = (TextView) mContentView.findViewById(R.id.tv_close);
        mTvSelect1 = (TextView) mContentView.findViewById(R.id.tv_select1);
        mTvSelect2 = (TextView) mContentView.findViewById(R.id.tv_select2);


    }

    private void upDateView() {
        // Cancels any running countdown first so a redraw never leaves two timers updating the
        // same label.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Duration is in seconds; zero or less shows a plain close label and starts no timer.
        if (mData.getDuration() > 0) {
            mTvClose.setText("关闭  " + mData.getDuration() + "s");
        } else {
            mTvClose.setText("关闭");
        }
        mTvTitle.setText(mData.getTitle());
        // With fewer than two items both buttons are hidden; beyond two, only the first two are
        // shown.
        if (mData.getItems().size() >= 2) {
            mTvSelect1.setVisibility(View.VISIBLE);
            mTvSelect2.setVisibility(View.VISIBLE);
            mTvSelect1.setText(mData.getItems().get(0));
            mTvSelect2.setText(mData.getItems().get(1));
        } else {
            mTvSelect1.setVisibility(View.GONE);
            mTvSelect2.setVisibility(View.GONE);
        }

        Helper.urlToImageView2(getContext(), mIvAction, mData.getIcon(), R.drawable.efefef_defult_bg);

        //根据title 宽度调整布局
        int space = 0;
        // Because && binds tighter than ||, this counts Latin letters among the first 21
        // characters plus digits anywhere in the title. For "AB12cd" the count is 6.
        for (int i = 0; i < mData.getTitle().length(); i++) {
            if (i <= 20 && String.valueOf(mData.getTitle().charAt(i)).matches("[A-Za-z]") || String.valueOf(mData.getTitle().charAt(i)).matches("[0-9]")) {
                space++;
            }
        }

        int marginStart;
        // marginStart charges one dp_16 per character plus dp_100, with each counted letter or
        // digit costing half a character; titles over 20 characters are capped at 20 characters
        // plus dp_152. For "AB12cd": 6 × dp_16 + dp_100 − 3 × dp_16 = 3 × dp_16 + dp_100.
        if (mData.getTitle().length() > 20)
            marginStart = (int) (getContext().getResources().getDimension(R.dimen.dp_16) * 20 + getContext().getResources().getDimension(R.dimen.dp_152) - getContext().getResources().getDimension(R.dimen.dp_16) * space / 2);
        else
            marginStart = (int) (mData.getTitle().length() * getContext().getResources().getDimension(R.dimen.dp_16) + getContext().getResources().getDimension(R.dimen.dp_100) - getContext().getResources().getDimension(R.dimen.dp_16) * space / 2);


        // Above dp_236 each button gets (marginStart − dp_16) / 2 and the second sits dp_16 to the
        // right, so together they span marginStart; with dp_16 at 32 px and marginStart at 600 px
        // each is 284 px. Otherwise both keep dp_110.
        if (marginStart > getContext().getResources().getDimension(R.dimen.dp_236)) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((marginStart - (int) getContext().getResources().getDimension(R.dimen.dp_16)) / 2, (int) getContext().getResources().getDimension(R.dimen.dp_36));
            mTvSelect1.setLayoutParams(param);

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams((marginStart - (int) getContext().getResources().getDimension(R.dimen.dp_16)) / 2, (int) getContext().getResources().getDimension(R.dimen.dp_36));
            param2.setMargins((int) getContext().getResources().getDimension(R.dimen.dp_16), 0, 0, 0);
            mTvSelect2.setLayoutParams(param2);

        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.dp_110), (int) getContext().getResources().getDimension(R.dimen.dp_36));
            mTvSelect1.setLayoutParams(param);

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.dp_110), (int) getContext().getResources().getDimension(R.dimen.dp_36));
            param2.setMargins((int) getContext().getResources().getDimension(R.dimen.dp_16), 0, 0, 0);
            mTvSelect2.setLayoutParams(param2);

        }


        if (mTimer == null && mData.getDuration() > 0) {
            // Runs for duration × 1000 − 500 ms, ticking each second. For 5 seconds that is 4500
            // ms: ticks at 4500, 3500, 2500 and 1500 ms show 4s, 3s, 2s and 1s, and onFinish
            // follows 500 ms later.
            mTimer = new CountDownTimer(mData.getDuration() * 1000 - 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    mTvClose.setText("关闭  " + seconds + "s");

                }

                @Override
                public void onFinish() {
                    // Timing out hides the fragment exactly as the close label does, without
                    // sending a choice.
                    removeSelf();

                }
            };
            mTimer.start();
        }

        // These listeners replace those set by any earlier redraw.
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelf();
                senData(mData.getItems().get(0));
                updateInteractRecord(mData.getTitle(), mData.getItems().get(0));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelf();
                senData(mData.getItems().get(1));
                updateInteractRecord(mData.getTitle(), mData.getItems().get(1));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Empty feedback routes this call to the view_action event, so each redraw logs one view
        // of the prompt.
        updateInteractRecord(mData.getTitle(), "");
    }

    /**
     * Builds the answer from the bean's key and the chosen text and serialises it to JSON; with no
     * listener set, nothing is delivered.
     */
    public void senData(String key) {
        RTActionBean.RTactionResponseBean bean = new RTActionBean.RTactionResponseBean();
        bean.setKey(mData.getKey());
        bean.setSelected(key);
        if (listenner != null)
            listenner.onSelect(JsonUtil.getInstance().toJson(bean));
    }

    /**
     * Hiding keeps the instance and its view for showSelf. Skips when Empty.check flags the
     * context, and casts it to CourseActivity, so the fragment must be hosted there.
     */
    public void removeSelf() {
        if (Empty.check(getContext())) return;
        ((CourseActivity) getContext()).getSupportFragmentManager().beginTransaction().hide(InteractFragment.this).commitAllowingStateLoss();
    }

    /**
     * Showing again restarts the countdown from the full duration and logs another view_action.
     */
    public void showSelf() {
        if (Empty.check(getContext())) return;
        ((CourseActivity) getContext()).getSupportFragmentManager().beginTransaction().show(InteractFragment.this).commitAllowingStateLoss();
        upDateView();
    }


    /**
     * Sends click_action when feedback is non-empty, else view_action; returns before logging
     * anything when there is no course record.
     */
    public void updateInteractRecord(String title, String feedback) {
        if (Empty.check(mCourseItem)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("course_id", mCourseItem.getId());
        map.put("course_title", mCourseItem.getTitle());
        map.put("course_start_time", DateUtils.toDateTimeYYYYMMddhhmmss(mCourseItem.getStart_time()));
        if (!Empty.check(mCourseItem.getCoach()))
            map.put("coach_name", mCourseItem.getCoach().getNick_name());
        map.put("course_minutes", mCourseItem.getMinute());
        map.put("course_sku", mCourseItem.getSku_name());
        if ("live".equals(mCourseItem.getType())) {
            map.put("course_state", "直播");
        } else {
            map.put("course_state", "录播");
        }
        // Only these two type ids map to a category; for any other id course_category is left out
        // of the event.
        if (1000001 == mCourseItem.getCourse_type_id()) {
            map.put("course_category", "瑜伽");
        } else if (1000003 == mCourseItem.getCourse_type_id()) {
            map.put("course_category", "健身");
        }
        map.put("action_name", title);
        if (!Empty.check(feedback)) {
            map.put("action_feedback", feedback);
            SensorsDataUtil.getInstance().trackWithPublicData("click_action", map);
        } else {
            SensorsDataUtil.getInstance().trackWithPublicData("view_action", map);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and the onFinish call to removeSelf after the fragment is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
