/*
 * Shows the current user's own ranking position as a line of text in a header view. The rank
 * travels through the fragment arguments: newInstance(int) stores it under "rank", onAttach copies
 * it into mMyselfRank, and onViewCreated looks up the views and renders it through updateRank. The
 * remaining lifecycle overrides call the superclass and then pass each event on to the Sensors
 * Data tracking helpers.
 */
package com.branenex.client.course.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

/**
 * 排行榜，展示自己的排名
 */
public class UserHeaderFragment extends Fragment {

    private Context mContext;
    private ImageLoaderView mUserHeaderIcon;
    private TextView mRankText;
    /**
     * Rank read from the arguments; it stays 0 when no "rank" key was supplied, since
     * Bundle.getInt falls back to 0.
     */
    private int mMyselfRank; // 自己的排名

    /**
     * Builds the fragment with an empty argument Bundle, so the header shows "当前排名0" unless
     * updateRank is called later.
     */
    public static UserHeaderFragment newInstance(String param1, String param2) {
        UserHeaderFragment fragment = new UserHeaderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static UserHeaderFragment newInstance(int param) {
        UserHeaderFragment fragment = new UserHeaderFragment();
        Bundle args = new Bundle();
        args.putInt("rank", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Arguments are read here, before any view exists, so the value is ready when
        // onViewCreated renders it.
        if (getArguments() != null) {
            mMyselfRank = getArguments().getInt("rank");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_header, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserHeaderIcon = (ImageLoaderView) view.findViewById(R.id.iv_rank_header_icon);
        mRankText = (TextView) view.findViewById(R.id.tv_rank_header_rank);
        // The click listener only reports the tap to analytics and changes no state.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        updateRank(mMyselfRank);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Replaces the displayed text, e.g. rank 5 becomes "当前排名5". mRankText is assigned only in
     * onViewCreated, so calling this earlier throws a NullPointerException.
     */
    public void updateRank(int rank) {
        mRankText.setText("当前排名" + rank);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
