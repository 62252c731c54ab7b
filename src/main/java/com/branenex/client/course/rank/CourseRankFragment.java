/*
 * Shows a course's ranking list and drives the repeating upload and score polling for that course.
 * The host passes a course item through newInstance; onCreate reads it back, onCreateView reuses
 * or inflates the layout, and onViewCreated binds views, the adapter and click handlers. The
 * CourseRankContract.View methods update join counts and the current user's pinned top or bottom
 * row, and forward user and score changes to RankRVAdapter. A scroll listener and
 * updateHeaderFooter both call updateRankHeaderFooter, which picks the pinned row from where the
 * user's entry sits relative to the visible range. startUpload, pauseBeats and reBeats manage
 * runnables on mHandler, and onAttach and onDetach pair the EventBus registration with callback
 * removal.
 */
package com.branenex.client.course.rank;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.CourseViewDelegate;
import com.branenex.client.course.base.BaseCourseFragment;
import com.branenex.client.course.model.RTRUser;
import com.branenex.client.course.model.RTScoreChange;
import com.branenex.client.course.model.RankEvent;
import com.branenex.client.course.rank.adapter.RankRVAdapter;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.util.Constants;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseRankFragment extends BaseCourseFragment implements CourseRankContract.View {

    private Context mContext;

    private View mContentView;

    private RankRVAdapter mAdapter;

    private RecyclerView mRankContainer;

    private LinearLayoutManager mLayoutManager;

    private TextView mTotalCount, mTotalNum, mSelfRank;

    private TextView tv_unit;

    private ImageLoaderView mHeaderIcon, mFooterIcon;

    private TextView mHeaderRank, mHeaderName, mHeaderDistance;

    private TextView mFooterRank, mFooterName, mFooterDistance;

    private LinearLayout mShowLess, mRanker, mDrawers;

    /**
     * Set only when the host context implements the listener; the collapse button calls
     * isRankShowed(false) through it and does nothing otherwise.
     */
    private CourseViewDelegate.RankHeaderChangeListener mListener;

    private RelativeLayout mRLHeader, mRLFooter;

    private RelativeLayout mDrawer;

    /**
     * Current user, located in the adapter data with indexOf to find their ranking position;
     * created once in onCreate with only the account id set.
     */
    private RTRUser mUser;

    private LinearLayout mRoot;

    private RecordDetail.RecordItem mCourseItem;

    private View mRootView;

    private MyHandler myHandler;

    private boolean isHide;

    /**
     * Common tracking properties (course id, title, coach, state) filled in onCreateView and sent
     * with every click event passed to maiDian.
     */
    private HashMap<String, Object> hashMap_common = new HashMap<>();

    /**
     * Stores the course item as a Serializable argument under "CourseId" so it is restored with
     * the fragment; courseItem must not be null, since onCreateView dereferences it.
     */
    public static CourseRankFragment newInstance(RecordDetail.RecordItem courseItem) {
        CourseRankFragment courseRankFragment = new CourseRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CourseId", courseItem);
        courseRankFragment.setArguments(bundle);
        return courseRankFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        if (context instanceof CourseViewDelegate.RankHeaderChangeListener) {
            this.mListener = (CourseViewDelegate.RankHeaderChangeListener) context;
        }
        // Undone in onDetach; the pair must stay matched, as EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void attachPresenter(CourseRankContract.Presenter presenter) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads back the item stored by newInstance; an instance created without it keeps
            // mCourseItem null and fails in onCreateView.
            mCourseItem = (RecordDetail.RecordItem) getArguments().getSerializable("CourseId");
        }
        if (null == mUser) {
            mUser = new RTRUser();
            // Without a logged-in account the user's id stays unset.
            if (APIManager.getInstance().getAccount() != null) {
                mUser.setId(APIManager.getInstance().getAccount().getId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new Handler is made on each view creation; startUpload and the runnables use it, so
        // startUpload must not run before this point.
        mHandler = new Handler();
        hashMap_common.put("course_id", "" + mCourseItem.getId());
        hashMap_common.put("course_title", mCourseItem.getTitle());
        hashMap_common.put("coach_name", mCourseItem.getCoach().getNick_name());
        // Any type other than "live" is tracked with the recorded-course state label.
        if ("live".equals(mCourseItem.getType())) {
            hashMap_common.put("course_state", "直播");
        } else {
            hashMap_common.put("course_state", "录播");

        }

        // The inflated view is kept across view destruction; on reuse it is first detached from
        // its old parent, because Android throws IllegalStateException when a view that already
        // has a parent is added elsewhere. mRoot is looked up only on the first inflate.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_rank, container, false);
            mRoot = mContentView.findViewById(R.id.ll_rank_root);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        if (mRootView != null){
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Consumes taps so they don't fall through to the views below
                }
            });
            
        }
        mRankContainer = (RecyclerView) view.findViewById(R.id.rl_rank_container);
        mTotalCount = (TextView) view.findViewById(R.id.tv_rank_join_total);
        mTotalNum = (TextView) view.findViewById(R.id.tv_total_number);
        mSelfRank = (TextView) view.findViewById(R.id.tv_rank_detail);
        mShowLess = (LinearLayout) view.findViewById(R.id.ll_rank_join_container);

        mRLHeader = (RelativeLayout) view.findViewById(R.id.rl_rank_header);
        mRLFooter = (RelativeLayout) view.findViewById(R.id.rl_rank_footer);
        mHeaderRank = (TextView) view.findViewById(R.id.tv_header_user_course_rank_rank);
        mHeaderName = (TextView) view.findViewById(R.id.tv_header_user_course_rank_name);
        mHeaderDistance = (TextView) view.findViewById(R.id.tv_header_user_course_rank_distance);
        mHeaderIcon = (ImageLoaderView) view.findViewById(R.id.iv_header_user_course_rank_header);
        mFooterRank = (TextView) view.findViewById(R.id.tv_footer_user_course_rank_rank);
        mFooterName = (TextView) view.findViewById(R.id.tv_footer_user_course_rank_name);
        mFooterDistance = (TextView) view.findViewById(R.id.tv_footer_user_course_rank_distance);
        mFooterIcon = (ImageLoaderView) view.findViewById(R.id.iv_footer_user_course_rank_header);
        mRanker = view.findViewById(R.id.ll_rank_container);
        mDrawer = view.findViewById(R.id.rl_rank_drawer);
        mDrawers = view.findViewById(R.id.ll_drawer);
        tv_unit = view.findViewById(R.id.tv_unit);


        mLayoutManager = new RankLinearLayoutManager(mContext);
        mAdapter = new RankRVAdapter(this);
        mRankContainer.setLayoutManager(mLayoutManager);
        // Two specific course type ids show the distance unit "KM"; every other type shows the
        // score label.
        if (mCourseItem.getCourse_type_id() == 1000000||mCourseItem.getCourse_type_id() == 1000008){
            tv_unit.setText("KM");
        }else {
            tv_unit.setText("分数");
        }

        // Collapse button: asks the host to hide the ranking panel.
        mShowLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.isRankShowed(false);
                }
            }
        });
        mRankContainer.setAdapter(mAdapter);
        // Each scroll re-evaluates whether the current user's entry is on screen so the pinned
        // rows follow it.
        mRankContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateRankHeaderFooter();
            }
        });
        // Live courses only: asks the course fragment manager, when one exists, to initialise its
        // cached users.
        if (mInteractionView.getCourseFragmentManager() != null && "live".equals(mCourseItem.getType())) {
            mInteractionView.getCourseFragmentManager().initCacheUsers();
        }

        // mDrawer and mDrawers toggle each other: tapping the handle hides the list and itself and
        // shows the collapsed strip, tapping the strip does the reverse; each tap sends a tracking
        // event with the common properties.
        mDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mRanker.setVisibility(View.GONE);
                mDrawer.setVisibility(View.GONE);
                mDrawers.setVisibility(View.VISIBLE);
                isHide = true;
                maiDian("player_click_all",hashMap_common);
            }
        });
        mDrawers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mRanker.setVisibility(View.VISIBLE);
                mDrawer.setVisibility(View.VISIBLE);
                mDrawers.setVisibility(View.GONE);
                isHide = false;
                maiDian("click_player_panel",hashMap_common);
            }
        });


    }

    @Override
    public void showJoinCout(int count) {

        // Guards against calls that arrive before onViewCreated has bound the views.
        if (mTotalCount == null) {
            return;
        }
        // getString needs the fragment attached to a context, hence the isAdded check.
        if (isAdded()) {
            mTotalCount.setText(getString(R.string.join_count_format, count));
            // Also stored in the shared static Constants.TotalLivingNum for other code to read.
            Constants.TotalLivingNum = count;
            // Counts of four digits or more get the smaller size: 999 uses the 4 dp value, 1000
            // uses the 3 dp value.
            if (count >= 1000) {
                mTotalNum.setText(getString(R.string.total_count_format, count));
                mTotalNum.setTextSize(DisplayUtils.dp2px(getActivity(), 3));
            } else {
                mTotalNum.setText(getString(R.string.total_count_format, count));
                mTotalNum.setTextSize(DisplayUtils.dp2px(getActivity(), 4));
            }
        }
    }

    @Override
    public void showTotalCount(int count) {
        // Same as showJoinCout but without the null guard, so the views must already be bound.
        if (isAdded()) {
            mTotalCount.setText(getString(R.string.join_count_format, count));
            Constants.TotalLivingNum = count;
            if (count >= 1000) {

                mTotalNum.setText(getString(R.string.total_count_format, count));
                mTotalNum.setTextSize(DisplayUtils.dp2px(getActivity(), 3));

            } else {
                mTotalNum.setText(getString(R.string.total_count_format, count));
                mTotalNum.setTextSize(DisplayUtils.dp2px(getActivity(), 4));

            }
        }
    }


    @Override
    public void updateHeaderFooter(RTRUser user) {
        // A null user hides both pinned rows and leaves the other fields unchanged.
        if (user == null) {
            if (mRLFooter != null) {
                mRLHeader.setVisibility(View.GONE);
            }
            if (mRLFooter != null) {
                mRLFooter.setVisibility(View.GONE);
            }
            return;
        }
        if (mHeaderRank != null) {
            mHeaderRank.setText(user.getRank() + "");

        }
        if (mHeaderName != null) {
            mHeaderName.setText(user.getNick_name());
        }
        if (mHeaderIcon != null) {
            Helper.urlToImageView2(mContext, mHeaderIcon, user.getAvatar(), R.mipmap.default_photo);
        }
        if (mFooterRank != null) {
            mFooterRank.setText(user.getRank() + "");
        }
        if (mFooterName != null) {
            mFooterName.setText(user.getNick_name());
        }
        // Score 0 shows "--"; otherwise the score is divided by 1000 and shown with two decimals
        // in the default locale, e.g. 5000 becomes "5.00" and 1500 becomes "1.50".
        if (user.getScore() == 0) {
            if (mFooterDistance != null) {
                mFooterDistance.setText("--");
            }
            if (mHeaderDistance != null) {
                mHeaderDistance.setText("--");
            }
        } else {
            if (mFooterDistance != null) {
                mFooterDistance.setText(String.format("%.2f", (float)(user.getScore()) / 1000));
            }
            if (mHeaderDistance != null) {
                mHeaderDistance.setText(String.format("%.2f", (float) (user.getScore()) / 1000));
            }
        }
        if (mFooterIcon != null) {
            Helper.urlToImageView2(mContext, mFooterIcon, user.getAvatar(), R.mipmap.default_photo);
        }
        if (mSelfRank != null) {
            mSelfRank.setText(user.getRank() + "");
            // factor is the number of digits beyond three: rank 999 gives 0 and a 10 dp size, rank
            // 12345 has five digits, factor 2, so the size drops by 2 × 2 dp to 6 dp.
            int factor = String.valueOf(user.getRank()).length() - 3 > 0 ? String.valueOf(user.getRank()).length() - 3 : 0;
            mSelfRank.setTextSize(DisplayUtils.dp2px(getActivity(), 10) - factor * DisplayUtils.dp2px(getActivity(), 2));

        }
        // Re-evaluated after every update because the user's rank, and so their list position, may
        // have changed.
        updateRankHeaderFooter();
    }


    /**
     * Shows the top row when the user's entry is scrolled above the visible range, the bottom row
     * when it is below, and neither when it is on screen. indexOf returns -1 for a user not in the
     * list, which takes the top-row branch whenever a real first position is visible.
     */
    private void updateRankHeaderFooter() {
        if (mAdapter == null) return;
        // User ranked first with the first item on screen: nothing needs pinning.
        if (mAdapter.getData().indexOf(mUser) == 0 && mLayoutManager.findFirstVisibleItemPosition() == 0) {
            mRLHeader.setVisibility(View.GONE);
            mRLFooter.setVisibility(View.GONE);
            if (myHandler==null){
                myHandler = new MyHandler(mRootView);
            }
            // Message 200 is delivered after 200 ms; MyHandler's handleMessage takes no action for
            // it.
            myHandler.sendEmptyMessageDelayed(200, 200);

        } else if (mAdapter.getData().indexOf(mUser) == mAdapter.getData().size() && mLayoutManager.findLastVisibleItemPosition() == mAdapter.getData().size()) {
            mRLHeader.setVisibility(View.GONE);
            mRLFooter.setVisibility(View.GONE);
            if (myHandler==null){
                myHandler = new MyHandler(mRootView);
            }
            myHandler.sendEmptyMessageDelayed(200, 200);

        } else if (mAdapter.getData().indexOf(mUser) < mLayoutManager.findFirstVisibleItemPosition()) {
            // Entry above the first visible item: pin it at the top.
            mRLHeader.setVisibility(View.VISIBLE);
            mRLFooter.setVisibility(View.GONE);
        } else if (mAdapter.getData().indexOf(mUser) >= mLayoutManager.findFirstVisibleItemPosition() && mAdapter.getData().indexOf(mUser) <= mLayoutManager.findLastVisibleItemPosition()) {
            // Entry on screen: hide both rows. When the list is no taller than the dp_192
            // dimension, the same delayed message is posted and the height is printed to standard
            // output.
            mRLHeader.setVisibility(View.GONE);
            mRLFooter.setVisibility(View.GONE);
            if (mRankContainer.getHeight()<=mContext.getResources().getDimensionPixelSize(R.dimen.dp_192)){
                if (myHandler==null){
                    myHandler = new MyHandler(mRootView);
                }
                myHandler.sendEmptyMessageDelayed(200, 200);
                System.out.println(">>>>异常情况" + mRankContainer.getHeight());
            }
            System.out.println(">>>>正常情况" + mRankContainer.getHeight());
        } else if (mAdapter.getData().indexOf(mUser) > mLayoutManager.findLastVisibleItemPosition()) {
            // Entry below the last visible item: pin it at the bottom.
            mRLHeader.setVisibility(View.GONE);
            mRLFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The adapter exists only after onViewCreated, so earlier calls are dropped.
        if (mAdapter != null) {
            mAdapter.setIsHidded(hidden);
        }
    }

    @Override
    public void removeSelf() {
        // Removes this fragment and, when present, the one tagged "UserHeaderFragment" in a single
        // transaction. commitAllowingStateLoss avoids the exception a normal commit throws after
        // state is saved; any other exception, such as a null manager once detached, is caught and
        // ignored.
        try {
            FragmentManager manager = getFragmentManager();
            Fragment fragment = manager.findFragmentByTag("UserHeaderFragment");
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }

    @Override
    public void showSelf() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMap(TreeMap<String, RTRUser> map) {
        // These adapter forwards drop calls made before onViewCreated created the adapter.
        if (mAdapter == null) return;
        mAdapter.setMap(map);
    }

    @Override
    public void setPlaybackUserMap(TreeMap<String, RTRUser> map) {
        if (mAdapter == null) return;
        mAdapter.setPlaybackUserMap(map);
    }

    @Override
    public void userJoin(RTRUser rtrUser) {
        if (mAdapter == null) return;
        mAdapter.userJoin(rtrUser);
    }

    @Override
    public void userLeave(int position) {
        if (mAdapter == null) return;
        mAdapter.userLeave(position);
    }

    @Override
    public void scoreChange(ArrayList<RTScoreChange> scoreChanges) {
        if (mAdapter == null) return;
        mAdapter.scoreChange(scoreChanges);
        // The adapter's own scoreChange is followed by a full refresh so every row is rebound.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getMySelfIndex(RTRUser user) {
        // Gives -1 when the user is not in the data, and 0 when there is no adapter yet, the same
        // value as a first-place entry.
        if (mAdapter != null) {
            return mAdapter.getData().indexOf(user);
        }
        return 0;
    }
    @Override
    public void upDateGetScoreInterval(int interval) {
        // Converts seconds to milliseconds, e.g. 5 becomes 5000; the new value takes effect the
        // next time a runnable reschedules. The interval must be positive, since zero makes the
        // modulo in the runnables throw ArithmeticException.
        mPlayDurTime = interval * 1000;
    }

    @Override
    public RTRUser getMyselfRTRUser(int index) {
        if (mAdapter != null) {
            // index must be within the data size, or ArrayList.get throws
            // IndexOutOfBoundsException.
            return mAdapter.getData().get(index);
        }
        return null;
    }

    /**
     * Holds a reference to the root view; message 200 and every other message fall through without
     * action.
     */
    private static class MyHandler extends Handler {

        private View mView;

        private MyHandler(View view) {
            mView = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the named tracking event through SensorsDataUtil's trackWithPublicData.
     */
    private void maiDian(String event_id, HashMap<String, Object> hashMap) {
        SensorsDataUtil.getInstance().trackWithPublicData(event_id, hashMap);
    }

    /**
     * This and the next two methods delegate to the course fragment manager from mInteractionView
     * and do nothing when it is null.
     */
    public void uploadInteraction() {
        if (mInteractionView.getCourseFragmentManager() != null) {
            mInteractionView.getCourseFragmentManager().uploadInteraction();
        }
    }

    public void uplDateSportData() {
        if (mInteractionView.getCourseFragmentManager() != null) {
            mInteractionView.getCourseFragmentManager().upDateDistanace();
        }
    }
    public void getScore() {
        if (mInteractionView.getCourseFragmentManager() != null) {
            mInteractionView.getCourseFragmentManager().getScore();
        }
    }
    private Handler mHandler;
    /**
     * Playback heartbeat: for non-live courses it uploads interaction data and reposts itself at
     * the next multiple of mPlayDurTime on the uptime clock; for live courses it runs once and
     * stops.
     */
    private Runnable mPlayDuration = new Runnable() {
        @Override
        public void run() {
            if (!"live".equals(mCourseItem.getType())) {
                uploadInteraction();
                final long start = SystemClock.uptimeMillis();
                // Aligns to the interval grid: uptime 10500 ms with a 4000 ms interval gives 10500
                // % 4000 = 2500, so next = 10500 + 1500 = 12000.
                long next = start + (mPlayDurTime - start % mPlayDurTime);
                mHandler.postAtTime(this, next);
            }
        }
    };
    /**
     * Live counterpart: fetches scores and uploads sport data, then reschedules on the same grid;
     * for other course types it stops after one run.
     */
    private Runnable mGetScoreDuration = new Runnable() {
        @Override
        public void run() {
            if ("live".equals(mCourseItem.getType())) {
                getScore();
                uplDateSportData();
                final long start = SystemClock.uptimeMillis();
                long next = start + (mPlayDurTime - start % mPlayDurTime);
                mHandler.postAtTime(this, next);
            }
        }
    };
    /**
     * Interval shared by both runnables, in milliseconds; 4 s until upDateGetScoreInterval changes
     * it.
     */
    private long mPlayDurTime = 4000;
    /**
     * Cleared by the first startUpload, so later calls do nothing and reBeats is allowed to
     * restart the heartbeat.
     */
    private boolean isFirst = true;

    /**
     * Clears pending runnables, runs one immediate round of the work matching the course type,
     * then posts both repeating runnables one interval later; only the one matching the type keeps
     * repeating.
     */
    public void startUpload() {
        if (isFirst) {
            mHandler.removeCallbacks(mPlayDuration);
            mHandler.removeCallbacks(mGetScoreDuration);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if ("live".equals(mCourseItem.getType())) {
                        getScore();
                        uplDateSportData();
                    } else {
                        uploadInteraction();
                    }

                }
            });
            mHandler.postDelayed(mPlayDuration, mPlayDurTime);
            mHandler.postDelayed(mGetScoreDuration, mPlayDurTime);
            Logger.d("mqtt", "startUpload");
        }
        isFirst = false;
    }

    /**
     * Stops only the playback heartbeat; score polling for live courses continues.
     */
    public void pauseBeats() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mPlayDuration);
        }
    }

    /**
     * Restarts the heartbeat once startUpload has run; call it only after pauseBeats, since
     * posting the runnable while it is still pending starts a second chain.
     */
    public void reBeats() {
        if (!isFirst) {
            mHandler.postDelayed(mPlayDuration, mPlayDurTime);
        }
    }

    /**
     * Delivered on the main thread; rank 0 hides the whole ranking root, 1 shows it, and other
     * values leave it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RankEvent(RankEvent event) {
        if (mRoot != null) {
            if (event.getRank() == 0) {
                mRoot.setVisibility(View.GONE);
            } else if (event.getRank() == 1) {
                mRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mHandler is created only in onCreateView, so it is null if the fragment is detached
        // before its view was created.
        if (mHandler != null) {
            mHandler.removeCallbacks(mPlayDuration);
            mHandler.removeCallbacks(mGetScoreDuration);
        }
        // Matches the registration in onAttach.
        EventBus.getDefault().unregister(this);
    }
}
