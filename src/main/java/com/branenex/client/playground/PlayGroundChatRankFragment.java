/*
 * Hosts a two-page pager whose tab row toggles between a chat tab and a rank tab, with both pages
 * filled by rank fragments: page 0 is built with distance 0 and page 1 with the distance from the
 * arguments. initData runs setup in a fixed order (read arguments, bind views, build pages, attach
 * listeners, apply the chat flag) because each step uses what the one before it set. Tab taps and
 * page swipes both end in switchItem, which restyles the tabs and moves the pager. Rank data,
 * descriptions and item-click listeners are forwarded only to the page-1 fragment.
 */
package com.branenex.client.playground;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.playground.bean.PlayGroundRankBean;
import com.branenex.client.playground.present.PlayGroundChatRankPresent;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.view.ScrollViewPager;

public class PlayGroundChatRankFragment extends BaseModelFragment<PlayGroundChatRankPresent> implements View.OnClickListener {

    /**
     * 聊天标签
     */
    private static final int CHAT_ITEM = 0;
    /**
     * 等级榜
     */
    private static final int RANK_ITEM = 1;
    /**
     * 聊天组件
     */
    private TextView mChatItem;
    /**
     * 等级榜
     */
    private TextView mRankItem;
    /**
     * 页面管理器
     */
    private ScrollViewPager mViewPager;

    /**
     * 是否显示聊天
     */
    private boolean showChat = true;

    /**
     * 聊天等级榜页面
     */
    private Fragment[] mFragments;
    /**
     * 用户当前训练距离
     */
    private float mDistance;

    /**
     * 等级榜fragment
     */
    private PlayGroundRankFragment mRankFragment;

    /**
     * tab
     */
    private RelativeLayout mTabView;

    /**
     * Set only when a listener was actually handed to the rank fragment, so a caller can tell
     * whether setOnItemMultiClickListener ran before the pages existed and must be repeated.
     */
    private boolean hasListener = false;

    public void setOnItemMultiClickListener(OnItemMultiClickListener onItemMultiClickListener) {
        // Before initData has built the pages mRankFragment is null and the listener is dropped.
        if (mRankFragment != null) {
            mRankFragment.setOnItemMultiClickListener(onItemMultiClickListener);
            hasListener = true;
        }
    }

    public boolean isHasListener() {
        return hasListener;
    }

    public static PlayGroundChatRankFragment getInstance(float distance, boolean showChat) {
        PlayGroundChatRankFragment fragment = new PlayGroundChatRankFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("distance", distance);
        bundle.putBoolean("show_chat", showChat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PlayGroundChatRankPresent newPresent() {
        return new PlayGroundChatRankPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_ground_chat_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mDistance = getArguments().getFloat("distance");
            showChat = getArguments().getBoolean("show_chat");
        }
        initView();
        initFragment();
        initListener();
        setShowChat(showChat);
    }

    private void initView(){
        mChatItem = findViewById(R.id.plat_ground_chat_item);
        mRankItem = findViewById(R.id.plat_ground_rank_item);
        mViewPager = findViewById(R.id.plat_ground_view_pager);
        mTabView = findViewById(R.id.plat_ground_chat_item_group);
    }

    private void initFragment(){
        // A limit of 1 keeps the neighbouring page alive, which with two pages keeps both
        // fragments in memory.
        mViewPager.setOffscreenPageLimit(1);


        mFragments = new Fragment[2];

        mRankFragment = PlayGroundRankFragment.getInstance(mDistance);

        mFragments[0] = PlayGroundRankFragment.getInstance(0);
        mFragments[1] = mRankFragment;

        // The pager returned by the presenter replaces the bound one; without an attached activity
        // the presenter call is skipped.
        if (getActivity() != null) {
            mViewPager = (ScrollViewPager) getPresent().onInstanceViewpager(mViewPager, getChildFragmentManager(), mFragments);
        }
    }

    private void initListener(){
        mChatItem.setOnClickListener(this);
        mRankItem.setOnClickListener(this);

        if (mViewPager != null) {
            // Swipes reach switchItem through onPageSelected so the tab styling follows the
            // visible page.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    switchItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    /**
     * 是否显示聊天
     */
    public void setShowChat(boolean showChat) {
        this.showChat = showChat;
        // Page 1 is selected whatever the flag is; because initData calls this after initListener,
        // the move to page 1 can reach switchItem through onPageSelected and style the rank tab.
        setCurrentItem(1);
        ViewGroup.LayoutParams params = mTabView.getLayoutParams();
        if (showChat) {
            if (mViewPager != null) {
                mViewPager.setScanScroll(true);
            }
            // The tab row is 129dp wide with both tabs shown and 68dp with only the rank tab.
            params.width = DisplayUtils.dp2px(getContext(), 129);
            mChatItem.setVisibility(View.VISIBLE);
        } else {

            if (mViewPager != null) {
                mViewPager.setScanScroll(false);
            }

            params.width = DisplayUtils.dp2px(getContext(), 68);
            mChatItem.setVisibility(View.GONE);
        }
        mTabView.setLayoutParams(params);
    }

    /**
     * 设置等级榜提示
     */
    public void setRankDes(String des) {
        if (des != null && mRankFragment != null) {
            mRankFragment.setRankDes(des);
        }
    }
    /**
     * 设置当前Fragment
     */
    public void setCurrentItem(int position) {
        // Positions at or past the page count are ignored; with two pages, 2 is dropped while 1
        // goes through.
        if (mFragments.length > position) {
            mViewPager.setCurrentItem(position);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plat_ground_chat_item:
                // With chat hidden, taps on either tab do nothing but the analytics call below.
                if (showChat) {
                    switchItem(CHAT_ITEM);
                }
                break;
            case R.id.plat_ground_rank_item:
                if (showChat) {
                    switchItem(RANK_ITEM);
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void switchItem(int position) {
        if (position == CHAT_ITEM) {
            mChatItem.setTextColor(Color.WHITE);
            mChatItem.setBackgroundResource(R.drawable.bg_1fffffff_50);
            // #80FFFFFF is white at about half alpha, used for the unselected tab.
            mRankItem.setTextColor(Color.parseColor("#80FFFFFF"));
            mRankItem.setBackgroundColor(Color.TRANSPARENT);

        } else {
            mRankItem.setTextColor(Color.WHITE);
            mRankItem.setBackgroundResource(R.drawable.bg_1fffffff_50);
            mChatItem.setTextColor(Color.parseColor("#80FFFFFF"));
            mChatItem.setBackgroundColor(Color.TRANSPARENT);
        }
        // Smooth-scrolls the pager, so a tab tap moves the page as well as restyling the tabs.
        mViewPager.setCurrentItem(position, true);

    }

    /**
     * Only page 1 receives the data; page 0 is not refreshed here.
     */
    public void updateRankList(PlayGroundRankBean data) {
        if (mRankFragment != null) {
            mRankFragment.refreshData(data);
        }
    }
}
