/*
 * Shows the home sport schedule. On setup it binds its views and asks its presenter for sport
 * data; upDateView then clears the content container and has AdaptationUiFactoryImpl inflate one
 * section per bean into it. Because useEventBus returns true, goal and update-time events arrive
 * on the main thread and go to the same factory instance that built the views. The error view's
 * retry restarts loading and also notifies an outside onRetryListener registered through
 * setListener.
 */
package com.branenex.client.ui.index_page.view;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import com.branenex.client.R;
import com.branenex.client.event.UpdatetimeEvent;
import com.branenex.client.eventbean.GoalEventData;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.index_page.present.SportSchedulePresent;
import com.branenex.client.ui.index_page.utils.AdaptationUiFactoryImpl;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportScheduleFragment extends BaseModelFragment<SportSchedulePresent> {
    private LinearLayout ll_sport_content;
    private AdaptationUiFactoryImpl adaptationUiFactory;
    private NestedScrollView ncl_sport;
    /**
     * Callback to the host, fired from the error view's retry click after this fragment has
     * restarted its own load.
     */
    public interface onRetryListener {
        void onRetry();
    }
   private onRetryListener listener;


    public void setListener(onRetryListener listener) {
        this.listener = listener;
    }

    public static SportScheduleFragment newInstance() {
        SportScheduleFragment fragment = new SportScheduleFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_schedule;
    }

    @Override
    public void initData(Bundle bundle) {
        initView();
        // Views are bound before the request starts, since upDateView does nothing while the
        // container is still null.
        getPresent().getSportData();

    }

    /**
     * Reloads the data and also asks the presenter to subscribe to its event source again.
     */
    public void reLoad(){
        getPresent().getSportData();
        subEvent();
    }
    public void subEvent(){
        getPresent().subEvent();
    }

    private void initView() {
        ll_sport_content=(LinearLayout)findViewById(R.id.ll_sport_content);
        ncl_sport=(NestedScrollView)findViewById(R.id.ncl_sport);

        adaptationUiFactory = new AdaptationUiFactoryImpl();
        // Retry switches back to the first-load view before refetching; a listener must have been
        // set through setListener before a retry click.
        mErrorView.onRetry(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFristLoadView(true);
                getPresent().getSportData();
                listener.onRetry();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void upDateView(List<IndexSportBean> indexSportBeans) {
        // Skips updates that arrive before initView has bound the container.
        if(ll_sport_content==null){
            return;
        }
        setFristLoadView(false);
        // Old sections are removed first, so repeated updates replace the content rather than
        // stacking it.
        ll_sport_content.removeAllViews();
        adaptationUiFactory.inflateViewByData(getContext(), indexSportBeans, ll_sport_content);
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public SportSchedulePresent newPresent() {
        return new SportSchedulePresent();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoalEventData goalEventData) {
        if (goalEventData != null && adaptationUiFactory != null) {
            // A positive goal shows the count in the target label; zero or a negative value shows
            // the prompt to set one.
            if (goalEventData.getGoal() > 0) {

                adaptationUiFactory.setTarget("目标" + goalEventData.getGoal() + "次");
            } else {

                adaptationUiFactory.setTarget("设置目标");
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent updatetimeEvent) {
        // The factory is null until initView runs, so events that arrive before the view is built
        // are dropped.
        if(adaptationUiFactory!=null){
            adaptationUiFactory.notifaCourseView();
        }
    }

}
