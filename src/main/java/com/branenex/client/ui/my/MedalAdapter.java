/*
 * Lists medals in a RecyclerView from either a Medal list or UserMedal items converted with
 * Medal.fromUserMedal. Owned medals show the highlight icon, a count badge when the count is above
 * one, and record text for speed or distance medals. Unowned medals show the normal icon and hide
 * both extras. A tap passes the bound medal to an optional listener and is always reported to
 * analytics.
 */
package com.branenex.client.ui.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Medal;
import com.branenex.client.models.pojo.UserMedal;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalViewHolder> {

    private Context mContext;
    private List<Medal> mMedals;
    /**
     * Read only in onCreateViewHolder, so a change affects only holders created afterwards; any
     * layout used must contain the four list_item ids.
     */
    private int mLayoutResId = R.layout.listview_item_medals;
    private OnMedalListener mListener;

    public MedalAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Medal> medals) {
        mMedals = medals;
        // Each setter replaces the whole list and redraws everything.
        notifyDataSetChanged();
    }

    public void setUserMedals(List<UserMedal> userMedals) {
        mMedals = Medal.fromUserMedal(userMedals);
        notifyDataSetChanged();
    }

    public void setLayoutResId(int layoutResId) {
        // No refresh is triggered; call this before the list is first laid out.
        mLayoutResId = layoutResId;
    }

    public void setOnMedalListener(OnMedalListener listener) {
        mListener = listener;
    }

    @Override
    public MedalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MedalViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(MedalViewHolder holder, int position) {
        // The medal is captured at bind time, so the click handler reports the item bound to this
        // view.
        final Medal medal = getMedal(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click is only tracked.
                if (mListener != null) {
                    mListener.onMedalClick(medal);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.bindData(medal);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before data arrives.
        return mMedals == null ? 0 : mMedals.size();
    }

    public Medal getMedal(int position) {
        if (mMedals == null) {
            return null;
        }
        // A null list gives null, and an index outside the list throws from List.get.
        return mMedals.get(position);
    }

    class MedalViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView mListItemImage;
        private TextView mListItemCount;
        private TextView mListItemText;
        private TextView mListItemRecord;

        public MedalViewHolder(View itemView) {
            super(itemView);
            mListItemImage = (ImageLoaderView) itemView.findViewById(R.id.list_item_image);
            mListItemCount = (TextView) itemView.findViewById(R.id.list_item_count);
            mListItemText = (TextView) itemView.findViewById(R.id.list_item_text);
            mListItemRecord = (TextView) itemView.findViewById(R.id.list_item_record);
        }

        public void bindData(Medal medal) {
            mListItemText.setText(medal.getTitle());
            if (medal.getIsOwned()) {
                String iconHighlight =
                        medal.getIconHighlight() == null ? "" : medal.getIconHighlight();
                Helper.urlToImageView2(mContext, mListItemImage, iconHighlight,
                        R.mipmap.default_medal);
                updateMedalCount(medal);

                //勋章记录
                updateMedalRecord(medal);
            } else {
                Helper.urlToImageView2(mContext, mListItemImage, medal.getIconNormal(),
                        R.mipmap.default_medal);
                // Both extras are hidden here because a recycled holder may still show a previous
                // owned medal's badge or record.
                mListItemCount.setVisibility(View.GONE);
                mListItemRecord.setVisibility(View.GONE);
            }
        }

        private void updateMedalCount(Medal medal) {
            // A count of exactly 1 shows no badge; a count of 3 shows "X3".
            if (medal.getCount() > 1) {
                //课程相关的勋章数量字体颜色是白色，其他勋章是黑色。
                if (medal.getType().equals("course_category")
                        || medal.getType().equals("course_count")) {
                    mListItemCount.setTextColor(0xFFFFFFFF);//#FFFFFFFF
                    mListItemCount.setBackgroundResource(R.drawable.medal_count_backgournd);
                } else {
                    mListItemCount.setTextColor(0xFF000000);//#FF000000
                    mListItemCount.setBackgroundResource(R.drawable.medal_count_backgournd2);
                }
                mListItemCount.setVisibility(View.VISIBLE);
                mListItemCount.setText(String.format("X%d", medal.getCount()));
            } else {
                mListItemCount.setVisibility(View.GONE);
            }
        }

        private void updateMedalRecord(Medal medal) {
            String medalType = medal.getType();
            if (medalType.equals("record_speed")
                    || medalType.equals("record_speed_half_marathon")
                    || medalType.equals("record_speed_marathon")) {
                // The three speed types store a time in seconds in extra; plain record_speed uses
                // the darker text colour, the marathon types the lighter one.
                mListItemRecord.setText(secondsToTime(medal.getExtra()));

                if (medalType.equals("record_speed")) {
                    mListItemRecord.setTextColor(0xFF36393D);
                } else {
                    mListItemRecord.setTextColor(0xFFD1D7DC);
                }
                mListItemRecord.setVisibility(View.VISIBLE);

            } else if (medalType.equals("record_distance")) {
                // extra is divided by 1000 and shown with one decimal, e.g. "42195" gives "42.2";
                // non-numeric text throws NumberFormatException.
                float record = Float.parseFloat(medal.getExtra()) / 1000;
                // The format uses the default locale, so the decimal separator follows the
                // device's language.
                mListItemRecord.setText(String.format("%.1f", record));
                mListItemRecord.setTextColor(0xFF36393D);
                mListItemRecord.setVisibility(View.VISIBLE);
            } else {
                mListItemRecord.setVisibility(View.GONE);
            }
        }

        private String secondsToTime(String extra) {
            // For example 3725 gives s = 5, then 62 minutes, so m = 2 and h = 1, shown as
            // "01:02:05"; hours are not capped and may go past two digits.
            int sec = Integer.parseInt(extra);
            int s = sec % 60;
            sec /= 60;
            int m = sec % 60;
            int h = sec / 60;
            return String.format("%02d:%02d:%02d", h, m, s);
        }
    }

    /**
     * Implemented by the screen that uses the adapter; it receives the exact medal shown in the
     * tapped item.
     */
    public interface OnMedalListener {
        /**
         * 点击勋章
         */
        void onMedalClick(Medal medal);
    }
}
