/*
 * Inflates a small message view whose click is only reported to the analytics helper, and which
 * can hide itself through a self-reposting one-second timer driven by a counter.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import util.Logger2;

public class LivingRoomSuggestSpeedView extends RelativeLayout {
  public interface SuggestSpeedListener {



  }

  /**
   * Incremented on each timer run; the view hides once the count passes 3.
   */
  private int dismissCount;

  private TextView messageView;

  /**
   * Created without an explicit looper, so it posts to the looper of the thread that constructs
   * the view.
   */
  private Handler handler = new Handler();
  /**
   * Starting from a count of zero, runs 1 to 3 repost themselves one second later and run 4 hides
   * the view, so it disappears about four seconds after startDismissTimer is first called.
   */
  private Runnable dismissRunnable = new Runnable() {
    @Override
    public void run() {
      dismissCount++;
      if (dismissCount > 3) {
        hide();
        handler.removeCallbacks(dismissRunnable);
      } else {
        startDismissTimer();
      }
    }
  };

  public void setOnSuggestSpeedListener(SuggestSpeedListener suggestLis) {
  }


  public LivingRoomSuggestSpeedView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    layoutInflater.inflate(R.layout.houses_suggest, this);

    messageView = (TextView) findViewById(R.id.msg);

    this.setOnClickListener(this::onViewClicked);
  }

  @SensorsDataInstrumented
  private void onViewClicked(View v) {
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  private void hide() {
    setVisibility(View.GONE);
  }

  // 自动移除
  private void startDismissTimer() {
    Logger2.info("LivingRoomSuggestSpeedView", "startTimer:mAutoDismissCount" + dismissCount);
    handler.postDelayed(dismissRunnable, 1000);
  }
}
