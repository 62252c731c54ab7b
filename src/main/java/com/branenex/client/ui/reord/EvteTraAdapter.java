/*
 * Lists past course records as cards, with a cover image, a title prefixed by duration, coach,
 * start time and a difficulty badge. setData, addData and clearData change the owned data list and
 * then redraw everything. Each bind also installs three click handlers: one opens the course
 * detail page through SocialJump, and two start CourseActivity with the course id. Only the
 * go-to-class button also records an entry event in SensorsDataUtil.
 */
package com.branenex.client.ui.reord;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class EvteTraAdapter extends RecyclerView.Adapter<EvteTraAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter; callers' lists are copied in by setData and addData, never stored
     * directly.
     */
    private List<RecordDetail.RecordItem> data = new ArrayList<>();

    public EvteTraAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_course, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast assumes rl_parent is the item's root view attached to the RecyclerView, since
        // only that carries RecyclerView.LayoutParams.
        ViewGroup.LayoutParams layoutParams = holder.rl_parent.getLayoutParams();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
        // The first card gets a 12dp top margin and the rest get 0; setting both cases is needed
        // because holders are reused across positions.
        if (position == 0) {
            params.topMargin = (int) context.getResources().getDimension(R.dimen.dp_12);
        }else{
            params.topMargin = (int) context.getResources().getDimension(R.dimen.dp_0);
        }
        holder.rl_parent.setLayoutParams(params);
        // Cover image loaded through Helper with resource argument 0.
        Helper.urlToImageView2(context, holder.item_bg, data.get(position).getIcon_url(), 0);
        // In MessageFormat two quotes produce one literal apostrophe, so minute 30 and title "Run"
        // render as "30' Run".
        holder.course_title.setText(MessageFormat.format("{0}'' {1}", data.get(position).getMinute(), data.get(position).getTitle()));
        holder.coach_name.setText(data.get(position).getCoach().getNick_name());
        holder.start_time.setText(DateUtils.toDateTimeYYYYMMddhhmm1(data.get(position).getStart_time()));

        holder.course_difficulty.setText(data.get(position).getLevel().getDescription());

        // Ranks 1 to 5 pick the matching badge drawable; any other rank, such as 0 or 7, falls
        // back to the level 3 badge.
        switch (data.get(position).getLevel().getRank()) {
            case 1:
                holder.difficulty.setBackground(context.getResources().getDrawable(R.mipmap.courselevel1));
                break;
            case 2:
                holder.difficulty.setBackground(context.getResources().getDrawable(R.mipmap.courselevel2));
                break;
            case 3:
                holder.difficulty.setBackground(context.getResources().getDrawable(R.mipmap.courselevel3));
                break;
            case 4:
                holder.difficulty.setBackground(context.getResources().getDrawable(R.mipmap.courselevel4));
                break;
            case 5:
                holder.difficulty.setBackground(context.getResources().getDrawable(R.mipmap.courselevel5));
                break;
            default:
                holder.difficulty.setBackground(context.getResources().getDrawable(R.mipmap.courselevel3));
                break;

        }
        // The listeners capture the bind-time position; setData, addData and clearData call
        // notifyDataSetChanged, which rebinds cards and refreshes these captures.
        holder.itemView.setOnClickListener(view -> {
            // Opens the course detail with the id as a string and a fixed source label.
            SocialJump.jumpCourseDetail(context, String.valueOf(data.get(position).getId()), "往期课程");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.ll_go_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseActivity.class);
                // The id is turned into a string by concatenating it with an empty string,
                // matching the String extra CourseActivity is given.
                intent.putExtra("CourseId", "" + data.get(position).getId());
                context.startActivity(intent);
                // Logs entering the live room, built from this record's course, with a fixed
                // source label; the play button below skips this event.
                SensorsDataUtil.getInstance().entryLivingRoom(data.get(position).getCourse(data.get(position)),"训练计划");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseActivity.class);
                intent.putExtra("CourseId", "" + data.get(position).getId());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the contents for a fresh load; addData below appends for the next page.
     */
    public void setData(List<RecordDetail.RecordItem> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<RecordDetail.RecordItem> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, leaving no cards.
     */
    public void clearData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageLoaderView item_bg;
        TextView course_title;
        TextView coach_name;
        TextView course_difficulty;
        ImageView difficulty;
        TextView start_time;
        LinearLayout ll_go_class;
        ImageView iv_play;
        RelativeLayout rl_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            item_bg = (ImageLoaderView) itemView.findViewById(R.id.course_item_bg);
            course_title = (TextView) itemView.findViewById(R.id.tv_course_title);
            coach_name = (TextView) itemView.findViewById(R.id.tv_coach_name);
            start_time = (TextView) itemView.findViewById(R.id.tv_course_start_time);
            course_difficulty = (TextView) itemView.findViewById(R.id.tv_course_difficulty);
            difficulty = (ImageView) itemView.findViewById(R.id.iv_difficulty);
            ll_go_class = (LinearLayout) itemView.findViewById(R.id.ll_go_class);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
    }
}
