/*
 * Binds a training-camp card showing the title, duration and training-day counts, promo text, a
 * status tag, the first coach image, and either a muted intro video or its cover. The binder
 * stores the most recently bound holder's video view, play icon, cover and bean in its own fields.
 * As a result, startPlay, onPause and onResume act only on that last-bound card. Bind loads the
 * video path, but playback begins only through startPlay, and only when isPlay allows it. Tapping
 * the card opens the camp detail screen, and the "more" text opens the main activity's course
 * list.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.branenex.client.R;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.training.TrainingPlanDetailsActivity;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetWorkHelper;
import com.branenex.client.widget.RoundRectLayout;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class IndexCampPlanItemViewBinder extends ItemViewBinder<IndexSportBean.CampPlanBean, IndexCampPlanItemViewBinder.ItemBinder> {
    /**
     * Minimum gap in milliseconds between two accepted card taps. lastClickTime is static, so the
     * window is shared by every instance of this binder.
     */
    private static final int CLICK_TIME = 500;
    private static long lastClickTime;
    private Context mContext;
    private OnItemMultiClickListener mOnItemMultiClickListener;
    /**
     * Decides whether startPlay may start the video. Bind sets it true when it loads a video path
     * and false when NetWorkHelper reports state 2.
     */
    private boolean isPlay = true;
    private VideoView mVideoView;
    private ImageView ivPlay;
    private ImageLoaderView ivCover;
    private IndexSportBean.CampPlanBean mData;

    public IndexCampPlanItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        mContext = context;
        mOnItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_index_camp_plan_layout, parent, false);
        return new ItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean.CampPlanBean allMelmeTraListBean) {
        // Storing the holder's views and the bean in binder fields lets the playback methods reach
        // them, and each bind overwrites the previous card's references.
        ivPlay = holder.iv_play;
        ivCover = holder.iv_cover;
        mVideoView = holder.videoView;
        mData = allMelmeTraListBean;
        holder.tv_name.setText(allMelmeTraListBean.getTitle());
        // For example, 28 duration days and 12 training days give "历时 28 天 · 训练日 12 天".
        holder.tv_time.setText("历时 " + allMelmeTraListBean.getDuration_days() + " 天" + " · " + "训练日 " + allMelmeTraListBean.getTraining_days() + " 天");
        holder.tv_coach.setText(allMelmeTraListBean.getAdvertise_text());
        Helper.urlToImageView2(mContext, holder.iv_tag, allMelmeTraListBean.getStatus_img(), R.color.transparent);
        Helper.urlToImageView2(mContext, holder.iv_cover, allMelmeTraListBean.getSay_hi_video_cover(), R.drawable.efefef_defult_bg);
        // The coach image shows only when the image list is non-empty and its first entry is
        // non-empty; otherwise it is set GONE so it takes no space.
        if (!Empty.check(allMelmeTraListBean.getCard_coach_imgs()) && !Empty.check(allMelmeTraListBean.getCard_coach_imgs().get(0))) {
            holder.iv_coach.setVisibility(View.VISIBLE);
            Helper.urlToImageView2(mContext, holder.iv_coach, allMelmeTraListBean.getCard_coach_imgs().get(0),
                    R.color.transparent);
        }else {
            holder.iv_coach.setVisibility(View.GONE);
        }
        // With no video URL only the cover shows, and startPlay later does nothing because it
        // checks the same URL.
        if (Empty.check(allMelmeTraListBean.getSay_hi_video())) {
            holder.videoView.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
            holder.iv_cover.setVisibility(View.VISIBLE);
            Helper.urlToImageView2(mContext, holder.iv_cover, allMelmeTraListBean.getSay_hi_video_cover(), R.drawable.efefef_defult_bg);
        } else {
            // When NetWorkHelper reports state 2, the video is not loaded: the play icon shows
            // over the cover and isPlay becomes false. Any other state loads the path into the
            // visible VideoView without starting it.
            int state = NetWorkHelper.getNetWorkState(mContext);
            if (state != 2) {
                isPlay = true;
                holder.videoView.setVisibility(View.VISIBLE);
                holder.videoView.setVideoPath(allMelmeTraListBean.getSay_hi_video());
            } else {
                holder.videoView.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.iv_cover.setVisibility(View.VISIBLE);
                isPlay = false;
            }
        }
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within CLICK_TIME of the last accepted tap is still tracked for analytics
                // but opens nothing. For taps at 1000 and 1300 ms the second is dropped, because
                // lastClickTime moves only on accepted taps.
                long curClickTime = System.currentTimeMillis();
                if (curClickTime - lastClickTime < CLICK_TIME) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                lastClickTime = curClickTime;
                Intent intent = new Intent(mContext, TrainingPlanDetailsActivity.class);
                // The camp id travels to the detail screen under the "CampId" extra, read from the
                // bean captured at bind time.
                intent.putExtra("CampId", allMelmeTraListBean.getId());
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_camp_list_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).gotoCourseList(1, 1, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // When the video finishes, the card goes back to the cover with the play icon over it.
        holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);
                holder.iv_cover.setVisibility(View.VISIBLE);
            }
        });

        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });

        holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Sets both channels to zero once the media is prepared, so the preview always
                // plays muted.
                mp.setVolume(0, 0);
            }
        });

    }


    /**
     * Starts playback only when no video is playing (or none is bound yet), the last-bound bean
     * has a video URL, and isPlay is true. It then hides the play icon and cover. mData is only
     * ever set together with mVideoView in bind.
     */
    public void startPlay() {
        if (mVideoView == null || !mVideoView.isPlaying()) {
            if (!Empty.check(mData) && !Empty.check(mData.getSay_hi_video())) {
                if (isPlay) {
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView.start();
                    if (!Empty.check(ivPlay)) {
                        ivPlay.setVisibility(View.GONE);
                        ivCover.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Pauses the last-bound video and does nothing before the first bind.
     */
    public void onPause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Restarts the last-bound video without checking isPlay or the video URL. It hides the play
     * icon but leaves the cover as it is.
     */
    public void onResume() {
        if (mVideoView != null) {
            if (!Empty.check(ivPlay)) {
                ivPlay.setVisibility(View.GONE);
            }
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.start();
        }
    }

    /**
     * Looks up the card's views once per inflated item. The round mode of the rounded layout is
     * set here with the value 3, not on each bind.
     */
    class ItemBinder extends RecyclerView.ViewHolder {
        private TextView tv_camp_list_more;
        private TextView tv_name;
        private TextView tv_time;
        private VideoView videoView;
        private ImageLoaderView iv_coach;
        private ImageLoaderView iv_cover;
        private ImageView iv_play;
        private TextView tv_coach;
        private ImageLoaderView iv_tag;
        private RoundRectLayout roundLayout;
        private RelativeLayout rl_content;

        ItemBinder(View itemView) {
            super(itemView);
            tv_camp_list_more = (TextView) itemView.findViewById(R.id.tv_camp_list_more);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            videoView = (VideoView) itemView.findViewById(R.id.videoView);
            iv_coach = (ImageLoaderView) itemView.findViewById(R.id.iv_coach);
            iv_cover = (ImageLoaderView) itemView.findViewById(R.id.iv_cover);
            tv_coach = (TextView) itemView.findViewById(R.id.tv_coach);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            iv_tag = (ImageLoaderView) itemView.findViewById(R.id.iv_tag);
            roundLayout = (RoundRectLayout) itemView.findViewById(R.id.roundlayout);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            roundLayout.setRoundMode(3);
        }
    }
}
