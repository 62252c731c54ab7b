/*
 * Backs the course ranking list with two stores: mData, the ordered rows shown, and mRealMap, the
 * same users keyed by their id as a string for lookup. Row position decides rank, because
 * onBindViewHolder writes position + 1 into each user before binding. Users flagged as myself get
 * view type 1 and UserSelfViewHolder, others NormalViewHolder. Joins and leaves skip per-item
 * notifications while the adapter is marked hidden.
 */
package com.branenex.client.course.rank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.course.base.BaseViewHolder;
import com.branenex.client.course.model.RTRUser;
import com.branenex.client.course.model.RTScoreChange;
import com.branenex.client.course.rank.CourseRankContract;
import com.branenex.frame.util.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class RankRVAdapter extends RecyclerView.Adapter<BaseViewHolder<RTRUser>> {

    private static final String TAG = RankRVAdapter.class.getSimpleName();

    private List<RTRUser> mData = new ArrayList<>();
    private CourseRankContract.View mView;
    private RankCallback mCallback;
    private SortedMap<String, RTRUser> mRealMap = new TreeMap<>();
    private boolean isHidded; // 是否被隐藏了

    public RankRVAdapter(CourseRankContract.View view) {
        mView = view;
    }

    @Override
    public BaseViewHolder<RTRUser> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View selfView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rank_myself, parent, false);
            UserSelfViewHolder holder = new UserSelfViewHolder(selfView);
            return holder;
        }
        Logger.d("Morgan", "viewType:" + viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_user, parent, false);
        NormalViewHolder holder = new NormalViewHolder(view);
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<RTRUser> holder, int position) {
        // Overwrites the stored rank, so ranks set elsewhere, as in scoreChange, give way to list
        // position once a row binds.
        mData.get(position).setRank(position + 1);
        holder.bindingData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<RTRUser> getData() {
        return mData;
    }

    /**
     * Sorts by RTRUser's natural ordering and leaves mRealMap untouched, so users added only here
     * are missed by userJoin's duplicate check and by scoreChange.
     */
    public void setData(List<RTRUser> data) {
        if (this.mData != null) {
            this.mData.clear();
            this.mData.addAll(data);
        } else {
            this.mData = data;
        }

        Collections.sort(mData);

        if (mView != null)
            mView.showJoinCout(mData == null ? 0 : mData.size());

        notifyDataSetChanged();
    }

    /**
     * Merges into mRealMap without removing earlier entries, then shows users in the TreeMap's
     * string-key order, where "10" sorts before "9"; mView must be non-null here.
     */
    public void setMap(TreeMap<String, RTRUser> usersMap) {
        mRealMap.putAll(usersMap);
        mData.clear();
        mData.addAll(new ArrayList<>(usersMap.values()));
        notifyDataSetChanged();
        mView.showJoinCout(mData.size());
    }

    public void setPlaybackUserMap(TreeMap<String, RTRUser> usersMap) {
        mRealMap.putAll(usersMap);
    }

    public void userJoin(RTRUser u) {
        if (u == null) return;
        // A user whose id key is already present is neither added nor notified, but the count is
        // still reported.
        if (!mRealMap.containsKey(u.getId()+"")) {
            mData.add(u);
            mRealMap.put(u.getId() + "", u);

            if (!isHidded)
                notifyItemInserted(mData.size() - 1);

        }
        mView.showJoinCout(mData.size());
    }

    public void userLeave(int id) {
        if (mRealMap.containsKey(id+"")) {
            mRealMap.remove(id+"");
        }

        for (int i = 0; i < mData.size(); i++) {
            if (id == mData.get(i).getId()) {
                mData.remove(mData.get(i));
                if (!isHidded)
                    notifyItemRemoved(i);
                break;
            }
        }
        mView.showJoinCout(mData.size());
    }

    public void scoreChange(ArrayList<RTScoreChange> scoreChangeList) {

        if (scoreChangeList.size() == 0)
            return;

        List<RTRUser> newList = new ArrayList<>();
        // Ranks follow the index in the change list, which must arrive sorted; a change for an
        // unknown user is skipped but still uses up a rank, so if the second of three is unknown
        // the third user gets rank 3. The score cast to int drops any fraction.
        for (int i = 0; i < scoreChangeList.size(); i++) {
            if (mRealMap.containsKey(scoreChangeList.get(i).getUser_id())){
                mRealMap.get(scoreChangeList.get(i).getUser_id()).setScore((int) scoreChangeList.get(i).getScore());

                // 这里要求scoreChangeList 是排序好的
                newList.add(mRealMap.get(scoreChangeList.get(i).getUser_id()));
                newList.get(newList.size()-1).setRank(i+1);
            }
        }

        // Replaces mData with only the users found, so users absent from this batch drop out of
        // the list.
        mData = newList;
        mView.showJoinCout(mData.size());
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isMyself() ? 1 : 0;
    }

    public void setIsHidded(boolean is) {
        this.isHidded = is;
    }
}
