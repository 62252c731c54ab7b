/*
 * Scrolls queued chat items across the top of this layout as achievement barrages, each in its own
 * randomly chosen row. addBarrage queues a bean and starts a Handler tick that runs every
 * barrageInterval ms. On each tick, showNextBarrage dequeues one bean if fewer than maxBarrageSize
 * children are on screen. showBarrage then reserves a free top margin and animates a
 * PlayGroundAchieveView, and when the animation ends it removes the view and frees its margin.
 */
package com.branenex.client.widget.custombarrage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.branenex.client.widget.custombarrage.AnimationHelper;

import app.util.ImageUtils;

import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.widget.multitype.BarrageClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description 完成所有的弹幕显示
 */
public class BarrageCustomView extends RelativeLayout {

  /**
   * Milliseconds between ticks, so at most one barrage starts per tick.
   */
  private int barrageInterval = 500;
  /**
   * Top margins in pixels held by barrages still on screen; each is added when a view is shown and
   * removed when its animation ends.
   */
  private Set<Integer> usedMargins = new HashSet<>();
  private List<PlayGroundChatBean> barrageQueue = new ArrayList<>();
  private BarrageClickListener clickListener;

  private int maxBarrageSize = 10; //屏幕上最大的弹幕数

  /**
   * Built with no Looper argument, so it runs on the thread that constructs the view. Each message
   * shows at most one barrage and posts the next tick, so the loop keeps running, even with an
   * empty queue, until onDetachedFromWindow clears it.
   */
  @SuppressLint("HandlerLeak") Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      showNextBarrage();
      sendEmptyMessageDelayed(0, barrageInterval);
    }
  };

  public BarrageCustomView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BarrageCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void notifyBarrageClick(int type, String clickUserId) {
    if (clickListener != null) {
      clickListener.onBarrageClick(type, clickUserId);
    }
  }

  /**
   * 显示弹幕
   */
  private void showBarrage(PlayGroundChatBean bean) {
    final PlayGroundAchieveView achieveView = new PlayGroundAchieveView(getContext(), bean);
    achieveView.setOnBarrageClickListener(
        (type, clickUserId) -> notifyBarrageClick(type, clickUserId));

    int parentWidth = getRight() - getLeft() - getPaddingLeft();
    // The margin is kept as the view's tag so onAnimationEnd can return the same value to
    // usedMargins.
    int topMargin = getRandomTopMargin();
    achieveView.setTag(topMargin);
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(ALIGN_PARENT_TOP);
    params.topMargin = topMargin;
    achieveView.setLayoutParams(params);
    Animation anim =
        AnimationHelper.createTranslateAnim(getContext(), parentWidth,
            -ImageUtils.getScreenWidthWithContext(getContext()));
    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      // Removing the child lowers getChildCount, which is what lets showNextBarrage admit another
      // item.
      @Override public void onAnimationEnd(Animation animation) {
        removeView(achieveView);
        int tag = (int) achieveView.getTag();
        usedMargins.remove(tag);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    achieveView.startAnimation(anim);
    try {
      addView(achieveView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 记录多个弹幕弹幕不会处在一个位置
   */
  private int getRandomTopMargin() {
    int randomMargin;
    do {
      // Picks one of maxBarrageSize slots and scales it by 41dp split evenly among them. For
      // example, if 41dp is 123 px and maxBarrageSize is 10, the step is 12 px and margins fall on
      // 0, 12, ..., 108. It redraws while the slot is already held.
      randomMargin =
          (int) (Math.random() * maxBarrageSize) * (ImageUtils.dpToPxWithContext(getContext(), 41)
              / maxBarrageSize);
    } while (usedMargins.contains(randomMargin));

    usedMargins.add(randomMargin);

    return randomMargin;
  }

  public void addBarrage(PlayGroundChatBean bean) {
    barrageQueue.add(bean);
    // Schedules only when no tick is pending, so repeated calls do not start parallel loops.
    if (!handler.hasMessages(0)) {
      handler.sendEmptyMessageDelayed(0, barrageInterval);
    }
  }

  /**
   * 显示弹幕，通过子view的个数限制同屏弹幕数
   */
  public void showNextBarrage() {
    if (barrageQueue != null && barrageQueue.size() > 0 && getChildCount() < maxBarrageSize) {
      showBarrage(barrageQueue.get(0));
      barrageQueue.remove(0);
    }
  }

  public void setMaxBarrageSize(int maxBarrageSize) {
    this.maxBarrageSize = maxBarrageSize;
  }

  public void setOnBarrageClickListener(BarrageClickListener listener) {
    this.clickListener = listener;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restarts the loop for items queued while detached.
    if (!barrageQueue.isEmpty() && !handler.hasMessages(0)) {
      handler.sendEmptyMessageDelayed(0, barrageInterval);
    }
  }

  @Override protected void onDetachedFromWindow() {
    // Drops pending ticks so the loop stops; queued items are kept.
    handler.removeCallbacksAndMessages(null);
    super.onDetachedFromWindow();
  }
}
