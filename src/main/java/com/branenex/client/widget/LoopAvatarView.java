/*
 * Shows up to five round avatars in a row and, while looping, rotates which users fill them.
 * setUsers copies the list and resets the offset. showAvatars rebuilds every child starting at
 * offset and wraps around the list. loopTask moves offset on by one and posts itself again until
 * stopLoop, or detaching, clears looping and removes the pending callback.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.branenex.client.models.pojo.IndexSportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of user avatars that, once started, shifts the list by one every 1.5 s so all users take
 * turns in the visible slots.
 */
public class LoopAvatarView extends LinearLayout {
    private static final int VISIBLE_COUNT = 5;
    private static final long LOOP_INTERVAL_MS = 1500L;

    /**
     * Holds its own references, so later changes to the caller's list don't reach the row; null
     * entries get an empty slot.
     */
    private final List<IndexSportBean.PlayGroundBannerBean.PlaygroundBannerUserBean> users = new ArrayList<>();
    /**
     * Index in users of the leftmost avatar, kept in 0..size-1 by the modulo below and reset to 0
     * by setUsers.
     */
    private int offset = 0;
    private boolean looping = false;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (!looping) {
                return;
            }
            if (!users.isEmpty()) {
                // Example: with 7 users, offset runs 0, 1, …, 6, 0; with 3 users the same three
                // avatars just change order.
                offset = (offset + 1) % users.size();
                showAvatars();
            }
            postDelayed(this, LOOP_INTERVAL_MS);
        }
    };

    public LoopAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUsers(List<IndexSportBean.PlayGroundBannerBean.PlaygroundBannerUserBean> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        offset = 0;
        showAvatars();
    }

    /** Same as setUsers: the avatars to take turns in the row (ChallengeIntroDialog). */
    public void setData(List<IndexSportBean.PlayGroundBannerBean.PlaygroundBannerUserBean> list) {
        setUsers(list);
    }

    public boolean isLooping() {
        return looping;
    }

    public void startLoop() {
        // A second start would queue a second chain and advance the row twice per interval.
        if (looping) {
            return;
        }
        looping = true;
        postDelayed(loopTask, LOOP_INTERVAL_MS);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the posted task, so it can't keep firing after the view leaves the window.
        stopLoop();
    }

    private void showAvatars() {
        removeAllViews();
        // 24 dp in pixels, e.g. 72 px at density 3.0.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int count = Math.min(VISIBLE_COUNT, users.size());
        for (int i = 0; i < count; i++) {
            // Example: 7 users at offset 4 show indices 4, 5, 6, 0, 1.
            IndexSportBean.PlayGroundBannerBean.PlaygroundBannerUserBean user = users.get((offset + i) % users.size());
            ImageView avatar = new ImageView(getContext());
            addView(avatar, new LayoutParams(size, size));
            if (user != null && user.getAvatar() != null) {
                Glide.with(getContext()).load(user.getAvatar()).circleCrop().into(avatar);
            }
        }
    }
}
