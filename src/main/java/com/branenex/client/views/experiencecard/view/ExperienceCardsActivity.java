/*
 * Shows the user's experience cards in a paged list with pull-to-refresh, plus a tips line and
 * buy, record and retry actions. initData binds the views, wires the refresh layout, then calls
 * loadCardTimes. Its result goes to showCardTimes, which picks either the empty panel or the list,
 * and for the list calls loadCards. loadCards fetches one page at nextCursor, and showCards fills
 * the adapter and stores the next cursor, so nextCursor is state shared by every load path. Buying
 * or using a card sets reloadOnResume, and onResume then restarts from the counts with an empty
 * cursor.
 */
package com.branenex.client.views.experiencecard.view;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.EmptyUtils;
import app.util.NetworkUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.views.experiencecard.adapter.ExperienceCardsAdapter;
import com.branenex.client.views.experiencecard.bean.ExperienceCardsBean;
import com.branenex.client.views.experiencecard.bean.ExperienceCardsTimesBean;
import com.branenex.client.views.pay.PayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.HashMap;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@QAPMInstrumented
public class ExperienceCardsActivity extends BaseModelActivity {

    private TextView recordText;
    private TextView tipsText;
    private ImageView backButton;

    private RelativeLayout errorLayout;
    private TextView errorText;
    private TextView retryButton;
    private RelativeLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private TextView buyButton;

    /**
     * Paging cursor sent to getExperienceCards. An empty value, as judged by
     * EmptyUtils.isEmptyString, means the first page, and showCards replaces it with the
     * response's next cursor.
     */
    private String nextCursor;
    private ExperienceCardsAdapter adapter;
    /**
     * Set by the buy button, the tips link and the adapter's use listener. It is cleared when a
     * card page loads and checked in onResume to reload everything.
     */
    private boolean reloadOnResume;

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // Without a network, only a toast is shown and the error panel stays. Otherwise the cursor
        // is reset and loading restarts from the counts, because loadCardTimes decides which panel
        // to show before any cards are fetched.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            errorLayout.setVisibility(View.GONE);
            nextCursor = "";
            loadCardTimes();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void onRecordClick(View view) {
        ExperienceRecordActivity.start(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    //显示体验卡内容
    public void loadCards() {
        ApiManager.getInstance().getExperienceCards(nextCursor, new ResponseCallback<ExperienceCardsBean>() {
            @Override
            public void onSucceed(int code, String reqId, ExperienceCardsBean dataInfo) {
                showCards(dataInfo);
                // Cleared after a successful page, so a later resume reloads only if a purchase or
                // card use marks it again.
                reloadOnResume = false;
            }

            @Override
            public void onFailedReal(int code, String msg, Object dataInfo) {
                ResponseCallback.super.onFailedReal(code, msg, dataInfo);
            }

            @Override
            public void onFailed(int code, String msg, Object dataInfo) {
                // A failed later page leaves the cards already on screen; only a failed first page
                // swaps the content for the error panel.
                if (EmptyUtils.isEmptyString(nextCursor)) {
                    showState(1);
                }
            }
        });
    }

    //显示次数
    public void loadCardTimes() {
        ApiManager.getInstance().getExperienceTimes(new ResponseCallback<ExperienceCardsTimesBean>() {
            @Override
            public void onSucceed(int code, String reqId, ExperienceCardsTimesBean dataInfo) {
                showCardTimes(dataInfo);
            }

            @Override
            public void onFailedReal(int code, String msg, Object dataInfo) {
                ResponseCallback.super.onFailedReal(code, msg, dataInfo);
            }

            @Override
            public void onFailed(int code, String msg, Object dataInfo) {
                // Any count failure shows the error panel, since without the status the screen
                // cannot choose between the empty panel and the list.
                showState(1);
            }
        });
    }

    /**
     * Hides the content for every state. Only state 1 gets a view here: the error panel with a
     * network message and the retry button.
     */
    public void showState(int state) {
        contentLayout.setVisibility(View.GONE);
        if (state == 1) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText("网络连接异常，请检查网络");
            findViewById(R.id.button_retry).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends one analytics event labelled with the buy button and the page it was clicked on; both
     * buy paths call it.
     */
    public void trackBuyClick() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("click_btn", "购买体验卡");
        map.put("click_pos", "我的体验卡");
        SensorsTracker.getInstance().trackMap("payment_click_intr_page", map);
    }

    /**
     * Stops both refresh indicators, then puts the page into the adapter. The first response
     * creates the adapter; later ones call updateItems with a flag that is true when this page was
     * requested with an empty cursor.
     */
    public void showCards(ExperienceCardsBean bean) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (adapter == null) {
            adapter = new ExperienceCardsAdapter(this, bean.getItems());
            recyclerView.setAdapter(adapter);
        } else {
            // This must run before nextCursor is replaced below, because the flag reflects the
            // cursor used for this request. After pull-to-refresh the cursor is empty, so the flag
            // is true; on load-more it holds the previous page's next value, so the flag is false.
            adapter.updateItems(bean.getItems(), EmptyUtils.isEmptyString(nextCursor));
        }
        nextCursor = bean.getNext();
        // With no further pages, the footer goes into its no-more-data state, so load-more stops
        // asking for pages.
        if (!bean.isHasNext()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Reattached on every page; using a card marks the screen to reload its counts and list
        // when it resumes.
        adapter.setUseListener(new ExperienceCardsAdapter.OnUseListener() {
            @Override
            public void onUse() {
                reloadOnResume = true;
            }
        });
    }

    /**
     * Clears the error panel and shows the content, then lays it out by status: 0 shows the empty
     * panel with empty_text, and 1 shows the list and tips and starts loadCards. Other statuses
     * keep the current visibility. The tips text is set in every case.
     */
    public void showCardTimes(ExperienceCardsTimesBean bean) {
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (bean.getStatus() == 0){
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(bean.getEmpty_text());
        }else if (bean.getStatus() == 1){
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadCards();
        }
        SpannableString spannableString = new SpannableString(bean.getTips());
        // Only a tip that ends in the five-character buy phrase gets a link, and the span covers
        // exactly those last five characters. For a twelve-character tip, it runs from index 7 to
        // 12.
        if(bean.getTips().endsWith("购买体验卡")){
            spannableString.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    QAPMActionInstrumentation.onClickEventEnter(widget, this);
                    // Marked before opening the pay screen, so the counts and cards reload when
                    // the user comes back.
                    reloadOnResume = true;
                    trackBuyClick();
                    PayActivity.start(ExperienceCardsActivity.this, "我的体验卡", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    QAPMActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#F6DAA5"));
                }
            }, spannableString.length()-5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The movement method lets the clickable span receive taps; without it, the link is
            // drawn but does nothing.
            tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tipsText.setText(spannableString);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_experience_cards;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recordText = findViewById(R.id.text_record);
        tipsText = findViewById(R.id.text_tips);
        backButton = findViewById(R.id.btn_back);
        refreshLayout = findViewById(R.id.refresh_experience_cards);
        recyclerView = findViewById(R.id.rv_experience_cards);
        emptyLayout = findViewById(R.id.experience_cards_empty);
        emptyText = findViewById(R.id.experience_cards_empty_text);
        buyButton = findViewById(R.id.experience_cards_buy);
        errorLayout = findViewById(R.id.card_error);
        retryButton = findViewById(R.id.button_retry);
        errorText = findViewById(R.id.error_content);
        contentLayout = findViewById(R.id.experience_cards_content);


        // A vertical linear list; the header and footer give the pull-to-refresh and load-more
        // indicators.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //刷新底部
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新，从头重新加载
                ExperienceCardsActivity.this.nextCursor = "";
                // With the cursor cleared just above, this fetches the first page, and showCards
                // treats it as a fresh list.
                loadCards();
                ExperienceCardsActivity.this.refreshLayout.finishLoadMore();
                // Any load-more indicator is stopped, and the refresh indicator closes after 4000
                // ms at the latest. That covers a failed request, where showCards never runs.
                ExperienceCardsActivity.this.refreshLayout.finishRefresh(4000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more cancels a running refresh and fetches the page at the stored cursor;
                // its footer likewise closes after 4000 ms if no page arrives.
                ExperienceCardsActivity.this.refreshLayout.finishRefresh();
                loadCards();
                ExperienceCardsActivity.this.refreshLayout.finishLoadMore(4000);
            }
        });

        retryButton.setOnClickListener( view->this.onRetryClick(view));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                PayActivity.start(ExperienceCardsActivity.this, "我的体验卡", true);
                // As with the tips link, opening the pay screen marks the page for reload on
                // resume.
                reloadOnResume = true;
                trackBuyClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        backButton.setOnClickListener(view->this.onBackClick(view));
        recordText.setOnClickListener(view -> this.onRecordClick(view));

        // The first load starts with the counts, which in turn load the first card page when
        // status is 1.
        loadCardTimes();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * The lifecycle overrides below only wrap the superclass calls with performance-tracing hooks,
     * keeping each hook on the same side of super.
     */
    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // After a purchase or card use, the whole screen reloads from the first page, starting
        // again from the counts.
        if (reloadOnResume) {
            nextCursor = "";
            loadCardTimes();
            reloadOnResume = true;
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
