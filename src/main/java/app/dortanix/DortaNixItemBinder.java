/*
 * Binds one daily exercise-record item into a list row. It fills the cover, title, a date-and-type
 * subtitle and calories. It then fills a duration-or-distance block and shows either a horizontal
 * feedback list or a feedback button. Finally it installs three click handlers. The Context and
 * OnItemMultiClickListener given at construction are shared by every bind. The holder resolves its
 * views once, and bindViewHolder sets visibility and text on each call. Taps either open the
 * record-details or course-detail screen directly, or report event code 1211 to the listener.
 */
package app.dortanix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.pojo.DortaNixBean;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.coursedetail.CourseDetailActivity;
import com.branenex.client.views.motion_record.adapter.RecordEvaluateAdapter;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;

/**
 * 运动记录的每日数据bean  绑定
 */
public class DortaNixItemBinder extends ItemViewBinder<DortaNixBean.ItemsBeanX.ItemsBean, DortaNixItemBinder.DortaNixItemHolder> {


    /**
     * Used for image loading, the feedback list's layout manager and adapter, and launching
     * screens from click handlers.
     */
    private Context context;
    /**
     * Receives event 1211 from the feedback button; the click code checks it for null and then
     * reports nothing.
     */
    private OnItemMultiClickListener clickListener;
    /**
     * Replaced on every bind whose item has feedbacks, so it refers only to the manager created
     * most recently.
     */
    private LinearLayoutManager layoutManager;


    /**
     * Both arguments are stored as given.
     */
    public DortaNixItemBinder(Context context, OnItemMultiClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Fills the row in a fixed order: cover, subtitle, calories, the duration-or-distance block,
     * medals, feedback, then click handlers. The handlers are set again on each bind and capture
     * this item and holder, so a reused row acts on the item it currently shows.
     */
    @Override
    public void bindViewHolder(@NonNull final DortaNixItemHolder holder, @NonNull final DortaNixBean.ItemsBeanX.ItemsBean item) {
        //运动记录封面图
        AppUtil.loadImage(context, holder.cover, item.getIcon_url(), 2131165956);
        String title = item.getTitle();
        // The subtitle is the formatted end date plus two spaces, then a label chosen by
        // item.getType(). "playback" and "live" use the course type description with different
        // suffixes. Any other value, null included, uses the sport-type name for the course type
        // id cast to int. For example, type "live" with description "Yoga" gives "<date>  Yoga ·
        // 课程".
        StringBuilder subtitlesb = new StringBuilder();
        subtitlesb.append(DateUtils.formatRecordDate(item.getEnd_time()) + "  ");
        if ("playback".equals(item.getType())) {
            subtitlesb.append(item.getCourse_type_desc() + " · 回放课程");
        } else if ("live".equals(item.getType())) {
            subtitlesb.append(item.getCourse_type_desc() + " · 课程");
        } else {
            subtitlesb.append(FormatUtils.getSportTypeName((int) item.getCourse_type_id()) + " · 自由运动");
        }

        holder.title.setText(title);
        holder.subtitle.setText(subtitlesb.toString());

        // Calories are shown as the raw value followed by " kcal".
        holder.calories.setText(item.getCalorie() + " kcal");
        //以下课程类型显示时长，其余显示距离
        if (item.getCourse_type_id() == 1000001
                || item.getCourse_type_id() == 1000016
                || item.getCourse_type_id() == 1000015
                || item.getCourse_type_id() == 1000017
                || item.getCourse_type_id() == 1000019
                || item.getCourse_type_id() == 1000018
                || item.getCourse_type_id() == 1000020
                || item.getCourse_type_id() == 1000021
                || item.getCourse_type_id() == 1000003
                || item.getCourse_type_id() == 1000004
                || item.getCourse_type_id() == 1000007
                || item.getCourse_type_id() == 1000022
                || item.getCourse_type_id() == 1000023
                || item.getCourse_type_id() == 1000011
        ) {
            // For the listed course type ids, the main number slot holds the formatted duration
            // instead of a distance. The unit label becomes INVISIBLE rather than GONE, so it
            // keeps its space in the layout.
            holder.distance.setText(DateUtils.formatDuration((int) item.getSeconds()));
            holder.distanceUnit.setVisibility(View.INVISIBLE);

            // The secondary line shows the exercise parts with an icon only when that string is
            // non-empty; otherwise both the icon and the text are GONE.
            if (EmptyUtils.isEmptyString(item.getCourse_exercise_parts())) {
                holder.typeIcon.setVisibility(View.GONE);
                holder.duration.setVisibility(View.GONE);
            } else {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.duration.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(2131624836);
                holder.duration.setText(item.getCourse_exercise_parts());
            }

        } else {
            // Other course types show kilometres in the main slot, and the duration moves to the
            // secondary line with a different icon, which is always visible here.
            holder.distanceUnit.setVisibility(View.VISIBLE);
            holder.distanceUnit.setText(" km");
            // Distance is divided by 1000 before the zero test, so only a result of exactly zero
            // shows "- -".
            if (item.getDistance() / 1000f == 0) {
                holder.distance.setText("- -");
            } else {
                // The value is printed with two decimals, e.g. 5230 gives "5.23". String.format
                // uses the default locale, so the decimal separator can differ by device.
                holder.distance.setText(String.format("%.2f", item.getDistance() / 1000f));
            }
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.duration.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(2131624837);
            holder.duration.setText(DateUtils.formatDuration((int) item.getSeconds()));
        }

        // 运动成就
        if (!EmptyUtils.isEmptyList(item.getMedals())) {
            holder.medalList.setVisibility(View.GONE);
        } else {
            holder.medalList.setVisibility(View.GONE);
        }

        //运动记录 评价 是列表形式显示  还是 需要评价 显示
        if (!EmptyUtils.isEmptyList(item.getFeedbacks())) {
            // With non-empty feedbacks, the nested list is shown through RecordEvaluateAdapter and
            // the button is hidden.
            holder.feedbackList.setVisibility(View.VISIBLE);
            holder.feedbackButton.setVisibility(View.GONE);
            // A new horizontal LinearLayoutManager and a new adapter are created on every such
            // bind, so the nested list shows only this item's feedbacks.
            layoutManager = new LinearLayoutManager(context);
            holder.feedbackList.setLayoutManager(layoutManager);

            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            //评价列表
            RecordEvaluateAdapter adapter = new RecordEvaluateAdapter(item.getFeedbacks(), context);
            holder.feedbackList.setAdapter(adapter);
        } else {
            // With no feedbacks, the list is hidden and the button appears only when
            // isHave_feedback() is true.
            holder.feedbackList.setVisibility(View.GONE);
            //需要评价
            if (item.isHave_feedback()) {
                holder.feedbackButton.setVisibility(View.VISIBLE);
            } else {
                holder.feedbackButton.setVisibility(View.GONE);
            }
        }


        holder.feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the handler body, and
                // view-click tracking runs just before exit; new click logic belongs between them.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // getAdapterPosition() returns -1 when the holder has no current position, e.g.
                // while it is being removed, so nothing is reported then. It also skips reporting
                // when no listener was supplied.
                if (holder.getAdapterPosition() >= 0 && clickListener != null) {
                    //event: 1211  需要评价的按钮
                    clickListener.onBaseItemMultiClick(1211, holder.getAdapterPosition(), item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The record id is turned into a string by concatenating "" and is passed with the
                // title through the ResultStartParams builder.
                RecordDetailsActivity.launch(context,
                        new ResultStartParams.Builder()
                                .withId(item.getId() + "")
                                .withTitle(item.getTitle())
                                .build());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only "playback" and "live" items open course detail, with the course id as a
                // string and a fixed source label; for other types the tap runs only the
                // instrumentation.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                //自由运动 不可点击

                if ("playback".equals(item.getType())
                        || "live".equals(item.getType())
                ) {
                    CourseDetailActivity.start(context, item.getCourse_id() + "", "运动记录");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected DortaNixItemHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View root = inflater.inflate(2131493652, parent, false);
        return new DortaNixItemHolder(root);
    }


    /**
     * Holds view references resolved once per inflated row, so bindViewHolder performs no lookups.
     */
    class DortaNixItemHolder extends RecyclerView.ViewHolder {

        private TextView subtitle;
        private TextView title;

        private TextView distance, distanceUnit;
        private ImageView badgeIcon, typeIcon;
        private TextView calories;
        private TextView duration;
        private TextView feedbackButton;
        private ImageLoaderView cover;
        /**
         * The nested feedback list; its layout manager and adapter are set on each bind, not here.
         */
        private RecyclerView feedbackList;

        //成就列表
        private RecyclerView medalList;

        DortaNixItemHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.resultCover);

            subtitle = itemView.findViewById(R.id.resultSubtitle);
            title = itemView.findViewById(R.id.resultTitle);
            distance = itemView.findViewById(R.id.resultDistance);
            distanceUnit = itemView.findViewById(R.id.resultDistanceUnit);

            calories = itemView.findViewById(R.id.resultCalorie);
            duration = itemView.findViewById(R.id.resultTime);
            feedbackButton = itemView.findViewById(R.id.feedbackButton);

            badgeIcon = itemView.findViewById(R.id.resultBadgeIcon);

            medalList = itemView.findViewById(R.id.medalList);
            typeIcon = itemView.findViewById(R.id.resultTypeIcon);


            // 评价列表
            feedbackList = itemView.findViewById(R.id.feedbackList);
        }
    }
}
