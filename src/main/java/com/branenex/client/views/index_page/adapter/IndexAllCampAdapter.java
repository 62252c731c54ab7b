/*
 * Builds the "all camps" cards. Each camp entry becomes a card with a thumbnail, issue and title,
 * date range with head counts, coach, day counts and a status label. The status label depends on
 * the subscribe flag and calc_status. Tapping a card opens the training plan detail for that camp
 * id and then sends a tracking event. The constructor builds one fixed-size layout params object,
 * used only for position 0. Each view holder keeps its card's inflated layout params, padding and
 * status icon visibility so that binds at other positions can put them back on recycled holders.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.HashMap;
import java.util.List;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.SensorsTracker;

public class IndexAllCampAdapter extends RecyclerView.Adapter<IndexAllCampAdapter.ViewHolder> {
    private Context context;
    /**
     * Read by position in every bind and click, and its size is the item count, so it must not be
     * null.
     */
    private List<IndexSportBean.CampListBean> camps;
    /**
     * Width and height come from the dp_295 and dp_192 dimension resources, truncated from float
     * to int pixels. A single instance is shared by whichever holder is bound at position 0.
     */
    private ViewGroup.LayoutParams layoutParams;

    public IndexAllCampAdapter(Context context, List<IndexSportBean.CampListBean> camps) {
      this.context = context;
      this.camps = camps;
      layoutParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_295),
              (int) context.getResources().getDimension(R.dimen.dp_192));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(context).inflate(2131493373, parent, false);
      return new ViewHolder(itemView);
    }

    /**
     * Builds the click event's properties: camp id and elapsed days as strings, a fixed source
     * label, and a status label. The status label follows the same subscribe/calc_status matrix as
     * the card. Its wording differs from the card only for an unsubscribed "enter" camp. If
     * calc_status is not one of enter, underway, summing or out, the map has no camp_status_check
     * entry.
     */
    private void trackCampClick(IndexSportBean.CampListBean camp) {
      HashMap<String, String> trackMap = new HashMap<>();
      trackMap.put("camp_id", camp.getId() + "");
      trackMap.put("camp_model", "全部训练营卡片");
      trackMap.put("camp_days", camp.getHas_been_day() + "");
      if (!camp.isIs_subscribe()) {
        if ("enter".equals(camp.getCalc_status())) {
          trackMap.put("camp_status_check", "立即报名");
        } else if ("underway".equals(camp.getCalc_status())) {
          trackMap.put("camp_status_check", "已开始");
        } else if ("summing".equals(camp.getCalc_status())
                || "out".equals(camp.getCalc_status())) {
          trackMap.put("camp_status_check", "已结束");
        }
      } else {
        if ("enter".equals(camp.getCalc_status())) {
          trackMap.put("camp_status_check", "已报名");
        } else if ("underway".equals(camp.getCalc_status())) {
          trackMap.put("camp_status_check", "训练中");
        } else if ("summing".equals(camp.getCalc_status())
                || "out".equals(camp.getCalc_status())) {
          trackMap.put("camp_status_check", "已完成");
        }
      }
      // Sent under the event name camp_all_click after the map is complete.
      SensorsTracker.getInstance().trackMap("camp_all_click", trackMap);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      // The first card gets its own layout params and a leading padding; other positions get the
      // holder's inflated ones back, since holders are recycled.
      if (position == 0) {
        holder.root.setLayoutParams(layoutParams);
        holder.root.setPadding((int) context.getResources().getDimension(2131099859),0,0,0);
      } else {
        holder.root.setLayoutParams(holder.defaultLayoutParams);
        holder.root.setPadding(holder.defaultPadding[0], holder.defaultPadding[1],
                holder.defaultPadding[2], holder.defaultPadding[3]);
      }
      // Loads the thumbnail URL, with the given drawable resource as the placeholder.
      AppUtil.loadImage(context, holder.thumbnail, camps.get(position).getThumbnails(),2131166436);
      // Joins the issue number and title, e.g. issue 3 with title T gives "第3期  T".
      holder.title.setText("第" + camps.get(position).getIssue_no() + "期  " + camps.get(position).getTitle());
      // Camps still in "enter" show only the participant count after the date range. Every other
      // status also appends the finish count, e.g. "…  120人已参加/45人完成".
      if ("enter".equals(camps.get(position).getCalc_status())) {
        holder.participantsText.setText(
                DateUtils.formatDateRange(camps.get(position).getStart_time(), camps.get(position).getEnd_time()) + "  " + camps.get(position).getInvolvement_count() + "人已参加");
      } else {
        holder.participantsText.setText(
              DateUtils.formatDateRange(camps.get(position).getStart_time(), camps.get(position).getEnd_time()) + "  " + camps.get(position).getInvolvement_count() + "人已参加/" +
                      camps.get(position).getFinish_count() + "人完成");
      }
      // The coach object is dereferenced directly, so each camp needs a non-null coach.
      AppUtil.loadImage(context, holder.coachAvatar,camps.get(position).getCoach().getAvatar(), 2131624167);
      holder.coachName.setText(camps.get(position).getCoach().getNick_name() + "老师全程带队");
      // The three day and member counts are turned into text by concatenating with an empty
      // string.
      holder.durationDays.setText(camps.get(position).getDuration_days() + "");
      holder.trainingDays.setText(camps.get(position).getTraining_days() + "");
      holder.limitMember.setText(camps.get(position).getLimit_member() + "");
      // statusIcon starts from its inflated visibility on each bind, so a reused holder does not
      // keep the icon on a card whose status does not show it.
      holder.statusIcon.setVisibility(holder.defaultStatusIconVisibility);
      // Only the two "enter" branches force the icon visible. The other statuses keep the inflated
      // visibility restored just above. A calc_status outside the four known values sets no status
      // text on this bind.
      if (!camps.get(position).isIs_subscribe()) {
        if ("enter".equals(camps.get(position).getCalc_status())) {
          holder.statusText.setText("报名中");
          holder.statusIcon.setVisibility(View.VISIBLE);
        } else if ("underway".equals(camps.get(position).getCalc_status())) {
          holder.statusText.setText("已开始");
        } else if ("summing".equals(camps.get(position).getCalc_status())
                || "out".equals(camps.get(position).getCalc_status())) {
          holder.statusText.setText("已结束");
        }
      } else {
        if ("enter".equals(camps.get(position).getCalc_status())) {
          holder.statusText.setText("已报名");
          holder.statusIcon.setVisibility(View.VISIBLE);
        } else if ("underway".equals(camps.get(position).getCalc_status())) {
          holder.statusText.setText("训练中");
        } else if ("summing".equals(camps.get(position).getCalc_status())
                || "out".equals(camps.get(position).getCalc_status())) {
          holder.statusText.setText("已完成");
        }
      }
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens the detail screen for the camp id first, then records the click with the same
          // camp.
          TrainingPlanDetailActivity.Companion.start(context, camps.get(position).getId());
          trackCampClick(camps.get(position));
        }
      });
    }

    @Override
    public int getItemCount() {
      return camps.size();
    }

    /**
     * Looks up the card's views once. It also snapshots root's inflated layout params, its padding
     * in left, top, right, bottom order, and the status icon's visibility, which onBindViewHolder
     * restores.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
      private LinearLayout root;
      private ImageLoaderView thumbnail;
      private ImageLoaderView coachAvatar;
      private ImageView statusIcon;
      private TextView title, participantsText, coachName, statusText;
      private TextView durationDays, trainingDays, limitMember;
      private ViewGroup.LayoutParams defaultLayoutParams;
      private int[] defaultPadding;
      private int defaultStatusIconVisibility;

      public ViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(2131299680);
        coachAvatar = itemView.findViewById(2131297821);
        statusIcon = itemView.findViewById(2131297963);
        title = itemView.findViewById(2131300557);
        participantsText = itemView.findViewById(2131300590);
        coachName = itemView.findViewById(2131300230);
        statusText = itemView.findViewById(2131300810);
        durationDays = itemView.findViewById(2131300444);
        trainingDays = itemView.findViewById(2131300449);
        limitMember = itemView.findViewById(2131300446);
        root = itemView.findViewById(2131299480);
        // Keeps the reference to the inflated params. Position 0 swaps root's params for the
        // shared object, so this field still points at the original.
        defaultLayoutParams = root.getLayoutParams();
        defaultPadding = new int[]{root.getPaddingLeft(), root.getPaddingTop(),
                root.getPaddingRight(), root.getPaddingBottom()};
        defaultStatusIconVisibility = statusIcon.getVisibility();
      }
    }
}
