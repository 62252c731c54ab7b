/*
 * Shows a four-column grid of coaches passed in through the fragment arguments and, on the all
 * tab, marks the coach who is live now and moves that coach to the front. initData reads the type,
 * the coach list and the live time slots, tags each coach with the type, attaches
 * PreviousCoachAdapter and runs the live check once. Each UpdatetimeEvent runs the check again on
 * the main thread.
 */
package com.branenex.client.views.evtetra.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.models.pojo.PreviousCourseBean.CoachBean.CoachesBean;
import com.branenex.client.models.pojo.PreviousCourseBean.CoachLivingTimeBean;
import com.branenex.client.views.evtetra.adapter.PreviousCoachAdapter;

import com.branenex.client.event.UpdatetimeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DateUtils;
import app.util.EmptyUtils;

public class PreviousCoachFragment extends BaseModelFragment {

    private RecyclerView recyclerView;
    private String type;
    private List<PreviousCourseBean.CoachLivingTimeBean> livingTimes;
    private List<PreviousCourseBean.CoachBean.CoachesBean> coaches = new ArrayList<>();
    private PreviousCoachAdapter adapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Acts only when type is all and live slots exist. The loop never stops early, so when several
     * slots contain the current time the last one wins; no hit passes null, which clears every
     * live flag.
     */
    public void autoSelectLivingCoach() {
        if ( "all".equals(type)  && !EmptyUtils.isEmptyList(livingTimes) ) {
            CoachLivingTimeBean c = null;
            for (int i = 0; i < livingTimes.size(); i++) {
                if ( DateUtils.isNowInRange(livingTimes.get(i).getStart_time(), livingTimes.get(i).getEnd_time()) ) {
                    c = livingTimes.get(i);
                }
            }
            markLivingCoach(c);
        }
    }


    /**
     * Given a slot, the coach whose id equals the slot's coach id becomes the only live coach,
     * takes the slot's id as its course id and moves to index 0, so coaches A, B, C with C live
     * become C, A, B. If no coach matches, the list and flags stay as they were. Given null, all
     * flags are cleared. The adapter, when present, receives the updated list.
     */
    public void markLivingCoach(CoachLivingTimeBean c) {
        if ( !EmptyUtils.isNull(c) ) {
            if ( !EmptyUtils.isEmptyList(coaches) ) {
                for (int i = 0; i < coaches.size(); i++) {
                    if ( coaches.get(i).getId() == c.getCoach_id() ) {
                        CoachesBean cc = coaches.get(i);
                        for (int j = 0; j < coaches.size(); j++) {
                            coaches.get(j).setLiving(false);
                        }
                        cc.setLiving(true);
                        cc.setCourseId(c.getId());
                        coaches.remove(i);
                        coaches.add(0, cc);
                        if ( adapter != null ) {
                            adapter.setCoaches(coaches);
                        }
                        break;
                    }
                }
            }
        } else if ( !EmptyUtils.isEmptyList(coaches) ) {
            for (int i = 0; i < coaches.size(); i++) {
                coaches.get(i).setLiving(false);
            }
            if ( adapter != null ) {
                adapter.setCoaches(coaches);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_previous_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if ( getArguments() != null ) {
            type = getArguments().getString("type");
            // Copied into this fragment's own list, so later reordering never touches the
            // argument's list object.
            coaches.addAll((List<CoachesBean>)getArguments().getSerializable("list"));
            livingTimes = (List<CoachLivingTimeBean>)getArguments().getSerializable("livingTimes");
        }

        recyclerView = (RecyclerView)findView(R.id.recycler_coach);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        for (int i = 0; i < coaches.size(); i++) {
            coaches.get(i).setType(type);
        }
        adapter = new PreviousCoachAdapter(getContext(), coaches);
        recyclerView.setAdapter(adapter);
        autoSelectLivingCoach();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        autoSelectLivingCoach();
    }

}
