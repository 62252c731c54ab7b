/*
 * Shows a training camp plan as one vertical list: an optional course-description header rendered
 * as HTML in a WebView, followed by one row per plan week, each holding its own nested course list
 * driven by PlanWeekAdapter. Whether the header exists is fixed in the constructor, and it shifts
 * every week row down by one position, so item count, view type and binding all apply the same
 * offset. A payload bind tagged "webView" pins the header WebView's height to the first positive
 * measured height and reuses it afterwards.
 */
package com.branenex.client.views.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.zennovan.frame.baseui.view.HorizontalDividerItemDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.util.AppUtil;
import app.util.DateUtils;

public class TrainingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TrainDetailsData.PlanWeekBean> planWeeks;
    private int campId;
    private String source;
    /**
     * Set once in the constructor and never changed, so the item count and position offset stay
     * consistent for this adapter's lifetime.
     */
    private boolean showHeader;
    private boolean showProgress;
    private String courseDesc;
    /**
     * Cached header height; zero means no positive measurement has been taken yet.
     */
    private int webViewHeight = 0;


    public TrainingAdapter(Context context, List<TrainDetailsData.PlanWeekBean> planWeeks, int campId, String source, boolean showProgress, String courseDesc) {
        this.context = context;
        this.planWeeks = planWeeks;
        this.campId = campId;
        this.source = source;
        this.showProgress = showProgress;
        this.courseDesc = courseDesc;
        // source must not be null. With source "enter" the header shows; with any other source it
        // shows only when showProgress is false.
        if (source.equals("enter") || !showProgress) {
            showHeader = true;
        } else {
            showHeader = false;
        }
    }

    @Override
    public int getItemCount() {
        // For example, four weeks with the header give five items; without it, four.
        return showHeader ? planWeeks.size() + 1 : planWeeks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the description header and type 2 a week row; onCreateViewHolder relies on
        // these same two values.
        if (position == 0 && showHeader) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WeekViewHolder) {
            // Removes the header slot before indexing planWeeks, so with the header, adapter
            // position 3 reads week index 2.
            position = showHeader ? position - 1 : position;
            ((WeekViewHolder) holder).weekTitle.setText("第" + AppUtil.toChineseNumber(planWeeks.get(position).getWeek_of_camp()) + "周");
            ((WeekViewHolder) holder).dateRange.setText("(" + DateUtils.formatDate(planWeeks.get(position).getStart_date()) + "-" + DateUtils.formatDate(planWeeks.get(position).getEnd_date()) + ")");
            // A fresh layout manager and nested adapter are built on every bind, so a recycled row
            // never shows the previous week's courses.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            ((WeekViewHolder) holder).courseList.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            PlanWeekAdapter adapter = new PlanWeekAdapter(context, planWeeks.get(position).getStart_date(), planWeeks.get(position).getCourses(), source, showProgress);
            ((WeekViewHolder) holder).courseList.setAdapter(adapter);
            HorizontalDividerItemDecoration mitemDecoration = new HorizontalDividerItemDecoration.HorizontalBuilder(context).setDrawableId(2131166443)
                    .build();
            // a recycled holder already carries a divider from an earlier bind
            while (((WeekViewHolder) holder).courseList.getItemDecorationCount() > 0) {
                ((WeekViewHolder) holder).courseList.removeItemDecorationAt(0);
            }
            ((WeekViewHolder) holder).courseList.addItemDecoration(mitemDecoration);
            // The camp id goes to the nested adapter as a String, after the adapter is attached to
            // the list.
            adapter.setCampId(campId + "");
        } else if (holder instanceof CourseDescViewHolder) {
            // The header always shows the whole courseDesc string given to the constructor.
            WebView mWebView = ((CourseDescViewHolder) holder).webView;
            String data = courseDesc;
            JSHookAop.loadDataWithBaseURL(mWebView, null, data, "text/html", "utf-8", null);
            // The description is loaded twice in sequence, first through the analytics hook and
            // then directly on the WebView, as raw HTML, not URL-encoded data.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Inflating with a null parent leaves each root view without layout params, so full width
        // and wrap-content height are set explicitly here.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (viewType == 1) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(2131493662, null, false);
            headerView.setLayoutParams(params);
            holder = new CourseDescViewHolder(headerView);
        } else {
            View contentView = LayoutInflater.from(parent.getContext())
                    .inflate(2131493718, null, false);
            contentView.setLayoutParams(params);
            holder = new WeekViewHolder(contentView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position, @NonNull @NotNull List<Object> payloads) {
        // The default implementation forwards to the two-argument bind, so even a payload bind
        // reloads the HTML or rebuilds the week row before the height is adjusted.
        super.onBindViewHolder(holder, position, payloads);
        // a "webView" payload fixes the header's height to the first measured one
        if (holder instanceof CourseDescViewHolder && !payloads.isEmpty() && payloads.get(0).equals("webView")) {
            CourseDescViewHolder courseDescHolder = (CourseDescViewHolder) holder;
            // A measured height of 0 leaves the cache at 0, so the next payload bind measures
            // again; once positive, the value is kept for every later bind.
            if (webViewHeight <= 0) {
                webViewHeight = courseDescHolder.webView.getMeasuredHeight();
            }

            // This cast requires the WebView's parent in the header layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) courseDescHolder.webView.getLayoutParams();
            layoutParams1.height = webViewHeight;
            courseDescHolder.webView.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Holds the header WebView and enables JavaScript on it once, when the holder is created.
     */
    public static class CourseDescViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;

        public CourseDescViewHolder(@NonNull View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
        }
    }

    static class WeekViewHolder extends RecyclerView.ViewHolder {
        private TextView weekTitle;
        private TextView dateRange;
        private RecyclerView courseList;

        public WeekViewHolder(View itemView) {
            super(itemView);
            courseList = (RecyclerView) itemView.findViewById(R.id.course_list);
            weekTitle = (TextView) itemView.findViewById(R.id.week_name);
            dateRange = (TextView) itemView.findViewById(R.id.tv_start_time);
            // Fixed size and disabled nested scrolling let the outer list handle all scrolling
            // while the inner course list lays out in full.
            courseList.setHasFixedSize(true);
            courseList.setNestedScrollingEnabled(false);
        }
    }
}
