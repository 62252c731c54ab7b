/*
 * Fills one row of the ranking list for a user other than the current one; RankRVAdapter creates
 * it for view type 0 and sets the rank before binding, so the rank shown is the row position plus
 * one.
 */
package com.branenex.client.course.rank.adapter;

import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.base.BaseViewHolder;
import com.branenex.client.course.model.RTRUser;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public class NormalViewHolder extends BaseViewHolder<RTRUser> {

    private TextView mUserName;
    private ImageLoaderView mUserHeaderIcon;
    private TextView mUserRank;

    private TextView mUserDistance;

    public NormalViewHolder(View view) {
        super(view);
        mUserName = (TextView) view.findViewById(R.id.tv_user_course_rank_name);
        mUserHeaderIcon = (ImageLoaderView) view.findViewById(R.id.iv_user_course_rank_header);
        mUserRank = (TextView) view.findViewById(R.id.tv_user_course_rank_rank);
        mUserDistance = (TextView) view.findViewById(R.id.tv_user_course_rank_distance);
    }

    @Override
    public void bindingData(RTRUser data) {
        // An empty nickname shows "匿名用户"; the nickname must not be null because isEmpty is called
        // on it.
        mUserName.setText(data.getNick_name().isEmpty() ? "匿名用户" : data.getNick_name());

        float score = data.getScore();
        if (score == 0){
            mUserDistance.setText("--");
        } else {
            // Divides by 1000 and truncates to two decimals: score 12345 gives floor(1234.5) =
            // 1234, then 12.34, shown as "12.34"; a zero score shows "--" instead.
            mUserDistance.setText(String.format("%.2f", (float)Math.floor(score/10f)/100));
        }
        // Ranks 1 to 3 get the color_main_tab colour, every other rank is white.
        if (data.getRank() == 1 || data.getRank() == 2 || data.getRank() == 3){
            mUserRank.setTextColor(mContext.getResources().getColor(R.color.color_main_tab));
        } else {
            mUserRank.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        mUserRank.setText(String.format("%d", data.getRank()));
        Helper.urlToImageView2(mContext, mUserHeaderIcon, data.getAvatar(), R.mipmap.default_photo);
    }
}
