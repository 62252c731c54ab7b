/*
 * Builds the ranking panel in code: a header row of four text buttons, with a RecyclerView below
 * filled through MultiTypeAdapter and RankItemBinder. The host pushes data through the forward
 * methods, which may be called before or after onCreateView. The course and avatar URL are stored
 * and applied once the views exist, while ranks replace the contents of the users list the adapter
 * was built on. Header taps go to ClickListener or RefreshListener and are dropped when those are
 * unset.
 */
package com.branenex.client.views.living;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.views.living.bean.LivingRankUserBean;
import com.branenex.client.views.living.bean.LivingRoomRanksLocalPbBean;
import com.branenex.client.widget.multitype.MultiTypeAdapter;

import java.util.ArrayList;

import living.RankItemBinder;

/**
 * 直播间右侧排行榜：标题栏（收起、得分说明、刷新）加排行列表
 */
public class LivingRoomRankParentFragment extends Fragment {

    public interface ClickListener {
        void onRankCollapse();

        void onPointDescriptionClick();
    }

    public interface RefreshListener {
        void onRankRefresh();
    }

    private ClickListener clickListener;
    private RefreshListener refreshListener;
    private MultiTypeAdapter adapter;
    private RankItemBinder rankBinder;
    private TextView titleView;
    private CourseLive course;
    private String distanceUnit;
    private String avatarUrl;
    /**
     * Passed to the adapter's constructor in onCreateView; forwardRanks clears and refills this
     * same list and then calls notifyDataSetChanged.
     */
    private final ArrayList<LivingRankUserBean> users = new ArrayList<>();

    public static LivingRoomRankParentFragment newInstance() {
        return new LivingRoomRankParentFragment();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(inflater.getContext());
        titleView = new TextView(inflater.getContext());
        // Placeholder title; showCourseTitle at the end of onCreateView replaces it when a course
        // with a title was already forwarded.
        titleView.setText("排行榜");
        header.addView(titleView);
        TextView desView = new TextView(inflater.getContext());
        desView.setText("得分说明");
        desView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onPointDescriptionClick();
        });
        header.addView(desView);
        TextView refreshView = new TextView(inflater.getContext());
        refreshView.setText("刷新");
        refreshView.setOnClickListener(v -> {
            if (refreshListener != null) refreshListener.onRankRefresh();
        });
        header.addView(refreshView);
        TextView collapseView = new TextView(inflater.getContext());
        collapseView.setText("收起");
        collapseView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onRankCollapse();
        });
        header.addView(collapseView);
        root.addView(header);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MultiTypeAdapter(users);
        rankBinder = new RankItemBinder(inflater.getContext());
        // Applies an avatar URL forwarded before the view existed; later URLs reach the binder
        // through forwardAvatarUrl.
        if (avatarUrl != null) rankBinder.setAvatarBaseUrl(avatarUrl);
        adapter.register(LivingRankUserBean.class, rankBinder);
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take the space left below the header.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        showCourseTitle();
        return root;
    }

    public void forwardCourse(CourseLive course) {
        this.course = course;
        showCourseTitle();
    }

    private void showCourseTitle() {
        // titleView is null before onCreateView, so forwardCourse called earlier only stores the
        // course; a course with a null title keeps the current text.
        if (titleView != null && course != null && course.getTitle() != null) {
            titleView.setText(course.getTitle());
        }
    }

    public void forwardDistanceUnit(String distanceUnit) {
        // Only stored and returned by getDistanceUnit; nothing in this fragment applies it to the
        // rows.
        this.distanceUnit = distanceUnit;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public void forwardAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        if (rankBinder != null) rankBinder.setAvatarBaseUrl(avatarUrl);
    }

    public void forwardRanks(LivingRoomRanksLocalPbBean ranks) {
        // A null payload keeps the current list, while a payload with null data empties it,
        // because clearing happens before the data check.
        if (ranks == null) return;
        users.clear();
        if (ranks.getData() != null) users.addAll(ranks.getData());
        // The binder and adapter are null before onCreateView, but the users list is still updated
        // then and shows once the adapter is created over it.
        if (rankBinder != null) rankBinder.setSelectedRank(ranks.getRank());
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
