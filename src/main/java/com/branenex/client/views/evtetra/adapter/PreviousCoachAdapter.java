/*
 * Lists coaches with avatar, name and live indicators. Tapping a live coach opens their course.
 * Tapping any other coach opens a topic page filtered to that coach and sends a tag-click tracking
 * event. The constructor copies the given coaches into its own list, while setCoaches swaps in the
 * passed list itself and refreshes.
 */
package com.branenex.client.views.evtetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtil;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import navigation.CourseNavigator;

public class PreviousCoachAdapter extends RecyclerView.Adapter<PreviousCoachAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty ArrayList so the constructor can addAll into it; later changes to the
     * caller's list do not reach this copy.
     */
    private List<PreviousCourseBean.CoachBean.CoachesBean> coaches = new ArrayList<>();
    /**
     * Reassigned on every bind, so it always refers to the animation of the most recently bound
     * holder.
     */
    private Animation liveAnimation;

    public PreviousCoachAdapter(Context context, List<PreviousCourseBean.CoachBean.CoachesBean> coaches) {
        // RecyclerView allows this setting only while the adapter has no observers, which is why
        // it is set first in the constructor.
        setHasStableIds(true);
        this.context = context;
        this.coaches.addAll(coaches);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493597, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.nickNameText.setText(coaches.get(position).getNick_name());
        AppUtil.loadImage(context, holder.avatar, coaches.get(position).getAvatar(), 2131624167);
        // A fresh animation is loaded on each bind and attached to the dot. For coaches who are
        // not live, the dot is hidden and the animation is cleared from it.
        liveAnimation = AnimationUtils.loadAnimation(context, 2130772048);
        holder.liveDot.setAnimation(liveAnimation);
        // The dot, ring and tag share one visibility. Both branches set all three so a recycled
        // holder does not keep the previous coach's live state.
        if (coaches.get(position).isLiving()) {
            holder.liveDot.setVisibility(View.VISIBLE);
            holder.liveRing.setVisibility(View.VISIBLE);
            holder.liveTag.setVisibility(View.VISIBLE);
        } else {
            holder.liveDot.setVisibility(View.GONE);
            holder.liveRing.setVisibility(View.GONE);
            holder.liveTag.setVisibility(View.GONE);
            holder.liveDot.clearAnimation();
        }
        liveAnimation.start();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coaches.get(position).isLiving()) {
                    CourseNavigator.openCourse(context, String.valueOf(coaches.get(position).getCourseId()), "");
                } else {
                    String tabId = "&tab_id=" + coaches.get(position).getType();
                    String title = "&title=" + coaches.get(position).getNick_name();
                    String coachId = "&coach_id=" + coaches.get(position).getId();
                    SchemeRouter2.skipTo(context, "spax://course_topic?" + tabId + title + coachId + "&simple_flag=2", "");
                    reportTagClick(coaches.get(position).getNick_name());
                }
            }
        });
    }

    /**
     * Sends a "click_tag" event, carrying the tag name and a fixed source value, through the
     * SensorsTracker singleton.
     */
    public void reportTagClick(String tagName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tag_name", tagName);
        map.put("source", "App 往期课程");
        SensorsTracker.getInstance().trackMap("click_tag", map);
    }

    public void setCoaches(List<PreviousCourseBean.CoachBean.CoachesBean> coaches) {
        this.coaches = coaches;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coaches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nickNameText;
        private ImageLoaderView avatar;
        private ImageView liveDot;
        private ImageView liveTag;
        private ImageView liveRing;

        public ViewHolder(View itemView) {
            super(itemView);
            nickNameText = itemView.findViewById(R.id.tv_name);
            avatar = itemView.findViewById(R.id.iv_icon);
            liveDot = itemView.findViewById(R.id.live_dot);
            liveRing = itemView.findViewById(R.id.live_ring);
            liveTag = itemView.findViewById(R.id.status_img);
        }
    }
}
