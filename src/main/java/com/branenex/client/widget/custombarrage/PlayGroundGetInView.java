/*
 * Inflates an entrance barrage row for a chat item, styled by the user's VIP level. With a bean,
 * it fills the name, content and avatar. It then picks the badge, background, text colours and
 * star visibility from FormatUtils.getVipLevelByType, and reports row clicks to the barrage
 * listener as type 0 with the user id. The XML constructor only inflates the layout and sets no
 * content or click listener.
 */
package com.branenex.client.widget.custombarrage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.BarrageClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

import app.util.FormatUtils;

public class PlayGroundGetInView extends RelativeLayout {

  private BarrageClickListener clickListener;

  public PlayGroundGetInView(Context context, PlayGroundChatBean bean) {
    super(context);
    initView(context, bean);
  }

  public PlayGroundGetInView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, null);
  }

  private void initView(Context context, PlayGroundChatBean bean) {
    LayoutInflater mInflater = LayoutInflater.from(context);
    // With this as root the layout is attached here and the returned view is this view, so the
    // click listener below covers the whole row.
    View view = mInflater.inflate(R.layout.playground_item_get_in_widget, this);
    RelativeLayout backgroundView = (RelativeLayout) view.findViewById(R.id.run_bg);
    TextView userNameView = (TextView) view.findViewById(R.id.name_tv);
    TextView contentView = (TextView) view.findViewById(R.id.run_push_tv);
    ImageView starView1 = (ImageView) view.findViewById(R.id.star1);
    ImageView starView2 = (ImageView) view.findViewById(R.id.star2);
    ImageView vipBadgeView = (ImageView) view.findViewById(R.id.vip_grade_icon);
    ImageLoaderView avatarView = (ImageLoaderView) view.findViewById(R.id.get_in_head_icon);
    // Each star gets a different rotation animation; in the VIP switch below only level 8 makes
    // them visible.
    starView2.setAnimation(AnimationUtils.loadAnimation(context, R.anim.playground_star_view_rotation1));
    starView1.setAnimation(AnimationUtils.loadAnimation(context, R.anim.playground_star_view_rotation2));

    if (bean != null) {
      String userName = bean.getUserName();
      contentView.setText(bean.getContent());
      userNameView.setText(userName);
      int vipIcon = FormatUtils.getVipLevelByType(bean.getVipType());
      // Level 4 gets the silver badge, background and white text, and level 8 gets the gold ones
      // with tinted text. Any other value only hides the stars, leaving badge, background and
      // colours as the layout sets them.
      switch (vipIcon) {
        case 4: { //白银用户
          starView2.setVisibility(View.GONE);
          starView1.setVisibility(View.GONE);
          vipBadgeView.setImageResource(R.mipmap.playground_vip_silver);
          backgroundView.setBackgroundResource(R.mipmap.playground_barrage_silver_bg);
          userNameView.setTextColor(Color.WHITE);
          contentView.setTextColor(Color.WHITE);
          break;
        }
        case 8: { //黄金用户
          starView2.setVisibility(View.VISIBLE);
          starView1.setVisibility(View.VISIBLE);
          backgroundView.setBackgroundResource(R.mipmap.playground_barrage_gold_bg);
          vipBadgeView.setImageResource(R.mipmap.playground_vip_gold);
          // An eight-digit string is parsed as alpha then RGB, so this colour is fully opaque.
          userNameView.setTextColor(Color.parseColor("#FFFEE494"));
          contentView.setTextColor(Color.parseColor("#FFFEE494"));
          break;
        }
        default: {
          starView2.setVisibility(View.GONE);
          starView1.setVisibility(View.GONE);
          break;
        }
      }
      ImageLoader2
          .with(getContext())
          .load(bean.getAvatar())
          .priority(Priority.NORMAL)
          .into(avatarView);
      // Set only when a bean exists, so a view built from XML gets no click listener here.
      view.setOnClickListener(v -> handleClick(bean, v));
    }
  }

  @SensorsDataInstrumented
  private void handleClick(PlayGroundChatBean bean, View v) {
    // The listener is optional; the click is tracked by the analytics SDK either way.
    if (clickListener != null) {
      clickListener.onBarrageClick(0, bean.getUserId());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public void setOnBarrageClickListener(BarrageClickListener listener) {
    this.clickListener = listener;
  }
}
