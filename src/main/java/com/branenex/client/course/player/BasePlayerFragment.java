/*
 * Defines the common player fragment contract that hosts drive: load animations, play, pause,
 * resume, seek, restart, TV casting and danmaku. onAttach keeps the context, and keeps it as
 * mPlayerStatus when the host implements IMediaStatus. The lifecycle overrides call super first
 * and then forward the same event to FragmentTrackHelper. The danmaku, error, resumePlay() and
 * casting-listener hooks do nothing by default, so subclasses override only those they need.
 */
package com.branenex.client.course.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.zennovan.launcher.ijkplayer.widget.media.IMediaStatus;

/**
 * 公共的播放器接口
 */

public abstract class BasePlayerFragment extends Fragment {


    //开始加载动画
    public abstract void startLoadingAnimation();

    //结束加载动画
    public abstract void stopLoadingAnimation();

    //暂停播放
    public abstract void pausePlay();

    //开始播放器
    public abstract void startPlayer();

    //重新开始播放(重播)
    public abstract void reStartPlay();

    //开始播放 url
    public abstract void startPlayer(String url);


    protected Context mContext;
    protected IMediaStatus mPlayerStatus;
    /**
     * Starts at -1, and nothing in this class assigns it, so its meaning is up to subclasses.
     */
    protected long mCurrentPlayTime = -1;

    //暂停弹幕
    public void _pauseDanmaku() {
    }

    ;

    //开始弹幕
    public void _resumeDanmaku() {
    }

    ;

    //播放错误
    public void onError() {
    }

    ;

    //是否在投屏播放
    public abstract boolean isPlayCling();

    //设置电视播放状态
    public abstract void setPlayingTv(int status);

    //停止播放
    public abstract void stopPlayer();

    //开始投屏
    public abstract void startCling(boolean playTv);

    //跳转到相应的播放时间
    public abstract void seekToPlayTime(long playTime);

    //添加弹幕
    public abstract void addDanmaku(String message, boolean isLive, boolean isOwner);

    //显示/隐藏弹幕
    public abstract void showOrHideDanmaku(boolean hide);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mPlayerStatus stays null when the host does not implement IMediaStatus, so subclasses
        // have to check it before use.
        if (mContext instanceof IMediaStatus) {
            mPlayerStatus = (IMediaStatus) mContext;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * No-op by default; unlike the two abstract overloads below, subclasses need not override it.
     */
    public void resumePlay() {

    }

    public abstract void resumePlay(String m3u8Url);

    public abstract void resumePlay(int currentPosition);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Sets the listener for TV casting control; does nothing by default.
     *
     * @param listener casting control listener
     */
    public void setClingListener(IjkPlayerFragment.OnControlTvListener listener) {

    }
}
