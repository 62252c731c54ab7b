/*
 * Lists the user's subscribed courses under sticky section headers, loading pages from the server
 * by token. onCreate builds the views and then requests the first page with a null token; a null
 * token means a full reload, which shows the loading state and replaces the adapter data, while a
 * non-null token appends. Each response updates mNextPageToken and mNoMoreData, and the empty
 * view's reload button restarts from the first page.
 */
package com.branenex.client.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.resp.RespCourseLive;
import com.branenex.client.ui.base.BaseActivity;
import com.branenex.client.ui.view.EmptyView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class SubscribedActivity extends BaseActivity implements View.OnClickListener {

  private RecyclerView mRecyclerView;
  private EmptyView mEmptyView;
  private SubscribedGroupAdapter mAdapter;
  private LinearLayoutManager mLinearManager;
  /**
   * Token for the next page from the last successful response; it is null before the first one.
   */
  private String mNextPageToken = null;
  /**
   * Becomes true once a response reports a limit of 0 or carries no next token.
   */
  private boolean mNoMoreData = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subscribed);
    setStatusBarColor(Color.WHITE, true);
    initView();

    // fetch
    fetchSubscribedCourses(null);
  }

  private void initView() {
    initActionBar();
    initRecyclerView();
    initEmptyView();
  }

  private void initActionBar() {
    View actionBarView = findViewById(R.id.action_bar);
    actionBarView.findViewById(R.id.action_bar_back).setOnClickListener(this);

    TextView title = (TextView) actionBarView.findViewById(R.id.action_bar_title);
    title.setText(R.string.subscribed_list_title);
  }

  private void initRecyclerView() {
    mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    mLinearManager = new LinearLayoutManager(this);
    mLinearManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(mLinearManager);

    mAdapter = new SubscribedGroupAdapter(this);
    mRecyclerView.setAdapter(mAdapter);

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // When scrolling stops, the list counts as at the bottom if the first visible position
        // plus the visible child count equals the item count, e.g. 7 + 5 == 12.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // 最后一项的角标 = child的数量-1 = getChildCount()-1 + 第一项角标
          boolean isBottom =
            mLinearManager.findFirstVisibleItemPosition() + mLinearManager.getChildCount() ==
              mLinearManager.getItemCount();
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });

    // 添加粘性头部
    final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
    mRecyclerView.addItemDecoration(headersDecor);

    // Only onChanged is overridden, so the cached sticky headers are invalidated on whole-data
    // changes, not on range insert or remove notifications.
    mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        headersDecor.invalidateHeaders();
      }
    });
  }

  private void initEmptyView() {
    View parentView = (View) findViewById(R.id.view_empty);
    mEmptyView = new EmptyView(parentView);

    // reload
    mEmptyView.setReloadListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        logger.d("reload() !");
        fetchSubscribedCourses(null);
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.action_bar_back:
        finish();
        break;

      default:
        break;
    }
  }

  private void fetchSubscribedCourses(final String pageToken) {
    logger.d("fetchSubscribedCourses() %s", pageToken == null ? "null" : pageToken);
    // A null token selects full reload; any token selects load-more with the adapter's footer
    // indicator.
    if (pageToken == null) {
      // 重新加载
      mEmptyView.setLoading();
    } else {
      // 加载更多
      mAdapter.setStartLoadMore();
    }

    APIManager.getInstance().listSubscribedCourses(pageToken, new APICallback<RespCourseLive>() {
      @Override
      public void onSucceed(int code, String message, RespCourseLive o) {
        logger.d("fetchSubscribedCourses() success. ");
        mNextPageToken = o.getNext();
        // A limit of 0, a null next token or an empty one such as "" all end paging.
        mNoMoreData = (o.getLimit() == 0 || mNextPageToken == null || mNextPageToken.isEmpty());
        if (pageToken == null) {
          // First-page results replace the list and return the empty view to its normal state;
          // later pages are appended.
          mAdapter.setData(o.getItems());
          mEmptyView.setNoraml();
        } else {
          mAdapter.addData(o.getItems());
        }
        mAdapter.setLoadMoreComplete(mNoMoreData);

        logger.d("fetchSubscribedCourses() next = " + mNextPageToken + " nomore ?" + mNoMoreData);
      }

      @Override
      public void onFailed(int code, String message, Object data) {
        logger.e("fetchSubscribedCourses() failed. ");
        // The error view is shown only when the adapter reports exactly one item; for any other
        // count the failure is only logged.
        if (mAdapter.getItemCount() == 1) {
          mEmptyView.setError();
        }
      }
    });
  }
}
