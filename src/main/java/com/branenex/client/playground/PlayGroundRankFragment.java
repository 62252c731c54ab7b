/*
 * Shows a ranking list and two bars that show the user's own rank. refreshData takes a
 * PlayGroundRankBean, stores the own rank in mPos and the own entry in mSelfBean, and fills both
 * bars through setMine. It then refills mData, which the adapter shares, and restores the earlier
 * scroll position. The scroll listener records the first fully visible row and decides which bar
 * to show. Clap clicks on rows update the entry in place and are passed on to an outer listener.
 * initData must run before refreshData or refresh, because the views are looked up in initView.
 */
package com.branenex.client.playground;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.item.PlayGroundRankBlockItemViewBinder;
import com.branenex.client.item.PlayGroundRankItemViewBinder;
import com.branenex.client.playground.bean.PlayGroundRankBean;
import com.branenex.client.playground.present.PlayGroundRankPresent;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Serves as the click listener of its own row binder, so row taps reach onBaseItemMultiClick
 * before any outer listener.
 */
public class PlayGroundRankFragment extends BaseModelFragment<PlayGroundRankPresent> implements OnItemMultiClickListener {

    private PlayGroundRankItemViewBinder mRankItemViewBinder;
    private ImageLoaderView mAvatar1, mAvatar2;
    /**
     * The adapter is given this same instance, so refreshData refills it in place and must never
     * replace it with a new one.
     */
    private Items mData = new Items();
    private TextView mName1, mName2, mDistance1, mDistance2, mTotalNum, mDes1, mDes2, mNum1, mNum2;
    private TextView mRankNum1, mRankNum2;
    private PlayGroundRankBean.PlayGroundRankPeopleBean mSelfBean;
    private MultiTypeAdapter mAdapter;
    /**
     * Own rank from the server, 50 until data with a self entry arrives; the scroll listener
     * compares it directly with adapter positions.
     */
    private int mPos = 50;
    private RecyclerView mRecyclerView;
    private RelativeLayout mStack1, mStack2;
    /**
     * Updated on every scroll and used by refreshData to return to the same row after the list is
     * refilled.
     */
    private int mListFirstVis = 0;
    private OnItemMultiClickListener onItemMultiClickListener;


    public void setOnItemMultiClickListener(OnItemMultiClickListener onItemMultiClickListener) {
        this.onItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    public PlayGroundRankPresent newPresent() {
        return new PlayGroundRankPresent();
    }

    /**
     * The value is put in the fragment arguments under the key "distance"; only this method is
     * shown handling it.
     */
    public static PlayGroundRankFragment getInstance(float distance) {
        PlayGroundRankFragment f = new PlayGroundRankFragment();
        Bundle args = new Bundle();
        args.putFloat("distance", distance);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_ground_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: initListener attaches to mRecyclerView and the stick bars, which initView
        // looks up.
        initView();
        initListener();
    }


    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.play_ground_rank_recycler_view);
        mStack1 = (RelativeLayout) findViewById(R.id.play_ground_rank_stick1);
        mStack2 = (RelativeLayout) findViewById(R.id.play_ground_rank_stick2);
        mNum1 = (TextView) findViewById(R.id.play_ground_rank_num_stick1);
        mNum2 = (TextView) findViewById(R.id.play_ground_rank_num_stick2);

        mAvatar1 = (ImageLoaderView) findViewById(R.id.play_ground_rank_avatar_stick1);
        mAvatar2 = (ImageLoaderView) findViewById(R.id.play_ground_rank_avatar_stick2);
        mName1 = (TextView) findViewById(R.id.play_ground_rank_name_stick1);
        mName2 = (TextView) findViewById(R.id.play_ground_rank_name_stick2);
        mDistance1 = (TextView) findViewById(R.id.play_ground_rank_distance_stick1);
        mDistance2 = (TextView) findViewById(R.id.play_ground_rank_distance_stick2);
        mTotalNum = (TextView) findViewById(R.id.play_ground_rank_header_num);
        mDes1 = (TextView) findViewById(R.id.play_ground_rank_des1);
        mDes2 = (TextView) findViewById(R.id.play_ground_rank_des2);
        mRankNum1 = (TextView) findViewById(R.id.play_ground_rank_anim_stick1_num);
        mRankNum2 = (TextView) findViewById(R.id.play_ground_rank_anim_stick2_num);

        // Both bars start with the shared text from PlayGroundFragment; setRankDes can replace it
        // later.
        mDes1.setText(PlayGroundFragment.RANK_DES);
        mDes2.setText(PlayGroundFragment.RANK_DES);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        mAdapter = new MultiTypeAdapter();
        // Passing this routes clap and item clicks from rank rows to onBaseItemMultiClick.
        mRankItemViewBinder = new PlayGroundRankItemViewBinder(getContext(), this);
        // Two row types: people entries use the rank binder and plain String items use the block
        // binder.
        mAdapter.register(PlayGroundRankBean.PlayGroundRankPeopleBean.class, mRankItemViewBinder);
        mAdapter.register(String.class, new PlayGroundRankBlockItemViewBinder());

        ScrollEnableLinearLayoutManager manager = new ScrollEnableLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setItems(mData);
        mRecyclerView.setAdapter(mAdapter);


    }

    private void initListener() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int lastCompletelyVisiableItemPosition = layoutManager
                        .findLastCompletelyVisibleItemPosition();
                int firstCompletelyVisiableItemPosition = layoutManager
                        .findFirstCompletelyVisibleItemPosition();
                // The value can be -1 when no row is fully visible.
                mListFirstVis = firstCompletelyVisiableItemPosition;
                // Pin the own-rank bar at the bottom or top while the own row is out of view
                if (lastCompletelyVisiableItemPosition < mPos - 1) {
                    mStack2.setVisibility(View.VISIBLE);
                    mStack1.setVisibility(View.GONE);

                } else if (mPos > firstCompletelyVisiableItemPosition && mPos - 2 < lastCompletelyVisiableItemPosition) {
                    mStack1.setVisibility(View.GONE);
                    mStack2.setVisibility(View.GONE);
                } else {
                    mStack1.setVisibility(View.VISIBLE);
                    mStack2.setVisibility(View.GONE);
                }

            }
        });

        mStack1.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mStack2.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void setMine() {
        // Hands the own rank to the row binder. This call comes before the null check.
        mRankItemViewBinder.setPos(mPos);
        if (mSelfBean != null) {
            mNum1.setText(String.valueOf(mPos));
            mNum2.setText(String.valueOf(mPos));
            mName1.setText(mSelfBean.getNickName());
            mName2.setText(mSelfBean.getNickName());
            // The score string from the self entry goes into the distance fields of both bars.
            mDistance1.setText(mSelfBean.getScore());
            mDistance2.setText(mSelfBean.getScore());

            mRankNum1.setText(String.valueOf(mSelfBean.getClapNum()));
            mRankNum2.setText(String.valueOf(mSelfBean.getClapNum()));

            ImageLoaderHelper.with(getContext()).load(mSelfBean.getAvatar()).priority(Priority.NORMAL).into(mAvatar1);
            ImageLoaderHelper.with(getContext()).load(mSelfBean.getAvatar()).priority(Priority.NORMAL).into(mAvatar2);
        }
    }

    @Override
    public void onBaseItemMultiClick(int code, int pos, Object item) {
        // Plain item taps (PLAY_GROUND_RANK_ITEM) do nothing here.
        switch (code) {
            case MultiTypeClickAction.PLAY_GROUND_RANK_ITEM:
                break;

            case MultiTypeClickAction.PLAY_GROUND_RANK_ITEM_CLAP:
                // pos is an adapter position and mData may also hold String rows, so both the
                // bounds and the type are checked before the cast.
                if (mData != null && mData.size() > pos && mData.get(pos) != null && mData.get(pos) instanceof PlayGroundRankBean.PlayGroundRankPeopleBean) {
                    SensorsDataUtil.getInstance().clickLike("4");
                    ((PlayGroundRankBean.PlayGroundRankPeopleBean) mData.get(pos)).setClap(true);
                    ((PlayGroundRankBean.PlayGroundRankPeopleBean) mData.get(pos)).setClapNum(((PlayGroundRankBean.PlayGroundRankPeopleBean) mData.get(pos)).getClapNum() + 1);
                    if (onItemMultiClickListener != null) {
                        onItemMultiClickListener.onBaseItemMultiClick(code, pos, mData.get(pos));
                    }
                }
                break;

        }
    }


    /**
     * Rebinds every row from mData, since no range is given. This needs initView to have run,
     * because mRecyclerView is used.
     */
    public void refresh() {
        if (mAdapter == null) {
            mAdapter = new MultiTypeAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setRankDes(String str) {
        // A null description leaves the current text, but the list is still refreshed.
        if (str != null) {
            mDes1.setText(str);
            mDes2.setText(str);
        }
        refresh();
    }


    /**
     * Does nothing for null data. Without a self entry, mPos and both bars keep their earlier
     * values.
     */
    public void refreshData(PlayGroundRankBean data) {
        if (data == null) {
            return;
        }
        // Appends the unit character to the count, so a total of 120 shows as "120人".
        String total = data.getTotal() + "人";
        mTotalNum.setText(total);
        if (data.getSelfBean() != null) {
            mPos = data.getSelfBean().getRankNum();
            mSelfBean = data.getSelfBean();
            setMine();
        }
        // Refills the shared list, so the adapter sees the new rows once refresh() notifies it.
        mData.clear();
        mData.addAll(data.getPeopleList());
        refresh();
        // Returns to the first fully visible row saved by the scroll listener, as long as the new
        // list still reaches that position.
        if (mData.size() > mListFirstVis) {
            mRecyclerView.scrollToPosition(mListFirstVis);
        }
        // Nudge the list down and back up by one pixel
        new Handler().postDelayed(() -> {
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollBy(0, 1);
            }
            new Handler().postDelayed(() -> {
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollBy(0, -1);
                }
            }, 10L);
        }, 10L);
    }


}
