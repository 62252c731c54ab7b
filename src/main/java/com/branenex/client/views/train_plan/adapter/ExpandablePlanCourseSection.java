/*
 * Presents one plan group as a collapsible section of a sectioned RecyclerView adapter, made of a
 * header with the group title and an arrow, one row per course while expanded, and a footer.
 * Tapping the header hands the section to a ToggleListener, which owns flipping expanded through
 * setExpanded. The item count then drops to zero or returns to the course count. The dated flag
 * decides whether rows show calendar dates, completion status and locking, or just a day number.
 * Tapping a course either shows a locked message or opens the course.
 */
package com.branenex.client.views.train_plan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

import navigation.CourseNavigator;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import app.util.AppUtil;
import app.util.DateUtils;
import app.util.FormatUtils;
import app.util.ToastUtils;

public class ExpandablePlanCourseSection extends Section {
  /**
   * Sections start expanded; only the item count and the header arrow read this flag.
   */
  private boolean expanded = true;

  private final ToggleListener toggleListener;
  private MelmeTraDetailsBean.PlanBean plan;
  /**
   * True when courses follow real dates, which enables date text, status badges and the lock rule;
   * false switches to day numbers and hides status.
   */
  private boolean dated;

  public ExpandablePlanCourseSection(MelmeTraDetailsBean.PlanBean plan, boolean dated, @NonNull ToggleListener toggleListener) {
    // Header, item and footer layouts are handed to the section library as raw resource ids.
    super(SectionParameters.builder().itemResourceId(2131493672).footerResourceId(2131493671).headerResourceId(2131493670).build());

    this.plan = plan;
    this.toggleListener = toggleListener;
    this.dated = dated;
  }

  @Override
  public int getContentItemsTotal() {
    // Collapsing hides the course rows by reporting zero items while the header and footer stay.
    // For example, a group with 5 courses shows 5 rows when expanded and none when collapsed.
    return expanded ? plan.getCourses().size() : 0;
  }

  @Override
  public RecyclerView.ViewHolder getFooterViewHolder(View view) {
    return new FooterViewHolder(view);
  }

  @Override
  public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
    return new HeaderViewHolder(view);
  }

  @Override
  public RecyclerView.ViewHolder getItemViewHolder(View view) {
    return new ViewHolder(view);
  }

  @SensorsDataInstrumented
  private void onHeaderClick(View v) {
    // The section does not flip expanded here; the listener receives it and decides what to change
    // and redraw.
    toggleListener.onToggle(this);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @SensorsDataInstrumented
  private void onCourseClick(MelmeTraDetailsBean.CoursesBean coursesBean, ViewHolder holder, MelmeTraDetailsBean.CourseBean courseBean, View v) {
    // A course counts as locked only when its status is 3 and the plan is dated, so undated plans
    // open every course, including those with status 3.
    if (coursesBean.getStatus() == 3 && dated) {
      // 锁
      ToastUtils.show(holder.itemView.getContext(), "课程还未解锁");
    } else {
      // The course is opened by its id turned into a string, with a fixed source label.
      CourseNavigator.openCourse(holder.itemView.getContext(), String.valueOf(courseBean.getId()), "训练计划");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
    headerHolder.titleView.setText(plan.getGroup());
    // The arrow's selected state mirrors expanded, so its look follows the last setExpanded before
    // this bind.
    headerHolder.arrowView.setSelected(expanded);
    headerHolder.rootView.setOnClickListener(this::onHeaderClick);
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Both beans come from the same course entry: the outer one carries plan status and date text,
    // and the inner one carries the course details.
    MelmeTraDetailsBean.CoursesBean coursesBean = plan.getCourses().get(position);
    MelmeTraDetailsBean.CourseBean courseBean = plan.getCourses().get(position).getCourse();
    final ViewHolder itemHolder = (ViewHolder) holder;

    AppUtil.loadImage(itemHolder.itemView.getContext(), itemHolder.coverView, courseBean.getIcon_url(), 2131165956);

    String desc;
    if (dated) {
      // 与上一节课同一天时不重复显示日期
      if (position > 0 && DateUtils.isSameDay(coursesBean.getCourse().getStartTime(), plan.getCourses().get(position - 1).getCourse().getStartTime())) {
        desc = "";
      } else {
        desc = coursesBean.getPlan_date_desc();
      }
    } else {
      // Undated rows count from one, so position 0 reads 第1天 and position 4 reads 第5天.
      desc = "第" + (position + 1) + "天";
    }
    // An empty text hides the view with GONE so the row takes no space for it; the VISIBLE branch
    // restores it when a reused holder had it hidden.
    if (FormatUtils.isNotEmpty(desc)) {
      itemHolder.descView.setVisibility(View.VISIBLE);
      itemHolder.descView.setText(desc);
    } else {
      itemHolder.descView.setVisibility(View.GONE);
    }

    // The title is the minute count, an apostrophe and the course title; for example, 30 and Yoga
    // give 30'Yoga.
    itemHolder.titleView.setText(courseBean.getMinute() + "'" + courseBean.getTitle());
    itemHolder.infoView.setText(courseBean.getCoach_nick_name() + " · " + courseBean.getLevel() + " · " + courseBean.getClasses());
    if (dated) {
      // Statuses 1 and 4 share the unfinished badge, 2 gets the finished badge, and 3 shows only
      // the lock icon; any other status changes neither view.
      if (coursesBean.getStatus() == 1 || coursesBean.getStatus() == 4) {
        // 未完成
        itemHolder.statusView.setVisibility(View.VISIBLE);
        itemHolder.statusView.setText("未完成");
        itemHolder.statusView.setBackgroundResource(2131165856);
        itemHolder.statusView.setTextColor(itemHolder.itemView.getContext().getResources().getColor(R.color.white));
        itemHolder.checkView.setVisibility(View.GONE);
      } else if (coursesBean.getStatus() == 2) {
        // 已完成
        itemHolder.statusView.setVisibility(View.VISIBLE);
        itemHolder.statusView.setText("已完成");
        itemHolder.statusView.setBackgroundResource(2131165855);
        itemHolder.statusView.setTextColor(itemHolder.itemView.getContext().getResources().getColor(R.color.white));
        itemHolder.checkView.setVisibility(View.GONE);
      } else if (coursesBean.getStatus() == 3) {
        // 未解锁
        itemHolder.statusView.setVisibility(View.GONE);
        itemHolder.checkView.setVisibility(View.VISIBLE);
      }
    } else {
      itemHolder.statusView.setVisibility(View.GONE);
      itemHolder.checkView.setVisibility(View.GONE);
    }

    // The click lambda captures this bind's beans and holder, so the handler needs no position
    // lookup.
    itemHolder.itemView.setOnClickListener((v) -> onCourseClick(coursesBean, itemHolder, courseBean, v));
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  /**
   * Replaces the group shown, which takes effect when the adapter next counts or binds this
   * section.
   */
  public void setPlan(MelmeTraDetailsBean.PlanBean plan) {
    this.plan = plan;
  }

  private static class HeaderViewHolder extends RecyclerView.ViewHolder {
    final View rootView;
    final TextView titleView;
    final ImageView arrowView;

    HeaderViewHolder(@NonNull View itemView) {
      super(itemView);
      rootView = itemView;
      titleView = itemView.findViewById(R.id.headerTitleView);
      arrowView = itemView.findViewById(R.id.arrowView);
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView descView;
    private TextView infoView;
    private TextView statusView;
    private ImageView checkView;
    private ImageLoaderView coverView;

    public ViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.titleView);
      descView = itemView.findViewById(R.id.descView);
      infoView = itemView.findViewById(R.id.infoView);
      statusView = itemView.findViewById(R.id.statusView);
      checkView = itemView.findViewById(R.id.checkView);
      coverView = itemView.findViewById(R.id.coverView);
    }
  }

  private static class FooterViewHolder extends RecyclerView.ViewHolder {
    final View rootView;

    FooterViewHolder(@NonNull View itemView) {
      super(itemView);
      rootView = itemView;
    }
  }

  public interface ToggleListener {
    /**
     * Called with the section whose header was tapped.
     */
    void onToggle(@NonNull ExpandablePlanCourseSection needOpenSoft);
  }
}
