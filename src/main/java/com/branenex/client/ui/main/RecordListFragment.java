/*
 * Shows one month's exercise records. It reads the month's date and description from its
 * arguments, asks APIManager for that month's activities, and acts as its own callback. On success
 * it fills RecordAdapter, shows a header with the total distance and the month description, and
 * sets EmptyView to no-content or normal. On failure EmptyView shows an error whose reload button
 * repeats the request. Each successful response with a complete date range is also passed to the
 * hosting RecordActivity so the month pager can be rebuilt.
 */
package com.branenex.client.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.resp.RespActivity;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.ui.view.EmptyView;
import com.branenex.client.util.Empty;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RecordListFragment extends BaseFragment implements APICallback<RespActivity> {
    private XRecyclerView mRecyclerView;
    private RecordAdapter mRecordAdapter;
    private EmptyView mEmptyView;

    private View mHeaderView;

    private TextView mHeaderTextViewDistance;
    private TextView mHeaderTextviewDate;
    private String mDate;
    private String mDateDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_recordlist, container, false);
        // The arguments are expected to be set by RecordActivity's PagerAdapter. Without them,
        // getArguments() returns null and this line throws.
        mDate = getArguments().getString("date");
        mDateDescription = getArguments().getString("date_description");
        initView(v, container);
        // A new request is sent every time the view is created, for example when the pager
        // recreates this page.
        fetchRecords();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View v, ViewGroup c) {
        initRecordsView(v, c);
        initEmptyView(v);
    }

    private void initRecordsView(View v, ViewGroup c) {
        mRecyclerView = (XRecyclerView) v.findViewById(R.id.recycler_view);
        LinearLayoutManager m = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(m);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRecordAdapter = new RecordAdapter(getActivity());
        mRecyclerView.setAdapter(mRecordAdapter);

        // The header is inflated against the container only for layout params, and it is not
        // attached to it.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_record_header, c, false);
        mHeaderTextViewDistance = (TextView) mHeaderView.findViewById(R.id.view_record_distance);
        mHeaderTextviewDate = (TextView) mHeaderView.findViewById(R.id.view_record_date);
        // The header stays hidden until the first successful response fills in the distance and
        // date.
        mHeaderView.setVisibility(View.INVISIBLE);
        mRecyclerView.addHeaderView(mHeaderView);

        // Pull-to-refresh and load-more are both turned off, so the month's records arrive in a
        // single request with no paging.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    private void initEmptyView(View v) {
        View emptyView = v.findViewById(R.id.live_view_empty);
        mEmptyView = new EmptyView(emptyView);
        mEmptyView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("reload() !");
                fetchRecords();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateHeader(RespActivity r) {
        // For 5000 m the text is "5.00 km". The last three characters, " km", get the unit style
        // and the rest gets the number style.
        float distance = r.getDistance() / 1000.0f;
        SpannableString ss = new SpannableString(String.format("%.2f km", distance));
        int length = ss.length();
        TextAppearanceSpan tas = new TextAppearanceSpan(MyApplication.getContext(), R.style.ActivityListDistance1);
        ss.setSpan(tas, 0, length - 3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan unitTas = new TextAppearanceSpan(MyApplication.getContext(), R.style.ActivityListDistance2);
        ss.setSpan(unitTas, length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHeaderTextViewDistance.setText(ss, TextView.BufferType.SPANNABLE);

        mHeaderTextviewDate.setText(mDateDescription);
        mHeaderView.setVisibility(View.VISIBLE);
    }

    public void fetchRecords() {
        Logger.d("fetchRecords() %s", mDate);
        APIManager.getInstance().listActivities(mDate, this);
    }

    /* 网络请求成功 */
    @Override
    public void onSucceed(int code, String description, RespActivity r) {
        // The range is forwarded only while the fragment is attached and both the first and last
        // dates are non-empty. The cast assumes the host is RecordActivity.
        if(null != getActivity()) {
            if(!Empty.check(r.getRange()) && !Empty.check(r.getRange().getFirstDate()) && !Empty.check(r.getRange().getLastDate())) {
                if (getActivity() != null) {
                    ((RecordActivity) getActivity()).setRange(r.getRange().getFirstDate(), r.getRange().getLastDate());
                }
            }
        }
        // The list, header and empty view are updated whether or not a range was forwarded.
        mRecordAdapter.setData(r.getItems());
        updateHeader(r);
        if(r.getItems().size() == 0) {
            mEmptyView.setNoContent();
        } else {
            mEmptyView.setNoraml();
        }
    }

    /* 网络请求失败 */
    @Override
    public void onFailed(int code, String error, Object e) {
        Logger.e("fetchRecords() failed.");
        // Only the empty view changes on failure, so any list shown before stays in place behind
        // the error state.
        mEmptyView.setError();
    }
}
