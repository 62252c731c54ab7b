/*
 * Plays queued interaction items one at a time. showNextBarrage sets animating and builds a
 * PlayGroundInteractView for the queue head, whose show animation chains into a hide animation.
 * When the hide ends, the head is dequeued and the flag cleared. Then, 300 ms later, the next item
 * starts and the old view is removed.
 */
package com.branenex.client.widget.custombarrage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.branenex.client.R;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.widget.multitype.BarrageClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 依次显示互动弹幕，一次一个
 */
public class InteractSingleBarrageView extends RelativeLayout {

  private BarrageClickListener clickListener;
  private List<PlayGroundChatBean> barrageQueue = new ArrayList<>();
  /**
   * Guards against overlap; set in showNextBarrage and cleared only when the hide animation ends.
   */
  private boolean animating;

  public InteractSingleBarrageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InteractSingleBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void notifyBarrageClick(int type, String clickUserId) {
    if (clickListener != null) {
      clickListener.onBarrageClick(type, clickUserId);
    }
  }

  private void showBarrage(PlayGroundChatBean bean) {

    final PlayGroundInteractView interactView = new PlayGroundInteractView(getContext(), bean);
    interactView.setOnBarrageClickListener(
        (type, clickUserId) -> notifyBarrageClick(type, clickUserId));
    final Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.interaction_widget_show);
    final Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.interaction_widget_hide);
    // Delays the hide so the item stays visible for 2000 ms after the show animation finishes.
    animation2.setStartOffset(2000);
    interactView.setAnimation(animation1);
    animation1.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        animating = true;
      }

      @Override public void onAnimationEnd(Animation animation) {
        // Swaps the finished show animation for the hide one; start() makes it begin the next time
        // the view is drawn.
        animation1.cancel();
        interactView.clearAnimation();
        interactView.setAnimation(animation2);
        animation2.start();
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    animation2.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        if (barrageQueue.size() > 0) {
          barrageQueue.remove(0);
        }
        animating = false;
        postDelayed(() -> removeItem(interactView), 300);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }

      private void removeItem(PlayGroundInteractView view) {
        // The next item is added before the old view is removed, so for that moment both are
        // attached.
        showNextBarrage();
        removeView(view);
      }
    });
    animation1.start();

    try {
      addView(interactView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void addBarrage(PlayGroundChatBean bean) {
    barrageQueue.add(bean);
    showNextBarrage();
  }

  /**
   * 没有正在显示的弹幕时显示队列中的下一个
   */
  public void showNextBarrage() {
    if (barrageQueue != null
        && barrageQueue.size() > 0
        && barrageQueue.get(0) != null
        && !animating) {
      // Set here rather than in onAnimationStart, so a second addBarrage before the first frame
      // does not start another view.
      animating = true;
      showBarrage(barrageQueue.get(0));
    }
  }

  public int getBarrageListSize() {
    return barrageQueue.size();
  }

  public void setOnBarrageClickListener(BarrageClickListener listener) {
    this.clickListener = listener;
  }
}
