/*
 * Shows a speed value in an overlay that hides itself after two seconds or when tapped, and
 * reports that value to an OnSpeedListener. newInstance stores the first value in the arguments,
 * onCreate reads it, and onCreateView inflates the layout once and calls initView, which fills the
 * text and starts the first countdown. Later, setView reuses the same instance: it shows the
 * fragment again, updates the text and restarts the countdown. If the countdown runs out, the
 * listener's onFinished gets the value; a tap calls changeSpeed instead and cancels the countdown.
 * Hiding and showing go through the fragment manager of the hosting CourseActivity, so the
 * fragment must be attached to that activity.
 */
package com.branenex.client.course.speed;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.CourseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public class SpeedDialogFragment extends Fragment {
    private Context mContext;
    private View mContentView;

    private OnSpeedListener onSpeedListener;
    private TextView tv_speed;

    /**
     * Value that is shown and reported. It comes from the "speed" argument, stays 0 when there are
     * no arguments, and is overwritten by each setView call.
     */
    private int speed;
    /**
     * Running countdown. It is set to null when it finishes, so the tap handler and setView only
     * cancel a timer that is still pending.
     */
    private CountDownTimer mTimer;


    public void setOnSpeedListener(OnSpeedListener onSpeedListener) {
        this.onSpeedListener = onSpeedListener;
    }

    /**
     * Putting last into the arguments under "speed" means onCreate reads it back, including when
     * the system recreates the fragment.
     */
    public static SpeedDialogFragment newInstance(int last) {
        SpeedDialogFragment mSpeedDialogFragment = new SpeedDialogFragment();
        Bundle args = new Bundle();
        args.putInt("speed", last);
        mSpeedDialogFragment.setArguments(args);
        return mSpeedDialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            speed = arguments.getInt("speed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mContentView. On a repeat call it is first detached from
        // its old parent, because a view can have only one parent. As a result, initView and its
        // countdown run only once per instance.
        if (mContentView != null) {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        } else {
            mContentView = inflater.inflate(R.layout.fragment_speed_dialog, container, false);
            initView();
        }
        return mContentView;
    }

    public void initView() {
        tv_speed = mContentView.findViewById(R.id.tv_speed);
        tv_speed.setText(speed + "");
        // Runs 2000 ms in total with 1000 ms ticks. onTick does nothing, so onFinish is the only
        // effect.
        mTimer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (onSpeedListener != null) {
                    onSpeedListener.onFinished(speed);
                }
                mTimer = null;
                removeSelf();
            }
        };
        mTimer.start();

        // A tap anywhere on the content view ends the display early and reports the current speed
        // through changeSpeed rather than onFinished.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSpeedListener != null) {
                    onSpeedListener.changeSpeed(speed);
                }
                // mTimer is null here if the countdown has already finished.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                removeSelf();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Hides the fragment rather than removing it, so setView can show the same instance again.
     * commitAllowingStateLoss lets this run from a timer callback after state has been saved.
     * Returns without doing anything once the fragment is detached.
     */
    public void removeSelf() {
        if (getContext() == null) return;
        CourseActivity activity = ((CourseActivity) getContext());
        activity.getSupportFragmentManager().beginTransaction()
                .hide(this).commitAllowingStateLoss();
    }

    public void setView(int currentPosition) {
        speed = currentPosition;
        // Unlike removeSelf, there is no null check here. The fragment must be attached, and
        // onCreateView must already have run so that tv_speed exists.
        CourseActivity activity = ((CourseActivity) getContext());
        activity.getSupportFragmentManager().beginTransaction()
                .show(this).commitAllowingStateLoss();
        tv_speed.setText(speed + "");

        // Cancelling the earlier countdown means only one onFinish fires for each display, even
        // when setView is called repeatedly.
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (onSpeedListener != null) {
                    // Reports the currentPosition captured when setView was called.
                    onSpeedListener.onFinished(currentPosition);
                }
                mTimer = null;
                removeSelf();
            }
        };
        mTimer.start();
    }

    /**
     * This override and the next three forward lifecycle and visibility changes to the Sensors
     * Data analytics helpers.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    /**
     * onFinished fires when the display times out, and changeSpeed fires when the user taps it.
     * Both receive the displayed value.
     */
    public interface OnSpeedListener {
        void onFinished(int speed);

        void changeSpeed(int speed);
    }
}
