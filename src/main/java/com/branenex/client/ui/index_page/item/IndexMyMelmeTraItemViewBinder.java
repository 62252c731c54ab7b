/*
 * Binds a home-page card for the user's training plan: a header with finished and total course
 * counts and days left, a horizontal strip of plan days, and a bottom panel for one selected day.
 * onBindViewHolder fills the header, finds the plan entry whose date string equals today's, and
 * draws that day's panel through initBottomView. It then gives the strip an adapter whose click
 * and scroll callbacks redraw the panel for another day. Binder fields currentPosition,
 * todayPosition, mCourseId and isToday are shared by these callbacks, so the go-to-class button
 * and the cover open the course chosen by the most recent callback. Title and early-entry taps go
 * to the supplied listener, and every tap is also passed to the Sensors Data tracker.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.models.pojo.IndexSportBean.MyMelmeTraBean;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.ui.index_page.adapter.IndexWeekAdapter;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One binder instance serves every card it binds, so the fields below are overwritten by each bind
 * and by each strip callback, whichever ran last.
 */
public class IndexMyMelmeTraItemViewBinder extends ItemViewBinder<MyMelmeTraBean, IndexMyMelmeTraItemViewBinder.ItemBinder> {

    /**
     * Used for the strip's layout manager and adapter, for colour and drawable lookups, and to
     * start activities from the click listeners.
     */
    private Context mContext;
    /**
     * May be null; both forwarding listeners check it before calling.
     */
    private OnItemMultiClickListener onItemMultiClickListener;
    /**
     * todayPosition is the strip index whose date matched today in the last bind, and
     * currentPosition is the index last picked by a click or scroll. If no entry matches today,
     * todayPosition keeps its previous value, which starts at 0.
     */
    private int currentPosition = 0,todayPosition = 0;
    /**
     * Replaced by a new horizontal manager on every bind, so it always refers to the strip bound
     * most recently.
     */
    private LinearLayoutManager mWlayoutManager;
    /**
     * Set only by the strip callbacks, never during binding, so it stays false or stale until the
     * user clicks or scrolls a day.
     */
    private boolean isToday;
    /**
     * Course id opened by the go-to-class button and the cover. It is assigned for today's day
     * during binding and in the day strip's click and scroll callbacks.
     */
    private int mCourseId;

    /**
     * Reports whether the day last picked in the strip is the one that matched today, as recorded
     * by the most recent click or scroll.
     */
    public boolean isToday() {
        return isToday;
    }

    public IndexMyMelmeTraItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        mContext = context;
        this.onItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    protected IndexMyMelmeTraItemViewBinder.ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        View root = inflater.inflate(R.layout.view_index_my_train_plan_layout, parent, false);
        IndexMyMelmeTraItemViewBinder.ItemBinder itemBinder = new IndexMyMelmeTraItemViewBinder.ItemBinder(root);
        return itemBinder;
    }

    @Override
    protected void onBindViewHolder(IndexMyMelmeTraItemViewBinder.ItemBinder holder, MyMelmeTraBean myMelmeTraBean) {
        holder.tv_title.setText("我的训练计划");
        // With finish_count 3, course_count 10 and distance_end_days 5, the numbers appear as 3/10
        // and 5 inside the fixed sentence.
        holder.tv_desc.setText("你的训练任务已完成 "+myMelmeTraBean.getFinish_count()+"/"+
                myMelmeTraBean.getCourse_count()+"，距计划结束还剩"+myMelmeTraBean.getDistance_end_days()+"天");

        // Dates are matched with plain String.equals, so the plan's date strings must use exactly
        // the same format as DateUtils.getToday().
        String today = DateUtils.getToday();
        // The loop does not stop at the first match: if two entries carry today's date, the later
        // one sets todayPosition and the panel. If none match, the panel is not redrawn here and
        // keeps its earlier content.
        for (int i = 0; i < myMelmeTraBean.getPlan().size(); i++) {
            if (today.equals(myMelmeTraBean.getPlan().get(i).getDate())) {
                holder.rv_time.scrollToPosition(i);
                todayPosition = i;
                // A day with an empty course list leaves mCourseId at its earlier value.
                if (!Empty.check(myMelmeTraBean.getPlan().get(i).getCourse())) {
                    mCourseId = myMelmeTraBean.getPlan().get(i).getCourse().get(0).getId();
                }
                initBottomView(myMelmeTraBean, myMelmeTraBean.getPlan().get(i), holder);
            }
        }

        mWlayoutManager = new LinearLayoutManager(mContext);
        mWlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_time.setLayoutManager(mWlayoutManager);
        holder.rv_time.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The callbacks capture this bind's bean and holder, so they always read this card's plan
        // list and draw into this card's views.
        IndexWeekAdapter adapter = new IndexWeekAdapter(mContext, myMelmeTraBean.getPlan(), new IndexWeekAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The panel is redrawn before mCourseId changes, but that order is harmless
                // because mCourseId is read only by later taps.
                currentPosition = position;
                initBottomView(myMelmeTraBean, myMelmeTraBean.getPlan().get(position), holder);
                // get(0) is reached only when both the entry and its course list are non-empty, so
                // a rest day with no courses leaves mCourseId unchanged.
                if (!Empty.check(myMelmeTraBean.getPlan().get(position)) && !Empty.check(myMelmeTraBean.getPlan().get(position).getCourse())) {
                    mCourseId = myMelmeTraBean.getPlan().get(position).getCourse().get(0).getId();
                }
                // For example, with todayPosition 2, a click on position 2 sets isToday to true
                // and a click on position 4 sets it to false.
                if (todayPosition == currentPosition) {
                    isToday = true;
                } else {
                    isToday = false;
                }
            }

            @Override
            public void onScroll(int position) {
                // Unlike a click, a scroll also moves the strip to the reported position, and it
                // updates mCourseId before redrawing the panel.
                currentPosition = position;
                holder.rv_time.scrollToPosition(position);
                if (!Empty.check(myMelmeTraBean.getPlan().get(position)) && !Empty.check(myMelmeTraBean.getPlan().get(position).getCourse())) {
                    mCourseId = myMelmeTraBean.getPlan().get(position).getCourse().get(0).getId();
                }
                initBottomView(myMelmeTraBean, myMelmeTraBean.getPlan().get(position), holder);
                if (todayPosition == currentPosition) {
                    isToday = true;
                } else {
                    isToday = false;
                }
            }
        });
        holder.rv_time.setAdapter(adapter);
        //点击题目
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the holder has
                // no bound position, so such taps are not forwarded.
                if (holder.getAdapterPosition() >=0 && onItemMultiClickListener != null){
                    onItemMultiClickListener.onBaseItemMultiClick(1130,holder.getAdapterPosition(),0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //提前进入
        holder.rl_advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() >=0 && onItemMultiClickListener != null){
                    onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.TRAIN_INDEX_MY_ADVANCE_CLAP,holder.getAdapterPosition(),0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.ll_go_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens a course only when tv_action shows one of three labels set in
                // initBottomView: the status 1 and type-1 status 4 label, the early-entry label,
                // or the join-now label. The completed label and the start-time text do nothing
                // except tracking.
                if ((!Empty.check((Object) holder.tv_action.getText()) && "立即上课".equals(holder.tv_action.getText().toString()))
                        || "提前进入".equals(holder.tv_action.getText().toString())
                        || "立即加入".equals(holder.tv_action.getText().toString())) {
                    Intent intent = new Intent(mContext, CourseActivity.class);
                    // The course id goes into the Intent as a String extra under the key CourseId,
                    // taken from whichever day set mCourseId last.
                    intent.putExtra("CourseId", String.valueOf(mCourseId));
                    mContext.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.iv_cover.setOnClickListener(view -> {
            // iv_state is shown only for status 3, so covers of status 3 days do not open the
            // course detail page.
            if (holder.iv_state.getVisibility() != View.VISIBLE) {
                SocialJump.jumpCourseDetail(mContext,String.valueOf(mCourseId),"我的训练计划");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Picks the bottom panel from three inputs: whether the whole plan is finished, the plan type
     * (2 or 1), and the day's status. A finished plan overrides type and status. A type or status
     * outside the listed values changes nothing, so the views keep their previous state. Every
     * branch that shows a course reads getCourse().get(0), which requires a non-empty course list.
     */
    public void initBottomView(MyMelmeTraBean myMelmeTraBean, MyMelmeTraBean.PlanBean planBean, IndexMyMelmeTraItemViewBinder.ItemBinder holder) {
        //训练计划已完成
        if (myMelmeTraBean.isFinish_training_plan()) {
            // The course panel and the early-entry area are hidden, and the rest panel is reused
            // to show the completion icon and text.
            holder.rl_course_state.setVisibility(View.GONE);
            holder.rl_rest_state.setVisibility(View.VISIBLE);
            holder.rl_advance.setVisibility(View.GONE);
            holder.iv_rest.setImageResource(R.mipmap.finished_train_icon);
            holder.tv_rest.setText("恭喜完成本次训练计划");
            holder.tv_rest.setTextColor(mContext.getResources().getColor(R.color.color_5A5F6E));
        } else {
            // Type 2 handles statuses 0 to 3. Its rest day may offer early entry, and its pending
            // course always shows the start-class label.
            if (myMelmeTraBean.getType() == 2) {
                // Status 0 is a rest day. The early-entry area appears only when this entry's date
                // is today and the plan has have_early set.
                if (planBean.getStatus() == 0) {
                    holder.rl_course_state.setVisibility(View.GONE);
                    holder.rl_rest_state.setVisibility(View.VISIBLE);
                    holder.iv_rest.setImageResource(R.mipmap.rest_day_icon);
                    holder.tv_rest.setText("休息日");
                    holder.tv_rest.setTextColor(mContext.getResources().getColor(R.color.color_5A5F6E));
                    try {
                        // Both dates are parsed with yyyy-MM-dd to midnight, so compareTo returns
                        // 0 only for the same calendar day. If either string fails to parse, the
                        // early-entry area is hidden.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = formatter.parse(DateUtils.getToday());

                        if (formatter.parse(planBean.getDate()).compareTo(date) == 0 && myMelmeTraBean.isHave_early()) {
                            holder.rl_advance.setVisibility(View.VISIBLE);
                        } else {
                            holder.rl_advance.setVisibility(View.GONE);
                        }
                    } catch (ParseException e) {
                        holder.rl_advance.setVisibility(View.GONE);
                    }
                } else if (planBean.getStatus() == 1) {
                    holder.rl_course_state.setVisibility(View.VISIBLE);
                    holder.rl_rest_state.setVisibility(View.GONE);
                    holder.iv_state.setVisibility(View.GONE);
                    holder.ll_go_class.setVisibility(View.VISIBLE);
                    holder.ll_go_class.setBackground(mContext.getResources().getDrawable(R.drawable.bg_333_stroke));
                    holder.iv_course_state.setImageResource(R.mipmap.his_play_icon);
                    Helper.urlToImageView2(mContext, holder.iv_cover, planBean.getCourse().get(0).getIcon_url(), R.drawable.imageview_defult_bg);
                    holder.tv_action.setText("立即上课");
                    holder.tv_action.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    holder.tv_course_title.setText(planBean.getCourse().get(0).getTitle());
                    holder.tv_course_coach.setText(planBean.getCourse().get(0).getCoach_nick_name()+" · "+planBean.getCourse().get(0).getLevel()+" · "
                            +planBean.getCourse().get(0).getMusic_type_title());
                } else if (planBean.getStatus() == 2) {
                    holder.rl_course_state.setVisibility(View.VISIBLE);
                    holder.rl_rest_state.setVisibility(View.GONE);
                    holder.iv_state.setVisibility(View.GONE);
                    holder.ll_go_class.setVisibility(View.VISIBLE);
                    holder.ll_go_class.setBackground(mContext.getResources().getDrawable(R.drawable.ff3f5c_45_stroke));
                    holder.iv_course_state.setImageResource(R.mipmap.train_done_icon);
                    holder.tv_action.setText("已完成");
                    Helper.urlToImageView2(mContext, holder.iv_cover, planBean.getCourse().get(0).getIcon_url(), R.drawable.imageview_defult_bg);
                    holder.tv_action.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
                    holder.tv_course_title.setText(planBean.getCourse().get(0).getTitle());
                    holder.tv_course_coach.setText(planBean.getCourse().get(0).getCoach_nick_name()+" · "+planBean.getCourse().get(0).getLevel()+" · "
                            +planBean.getCourse().get(0).getMusic_type_title());
                } else if (planBean.getStatus() == 3) {
                    holder.rl_course_state.setVisibility(View.VISIBLE);
                    holder.rl_rest_state.setVisibility(View.GONE);
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.ll_go_class.setVisibility(View.GONE);
                    Helper.urlToImageView2(mContext, holder.iv_cover, planBean.getCourse().get(0).getIcon_url(), R.drawable.imageview_defult_bg);
                    holder.tv_course_title.setText(planBean.getCourse().get(0).getTitle());
                    holder.tv_course_coach.setText(planBean.getCourse().get(0).getCoach_nick_name()+" · "+planBean.getCourse().get(0).getLevel()+" · "
                            +planBean.getCourse().get(0).getMusic_type_title());
                }
            } else if (myMelmeTraBean.getType() == 1) {
                if (planBean.getStatus() == 0) {
                    holder.rl_course_state.setVisibility(View.GONE);
                    holder.rl_rest_state.setVisibility(View.VISIBLE);
                    holder.iv_rest.setImageResource(R.mipmap.rest_day_icon);
                    holder.tv_rest.setText("休息日");
                    holder.tv_rest.setTextColor(mContext.getResources().getColor(R.color.color_5A5F6E));
                    // Unlike the type 2 rest day, early entry is always hidden here.
                    holder.rl_advance.setVisibility(View.GONE);
                } else if (planBean.getStatus() == 1) {
                    holder.rl_course_state.setVisibility(View.VISIBLE);
                    holder.rl_rest_state.setVisibility(View.GONE);
                    holder.iv_state.setVisibility(View.GONE);
                    holder.ll_go_class.setVisibility(View.VISIBLE);
                    holder.tv_course_title.setText(planBean.getCourse().get(0).getTitle());
                    holder.tv_course_coach.setText(planBean.getCourse().get(0).getCoach_nick_name()+" · "+planBean.getCourse().get(0).getLevel()+" · "
                            +planBean.getCourse().get(0).getMusic_type_title());
                    Helper.urlToImageView2(mContext, holder.iv_cover, planBean.getCourse().get(0).getIcon_url(), R.drawable.imageview_defult_bg);
                    // The returned code chooses the button: 0 shows the start time followed by the
                    // start suffix, which is not a launch label; 1 shows early entry and 2 shows
                    // join now, and both launch the course; 3 hides the button. Any other value
                    // leaves the button's previous background and label.
                    int advance_type = DateUtils.getNowInterval(planBean.getCourse().get(0).getStart_time(),planBean.getCourse().get(0).getMinute(),planBean.getCourse().get(0).getLive_advance_time());

                    if (advance_type == 0) {
                        holder.ll_go_class.setBackground(mContext.getResources().getDrawable(R.drawable.bg_333_stroke));
                        // The state icon beside the label is hidden in codes 0, 1 and 2, so only
                        // the text marks the state.
                        holder.iv_course_state.setVisibility(View.GONE);
                        holder.tv_action.setText(DateUtils.toDateTimeDescription4(planBean.getCourse().get(0).getStart_time()) + "开始");
                        holder.tv_action.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    } else if (advance_type == 1) {
                        holder.ll_go_class.setBackground(mContext.getResources().getDrawable(R.drawable.ff3f5c_45_stroke));
                        holder.iv_course_state.setVisibility(View.GONE);
                        holder.tv_action.setText("提前进入");
                        holder.tv_action.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
                    } else if (advance_type == 2) {
                        holder.ll_go_class.setBackground(mContext.getResources().getDrawable(R.drawable.ff3f5c_45_stroke));
                        holder.iv_course_state.setVisibility(View.GONE);
                        holder.tv_action.setText("立即加入");
                        holder.tv_action.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
                    } else if (advance_type == 3) {
                        // ll_go_class was made visible a few lines above, so only this code hides
                        // it again.
                        holder.ll_go_class.setVisibility(View.GONE);
                    }

                } else if (planBean.getStatus() == 2) {
                    holder.rl_course_state.setVisibility(View.VISIBLE);
                    holder.rl_rest_state.setVisibility(View.GONE);
                    holder.iv_state.setVisibility(View.GONE);
                    holder.ll_go_class.setVisibility(View.VISIBLE);
                    holder.ll_go_class.setBackground(mContext.getResources().getDrawable(R.drawable.ff3f5c_45_stroke));
                    holder.iv_course_state.setImageResource(R.mipmap.train_done_icon);
                    holder.tv_action.setText("已完成");
                    Helper.urlToImageView2(mContext, holder.iv_cover, planBean.getCourse().get(0).getIcon_url(), R.drawable.imageview_defult_bg);
                    holder.tv_action.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
                    holder.tv_course_title.setText(planBean.getCourse().get(0).getTitle());
                    holder.tv_course_coach.setText(planBean.getCourse().get(0).getCoach_nick_name()+" · "+planBean.getCourse().get(0).getLevel()+" · "
                            +planBean.getCourse().get(0).getMusic_type_title());
                } else if (planBean.getStatus() == 3) {
                    holder.rl_course_state.setVisibility(View.VISIBLE);
                    holder.rl_rest_state.setVisibility(View.GONE);
                    holder.iv_state.setVisibility(View.VISIBLE);
                    holder.ll_go_class.setVisibility(View.GONE);
                    Helper.urlToImageView2(mContext, holder.iv_cover, planBean.getCourse().get(0).getIcon_url(), R.drawable.imageview_defult_bg);
                    holder.tv_course_title.setText(planBean.getCourse().get(0).getTitle());
                    holder.tv_course_coach.setText(planBean.getCourse().get(0).getCoach_nick_name()+" · "+planBean.getCourse().get(0).getLevel()+" · "
                            +planBean.getCourse().get(0).getMusic_type_title());
                } else if (planBean.getStatus() == 4) {
                    holder.rl_course_state.setVisibility(View.VISIBLE);
                    holder.rl_rest_state.setVisibility(View.GONE);
                    holder.iv_state.setVisibility(View.GONE);
                    holder.ll_go_class.setVisibility(View.VISIBLE);
                    holder.ll_go_class.setBackground(mContext.getResources().getDrawable(R.drawable.bg_333_stroke));
                    holder.iv_course_state.setImageResource(R.mipmap.his_play_icon);
                    Helper.urlToImageView2(mContext, holder.iv_cover, planBean.getCourse().get(0).getIcon_url(), R.drawable.imageview_defult_bg);
                    holder.tv_action.setText("立即上课");
                    holder.tv_action.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    holder.tv_course_title.setText(planBean.getCourse().get(0).getTitle());
                    holder.tv_course_coach.setText(planBean.getCourse().get(0).getCoach_nick_name()+" · "+planBean.getCourse().get(0).getLevel()+" · "
                            +planBean.getCourse().get(0).getMusic_type_title());
                }
            }
        }
    }




    /**
     * Looks up the card's child views once per holder so that binding and initBottomView can set
     * them without repeated lookups. The outer class reads the private fields directly.
     */
    class ItemBinder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_desc;
        /**
         * Horizontal strip of plan days. onBindViewHolder gives it a new layout manager and
         * adapter on every bind.
         */
        private RecyclerView rv_time;
        private ImageLoaderView iv_cover;
        /**
         * Its visibility is both a status 3 marker and the switch that turns off cover taps.
         */
        private ImageView iv_state;
        private ImageView iv_course_state;
        private TextView tv_course_title;
        private TextView tv_course_coach;
        /**
         * Its text sets the button's look and also decides whether a go-to-class tap starts a
         * course.
         */
        private TextView tv_action;
        private LinearLayout ll_go_class;
        private RelativeLayout rl_course_state;
        private RelativeLayout rl_rest_state;
        /**
         * Early-entry area. Its taps are forwarded with
         * MultiTypeClickAction.TRAIN_INDEX_MY_ADVANCE_CLAP.
         */
        private RelativeLayout rl_advance;
        private ImageView iv_rest;
        private TextView tv_rest;
        private LinearLayout ll_click;

        /**
         * Each id must exist in view_index_my_train_plan_layout, because the binding code
         * dereferences every field without null checks.
         */
        ItemBinder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            rv_time = itemView.findViewById(R.id.rv_time);

            iv_cover = itemView.findViewById(R.id.iv_cover);
            iv_state = itemView.findViewById(R.id.iv_state);
            iv_course_state = itemView.findViewById(R.id.iv_course_state);
            tv_course_title = itemView.findViewById(R.id.tv_course_title);
            tv_course_coach = itemView.findViewById(R.id.tv_course_coach);
            tv_action = itemView.findViewById(R.id.tv_action);
            ll_go_class = itemView.findViewById(R.id.ll_go_class);

            rl_course_state = itemView.findViewById(R.id.rl_course_state);
            rl_rest_state = itemView.findViewById(R.id.rl_rest_state);
            rl_advance = itemView.findViewById(R.id.rl_advance);

            iv_rest = itemView.findViewById(R.id.iv_rest);
            tv_rest = itemView.findViewById(R.id.tv_rest);

            ll_click = itemView.findViewById(R.id.ll_click);
        }
    }
}
