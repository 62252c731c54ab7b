/*
 * Shows a floating coupon with a price, a background image and a countdown to the coupon's expiry.
 * The caller sets data with setCouponCountData, then calls refreshView, which fills the views and
 * starts a per-second countdown animator. The coupon hides when the countdown reaches its end,
 * when the close icon is tapped, or when the image is tapped, which also logs the click and
 * follows the coupon scheme. Hiding tags closeView, and once the tag is set isVisibleAllowed
 * returns false.
 */
package com.branenex.client.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.pojo.CouponCountData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.imageloader.ImageLoader2;
import app.util.DateUtils;
import util.Logger2;
import app.util.PrefsUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

public class MyCouponView extends RelativeLayout {
    private ImageLoaderView backgroundImage;
    private ImageView closeView;
    private TextView timeView;
    private TextView priceView;
    /**
     * true until setCouponCountData sets it false, and hideCoupon sets it true again.
     */
    private boolean hidden = true;
    private ValueAnimator countdownAnimator;
    private CouponCountData couponData;
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() { //动画每帧之间的回调
        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            // The animated value is the number of elapsed seconds, so remaining time is the total
            // minus elapsed. With 3600 total and 600 elapsed, 3000 seconds is shown.
            int currentValue = (int) animation.getAnimatedValue();
            timeView.setText(DateUtils.formatCountdown(getTimeDiff() - currentValue));
            // Hides the coupon on the frame where the elapsed count reaches the total.
            if (currentValue == getTimeDiff()) {
                hideCoupon();
            }
        }
    };

    /**
     * Returns true when the stored date differs from today, including the first run when the
     * default "" is returned. That means no showing has been recorded today.
     */
    private boolean isShownToday() {
        String lastShownDate = (String) PrefsUtils.get(MyApplication.getAppContext(), "coupon_show_time", "");
        return !getToday().equals(lastShownDate);
    }

    @NonNull
    private Date getEndDate() {
        long endTimeMS = DateUtils.parseTime(couponData.getExpireTime());
        Date endDate = new Date();
        endDate.setTime(endTimeMS);
        return endDate;
    }

    /**
     * Whole seconds from the server time to expiry, computed from couponData on each call. The
     * value is zero or negative once the coupon has expired.
     */
    private int getTimeDiff() {
        long end = DateUtils.parseTime(couponData.getExpireTime());
        return (int) TimeUnit.MILLISECONDS.toSeconds(end - couponData.getServerDate());
    }

    /**
     * Builds year-month-day with Calendar's zero-based month. It is compared only with strings
     * this method produced, so the format stays consistent.
     */
    @NonNull
    private static String getToday() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + dayOfMonth;
    }

    public MyCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = inflate(getContext(), 2131493081, this);
        priceView = rootView.findViewById(R.id.price);
        timeView = rootView.findViewById(R.id.time);
        closeView = rootView.findViewById(R.id.power_icon);
        backgroundImage = rootView.findViewById(R.id.coupon_background);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideCoupon();
            }
        });
        // couponData must be set before this tap, because it supplies the tracking fields and the
        // route.
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideCoupon();
                SensorsTracker.getInstance().trackActiveFloatingWindowClick(couponData.getScheme(),
                        couponData.getCouponId(), couponData.getPrice(), DateUtils.formatDate(getEndDate()));
                SchemeRouter2.skipTo(getContext(), couponData.getScheme(), "首页优惠券悬浮窗");
            }
        });
    }

    /**
     * The tag on closeView marks the coupon as dismissed for good. isVisibleAllowed checks only
     * whether the tag is non-null.
     */
    private void hideCoupon() {
        hidden = true;
        closeView.setTag(true);
        Logger2.debug("MyCouponView", "setGone " + hidden);
        setVisibility(GONE);
    }

    private void startCountdown(int timeoutSeconds) {
        cancelCountdown();
        // A linear animation from 0 to the timeout, lasting the timeout in milliseconds, advances
        // the value by about one per second.
        countdownAnimator = ValueAnimator.ofInt(0, timeoutSeconds);
        countdownAnimator.setDuration(TimeUnit.SECONDS.toMillis(timeoutSeconds));
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(updateListener);
        countdownAnimator.start();
        // The date is written right after this, so the display is tracked at most once per
        // calendar day.
        if (isShownToday()) {
            SensorsTracker.getInstance().trackActiveFloatingWindow(couponData.getScheme(), couponData.getCouponId(),
                    couponData.getPrice(), DateUtils.formatDate(getEndDate()));
        }
        PrefsUtils.put(MyApplication.getAppContext(), "coupon_show_time", getToday());
    }

    public boolean isVisibleAllowed() {
        // 调用过hideCoupon后closeView的tag不为空，不再允许显示
        if (closeView.getTag() != null) {
            return false;
        }
        // Coupons that expire at or before the server time are never shown.
        if (getTimeDiff() <= 0) {
            return false;
        }
        return !hidden;
    }

    /**
     * Removing the listeners stops further text updates and the end-of-countdown hide. The
     * animator reference is kept.
     */
    public void cancelCountdown() {
        if (countdownAnimator != null) {
            countdownAnimator.pause();
            countdownAnimator.removeAllUpdateListeners();
            countdownAnimator.cancel();
        }
    }

    /**
     * Needs couponData to be set, and restarts the countdown from the current time difference.
     */
    public void refreshView() {
        priceView.setText(String.valueOf(couponData.getPrice()));
        ImageLoader2.with(getContext()).load(couponData.getBackgroundUrl())
                .priority(Priority.NORMAL)
                .into(backgroundImage);
        startCountdown(getTimeDiff());
    }

    /**
     * Only stores the data. refreshView must be called to fill the views and start the countdown.
     */
    public void setCouponCountData(CouponCountData couponData) {
        this.couponData = couponData;
        hidden = false;
    }
}
