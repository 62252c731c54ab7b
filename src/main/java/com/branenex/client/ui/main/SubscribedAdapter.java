/*
 * Feeds a RecyclerView with live course sessions plus, when load-more is enabled, one trailing
 * footer row that shows loading progress or an end-of-list hint. Callers replace or append data
 * with setData and addData. They drive the footer through setStartLoadMore and
 * setLoadMoreComplete, which record the state and push it to the footer holder once that holder
 * exists. Tapping a course row opens LiveDetailActivity with the course passed as JSON.
 */
package com.branenex.client.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.branenex.client.R;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.ui.live.LiveDetailActivity;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SubscribedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;
    protected Context mContext;
    private static final int TYPE_FOOTER_VIEW = 100001;
    private final LayoutInflater mLayoutInflater;
    private List<CourseLive> mData = new ArrayList<>();

    private FooterViewHolder mFooterViewHolder;
    /**
     * Last requested footer state, kept even while no footer holder exists so isLoading still
     * answers correctly.
     */
    private int mLoadingState = STATE_COMPLETE;
    private boolean mLoadMoreEnable = true;

    SubscribedAdapter(Context context, boolean enableLoadMore) {
        mContext = context;
        mLoadMoreEnable = enableLoadMore;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CourseLive> data) {
        // Keeps the given list itself rather than a copy, so later addData calls append to the
        // caller's list; null becomes an empty list so counting and binding never see null.
        mData = (data == null ? new ArrayList<CourseLive>() : data);
        notifyDataSetChanged();
    }

    public void addData(List<CourseLive> data) {
        // The footer row stays last after appending because getItemCount adds it after the data.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER_VIEW) {
            // A single footer holder is created once and reused
            if (mFooterViewHolder == null) {
                View view = mLayoutInflater.inflate(R.layout.listview_item_loading, parent, false);
                mFooterViewHolder = new FooterViewHolder(view);
                // Starts hidden; it becomes visible only when setLoadState later pushes
                // STATE_LOADING or STATE_NOMORE.
                mFooterViewHolder.view.setVisibility(View.GONE);
            }
            return mFooterViewHolder;
        }

        View view = mLayoutInflater.inflate(R.layout.listview_item_subscribed, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer position equals mData.size(), so it fails this check and its holder keeps
        // whatever setState configured.
        if (position < mData.size()) {
            final CourseLive course = mData.get(position);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LiveDetailActivity.class);
                    // The course travels as a JSON string under the course_live key, so the detail
                    // screen has to parse it back into a compatible model.
                    intent.putExtra("course_live", new Gson().toJson(course));
                    mContext.startActivity(intent);
                }
            });

            ((ViewHolder) viewHolder).update(course, mContext);
        }
    }

    @Override
    public int getItemCount() {
        int count = mData.size();
        // With load-more on, one extra position is reported for the footer; for example 5 courses
        // give a count of 6, and an empty list still gives 1.
        return count + (mLoadMoreEnable ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 5 courses the count is 6, so position 5 gets
        // TYPE_FOOTER_VIEW and positions 0 to 4 get 0. With load-more off every position is a
        // course row.
        return mLoadMoreEnable && position >= getItemCount() - 1 ? TYPE_FOOTER_VIEW : 0;
    }

    public Course getItem(int position) {
        // Returns null for the footer position or anything past the data, which
        // SubscribedGroupAdapter checks to give the footer no day id.
        return position < mData.size() ? mData.get(position) : null;
    }

    public void setStartLoadMore() {
        setLoadState(STATE_LOADING);
    }

    public void setLoadMoreComplete(boolean noMore) {
        setLoadState(noMore ? STATE_NOMORE : STATE_COMPLETE);
    }

    public boolean isLoading() {
        return mLoadingState == STATE_LOADING;
    }

    private void setLoadState(int state) {
        // If the footer has not been created yet only the field changes, and the footer is then
        // created hidden regardless of the stored state.
        if (mFooterViewHolder != null) {
            mFooterViewHolder.setState(state);
        }
        mLoadingState = state;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mListItemImage;
        private TextView mListItemTitle;
        private TextView mListItemName;
        private TextView mListItemTime;
        private ImageView mListItemStatus;

        ViewHolder(View view) {
            super(view);
            mListItemImage = (SimpleDraweeView) view.findViewById(R.id.list_item_image);
            mListItemTitle = (TextView) view.findViewById(R.id.list_item_title);
            mListItemName = (TextView) view.findViewById(R.id.list_item_name);
            mListItemStatus = (ImageView) view.findViewById(R.id.list_item_status);
            mListItemTime = (TextView) view.findViewById(R.id.list_item_time);
        }

        void update(Course course, Context context) {
            mListItemTitle.setText(course.getTitleWithMinute());
            // The coach must be non-null because getCoach() is dereferenced here and on the next
            // line.
            mListItemName.setText(course.getCoach().getNickName());
            Helper.urlToImageView(context, mListItemImage, course.getCoach().getAvatar(), R.mipmap.default_photo);

            updateTimeDescription(course, context);
        }

        void updateTimeDescription(Course course, Context context) {
            // A white 2dp border is set on the avatar's rounding params first; only the live
            // branch writes the params back, with its own border color.
            RoundingParams roundingParams = mListItemImage.getHierarchy().getRoundingParams();
            roundingParams.setBorder(Color.WHITE, Helper.dp2px(context, 2.0f));

            int interval = DateUtils.getNowInterval(course.getStartTime(), course.getMinute());
            // An interval of 1 is treated as the live case; any other value shows the start-time
            // description and the second status icon.
            if (interval == 1) {
                Calendar calendarStartTime = DateUtils.toCalendar(course.getStartTime());
                Date dateStartTime = calendarStartTime.getTime();
                // Adding the duration to the start calendar gives the end time; a 09:30 start with
                // 45 minutes yields 10:15, and Calendar rolls over midnight, so 23:30 plus 60
                // minutes gives 00:30.
                calendarStartTime.add(Calendar.MINUTE, course.getMinute());
                Date dateEndTime = calendarStartTime.getTime();

                // 直播中
                String timeString = String.format("%02d:%02d - %02d:%02d", dateStartTime.getHours(),
                        dateStartTime.getMinutes(), dateEndTime.getHours(), dateEndTime.getMinutes());
                mListItemStatus.setImageResource(R.mipmap.list_item_live);
                roundingParams.setBorder(0xFFCCE717, Helper.dp2px(context, 2.0f));
                mListItemImage.getHierarchy().setRoundingParams(roundingParams);

                SpannableString spannableString = new SpannableString(String.format("直播中 %s", timeString));
                // The first three characters, the live label, get one style; the second style runs
                // from index 3 up to, but not including, the last character.
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.CourseHintText1), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.CourseHintText2), 3,
                        spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mListItemTime.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                String timeString = DateUtils.toDateTimeDescription2(course.getStartTime());
                mListItemStatus.setImageResource(R.mipmap.list_item_live2);
                mListItemTime.setText(timeString);
            }
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ProgressBar progressBar;
        private TextView textView;

        FooterViewHolder(View view) {
            super(view);
            this.view = view;
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            textView = (TextView) view.findViewById(R.id.loading_hint);
        }

        /**
         * Unknown states change nothing. The loading case turns the progress bar back on because
         * the no-more case hides it.
         */
        void setState(int state) {
            switch (state) {
                case STATE_LOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setText(R.string.loading_data_hint);
                    view.setVisibility(View.VISIBLE);
                    break;
                case STATE_COMPLETE:
                    view.setVisibility(View.GONE);
                    break;
                case STATE_NOMORE:
                    textView.setText(R.string.no_more_data_hint);
                    progressBar.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
