/*
 * Holds a list of chat items, a set of margins, a count and a 40dp margin, and exposes only the
 * list's size.
 */
package com.branenex.client.widget.custombarrage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.ImageUtils;

import com.branenex.client.views.playground.bean.PlayGroundChatBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InteractBarrageView extends RelativeLayout {

  private List<PlayGroundChatBean> barrageList = new ArrayList<>();

  private Set<Integer> usedMargins = new HashSet<>();

  private int barrageCount = 0;

  /**
   * Field initializers run after the super constructor, so getContext already returns the
   * constructor's context here.
   */
  private int margin = ImageUtils.dpToPxWithContext(getContext(), 40);

  public InteractBarrageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InteractBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public int getBarrageListSize() {
    return barrageList.size();
  }

}
