/*
 * Binds a list of live courses to RecyclerView rows, one row per course, and reports row taps to a
 * single listener. The list is replaced by setData, grown by addData and edited in place by
 * setSubscribed, and each of these redraws all rows. Each bind fills a recycled ViewHolder from
 * scratch: title, coach name and avatar, time text, and a status badge chosen from the course's
 * timing and its subscribed flag.
 */
package com.branenex.client.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.branenex.client.R;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER_VIEW = 100001;
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private List<CourseLive> mData = new ArrayList<>();
    protected Context mContext;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener mItemClickListener;

    public LiveAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CourseLive> data) {
        // A null list becomes a fresh empty list, so getItemCount and getItem never see null; a
        // non-null list is kept as given, not copied.
        mData = data == null ? new ArrayList<CourseLive>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void addData(List<CourseLive> data) {
        // Appends into whichever list setData last stored, so a list that was passed to setData
        // grows too.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setSubscribed(int id, boolean subscribed) {
        if (mData != null) {
            // Only the first course with a matching id is updated and redrawn, because the method
            // returns right after it.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getId() == id) {
                    // If updating the flag throws, for example when getExtra returns null, the
                    // exception is dropped and the search goes on with later items, so the list
                    // can stay unchanged with no signal to the caller.
                    try {
                        mData.get(i).getExtra().setIsSubscribed(subscribed ? 1 : 0);
                        notifyDataSetChanged();
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.listview_item_live, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Positions at or past the list size are left unbound.
        if (position < mData.size()) {
            // The listener captures the position at bind time and looks the course up again on
            // click. getItem returns null for a position no longer in the list, and that null is
            // passed on to the listener.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseLive course = getItem(position);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(course, position);
                    }
                }
            });
            final CourseLive course = mData.get(position);
            ((ViewHolder) viewHolder).update(course, mContext);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        // Payloads are ignored: the base implementation forwards to the two-argument bind, so
        // every partial update redraws the whole row.
        super.onBindViewHolder(viewHolder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public CourseLive getItem(int position) {
        return position >= mData.size() ? null : mData.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mListItemTitle;
        private SimpleDraweeView mListItemImage;
        private ImageView mListItemStatus;
        private TextView mListItemTime;
        private TextView mListItemName;
        private TextView mListItemStatusDesc;

        ViewHolder(View view) {
            super(view);
            mListItemImage = (SimpleDraweeView) view.findViewById(R.id.list_item_image);
            mListItemTitle = (TextView) view.findViewById(R.id.list_item_title);
            mListItemName = (TextView) view.findViewById(R.id.list_item_name);
            mListItemStatus = (ImageView) view.findViewById(R.id.list_item_status);
            mListItemTime = (TextView) view.findViewById(R.id.list_item_time);
            mListItemStatusDesc = (TextView) view.findViewById(R.id.list_item_status_desc);
        }

        void update(CourseLive course, Context context) {
            mListItemTitle.setText(course.getTitleWithMinute());
            mListItemName.setText(course.getCoach().getNickName());
            Helper.urlToImageView(context, mListItemImage, course.getCoach().getAvatar(), R.mipmap.default_photo);

            // The border is reset to white on every bind before the status branch runs, so a
            // recycled holder that last showed a live course does not keep the highlight border.
            RoundingParams roundingParams = mListItemImage.getHierarchy().getRoundingParams();
            roundingParams.setBorder(Color.WHITE, Helper.dp2px(context, 2.0F));
            mListItemImage.getHierarchy().setRoundingParams(roundingParams);

            mListItemTime.setText(course.getDateTimeDescription());

            // A missing extra counts as not subscribed.
            boolean subscribed = course.getExtra() != null && course.getExtra().getIsSubscribed() == 1 ? true : false;
            // The status code picks the branch: zero or below before the start, exactly 1 while
            // live, and any other value after the end.
            int status = DateUtils.getNowInterval(course.getStartTime(), course.getMinute());
            if (status <= 0) {// 未开始
                if (!subscribed) {
                    // Both badge views are hidden for an upcoming course that is not booked. Each
                    // branch sets visibility itself because holders are reused.
                    mListItemStatus.setVisibility(View.GONE);
                    mListItemStatusDesc.setVisibility(View.GONE);
                } else {
                    mListItemStatus.setImageResource(R.mipmap.ic_course_subscribed);
                    mListItemStatusDesc.setTextColor(0xFFCCE717);
                    mListItemStatusDesc.setText("已约");
                    mListItemStatus.setVisibility(View.VISIBLE);
                    mListItemStatusDesc.setVisibility(View.VISIBLE);
                }
            } else if (status == 1) {// 上课中
                mListItemStatus.setImageResource(R.mipmap.list_item_live);
                mListItemStatusDesc.setTextColor(0xFFCCE717);
                mListItemStatusDesc.setText("直播中");
                mListItemStatus.setVisibility(View.VISIBLE);
                mListItemStatusDesc.setVisibility(View.VISIBLE);
                roundingParams.setBorder(0xFFCCE717, Helper.dp2px(context, 2.0F));
                // The live branch writes the rounding params back again, applying the highlight
                // border.
                mListItemImage.getHierarchy().setRoundingParams(roundingParams);
            } else { // 结束
                // An ended course hides the icon but keeps the grey status text visible.
                mListItemStatus.setVisibility(View.GONE);
                mListItemStatusDesc.setTextColor(0xFF96999C);
                mListItemStatusDesc.setText("已结束");
                mListItemStatusDesc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the tapped course, which can be null, and its adapter position at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(CourseLive courseLive, int position);
    }
}
