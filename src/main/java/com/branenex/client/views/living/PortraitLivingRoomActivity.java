/*
 * Plays a course video in portrait and counts the training that goes with it. initData binds the
 * views, records the start time, and asks the presenter to load the course named by the intent's
 * course_id. showVideoData then either shows an info panel with pay and reload buttons or decrypts
 * the stream URLs and plays the first one in an IjkPlayerFragment. It also starts a 500 ms tick
 * loop on the main looper that adds credits and updates the time text. A back press pauses the
 * video, then either asks to confirm quitting when less than 120 seconds have played or submits a
 * training report through the presenter. Lifecycle callbacks pause and resume playback, and
 * onDestroy clears pending handler work.
 */
package com.branenex.client.views.living;

import media.PlayerStreams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.living.PortraitLivingPresenter;
import app.util.DateUtils;
import app.util.FragmentUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.util.DecryptUtils;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.views.living.player.IjkPlayerFragment;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.widget.ConfirmDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.view.LivingRoomView;

@Deprecated
@QAPMInstrumented
public class PortraitLivingRoomActivity extends BaseModelActivity<PortraitLivingPresenter>
    implements LivingRoomView {
  private ViewGroup playerContainer;
  private ViewGroup loadingView;
  private ViewGroup infoPanel;
  private TextView titleText;
  private IjkPlayerFragment playerFragment;
  private ViewGroup controlBar;
  private ImageView playButton;
  private CourseLive courseLive;
  private TextView timeText;
  /**
   * Set in onPause so that onResume resumes playback only after a real pause, not on the first
   * resume.
   */
  private boolean paused;
  private String courseId;
  private TextView loadButton;
  private TextView payButton;
  private VideoDataBean videoData;
  /**
   * Set when the pay button opens the payment screen. onResume clears it and reloads the video
   * data, so the info panel can be swapped for the player.
   */
  private boolean payReturn;
  private ImageView backButton;
  private TextView creditText;
  /**
   * Grows by 0.05 per counted tick. It is shown and reported truncated to an int.
   */
  private float creditsEarned = 0f;
  /**
   * Stays empty until setupPlayer copies the video type, which is then sent with the report.
   */
  private String type = "";
  private Date startDate;
  /**
   * Elapsed-realtime value of the last tick that passed the one-second check. It is first set when
   * the activity object is built.
   */
  private long lastTickTime = SystemClock.elapsedRealtime();
  /**
   * Runs on the main looper. Message 256 drives the recurring tick, and the same handler also
   * schedules hideControlsTask.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 256:
          long now = SystemClock.elapsedRealtime();
          // The tick message is sent every 500 ms, but credits and time advance only once more
          // than a second has passed since the last tick. They advance only while the control bar
          // is hidden and the video plays.
          if ((now - lastTickTime) > 1000) {
            if (!controlBar.isShown() && playerFragment != null
                && playerFragment.getVideoView().isPlaying()) {
              increaseCredits();
              updateTimeText();
            }
            // The reset happens even when nothing was counted. Time spent paused or with the
            // controls showing is therefore never credited on a later tick.
            lastTickTime = SystemClock.elapsedRealtime();
          }
          // Reposting stops once the activity is finishing. onDestroy also removes any tick that
          // is still queued.
          if (!isFinishing()) {
            uiHandler.sendEmptyMessageDelayed(256, 500);
          }
          break;
      }
    }
  };
  /**
   * Hides the control bar. It is posted 3000 ms after playback starts, or after a tap while the
   * video is playing.
   */
  private Runnable hideControlsTask = new Runnable() {
    @Override public void run() {
      controlBar.setVisibility(View.GONE);
    }
  };

  /**
   * 记录开始训练的时间
   */
  private void recordStartTime() {
    startDate = new Date();
  }

  /**
   * Only hides the player fragment's loading view, and does nothing when no player exists.
   */
  @Override public void releasePlayer() {
    if (playerFragment != null){
        playerFragment.hideLoading();
    }
  }

  @Override public PortraitLivingPresenter newPresent() {
    return new PortraitLivingPresenter();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_portrait_living_room;
  }

  public void onPreparing() {
    showLoading();
  }

  public void showCourseInfo(CourseLive courseLive) {
    this.courseLive = courseLive;
    titleText.setText(courseLive.getTitle());
  }

  @Override public void initData(Bundle bundle) {
    initView();
    recordStartTime();
    loadCourseFromIntent();
  }

  @Override protected void initImmersionBar() {
    ImmersionBar.with(this).titleBar(R.id.top_bar).statusBarDarkFont(false).init();
  }

  @Override public void disposePlayer() {
    playerFragment.hideLoading();
  }

  @Override public void preparePlayer() {
    playerFragment.showLoading();
  }

  public void onBuffering() {
    showLoading();
  }

  public void showVideoData(VideoDataBean videoData) {
    this.videoData = videoData;
    // Status 10 shows the info panel with its pay and reload buttons instead of a player. Any
    // other status goes on to set up playback.
    if (videoData.getStatus() == 10) {
      showInfoPanel();
    } else {
      setupPlayer();
    }
  }

  /**
   * Switches the icon to play and cancels the pending auto-hide, so the controls stay visible
   * while paused.
   */
  public void pausePlayback() {
    if (playerFragment != null) {
      playerFragment.pausePlayback();
    }
    playButton.setImageResource(R.drawable.bt_play);
    uiHandler.removeCallbacks(hideControlsTask);
  }

  public void startPlayback() {
    if (playerFragment != null) {
      playerFragment.resumePlayback();
    }
    playButton.setImageResource(R.drawable.bt_pause);
    // Schedules the control bar to hide 3000 ms after playback resumes.
    uiHandler.postDelayed(hideControlsTask, 3000);
  }

  @Override public void onBackPressed() {
    onBackPressedSupport();
  }

  @Override public void onBackPressedSupport() {
    if (playerFragment != null) {
      // Pausing first keeps the video from running while the dialog is open or the report is being
      // sent.
      pausePlayback();
      // Position is in milliseconds and the division truncates. For example, 119500 ms gives 119,
      // which opens the quit dialog, while 120000 ms gives 120, which submits the record.
      int currentSecond = playerFragment.getVideoView().getCurrentPosition() / 1000;
      if (currentSecond < 120) {
        // 出现弹窗
        showQuitDialog();
      } else {
        //提交记录
        reportTrainingRecord();
      }
    } else {
      // Without a player, when the info panel is shown or no stream decrypted, the screen just
      // closes.
      finish();
    }
  }

  private void initView() {
    playerContainer = (ViewGroup) findViewById(R.id.player_container);
    timeText = (TextView) findViewById(R.id.time_text);
    controlBar = (ViewGroup) findViewById(R.id.control_bar);
    playButton = (ImageView) findViewById(R.id.play_button);
    loadingView = (ViewGroup) findViewById(R.id.loading_view);
    infoPanel = (ViewGroup) findViewById(R.id.info_panel);
    payButton = (TextView) findViewById(R.id.pay_button);
    loadButton = (TextView) findViewById(R.id.load_button);
    titleText = (TextView) findViewById(R.id.title_text);
    backButton = (ImageView) findViewById(R.id.back_button);
    creditText = (TextView) findViewById(R.id.credit_text);
    // mErrorView is not declared in this class, so it comes from the base activity. Its retry
    // button reloads the course, just as the reload button does.
    mErrorView.setOnRetryClickListener(v -> {
      onErrorRetryClick(v);
    });
    backButton.setOnClickListener(v -> {
      onBackClick(v);
    });
    loadButton.setOnClickListener(v -> {
      onReloadClick(v);
    });
    payButton.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // The flag is set before the payment screen opens, so the next onResume reloads the video
        // data.
        payReturn = true;
        PayActivity.start(PortraitLivingRoomActivity.this, "播放器");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
      }
    });
    playerContainer.setOnClickListener(v -> {
      onPlayerContainerClick(v);
    });
    playButton.setOnClickListener(v -> {
      onPlayPauseClick(v);
    });
  }

  private void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
  }

  /**
   * 上报训练记录
   */
  private void reportTrainingRecord() {
    if (playerFragment != null) {
      PlayGroundReportBean reportBean = new PlayGroundReportBean();
      reportBean.setCalorie((int) creditsEarned);
      int currentSecond = playerFragment.getVideoView().getCurrentPosition() / 1000;
      reportBean.setSeconds(currentSecond);
      reportBean.setCourseId(courseId);
      reportBean.setStartTime(DateUtils.formatDate(startDate, "yyyy-MM-dd HH:mm:ss"));
      reportBean.setCategoryId(courseLive.getCategory().getId());
      reportBean.setType(type);
      getPresent().submitPlayGroundReport(reportBean);
    } else {
      finish();
    }
  }

  private void showQuitDialog() {
    ConfirmDialog2 dialog = new ConfirmDialog2(this);
    dialog.setTitleText("确认退出？");
    dialog.setMessage("训练时间太短，如果现在结束无法生成运动记录。");
    dialog.setCancelText("确定退出");
    dialog.setYesText("继续运动");
    // The cancel button finishes the activity without sending a report. The yes button resumes
    // playback.
    dialog.setListener(new ConfirmDialog2.ConfirmListener() {
      @Override public void onCancelClick() {
        finish();
      }

      @Override public void onYesClick() {
        startPlayback();
      }
    });
    dialog.show();
  }

  private void setupPlayer() {
    infoPanel.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
    this.type = videoData.getType();
    // Each URL is AES-decrypted with DecryptUtils. A stream whose decryption throws is logged and
    // skipped. Only the first stream that decrypts is played, and if none do, playerFragment stays
    // null.
    if (videoData.getStreams() != null && videoData.getStreams().size() > 0) {
      ArrayList<PlayerStreams.StreamItem> streamItems = new ArrayList<>();
      for (int i = 0; i < videoData.getStreams().size(); i++) {
        VideoDataBean.Stream stream = videoData.getStreams().get(i);
        try {
          String uri = DecryptUtils.decryptAes(stream.getUrl());
          streamItems.add(new PlayerStreams.StreamItem(uri, stream.getName()));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (!streamItems.isEmpty()) {
        String url = streamItems.get(0).url;
        playerFragment = IjkPlayerFragment.newInstance(url);
        FragmentUtils.addFragment(getSupportFragmentManager(), playerFragment, R.id.player_container, "LiveCourseFragment");
        // Sends the first tick at once, which starts the 500 ms loop.
        uiHandler.sendEmptyMessage(256);
      }
    }
  }

  private void showInfoPanel() {
    infoPanel.setVisibility(View.VISIBLE);
  }

  private void increaseCredits() {
    // A whole credit appears only after about twenty counted ticks, meaning at least twenty
    // seconds of unobstructed playback.
    creditsEarned += 0.05;
    creditText.setText(String.valueOf((int) creditsEarned));
  }

  private void updateTimeText() {
    if (playerFragment != null) {
      // The time text shows the player position, not the wall-clock time since start.
      int ms = playerFragment.getVideoView().getCurrentPosition();
      int currentSecond = ms / 1000;
      timeText.setText(DateUtils.formatSeconds(currentSecond));
    }
  }

  /**
   * A player error only shows the loading view. No retry is started here.
   */
  @Override public void onError(IMediaPlayer mp, int what, int extra) {
    showLoading();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  public static void start(Context context, String courseId, String source) {
    Intent intent = new Intent(context, PortraitLivingRoomActivity.class);
    // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("course_id", courseId);
    intent.putExtra("source", source);
    context.startActivity(intent);
  }

  @Override protected void onPause() {
    super.onPause();
    paused = true;
    pausePlayback();
  }

  @Override protected void onRestart() {
    QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    QAPMAppInstrumentation.activityRestartEndIns();
  }

  @Override protected void onResume() {
    QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    // On the first resume paused is false, so playback is resumed here only after onPause has run.
    if (paused) {
      paused = false;
      startPlayback();
    }
    // This handles the return from the payment screen. Reloading the video data lets showVideoData
    // decide again between the info panel and the player.
    if (payReturn) {
      payReturn = false;
      getPresent().loadVideoData(courseId);
    }
    QAPMAppInstrumentation.activityResumeEndIns();
  }

  /**
   * Opens the record details with the id, title and credits, asks it to show a credits toast, then
   * closes this screen.
   */
  public void showResultPage(String id, String title, int credits) {
    RecordDetailsActivity.launch(this, new ResultStartParams.Builder()
        .withId(id)
        .withTitle(title)
        .withCredits(credits)
        .withShowCreditsToast(true)
        .build()
    );
    finish();
  }

  public void closePage() {
    finish();
  }

  @SensorsDataInstrumented private void onErrorRetryClick(View v) {
    getPresent().loadLiveCourse(courseId);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @SensorsDataInstrumented private void onBackClick(View v) {
    onBackPressed();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @SensorsDataInstrumented private void onReloadClick(View v) {
    getPresent().loadLiveCourse(courseId);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * A tap shows the controls and re-arms the auto-hide only while playing, so paused controls stay
   * on screen. The icon follows the player's real state.
   */
  @SensorsDataInstrumented private void onPlayerContainerClick(View v) {
    if (playerFragment != null) {
      uiHandler.removeCallbacks(hideControlsTask);
      controlBar.setVisibility(View.VISIBLE);
      if (playerFragment.getVideoView().isPlaying()) {
        uiHandler.postDelayed(hideControlsTask, 3000);
      }
      if (playerFragment.getVideoView().isPlaying()) {
        playButton.setImageResource(R.drawable.bt_pause);
      } else {
        playButton.setImageResource(R.drawable.bt_play);
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * The player's actual state decides the toggle, not the icon that is shown.
   */
  @SensorsDataInstrumented private void onPlayPauseClick(View v) {
    if (playerFragment.getVideoView().isPlaying()) {
      pausePlayback();
    } else {
      startPlayback();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void loadCourseFromIntent() {
    // Reads the same course_id extra that start writes.
    courseId = getIntent().getStringExtra("course_id");
    getPresent().loadLiveCourse(courseId);
  }

  @Override protected void onStart() {
    QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    QAPMAppInstrumentation.activityStartEndIns();
  }

  @Override protected void onStop() {
    QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    QAPMTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    QAPMAppInstrumentation.activityCreateEndIns();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Removing the hide task and the queued ticks stops the handler from touching views after
    // destruction.
    uiHandler.removeCallbacks(hideControlsTask);
    uiHandler.removeMessages(256);
  }
}
