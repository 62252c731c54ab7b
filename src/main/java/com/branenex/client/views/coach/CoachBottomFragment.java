/*
 * Fills the coach page's lower section with two vertical lists: recent courses through
 * CoachLatelyCourseAdapter and song sheets through CoachMusicAdpter. Both lists come from one
 * CoachDetailData that is read from the fragment arguments.
 */
package com.branenex.client.views.coach;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.models.pojo.CoachDetailData;

public class CoachBottomFragment extends BaseModelFragment {
    private CoachDetailData detail;
    private RecyclerView latelyCourseList;
    private RecyclerView musicList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coach_bottom;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Precondition: the fragment must be created with an arguments bundle holding a
        // CoachDetailData under "data". Otherwise the cast or a later getter call fails.
        detail = (CoachDetailData) getArguments().getSerializable("data");
        latelyCourseList = (RecyclerView) findView(R.id.coach_lately_course_list);
        musicList = (RecyclerView) findView(R.id.coach_music_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        latelyCourseList.setLayoutManager(layoutManager);
        // Setting the orientation after attaching the manager still takes effect, because the
        // manager is the same object the list uses.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        CoachLatelyCourseAdapter adapter = new CoachLatelyCourseAdapter(detail.getLatest_courses(), getContext());
        latelyCourseList.setAdapter(adapter);

        LinearLayoutManager musicLayoutManager = new LinearLayoutManager(getContext());
        musicList.setLayoutManager(musicLayoutManager);
        musicLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The song list is passed through unchanged, and CoachMusicAdpter.getItemCount calls
        // size() on it, so it must be non-null.
        CoachMusicAdpter adpter = new CoachMusicAdpter(detail.getSong_list(), getContext());
        musicList.setAdapter(adpter);
    }

    @Override
    public Object newPresent() {
        return null;
    }
}
