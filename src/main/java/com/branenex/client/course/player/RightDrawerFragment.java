/*
 * Shows the current video's streams as a vertical list in the course player's right drawer and
 * passes the tapped stream to the hosting CourseActivity. When the view is first built, it reads
 * the activity's VideoStatus streams, copies each stream's name and URL into a RightDrawerItemBean
 * and hands the list to a RightDrawerSelectAdapter. Later calls to updateStreamData rebuild that
 * list and swap in a fresh adapter. Taps come back through onItemClick, which highlights the row
 * and sends the matching bean to the activity. Lifecycle callbacks also report views, visibility
 * and clicks to the Sensors Data tracking helpers.
 */
package com.branenex.client.course.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.course.model.RightDrawerItemBean;
import com.branenex.client.course.model.VideoStatus;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RightDrawerFragment extends Fragment implements View.OnClickListener, RightDrawerSelectAdapter.OnItemClickListener{
    public static final String FRAGMENT_TAG="right_drawer_fragment";
    private View mContentView;
    private Context mContext;
    private RecyclerView mRecycleView;
    private RightDrawerSelectAdapter mRightDrawerSelectAdapter;
    /**
     * The adapter copies these same bean references, so an index here matches the adapter row at
     * that index.
     */
    private List<RightDrawerItemBean> mListVideos = new ArrayList<>();

    public RightDrawerFragment(){

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public static RightDrawerFragment newInstance(){
        RightDrawerFragment fragment = new RightDrawerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext=context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view is built once and cached. On later calls it is first removed from its
        // old parent, because Android refuses to add a view that already has a parent.
        if (mContentView!=null) {
            // 移除父布局
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }else {
            mContentView = inflater.inflate(R.layout.fragment_right_drawer, container, false);
            initView();
        }
        return mContentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click listener makes the root view clickable, so taps on empty drawer space are
        // handled here and only reported to analytics.
        if(view!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Registers this fragment on whichever adapter initView or updateStreamData last created.
        if(mRightDrawerSelectAdapter!=null){
            mRightDrawerSelectAdapter.setOnItemClickListener(this);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initView() {
        mRecycleView = (RecyclerView)mContentView.findViewById(R.id.recycleview);
        mRightDrawerSelectAdapter = new RightDrawerSelectAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mRightDrawerSelectAdapter);

        // Loads the streams the activity already holds when the view is first built; later changes
        // arrive through updateStreamData.
        VideoStatus videoStatusData = getParentActivity().getVideoStatusData();
        if(videoStatusData!=null){
            List<VideoStatus.Stream> streams=videoStatusData.getStreams();
            updateStreamData(streams);
        }

    }

    /**
     * mContext is the context saved in onAttach; the cast throws ClassCastException if any other
     * activity hosts the fragment.
     */
    private CourseActivity getParentActivity(){
        return (CourseActivity)mContext;
    }

    /**
     * Does nothing while the view is not built yet (no adapter) or when streams is null. For
     * example, streams [A, B] become two beans. The new adapter starts with index 0 selected, so A
     * is highlighted again even if B was chosen before.
     */
    public void updateStreamData(List<VideoStatus.Stream> streams){
        if(mRightDrawerSelectAdapter!=null&&streams!=null){
            mListVideos.clear();
            for(int i=0;i<streams.size();i++){
                VideoStatus.Stream stream=streams.get(i);
                RightDrawerItemBean itemBean=new RightDrawerItemBean();
                itemBean.setName(stream.getName());
                itemBean.setUrl(stream.getUrl());
                mListVideos.add(itemBean);
            }
            mRightDrawerSelectAdapter=new RightDrawerSelectAdapter();
            mRightDrawerSelectAdapter.setOnItemClickListener(this);
            mRightDrawerSelectAdapter.setListVideos(mListVideos);
            mRecycleView.setAdapter(mRightDrawerSelectAdapter);

        }
    }
    public void updateDanmuData(){

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * position is the row index captured at bind time and picks the same bean in mListVideos,
     * since both lists share order. For example, tapping the third row highlights index 2 and
     * passes that bean to switchSharpNess.
     */
    @Override
    public void onItemClick(View view, int postion) {
        Logger.d("times", "---postion=" + postion);
        mRightDrawerSelectAdapter.setSelected(postion);
        RightDrawerItemBean mBean = mListVideos.get(postion);
        getParentActivity().switchSharpNess(mBean);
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
