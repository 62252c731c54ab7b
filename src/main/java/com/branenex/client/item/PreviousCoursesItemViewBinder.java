/*
 * Renders one past-course record as a list row with a background image, a title prefixed by its
 * minutes, the coach's nick name, a start time, a difficulty label and a rank-based badge. The
 * holder looks up its views once. onBindViewHolder fills each view from the item only when the
 * source value is non-null and non-empty. It then installs a click handler that sends action code
 * 1010 and the row's current adapter position to the shared listener, accepting at most one click
 * per two seconds across all rows bound by this instance.
 */
package com.branenex.client.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.MessageFormat;

public class PreviousCoursesItemViewBinder extends ItemViewBinder<RecordDetail.RecordItem, PreviousCoursesItemViewBinder.PreviousCoursesItemBinder> {

    private Context mContext;
    private OnItemMultiClickListener onItemMultiClickListener;
    /**
     * Time of the last accepted click, shared by every row this binder serves. Starting at 0 lets
     * the first click pass, because the current epoch time is far more than 2000 ms later.
     */
    private long lastClickTime = 0;

    public PreviousCoursesItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        mContext = context;
        this.onItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    protected PreviousCoursesItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_previous_course_layout, parent, false);
        return new PreviousCoursesItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(final PreviousCoursesItemBinder binder, final RecordDetail.RecordItem item) {

        // The image is requested only for a non-empty URL, with normal loading priority, into the
        // holder's image view.
        if (!StringUtils.isEmpty(item.getIcon_url())) {
            ImageLoaderHelper.with(mContext).load(item.getIcon_url()).priority(Priority.NORMAL).into(binder.itemBg);
        }

        if (!StringUtils.isEmpty(item.getTitle())) {
            // In MessageFormat two single quotes produce one literal apostrophe, so minute 30 and
            // title "Yoga" give "30' Yoga".
            binder.courseTitle.setText(MessageFormat.format("{0}'' {1}", item.getMinute(), item.getTitle()));
        }

        // The coach object is checked for null before its nick name is read.
        if(item.getCoach() !=null){
            if (!StringUtils.isEmpty(item.getCoach().getNick_name())) {
                binder.coachName.setText(item.getCoach().getNick_name());
            }
        }

        if (!StringUtils.isEmpty(item.getStart_time())){
            binder.startTime.setText(item.getStart_time());
        }

      if( item.getLevel() !=null){
          if(!StringUtils.isEmpty(item.getLevel().getDescription())){
              binder.courseDifficulty.setText(item.getLevel().getDescription());
          }

          // Ranks 1 to 5 choose the matching badge. Any other rank, such as 0 or 6, falls through
          // to the level-3 badge. No badge is set at all when the level is null.
          int level = item.getLevel().getRank();
          switch (level){
              case 1:
                  binder.difficulty.setBackground(mContext.getResources().getDrawable(R.mipmap.courselevel1));
                  break;
              case 2:
                  binder.difficulty.setBackground(mContext.getResources().getDrawable(R.mipmap.courselevel2));
                  break;
              case 3:
                  binder.difficulty.setBackground(mContext.getResources().getDrawable(R.mipmap.courselevel3));
                  break;
              case 4:
                  binder.difficulty.setBackground(mContext.getResources().getDrawable(R.mipmap.courselevel4));
                  break;
              case 5:
                  binder.difficulty.setBackground(mContext.getResources().getDrawable(R.mipmap.courselevel5));
                  break;
              default:
                  binder.difficulty.setBackground(mContext.getResources().getDrawable(R.mipmap.courselevel3));
                  break;
          }
      }
        // The lambda captures the holder, so the position is read when the click happens rather
        // than when the row was bound. getAdapterPosition returns -1 (NO_POSITION) for a holder
        // that is detached or waiting for layout, and the check skips that case.
        binder.itemView.setOnClickListener(v -> {
            if (binder.getAdapterPosition() >= 0 && checkClick()) {
                if (onItemMultiClickListener != null) {
                    // The position is read again here. The third argument is always 0.
                    onItemMultiClickListener.onBaseItemMultiClick(1010, binder.getAdapterPosition(), 0);
                }

            }

            // Analytics tracking runs on every click, including ones rejected by the position
            // check or the throttle.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Returns true and records the time only when at least 2000 ms have passed since the last
     * accepted click. Rejected clicks leave lastClickTime unchanged. Example: accepted at 10000, a
     * click at 11500 is rejected because the gap is 1500, and a click at 12000 is accepted.
     */
    private boolean checkClick() {
        long current = System.currentTimeMillis();
        if (current - lastClickTime < 2000L) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    class PreviousCoursesItemBinder extends RecyclerView.ViewHolder {

        private ImageLoaderView itemBg;
        private TextView courseTitle;
        private TextView coachName;
        private TextView startTime;
        private TextView courseDifficulty;
        private ImageView difficulty;


        /**
         * The views are looked up once per holder and reused on every rebind of that holder.
         */
        PreviousCoursesItemBinder(View view) {
            super(view);

           itemBg = view.findViewById(R.id.previous_course_item_bg);
           courseTitle = view.findViewById(R.id.previous_course_title);
           coachName = view.findViewById(R.id.previous_coach_name);
           startTime = view.findViewById(R.id.previous_course_start_time);
           courseDifficulty = view.findViewById(R.id.previous_course_difficulty);
           difficulty = view.findViewById(R.id.previous_difficulty);

        }
    }

}
