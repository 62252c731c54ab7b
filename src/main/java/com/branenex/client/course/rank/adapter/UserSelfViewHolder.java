/*
 * Fills the ranking row for the current user, which RankRVAdapter creates for view type 1 from the
 * item_rank_myself layout; it binds the same fields as NormalViewHolder.
 */
package com.branenex.client.course.rank.adapter;

import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.base.BaseViewHolder;
import com.branenex.client.course.model.RTRUser;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public class UserSelfViewHolder extends BaseViewHolder<RTRUser> {

    private TextView mUserName;
    private ImageLoaderView mUserHeaderIcon;
    private TextView mUserRank;

    private TextView mUserDistance;

    public UserSelfViewHolder(View view) {
        super(view);
        mUserName = (TextView) view.findViewById(R.id.tv_user_course_rank_name);
        mUserHeaderIcon = (ImageLoaderView) view.findViewById(R.id.iv_user_course_rank_header);
        mUserRank = (TextView) view.findViewById(R.id.tv_user_course_rank_rank);
        mUserDistance = (TextView) view.findViewById(R.id.tv_user_course_rank_distance);
    }

    @Override
    public void bindingData(RTRUser data) {
        // Unlike other rows, the nickname is shown as given, with no anonymous fallback for an
        // empty name.
        mUserName.setText(data.getNick_name());

        float score = data.getScore();
        if (score == 0){
            mUserDistance.setText("--");
        } else {
            // The score is divided by 1000 and truncated to two decimals: 8765 becomes
            // floor(876.5) = 876, then "8.76"; a zero score shows "--".
            mUserDistance.setText(String.format("%.2f", (float)Math.floor(score/10f)/100));
        }
        if (data.getRank() == 1 || data.getRank() == 2 || data.getRank() == 3){
            mUserRank.setTextColor(mContext.getResources().getColor(R.color.color_main_tab));
        } else {
            mUserRank.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // The number is whatever the adapter set before binding, its position plus one; ranks 1 to
        // 3 were coloured color_main_tab above.
        mUserRank.setText(String.format("%d", data.getRank()));
        Helper.urlToImageView2(mContext, mUserHeaderIcon, data.getAvatar(), R.mipmap.default_photo);
    }
}
