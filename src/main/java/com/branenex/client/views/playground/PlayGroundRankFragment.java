/*
 * Shows a vertical ranking list of people in a RecyclerView and keeps two floating summary bars in
 * step with how far the list is scrolled. initData first binds the views and builds a
 * MultiTypeAdapter over the items list, then attaches a scroll listener that compares completely
 * visible positions with rankThreshold to choose which bar, if any, is shown. Clap taps from each
 * row's binder come back to onBaseItemMultiClick, which updates the tapped bean in place and
 * passes it on to clapListener when one is set.
 */
package com.branenex.client.views.playground;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.views.playground.bean.PlayGroundRankBean.PlayGroundRankPeopleBean;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.feed.EmptyAdapter2;
import app.feed.RankPeopleAdapter;

import playground.PlayGroundRankPresenter;

import app.util.SensorsTracker;

public class PlayGroundRankFragment extends BaseModelFragment<PlayGroundRankPresenter>
    implements OnItemMultiClickListener {

  private RecyclerView recyclerView;
  private Items items = new Items();
  private MultiTypeAdapter adapter;
  private RankPeopleAdapter peopleViewBinder;
  /**
   * Position boundary, 50 by default, that the scroll listener compares list positions against;
   * the values rankThreshold - 1 and rankThreshold - 2 used there are derived from it.
   */
  private int rankThreshold = 50;
  private RelativeLayout floatingTopBar;
  private RelativeLayout floatingBottomBar;
  private TextView tvTopRankTitle;
  private TextView tvTopRankSubtitle;
  private TextView tvFirstRankName;
  private TextView tvFirstRankMeta;
  private TextView tvFirstRankClaps;
  private TextView tvSecondRankName;
  private TextView tvSecondRankMeta;
  private TextView tvSelfRankClaps;
  private TextView tvSelfRankLabel;
  private TextView tvSelfRankSubLabel;
  private ImageLoaderView ivFirstRankAvatar;
  private ImageLoaderView ivSecondRankAvatar;
  private TextView tvFirstRankTitle;
  private OnItemMultiClickListener clapListener;
  /**
   * Overwritten on every scroll event with the first completely visible position.
   */
  private int firstVisiblePosition = 0;


  /**
   * Builds the fragment with the given distance stored as a float under the "distance" argument
   * key.
   */
  public static PlayGroundRankFragment newInstance(float distance) {
    PlayGroundRankFragment fragment = new PlayGroundRankFragment();
    Bundle bundle = new Bundle();
    bundle.putFloat("distance", distance);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_play_ground_rank;
  }

  /**
   * initViews must run before setScrollListener, because the listener and click handlers
   * dereference recyclerView and both floating bars, which are only assigned in initViews.
   */
  @Override
  public void initData(Bundle savedInstanceState) {
    initViews();
    setScrollListener();
  }

  private void setScrollListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
            .getLayoutManager();
        // RecyclerView reports NO_POSITION (-1) when no item is completely visible, which falls
        // into the first branch below and shows the bottom bar.
        int lastVisiblePosition =
            linearLayoutManager.findLastCompletelyVisibleItemPosition();
        int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        firstVisiblePosition = firstVisibleItemPosition;
        // With rankThreshold 50: last visible 30 shows only the bottom bar; first 52 with last 60
        // shows only the top bar; first 10 with last 55 hides both.
        if (lastVisiblePosition < rankThreshold - 1) {
          // 不可见
          floatingBottomBar.setVisibility(View.VISIBLE);
          floatingTopBar.setVisibility(View.GONE);
        } else if (rankThreshold <= firstVisibleItemPosition
            || rankThreshold - 2 >= lastVisiblePosition) {
          floatingTopBar.setVisibility(View.VISIBLE);
          floatingBottomBar.setVisibility(View.GONE);
        } else {
          floatingTopBar.setVisibility(View.GONE);
          floatingBottomBar.setVisibility(View.GONE);
        }
      }
    });
    // Both bar listeners only report the tap to the Sensors analytics helper and trigger no other
    // action.
    floatingTopBar.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    floatingBottomBar.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
  }

  private void initViews() {
    recyclerView = (RecyclerView) findView(R.id.rv_playground_rank);
    floatingTopBar = (RelativeLayout) findView(R.id.rl_floating_top_bar);
    floatingBottomBar = (RelativeLayout) findView(R.id.rl_floating_bottom_bar);
    tvTopRankTitle = (TextView) findView(R.id.tv_item_rank_title);
    tvTopRankSubtitle = (TextView) findView(R.id.tv_item_rank_sub_title);
    ivFirstRankAvatar = (ImageLoaderView) findView(R.id.iv_item_play_ground_rank_top1);
    ivSecondRankAvatar = (ImageLoaderView) findView(R.id.iv_item_play_ground_rank_top2);
    tvFirstRankTitle = (TextView) findView(R.id.tv_item_rank_first_title);
    tvFirstRankMeta = (TextView) findView(R.id.tv_item_rank_round_group);
    tvFirstRankClaps = (TextView) findView(R.id.tv_bottom_claps_first);
    tvSecondRankMeta = (TextView) findView(R.id.tv_item_round_rank_group);
    tvSelfRankClaps = (TextView) findView(R.id.tv_bottom_claps_self);
    tvSelfRankLabel = (TextView) findView(R.id.tv_bottom_self_rank);
    tvSelfRankSubLabel = (TextView) findView(R.id.tv_bottom_self_rank_sub);
    tvFirstRankName = (TextView) findView(R.id.tv_item_rank_first_name);
    tvSecondRankName = (TextView) findView(R.id.tv_item_round_second_name);
    // Both self-rank labels show the distance unit held statically by PlayGroundFragment.
    tvSelfRankLabel.setText(PlayGroundFragment.distanceUnit);
    tvSelfRankSubLabel.setText(PlayGroundFragment.distanceUnit);
    // The cast requires the RecyclerView to still use a DefaultItemAnimator; turning off change
    // animations makes a rebound row redraw in place rather than cross-fade.
    DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
    //取消动画
    animator.setSupportsChangeAnimations(false);
    adapter = new MultiTypeAdapter();
    // The binder receives this fragment as its click listener, which routes row clicks to
    // onBaseItemMultiClick.
    peopleViewBinder = new RankPeopleAdapter(getContext(), this);
    adapter.register(PlayGroundRankPeopleBean.class, peopleViewBinder);
    // String entries in items are drawn by EmptyAdapter2, so the list can mix plain strings with
    // people rows.
    adapter.register(String.class, new EmptyAdapter2());
    ScrollEnableLinearLayoutManager layoutManager = new ScrollEnableLinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter is given this same items instance, so positions reported from its rows index the
    // entries read in onBaseItemMultiClick.
    adapter.setItems(items);
    recyclerView.setAdapter(adapter);
  }


  @Override
  public PlayGroundRankPresenter newPresent() {
    return new PlayGroundRankPresenter();
  }


  /**
   * Handles only the clap action; every other vId is ignored.
   */
  @Override
  public void onBaseItemMultiClick(int vId, int position, Object data) {
    if (vId == MultiTypeClickAction.PLAY_GROUND_RANK_ITEM_CLAP) {
      // Positions at or past the end of the list and null entries are dropped before any indexing
      // or cast.
      if (null == items || items.size() <= position || items.get(position) == null) {
        return;
      }
      // String rows share the list, so this check keeps the casts below from failing.
      if (!(items.get(position) instanceof PlayGroundRankPeopleBean)) {
        return;
      }
      // After tracking, the bean is marked clapped and its count raised by one, for example 7
      // becomes 8.
      SensorsTracker.getInstance().trackHifiveClick("4");
      ((PlayGroundRankPeopleBean) items.get(position)).setClap(true);
      ((PlayGroundRankPeopleBean) items.get(position))
          .setClapNum(((PlayGroundRankPeopleBean) items.get(position)).getClapNum() + 1);
      // The forwarded data is the already updated bean from items, not the incoming data argument.
      if (null != clapListener) {
        clapListener.onBaseItemMultiClick(vId, position, items.get(position));
      }

    }
  }


}
