/*
 * Turns one profile feed post bean into a recycled RecyclerView row and reports taps on that row
 * to an OnItemMultiClickListener. onCreateViewHolder inflates the row, and FeedViewHolder looks up
 * its views and sets up a nested grid list for focus entries. onBindViewHolder then rewrites every
 * view from the bean, because holders are reused across posts. Click handlers check, in order, a
 * login prompt, a valid adapter position and an 800 ms throttle before sending an action code and
 * the row position. The login-gated handlers, and those checking position and throttle, report the
 * tap to the analytics helper on each return path. The logged-in profile read in the constructor
 * and the lastClickTime throttle are shared by every row this binder binds.
 */
package app.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.FeedImagesView;
import com.branenex.client.widget.ScrollEnableGridLayoutManager;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.ApiManager;
import app.imageloader.ImageLoader2;
import app.launch.OneKeyLoginManager;
import app.util.AppHelper;
import app.util.DateUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;

public class ProfileFeedItemBinder extends ItemViewBinder<UserProfileListBean.TextImageBean, ProfileFeedItemBinder.FeedViewHolder> {

    private Context context;
    /**
     * May be null; every handler checks it before sending an action, so a binder without a
     * listener still renders but its taps only reach analytics.
     */
    private OnItemMultiClickListener listener;
    /**
     * When true, the follow button is hidden on every row, whatever the post author is.
     */
    private boolean isSelf;
    /**
     * Read once in the constructor and stays null if no profile was loaded then. Rows by this user
     * take their avatar and nickname from it instead of from the bean.
     */
    private UserProfile currentUser;

    public ProfileFeedItemBinder(Context mContext, OnItemMultiClickListener itemMultiClickListener, boolean self) {
        context = mContext;
        listener = itemMultiClickListener;
        isSelf = self;
        if (ApiManager.getInstance().getUserProfile() != null) {
            currentUser = ApiManager.getInstance().getUserProfile();
        }
    }


    /**
     * Inner rather than static because its constructor reads the binder's context to register the
     * focus adapter and size the grid.
     */
    class FeedViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private View divider;
        private ImageLoaderView avatar;
        private TextView nicknameText, timeText, followButton, contentText, courseTitle, shortCourseTitle,
                courseInfo, subtitleText, likeCountText, commentCountText, rankText;
        private FeedImagesView imagesView;
        private RelativeLayout courseLayout, shortCourseLayout;
        private ImageLoaderView courseIcon, shortCourseIcon, authIcon;
        private ImageView vipIcon, svipIcon, moreButton;
        private LinearLayout rankLayout, likeLayout, commentLayout;
        private LottieAnimationView likeAnimation;
        private RecyclerView focusList;
        /**
         * Each holder owns its own adapter and Items list for the focus grid. onBindViewHolder
         * refills this same Items list and then notifies the adapter.
         */
        private MultiTypeAdapter imageAdapter = new MultiTypeAdapter();
        private Items images = new Items();

        FeedViewHolder(View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.divider);
            contentLayout = itemView.findViewById(R.id.content_layout);
            avatar = itemView.findViewById(R.id.feed_avatar);
            nicknameText = itemView.findViewById(R.id.nickname);
            timeText = itemView.findViewById(R.id.timer);
            subtitleText = itemView.findViewById(R.id.subtitle);
            followButton = itemView.findViewById(R.id.follow_button);
            contentText = itemView.findViewById(R.id.content);
            imagesView = itemView.findViewById(R.id.images_view);

            courseLayout = itemView.findViewById(R.id.course_layout);
            shortCourseLayout = itemView.findViewById(R.id.short_course_layout);
            courseIcon = itemView.findViewById(R.id.course_icon);
            shortCourseIcon = itemView.findViewById(R.id.short_course_icon);
            courseTitle = itemView.findViewById(R.id.course_title);
            shortCourseTitle = itemView.findViewById(R.id.short_course_title);
            courseInfo = itemView.findViewById(R.id.course_info);

            rankLayout = itemView.findViewById(R.id.feed_rank_layout);
            rankText = itemView.findViewById(R.id.rank);

            likeLayout = itemView.findViewById(R.id.feed_support_layout);
            likeCountText = itemView.findViewById(R.id.feed_support_text);
            likeAnimation = itemView.findViewById(R.id.feed_support_image);

            commentLayout = itemView.findViewById(R.id.layout_comment);
            commentCountText = itemView.findViewById(R.id.comment_count);
            moreButton = itemView.findViewById(R.id.feed_more_icon);
            vipIcon = itemView.findViewById(R.id.vip_icon);
            svipIcon = itemView.findViewById(R.id.super_vip_icon);
            authIcon = itemView.findViewById(R.id.auth_icon);

            focusList = itemView.findViewById(R.id.focus_list);
            ((DefaultItemAnimator) focusList.getItemAnimator()).setSupportsChangeAnimations(false);
            // FocusBean is the only type registered here, so every entry later put in images must
            // be a FocusBean. The span lookup below casts on that basis.
            imageAdapter.register(FocusBean.class, new FocusAdapter(context));
            ScrollEnableGridLayoutManager scrollEnableGridLayoutManager = new ScrollEnableGridLayoutManager(context, ImageUtils.getScreenWidth(context) - ImageUtils.dpToPxWithContext(context, 32F));
            scrollEnableGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span size follows the measured width of the " @name " label
                    Paint paint = new TextPaint();
                    paint.setTextSize(15f);
                    // For a name of "amy", the measured text is " @amy " at text size 15.
                    String text = " @" + ((FocusBean) images.get(position)).getName() + " ";
                    return ImageUtils.dpToPxWithContext(context, (int) paint.measureText(text));
                }
            });
             scrollEnableGridLayoutManager.setScrollEnabled(false);
            focusList.setLayoutManager(scrollEnableGridLayoutManager);
            imageAdapter.setItems(images);
            focusList.setAdapter(imageAdapter);

        }
    }

    @NonNull
    @Override
    protected FeedViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the root get layout params generated by the
        // RecyclerView without attaching it; the RecyclerView attaches the row itself. The cast in
        // onBindViewHolder relies on those params.
        View root = inflater.inflate(R.layout.layout_feed_profile, parent, false);
        return new FeedViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, @NonNull UserProfileListBean.TextImageBean item) {
        // The cast holds only while content_layout is the root of layout_feed_profile; any other
        // parent yields a different LayoutParams class and a ClassCastException.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.contentLayout.getLayoutParams();
        // Both branches set margins, padding, divider visibility and background. A recycled holder
        // therefore never keeps the card styling of the post it showed before.
        if (item instanceof UserProfileListBean.CoachTextImageBean) {
            params.setMargins(AppHelper.dpToPx(20), 0, AppHelper.dpToPx(20), AppHelper.dpToPx(20));
            holder.contentLayout.setPadding(AppHelper.dpToPx(12), AppHelper.dpToPx(12), AppHelper.dpToPx(12), 0);
            holder.divider.setVisibility(View.INVISIBLE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_white_12);
        } else {
            params.setMargins(0, 0, 0, 0);
            holder.contentLayout.setPadding(AppHelper.dpToPx(20), AppHelper.dpToPx(14), AppHelper.dpToPx(20), 0);
            holder.divider.setVisibility(View.VISIBLE);
            holder.contentLayout.setBackgroundColor(Color.WHITE);
        }
        // Reassigning the params asks for a new layout, so the changed margins take effect.
        holder.contentLayout.setLayoutParams(params);


        // A null or empty focus list hides the grid. In that case the holder's Items list is not
        // cleared.
        if (item.getFocusList() != null && item.getFocusList().size() > 0) {
            holder.images.clear();
            holder.images.addAll(item.getFocusList());
            holder.imageAdapter.notifyDataSetChanged();
            holder.focusList.setVisibility(View.VISIBLE);
        } else {
            holder.focusList.setVisibility(View.GONE);
        }

        // The profile id is turned into a string and compared with the post's uid. A match uses
        // the cached profile, and the nickname is only written when the profile has a non-empty
        // one.
        if (currentUser != null && String.valueOf(currentUser.getId()).equals(item.getUid())) {
            ImageLoader2.with(context).loadUrl(currentUser.getAvatar()).priority(Priority.NORMAL).into(holder.avatar);
            if(!FormatUtils.isNullOrEmpty(currentUser.getNickName())) {
                holder.nicknameText.setText(currentUser.getNickName());
            }
        } else {
            ImageLoader2.with(context).loadUrl(item.getAvatar()).priority(Priority.NORMAL).into(holder.avatar);
            holder.nicknameText.setText(item.getNickName());
        }

        // Types 2 and 4 show the second icon and type 8 the first. Any other value hides both, and
        // the auth check below can still hide both afterwards.
        switch (item.getVipType()) {
            case 2:
            case 4:
                holder.vipIcon.setVisibility(View.GONE);
                holder.svipIcon.setVisibility(View.VISIBLE);
                break;

            case 8:
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.svipIcon.setVisibility(View.GONE);
                break;

            default:
                holder.vipIcon.setVisibility(View.GONE);
                holder.svipIcon.setVisibility(View.GONE);
                break;
        }

        // The default colour is set first so that a holder reused from an auth-level post doesn't
        // keep the highlight colour.
        holder.nicknameText.setTextColor(Color.parseColor("#333333"));
        if (item.getAuthLevel() == 1) {
            holder.nicknameText.setTextColor(Color.parseColor("#FFFF6666"));
            holder.authIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.GONE);
            holder.svipIcon.setVisibility(View.GONE);
            String authIcon = "";
            // Any exception along the config chain, such as a missing config or live section,
            // leaves authIcon empty. The bundled drawable is then used.
            try {
                authIcon = ApiManager.getInstance().getConfig().getLive().getAuthIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (authIcon == null || authIcon.length() == 0) {
                ImageLoader2.with(context).loadResource(R.drawable.profile_user_rz).priority(Priority.NORMAL).into(holder.authIcon);
            } else {
                ImageLoader2.with(context).loadUrl(authIcon).priority(Priority.NORMAL).into(holder.authIcon);
            }

        } else {
            holder.authIcon.setVisibility(View.GONE);
        }

        String sub;
        if (FormatUtils.isNullOrEmpty(item.getAddress())) {
            sub = DateUtils.formatTime(item.getTimeInfo());
        } else {
            // The address is cut to its first 10 characters plus "..." when longer. A 14-character
            // address shows as the time, " · ", 10 characters and "...". An address of 10
            // characters or fewer is shown whole.
            sub = DateUtils.formatTime(item.getTimeInfo()) + " · " + (item.getAddress().length() > 10 ? item.getAddress().substring(0, 10) + "..." : item.getAddress());
        }
        holder.timeText.setText(sub);
        if (!FormatUtils.isNullOrEmpty(item.getContent())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(item.getContent());
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // This is looked up again on each bind, not taken from currentUser. It stays empty while
        // no profile is loaded, so with an empty uid on the post the follow button is hidden.
        String currentUid = "";
        if (ApiManager.getInstance().getUserProfile() != null) {
            currentUid = String.valueOf(ApiManager.getInstance().getUserProfile().getId());
        }

        // The button appears only when this binder isn't for the viewer's own list and the post
        // isn't by the viewer. Its label and style then follow the bean's follow flag.
        if (!isSelf && !currentUid.equals(item.getUid())) {
            if (item.isFollow()) {
                holder.followButton.setBackgroundResource(R.drawable.shape_back_followed);
                holder.followButton.setTextColor(Color.parseColor("#FF999999"));
                holder.followButton.setText("已关注");
            } else {
                holder.followButton.setBackgroundResource(R.drawable.shape_button_second);
                holder.followButton.setTextColor(Color.parseColor("#FF3F5C"));
                holder.followButton.setText("关注");
            }
            holder.followButton.setVisibility(View.VISIBLE);
        } else {
            holder.followButton.setVisibility(View.GONE);
        }

        holder.imagesView.setImageShowType(0);
        // The image listener is reset on every bind so that it captures this holder. The tapped
        // image index travels as the third argument of the action.
        holder.imagesView.setOnImageClickListener(i -> onImageClick(holder, i));
        if (item.getImages() != null && item.getImages().size() > 0) {
            holder.imagesView.setVisibility(View.VISIBLE);
            holder.imagesView.setData(item.getImages());
        } else {
            holder.imagesView.setVisibility(View.GONE);
        }

        // View type 2 shows the full card with icon, a bracketed course-type prefix, an info line
        // and an optional rank. View type 1 shows the short card with icon and title. Any other
        // type, or no course, hides both cards.
        if (item.getCourse() != null) {
            if (item.getCourse().getViewType() == 2) {
                holder.courseLayout.setVisibility(View.VISIBLE);
                holder.shortCourseLayout.setVisibility(View.GONE);

                ImageLoader2.with(context).loadUrl(item.getCourse().getIconUrl()).priority(Priority.NORMAL).into(holder.courseIcon);
                String title = "【" + FormatUtils.getCourseType(item.getCourse().getType()) + "】" + item.getCourse().getTitle();
                holder.courseTitle.setText(title);
                //课程信息
                String info = item.getCourse().getCoachName() + " · " + item.getCourse().getLevel() + " · " + item.getCourse().getMusicType();
                holder.courseInfo.setText(info);
                if (!FormatUtils.isNullOrEmpty(item.getCourse().getRank())) {
                    holder.rankLayout.setVisibility(View.VISIBLE);
                    holder.rankText.setText(item.getCourse().getRank());
                } else {
                    holder.rankLayout.setVisibility(View.GONE);
                }
            } else if (item.getCourse().getViewType() == 1) {
                holder.shortCourseLayout.setVisibility(View.VISIBLE);
                holder.courseLayout.setVisibility(View.GONE);

                ImageLoader2.with(context).loadUrl(item.getCourse().getIconUrl()).priority(Priority.NORMAL).into(holder.shortCourseIcon);
                holder.shortCourseTitle.setText(item.getCourse().getTitle());
            } else {
                holder.courseLayout.setVisibility(View.GONE);
                holder.shortCourseLayout.setVisibility(View.GONE);
            }
        } else {
            holder.shortCourseLayout.setVisibility(View.GONE);
            holder.courseLayout.setVisibility(View.GONE);
        }
        // A like animation still running on this recycled holder would otherwise keep advancing
        // past the progress set below. Progress 1 shows the final, liked frame and 0 the first.
        holder.likeAnimation.cancelAnimation();
        if (item.isLike()) {
            holder.likeAnimation.setProgress(1F);
            holder.likeCountText.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            holder.likeAnimation.setProgress(0F);
            holder.likeCountText.setTextColor(Color.parseColor("#999999"));
        }

        // Counts above zero go through formatCount. Zero or a negative count shows the fixed text
        // label instead.
        holder.likeCountText.setText(item.getLikeCount() > 0 ? FormatUtils.formatCount(item.getLikeCount()) : "击掌");
        holder.commentCountText.setText(item.getCommentCount() > 0 ? FormatUtils.formatCount(item.getCommentCount()) : "评论");

        // Listeners are set again on every bind so that the like and follow handlers capture this
        // item. Handlers read the position at tap time through getAdapterPosition rather than
        // keeping the bound position.
        holder.likeLayout.setOnClickListener(v -> onLikeClick(holder, item, v));
        holder.avatar.setOnClickListener(v -> onAvatarClick(holder, v));
        holder.nicknameText.setOnClickListener(v -> onNameClick(holder, v));
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        holder.commentLayout.setOnClickListener(v -> onFooterClick(holder, v));
        holder.moreButton.setOnClickListener(view -> onMoreClick(holder, view));
        holder.courseLayout.setOnClickListener(view -> onCourseClick(holder, view));
        holder.shortCourseLayout.setOnClickListener(view -> onShortCourseClick(holder, view));
        holder.followButton.setOnClickListener(view -> onFollowClick(holder, item, view));
    }

    /**
     * If tryLoginWithActivity returns true, the tap ends there without an action. Because &&
     * short-circuits, a row with no adapter position (-1) never consumes the throttle window.
     */
    @SensorsDataInstrumented
    private void onItemClick(FeedViewHolder holder, View view) {
        if (OneKeyLoginManager.tryLoginWithActivity("其他", context)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_CONTENT_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFooterClick(FeedViewHolder holder, View view) {
        if (OneKeyLoginManager.tryLoginWithActivity("其他", context)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                // Unlike the other handlers, this sends 1 as the third argument.
                listener.onBaseItemMultiClick(1087, holder.getAdapterPosition(), 1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMoreClick(FeedViewHolder holder, View view) {
        if (OneKeyLoginManager.tryLoginWithActivity("其他", context)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_MORE_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * No login check here: course card taps go straight to the position and throttle checks.
     */
    @SensorsDataInstrumented
    private void onCourseClick(FeedViewHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_COURSE_CARD_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same gating as the full card, but sends action code 1092.
     */
    @SensorsDataInstrumented
    private void onShortCourseClick(FeedViewHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(1092, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFollowClick(FeedViewHolder holder, UserProfileListBean.TextImageBean item, View view) {
        if (OneKeyLoginManager.tryLoginWithActivity("其他", context)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                if (item.isFollow()) {
                    listener.onBaseItemMultiClick(1087, holder.getAdapterPosition(), 0);
                } else {
                    listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_FOLLOW_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * One timestamp for the whole binder, so an accepted tap on any control of any row blocks taps
     * everywhere in this list for the window.
     */
    private long lastClickTime = 0;

    // Ignores clicks that come within 800 ms of the last accepted one
    private boolean isClickAllowed() {
        // Example: a tap at 1000 ms is accepted, one at 1500 ms is refused (500 < 800), and one at
        // 1800 ms is accepted because 800 is not below 800. A refused tap does not move the
        // timestamp.
        if (System.currentTimeMillis() - lastClickTime < 800) return false;
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Unlike the other handlers, this runs no login check and no analytics tracking.
     */
    private void onImageClick(FeedViewHolder holder, int imageIndex) {
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_IMAGE_ITEM_SELECT, holder.getAdapterPosition(), imageIndex);
            }
        }
    }

    @SensorsDataInstrumented
    private void onLikeClick(FeedViewHolder holder, UserProfileListBean.TextImageBean requestBody, View v) {
        if (OneKeyLoginManager.tryLoginWithActivity("其他", context)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (holder.getAdapterPosition() < 0 || !isClickAllowed()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        holder.likeAnimation.cancelAnimation();
        if (requestBody.isLike()) {
            holder.likeAnimation.setProgress(0F);
            // A liked post with 5 likes now shows 4. With 1 like, the result 0 falls back to the
            // text label.
            String count = requestBody.getLikeCount() - 1 > 0 ? FormatUtils.formatCount(requestBody.getLikeCount() - 1) : "击掌";
            holder.likeCountText.setText(count);
            holder.likeCountText.setTextColor(Color.parseColor("#999999"));
            // The throttle and position were checked before the visual change, so a dropped tap
            // changes nothing and the row stays in step with the event sent.
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CANCEL_CLAP_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
        } else {
            // Plays from the progress set at bind time, normally 0 for an unliked post, towards
            // the liked end frame.
            holder.likeAnimation.playAnimation();
            String count = requestBody.getLikeCount() + 1 > 0 ? FormatUtils.formatCount(requestBody.getLikeCount() + 1) : "击掌";
            holder.likeCountText.setText(count);
            holder.likeCountText.setTextColor(Color.parseColor("#FFFF3F5C"));
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CLAP_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAvatarClick(FeedViewHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onNameClick(FeedViewHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
