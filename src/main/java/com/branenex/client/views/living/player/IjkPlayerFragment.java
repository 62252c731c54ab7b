/*
 * Plays a video URL in an IjkVideoView and reports playback events to the hosting LivingRoomView.
 * newInstance and newInstanceWithPosition store the URL and a start position in seconds as
 * arguments, and onCreate reads them back. onViewCreated loads the native library, wires the
 * player callbacks and starts playback, seeking first when the position is positive. showLoading
 * arms a 30 second timeout message that hideLoading cancels. onDetach pauses the view, clears
 * pending messages and releases the player on an IO thread. The playback methods dereference
 * videoView, so they need onViewCreated to have run.
 */
package com.branenex.client.views.living.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branenex.client.R;
import com.branenex.client.views.living.PortraitLivingRoomActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import tcking.github.com.spaxplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import app.log.Logger2;

import io.reactivex.schedulers.Schedulers;

/**
 * Use the {@link IjkPlayerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IjkPlayerFragment extends BasePlayerFragment {

    private static final String TAG = "IjkPlayerFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ViewGroup rootView;
    private IjkVideoView videoView;
    private ViewGroup controlsView;
    private TextView hintView;
    private View loadingView;

    private String videoUrl;
    private long startPosition;
    private PortraitLivingRoomActivity activity;



    private boolean isLoading = true;
    /**
     * Created in the constructor with the no-argument Handler, so it runs on the looper of the
     * thread that builds the fragment. Its handleMessage touches views, so that thread has to be
     * the main thread.
     */
    private PlayerMessageHandler messageHandler;

    private class PlayerMessageHandler extends Handler {

        int retryCount = 0;//自动重试次数
        int seekCount = 0;//seek操作次数


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Fires 30 seconds after showLoading unless hideLoading or onDetach removed it
                // first. It reports an error to the listener with a null player and a fixed code,
                // then drops any other pending timeout.
                case 2://加载超时
                    Logger2.logDebug(TAG, "send remove handleMessage");
                    if (listener != null) listener.onError(null, 0, 9102);
                    removeMessages(2);
                    break;
                case 3://设置视图不可见
                    // arg1 is a target position in milliseconds, clamped to the video length. With
                    // a 60000 ms duration, 75000 seeks to 60000, -5 seeks to 0 and 30000 seeks to
                    // 30000, while 0 leaves the position unchanged.
                    controlsView.setVisibility(View.GONE);
                    if (msg.arg1 > 0 && msg.arg1 <= videoView.getDuration()) {
                        videoView.seekTo(msg.arg1);
                    }
                    if (msg.arg1 < 0) {
                        videoView.seekTo(0);
                    }
                    if (msg.arg1 > videoView.getDuration()) {
                        videoView.seekTo(videoView.getDuration());
                    }
                    break;
            }
        }
    }


    /**
     * Calls listener.disposePlayer, the same call made when buffering ends, so finishing
     * preparation and leaving a buffering stall reach the host the same way.
     */
    private void notifyPrepared(IMediaPlayer iMediaPlayer) {
        if (listener != null) {
            listener.disposePlayer();
        }
    }

    private boolean handleInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Buffering start maps to preparePlayer and buffering end to disposePlayer. Every info
        // code, handled here or not, returns true so the player treats it as consumed.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (listener != null) listener.preparePlayer();
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (listener != null) listener.disposePlayer();
        }
        return true;
    }

    private void handleCompletion(IMediaPlayer iMediaPlayer) {
        if (listener != null) listener.releasePlayer();

    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param videoUrl the video url
     * @return A new instance of fragment IjkPlayerFragment.
     */
    public static IjkPlayerFragment newInstance(String videoUrl) {

        // Equivalent to starting at position 0, which onViewCreated treats as a plain start with
        // no seek.
        return newInstanceWithPosition(videoUrl,0);
    }

    public static IjkPlayerFragment newInstanceWithPosition(String videoUrl, long startPosition) {

        IjkPlayerFragment fragment = new IjkPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, videoUrl);
        args.putLong(ARG_PARAM2, startPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public IjkPlayerFragment() {
        // Required empty public constructor
        messageHandler = new PlayerMessageHandler();

    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    /**
     * Both toggles check isPlaying first, so calling either one twice in a row has no further
     * effect.
     */
    public void pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void resumePlayback() {
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    /**
     * Stops any current playback before switching source. A null URL is only logged, and unlike
     * playCurrentSource this method never notifies the listener.
     */
    public void playUrl(String url) {
        videoUrl = url;
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        if (videoUrl != null) {
            videoView.setVideoPath(videoUrl);
            videoView.start();
        } else {
            Log.e("IjkPlayerFragment", "Null Data Source\n");
        }
    }

    public void playFromPosition(String url, int seek_position) {
        Logger2.logDebug(TAG, "resumePlay :time=" + seek_position + ">>>>" + url);
        // The -999 case with no fragment manager plays without seeking. Any other value seeks
        // right after start to seek_position seconds, so 12 seeks to 12000 ms.
        if (seek_position == -999 && getFragmentManager() == null) {
            playUrl(url);
            return;
        }
        playUrl(url);
        videoView.seekTo(seek_position * 1000);
    }




    public void showLoading() {

        isLoading = true;
        Logger2.logDebug(TAG, "startLoadingAnimation");

        //启动动画取消计时
        Logger2.logDebug(TAG, "send remove startLoadingAnimation");
        // Removing first keeps a single pending timeout, so repeated calls restart the 30 second
        // window instead of stacking several.
        messageHandler.removeMessages(2);
        //启动播放器超时计时器
        messageHandler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(30));
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Logger2.logDebug(TAG, "send delay 30 s");
        }
        if (hintView != null)
            hintView.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the stored URL from the beginning and tells the listener it is preparing. Both
     * setSourceAndPlay and the zero-position start in onViewCreated come through here.
     */
    public void  playCurrentSource() {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        if (videoUrl != null) {
            videoView.setVideoPath(videoUrl);
            videoView.start();
            if (listener != null) listener.preparePlayer();
        } else {
            Log.e("IjkPlayerFragment", "Null Data Source\n");
        }
    }

    public void setSourceAndPlay(String url) {
        videoUrl = url;
        playCurrentSource();
    }


    public void hideLoading() {

        isLoading = false;
        Logger2.logDebug(TAG, "stopLoadingAnimation");

        //关闭动画取消计时
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            // The timeout is cancelled only when loadingView exists, so a timeout armed before
            // onViewCreated survives a call to hideLoading.
            messageHandler.removeMessages(2);
        }

        messageHandler.removeMessages(3);
        // A clip whose current position has reached a positive duration is treated as finished and
        // reported as a release. A duration of 0 or less never matches.
        if (videoView.getDuration() > 0 && videoView.getCurrentPosition() >= videoView.getDuration()) {
            if (listener != null) listener.releasePlayer();
        }

        if (videoView != null) {
            videoView.setAspectRatio(1);
        }
        if (hintView != null)
            hintView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PortraitLivingRoomActivity) {
            activity = (PortraitLivingRoomActivity)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, videoUrl stays null and startPosition stays 0, so onViewCreated
        // starts nothing.
        if (getArguments() != null) {
            videoUrl = getArguments().getString(ARG_PARAM1);
            startPosition = getArguments().getLong(ARG_PARAM2,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131493256, container, false);

        return view;


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The view is paused here on the calling thread. Stopping and releasing happen below on
        // Schedulers.io, so those calls run off the detaching thread.
        if (videoView != null) {
            videoView.pause();
        }

        // Pending timeout and seek messages are dropped so they cannot reach the listener or the
        // views after the fragment leaves its host.
        messageHandler.removeMessages(2);
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(3);
        messageHandler.removeCallbacks(null);

        //停止当前播放器。释放资源
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                // Runs on the scheduler from Schedulers.io(); if the view was never created there is
                // nothing to release.
                if (videoView == null) return;

                videoView.stopPlayback();
                try {
                    // An exception from release is caught, and the chain still goes on to clear
                    // the root view and end native profiling.
                    videoView.release(true);
                } catch (Exception e) {
                    emitter.isDisposed();
                }


                if (rootView != null) {
                    rootView.removeAllViews();
                }
                try {
                    IjkMediaPlayer.native_profileEnd();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }).subscribeOn(Schedulers.io()).subscribe();


        Log.d("SplashActivity", "IjkPlayer onDetach ");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = (ViewGroup) view;
        loadingView = view.findViewById(R.id.loading_view);

        hintView = view.findViewById(R.id.hint);

        // {Initializing the library (use once)
        try {
            // The native libraries have to be loaded before any IjkMediaPlayer is used. On any
            // Throwable the load is tried once more after a 10 ms sleep, and a second failure is
            // only printed.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {
            // 稍等后重新加载一次
            try {
                Thread.sleep(10);
                IjkMediaPlayer.loadLibrariesOnce(null);
                IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            }catch (Throwable ee){
                ee.printStackTrace();
            }
        }
        // }Initializing the library

        videoView = view.findViewById(R.id.video_view);
        videoView.setAspectRatio(1);

        // The listeners are attached before any source is set, so the first prepared, info,
        // completion and error events already reach the host.
        videoView.setOnPreparedListener(this::notifyPrepared);
        videoView.setOnInfoListener(this::handleInfo);
        videoView.setOnCompletionListener(this::handleCompletion);

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Every error is forwarded to the listener and reported back to the player as
                // handled by returning true.
                if (listener != null) listener.onError(mp, what, extra);
                return true;
            }
        });
        // A zero start position plays from the beginning through setSourceAndPlay, and a positive
        // one goes through playFromPosition. A null URL with position 0 plays nothing.
        if (videoUrl != null && startPosition == 0) {
            setSourceAndPlay(videoUrl);
        } else if (startPosition > 0) {
            // startPosition is in seconds; playFromPosition converts it to milliseconds, so a
            // stored 5 seeks to 5000 ms.
            playFromPosition(videoUrl, (int) startPosition);
        }

        messageHandler.sendEmptyMessage(1);


    }


}
