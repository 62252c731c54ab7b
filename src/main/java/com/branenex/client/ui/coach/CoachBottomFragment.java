/*
 * Shows a coach's latest courses and song list as two vertical lists. getInstance packs a
 * CoachDetailData into the arguments bundle under "data". initData reads it back and feeds
 * getLatest_courses to CoachLatelyCourseAdapter and getSong_list to CoachMusicAdpter. The fragment
 * must be built through getInstance, because initData assumes the arguments exist.
 */
package com.branenex.client.ui.coach;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CoachDetailData;
import com.branenex.client.base.view.BaseModelFragment;

public class CoachBottomFragment extends BaseModelFragment {

    private RecyclerView rv_coach_course;
    private RecyclerView rv_coach_music;
    private CoachDetailData coachDetailData;

    /**
     * CoachDetailsActivity calls this twice per load, once for the inline panel and once for the
     * bottom sheet, and each instance gets its own bundle.
     */
    public static CoachBottomFragment getInstance(CoachDetailData coachDetailData){

        CoachBottomFragment coachBottomFragment = new CoachBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",coachDetailData);
        coachBottomFragment.setArguments(bundle);
        return coachBottomFragment;
    }

    @Override
    public Object newPresent() {
        return null;

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The data is taken only from the arguments, so a fragment that the system re-creates
        // finds it again here.
        coachDetailData = (CoachDetailData) getArguments().getSerializable("data");
        rv_coach_course = (RecyclerView) findViewById(R.id.rv_coach_course);
        rv_coach_music = (RecyclerView) findViewById(R.id.rv_coach_music);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_coach_course.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        CoachLatelyCourseAdapter latelyCourseAdapter = new CoachLatelyCourseAdapter(coachDetailData.getLatest_courses(),getContext());
        rv_coach_course.setAdapter(latelyCourseAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        rv_coach_music.setLayoutManager(layoutManager1);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        CoachMusicAdpter coachMusicAdpter = new CoachMusicAdpter(coachDetailData.getSong_list(),getContext());
        rv_coach_music.setAdapter(coachMusicAdpter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coach_bottom;
    }


}
