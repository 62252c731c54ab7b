/*
 * Activity built on BaseModelActivity with a MessageCenterPresenter. initData wires the back icon
 * and the four notice rows to onClick, caches the badge and coach views, and asks the presenter
 * for the coaches. onResume asks for the unread counts every time, so they reload after the user
 * returns from a list. The presenter answers through updateRedCounts and updateFocusState, and
 * both hide the loading view; both use the cached views, so initData must have run first.
 */
package com.branenex.client.views.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.RouterPortraitActivity;
import com.branenex.client.views.messagecenter.bean.RedCountBean;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppUtil;
import app.util.ImageUtils;
import messagecenter.MessageCenterPresenter;

/**
 * The message centre (spax://messages): one row per notice kind with its unread count, each
 * opening that kind's list, and the coaches whose messages the user gets. Counts are reloaded each
 * time the screen comes back, since reading a list clears its count.
 */
public class NewMessageCenterActivity extends BaseModelActivity<MessageCenterPresenter> implements View.OnClickListener {

    private TextView systemCount;
    private TextView likeCount;
    private TextView commentCount;
    private TextView fansCount;
    private LinearLayout coachList;
    private View coachSection;

    /**
     * A non-Activity context, such as the application context, has no task to start into, so
     * FLAG_ACTIVITY_NEW_TASK is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewMessageCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_message_center;
    }

    @Override
    public MessageCenterPresenter newPresent() {
        return new MessageCenterPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.action_bar_back_icon).setOnClickListener(this);
        ((TextView) findViewById(R.id.action_bar_title)).setText("消息中心");
        findViewById(R.id.message_system).setOnClickListener(this);
        findViewById(R.id.message_like).setOnClickListener(this);
        findViewById(R.id.message_comment).setOnClickListener(this);
        findViewById(R.id.message_fans).setOnClickListener(this);
        systemCount = findViewById(R.id.message_system_count);
        likeCount = findViewById(R.id.message_like_count);
        commentCount = findViewById(R.id.message_comment_count);
        fansCount = findViewById(R.id.message_fans_count);
        coachList = findViewById(R.id.message_coach_list);
        coachSection = findViewById(R.id.message_coach_section);
        // Coaches load once per creation, while the counts reload in every onResume.
        getPresent().loadFocusList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresent().loadRedCount();
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own notice list by the name given to the router; a click from any
        // other id does nothing.
        int id = v.getId();
        if (id == R.id.action_bar_back_icon) {
            finish();
        } else if (id == R.id.message_system) {
            RouterPortraitActivity.start(this, "fragment_system_notice");
        } else if (id == R.id.message_like) {
            RouterPortraitActivity.start(this, "fragment_like_notice");
        } else if (id == R.id.message_comment) {
            RouterPortraitActivity.start(this, "fragment_comment_notice");
        } else if (id == R.id.message_fans) {
            RouterPortraitActivity.start(this, "fragment_fans_notice");
        }
    }

    public void updateRedCounts(RedCountBean redCount) {
        hideLoading();
        showCount(systemCount, redCount.getSystemUnreadCount());
        showCount(likeCount, redCount.getLikeUnreadCount());
        // The comment row shows the feed unread count; RedCountBean has no separate comment count.
        showCount(commentCount, redCount.getFeedUnreadCount());
        showCount(fansCount, redCount.getFansUnreadCount());
    }

    /** Counts above 99 show as "99+"; 0 or less hides the badge. */
    private void showCount(TextView badge, int count) {
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            // Examples: 150 shows "99+", 99 shows "99" and 1 shows "1".
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /** One avatar with its name per coach; tapping it opens the coach's page. No coaches hides the row. */
    public void updateFocusState(List<FocusBean> coaches) {
        hideLoading();
        // The list is cleared first so that a second answer replaces the row instead of adding
        // duplicate avatars.
        coachList.removeAllViews();
        // coaches must not be null, because isEmpty is called on it directly; an empty list hides
        // the section and adds no items.
        coachSection.setVisibility(coaches.isEmpty() ? View.GONE : View.VISIBLE);
        // 48dp is converted to pixels once and used for the avatar size, with a quarter of it as
        // padding on each side; at 144px the padding is 36px.
        int size = ImageUtils.dp2px(48);
        for (FocusBean coach : coaches) {
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(size / 4, 0, size / 4, 0);
            ImageLoaderView avatar = new ImageLoaderView(this);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(avatar, new LinearLayout.LayoutParams(size, size));
            AppUtil.loadImage(this, avatar, coach.getAvatar(), R.mipmap.home_avatar);
            TextView name = new TextView(this);
            name.setText(coach.getName());
            item.addView(name);
            // The lambda captures this loop's coach, so each item opens its own coach's profile,
            // passing the coach id and a fixed second argument.
            item.setOnClickListener(v -> UserProfileActivity.start(this, coach.getId(), "6"));
            coachList.addView(item);
        }
    }

    /**
     * Public wrappers that expose the base class's loading view to callers outside the class.
     */
    public void showLoading() {
        showLoadingView();
    }

    public void hideLoading() {
        hideLoadingView();
    }
}
