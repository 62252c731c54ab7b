/*
 * Hosts two pages in a swipeable pager under two tabs, and keeps the tab highlight, the pager
 * position and the tab strip width in step. initData reads the distance and show_chat arguments,
 * then finds views, builds the pager and attaches listeners in that order, because each step uses
 * fields the one before it sets. It then calls setChatEnabled, which moves to the second page. Tab
 * clicks and page swipes both end in selectTab, which restyles the tabs and moves the pager; while
 * chat is disabled, tab clicks are ignored and the first tab is hidden.
 */
package com.branenex.client.views.playground;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import app.util.ImageUtils;

import playground.PlayGroundChatRankPresenter;

@QAPMInstrumented
public class PlayGroundChatRankFragment extends BaseModelFragment<PlayGroundChatRankPresenter> implements View.OnClickListener {
    private TextView chatTab;
    private TextView rankTab;
    private ScrollViewPager viewPager;
    private PlayGroundRankFragment rankFragment;
    private Fragment[] pages;
    /**
     * Read from the arguments and given to the second page, while the first page is built with 0.
     */
    private float distance;
    private RelativeLayout tabContainer;

    /**
     * Defaults to true, but when arguments exist it is replaced by the show_chat flag, which
     * getBoolean returns as false if the key is absent.
     */
    private boolean showChat = true;

    private void initViewPager(){
        viewPager.setOffscreenPageLimit(1);
        pages = new Fragment[2];
        rankFragment = PlayGroundRankFragment.newInstance(distance);
        pages[0] = PlayGroundRankFragment.newInstance(0);
        pages[1] = rankFragment;

        // The presenter returns the pager to keep; without an attached activity setupPager is
        // skipped and the pager found in initViews stays as it is.
        if (getActivity() != null) {
            viewPager = (ScrollViewPager) getPresenter().setupPager(viewPager, getChildFragmentManager(), pages);
        }
    }

    private void initListeners(){
        chatTab.setOnClickListener(this);
        rankTab.setOnClickListener(this);
        // The page listener is attached only when the pager reference is non-null, including after
        // setupPager has replaced it.
        if (null != viewPager){
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                    // A swipe reaches selectTab, which calls setCurrentItem again with the index
                    // the pager is already on.
                    selectTab(position);
                    QAPMActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void initViews(){
        chatTab = (TextView) this.findView(R.id.rank_chat_tab);
        rankTab = (TextView) this.findView(R.id.rank_rank_tab);
        viewPager = (ScrollViewPager) this.findView(R.id.playground_chat_rom_viewpager);
        tabContainer = (RelativeLayout) this.findView(R.id.tabs_container);
    }

    /**
     * Index 0 highlights the first tab and any other index highlights the second; the unselected
     * tab gets white text at half alpha (0x80) and no background, then the pager scrolls smoothly.
     */
    private void selectTab(int index){
        if (index == 0){
            chatTab.setTextColor(Color.WHITE);
            chatTab.setBackgroundResource(2131165339);
            rankTab.setTextColor(Color.parseColor("#80FFFFFF"));
            rankTab.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rankTab.setTextColor(Color.WHITE);
            rankTab.setBackgroundResource(2131165339);
            chatTab.setTextColor(Color.parseColor("#80FFFFFF"));
            chatTab.setBackgroundColor(Color.TRANSPARENT);
        }
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public PlayGroundChatRankPresenter newPresent() {
        return new PlayGroundChatRankPresenter();
    }

    @Override
    public int getLayoutId() {
        return 2131493311;
    }

    public void setCurrentPage(int page){
        // Needs pages, so it must run after initData; only indices below the page count of 2 are
        // forwarded, so for example 2 is ignored.
        if (pages.length > page){
            viewPager.setCurrentItem(page);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        if (null != getArguments()){
            distance = getArguments().getFloat("distance");
            showChat = getArguments().getBoolean("show_chat");
        }

        this.initViews();
        this.initViewPager();
        this.initListeners();
        this.setChatEnabled(showChat);
    }
    /**
     * 展示排行榜
     */
    public void setChatEnabled(boolean enabled){
        this.showChat = enabled;
        // The second page is selected whatever the flag is. Enabled gives a 129dp strip with both
        // tabs and swiping on; disabled gives a 68dp strip with only the second tab and swiping
        // off.
        setCurrentPage(1);
        ViewGroup.LayoutParams params = tabContainer.getLayoutParams();
        if (enabled){
            if (viewPager != null) {
                viewPager.setScanScroll(true);
            }
            params.width = ImageUtils.dpToPxWithContext(getContext(), 129f);
            chatTab.setVisibility(View.VISIBLE);
        } else {
            if (viewPager != null) {
                viewPager.setScanScroll(false);
            }
            params.width = ImageUtils.dpToPxWithContext(getContext(), 68f);
            chatTab.setVisibility(View.GONE);
        }
        tabContainer.setLayoutParams(params);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.rank_chat_tab:
                // While chat is disabled both tab clicks do nothing, but the click is still
                // tracked below.
                if (!showChat){
                    break;
                }
                selectTab(0);
                break;
            case R.id.rank_rank_tab:
                if (!showChat){
                    break;
                }
                selectTab(1);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }
}
