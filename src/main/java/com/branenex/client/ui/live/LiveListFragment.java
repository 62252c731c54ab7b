/*
 * Shows the live courses for one date in a vertical list and keeps the list's subscription marks
 * in step with a detail screen. The view is inflated, wired up and loaded in one pass when it is
 * created, and the same fetch runs again from the empty view's reload button. Tapping a row opens
 * LiveDetailActivity with the course as JSON. A result coming back from that screen flips the
 * course's subscribed flag in the adapter without fetching the list again.
 */
package com.branenex.client.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.resp.RespCourseLive;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.ui.main.LiveAdapter;
import com.branenex.client.ui.view.EmptyView;

public class LiveListFragment extends BaseFragment {
    private LiveAdapter mLiveAdapter;
    private RecyclerView mRecyclerView;
    private EmptyView mEmptyView;
    private String mDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_livelist, container, false);
        // The fragment needs a non-null arguments bundle; the stored date, which is null if the
        // key is absent, is passed unchanged to every fetch.
        mDate = getArguments().getString("date");
        initView(root);
        // initView must run first, because the fetch writes to mEmptyView and mLiveAdapter, which
        // initView creates.
        fetchLiveCourse();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View root) {
        mEmptyView = new EmptyView(root.findViewById(R.id.live_view_empty));
        mEmptyView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.d("reload() !");
                fetchLiveCourse();
            }
        });

        mRecyclerView = root.findViewById(R.id.recycler_view);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);


        mLiveAdapter = new LiveAdapter(getContext());
        mLiveAdapter.setOnItemClickListener(new LiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CourseLive course, int position) {
                Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                // The course travels as a Gson JSON string under course_live, and request code
                // 1000 is used for the result that comes back.
                intent.putExtra("course_live", new Gson().toJson(course));
                startActivityForResult(intent, 1000);
            }
        });

        mRecyclerView.setAdapter(mLiveAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void fetchLiveCourse() {
        logger.d("fetchLiveCourse() %s", mDate);
        mEmptyView.setLoading();

        APIManager.getInstance().listLiveCourses(mDate, new APICallback<RespCourseLive>() {
            @Override
            public void onSucceed(int code, String message, RespCourseLive obj) {
                logger.e("fetchLiveCourse() success.");
                // A success replaces the whole list, and a null item list becomes empty in the
                // adapter. The adapter's count after that decides between the no-content and
                // normal states.
                mLiveAdapter.setData(obj.getItems());
                if (mLiveAdapter.getItemCount() == 0) {
                    mEmptyView.setNoContent();
                } else {
                    mEmptyView.setNoraml();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                logger.e("fetchLiveCourse() error.");
                // On failure the adapter keeps whatever rows it already had; only the empty view
                // switches to its error state.
                mEmptyView.setError();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.d("onActivityResult() " + resultCode);
        // The branch is picked by the result code, not the request code. Missing extras fall back
        // to id -1 and false, so an id of -1 matches only a course whose id is -1.
        switch (resultCode) {
            case 1000:
                if (data != null) {
                    int id = data.getIntExtra("id", -1);
                    boolean subscribed = data.getBooleanExtra("subscribed", false);

                    logger.d("onActivityResult() status changed ! " + id + " => " + subscribed);
                    mLiveAdapter.setSubscribed(id, subscribed);
                }
                break;
        }
    }
}
