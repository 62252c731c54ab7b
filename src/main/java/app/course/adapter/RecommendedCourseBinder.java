/*
 * Fills one recommendation section of a multi-type list: a section title and a fixed grid of nine
 * tiles, each with a title and a background image, plus content text on tiles one, four and seven.
 * onCreateViewHolder inflates the layout, and the holder looks up every view once. bindViewHolder
 * then copies bean data into those views and attaches fresh click listeners. A tile click logs a
 * click_tag event through trackTagClick and then routes that tile's action, while the "more" entry
 * reports to the listener given at construction. The bean must carry at least nine items and nine
 * background images, because indexes 0 to 8 are read directly.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.HashMap;

import app.util.AppUtil;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

/**
 * Both hooks overridden here, onCreateViewHolder and bindViewHolder, are typed to RecomendedBean
 * rows and the inner holder, so one instance can serve every section of that type.
 */
public class RecommendedCourseBinder extends ItemViewBinder<PreviousCourseBean.RecomendedBean, RecommendedCourseBinder.RecommendedViewHolder> {

    /**
     * Used at bind time to load images and at click time to route actions, so it must stay valid
     * for as long as listeners from this binder can still fire.
     */
    private Context context;
    /**
     * May be null. Only the "more" click uses it, and that click checks for null first; tile
     * clicks never touch it.
     */
    private OnItemMultiClickListener listener;


    public RecommendedCourseBinder(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Runs each time a holder is bound or rebound. setOnClickListener keeps one listener per view,
     * so every listener set below replaces the one left from the holder's previous bean. Each
     * listener captures the current holder and bean, which is why both parameters are final.
     */
    @Override
    public void bindViewHolder(@NonNull final RecommendedViewHolder holder, @NonNull final PreviousCourseBean.RecomendedBean bean) {
        // Item i feeds the tile whose ordinal is i + 1, so index 0 goes to the first tile and
        // index 8 to the ninth.
        holder.titleView.setText(bean.getTitle());
        holder.firstItemTitle.setText(bean.getItems().get(0).getTitle());
        holder.secondItemTitle.setText(bean.getItems().get(1).getTitle());
        holder.thirdItemTitle.setText(bean.getItems().get(2).getTitle());
        holder.fourthItemTitle.setText(bean.getItems().get(3).getTitle());
        holder.fifthItemTitle.setText(bean.getItems().get(4).getTitle());
        holder.sixthItemTitle.setText(bean.getItems().get(5).getTitle());
        holder.seventhItemTitle.setText(bean.getItems().get(6).getTitle());
        holder.eighthItemTitle.setText(bean.getItems().get(7).getTitle());
        holder.ninthItemTitle.setText(bean.getItems().get(8).getTitle());
        // Content is bound only for items 0, 3 and 6, since those are the only tiles whose holder
        // has a content view; the content of the other items is not read.
        holder.firstContent.setText(bean.getItems().get(0).getContent());
        holder.fourthContent.setText(bean.getItems().get(3).getContent());
        holder.seventhContent.setText(bean.getItems().get(6).getContent());
        // Images come from background_images, a list separate from items, so the two lists must
        // line up by position: background_images[4] lands behind the tile titled by items[4]. Each
        // call also passes R.drawable.default_image to AppUtil.loadImage.
        AppUtil.loadImage(context, holder.firstImage, bean.getBackground_images().get(0), R.drawable.default_image);
        AppUtil.loadImage(context, holder.secondImage, bean.getBackground_images().get(1), R.drawable.default_image);
        AppUtil.loadImage(context, holder.thirdImage, bean.getBackground_images().get(2), R.drawable.default_image);
        AppUtil.loadImage(context, holder.fourthImage, bean.getBackground_images().get(3), R.drawable.default_image);
        AppUtil.loadImage(context, holder.fifthImage, bean.getBackground_images().get(4), R.drawable.default_image);
        AppUtil.loadImage(context, holder.sixthImage, bean.getBackground_images().get(5), R.drawable.default_image);
        AppUtil.loadImage(context, holder.seventhImage, bean.getBackground_images().get(6), R.drawable.default_image);
        AppUtil.loadImage(context, holder.eighthImage, bean.getBackground_images().get(7), R.drawable.default_image);
        AppUtil.loadImage(context, holder.ninthImage, bean.getBackground_images().get(8), R.drawable.default_image);

        // The "more" entry is handled differently from the tiles: it neither logs a tag nor routes
        // an action, and instead hands the click to the listener.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Every handler in this method keeps the same order: QAPM enter, then the
                // handler's own work, then Sensors trackViewOnClick, then QAPM exit.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // getAdapterPosition is read at click time rather than bind time, so it reflects
                // any moves since binding. It is -1 (RecyclerView.NO_POSITION) while the holder
                // has no adapter position, and in that case the listener is skipped.
                if (holder.getAdapterPosition() >= 0 && listener != null) {
                    // 1220: click type for the section's "more" entry
                    listener.onBaseItemMultiClick(1220, holder.getAdapterPosition(), bean.getTitle());
                }
                // Runs whether or not the listener was called.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // The tag event is sent before routing, so it is logged even if the routed action opens
        // another screen right away. The title and action are read from the captured bean at click
        // time.
        holder.firstItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                trackTagClick(bean.getItems().get(0).getTitle());
                SchemeRouter2.skipTo(context, bean.getItems().get(0).getAction(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // Same steps as the first tile, using items[1]. Each later tile uses the index one below
        // its ordinal.
        holder.secondItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                trackTagClick(bean.getItems().get(1).getTitle());
                SchemeRouter2.skipTo(context, bean.getItems().get(1).getAction(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        holder.thirdItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                trackTagClick(bean.getItems().get(2).getTitle());
                SchemeRouter2.skipTo(context, bean.getItems().get(2).getAction(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        holder.fourthItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                trackTagClick(bean.getItems().get(3).getTitle());
                SchemeRouter2.skipTo(context, bean.getItems().get(3).getAction(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // The fifth tile uses items[4] for both the logged tag and the routed action, so the two
        // always refer to the same item.
        holder.fifthItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                trackTagClick(bean.getItems().get(4).getTitle());
                SchemeRouter2.skipTo(context, bean.getItems().get(4).getAction(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        holder.sixthItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                trackTagClick(bean.getItems().get(5).getTitle());
                SchemeRouter2.skipTo(context, bean.getItems().get(5).getAction(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        holder.seventhItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                trackTagClick(bean.getItems().get(6).getTitle());
                SchemeRouter2.skipTo(context, bean.getItems().get(6).getAction(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        holder.eighthItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                trackTagClick(bean.getItems().get(7).getTitle());
                SchemeRouter2.skipTo(context, bean.getItems().get(7).getAction(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // The ninth tile reads index 8, the highest index this binder uses. A bean with fewer than
        // nine items already fails during binding, before any listener is set.
        holder.ninthItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                trackTagClick(bean.getItems().get(8).getTitle());
                SchemeRouter2.skipTo(context, bean.getItems().get(8).getAction(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * attachToRoot is false because RecyclerView adds the item view itself. Passing parent still
     * lets the root's layout params be resolved against it.
     */
    @NonNull
    @Override
    protected RecommendedViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recommend_course_fragment, parent, false);
        return new RecommendedViewHolder(root);
    }

    /**
     * Builds a new map on every call with two entries, tag_name from the argument and a fixed
     * source label, and sends it as the click_tag event through the SensorsTracker singleton. A
     * null title is stored as a null value, since HashMap accepts nulls.
     */
    public void trackTagClick(String tagName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tag_name", tagName);
        map.put("source", "App 往期课程");
        SensorsTracker.getInstance().trackMap("click_tag", map);
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its binder. It only caches
     * views; all data binding happens in bindViewHolder.
     */
    class RecommendedViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView iconView;
        private LinearLayout moreLayout;
        private TextView firstItemTitle;
        private TextView secondItemTitle;
        private TextView thirdItemTitle;
        private TextView fourthItemTitle;
        private TextView fifthItemTitle;
        private TextView sixthItemTitle;
        private TextView seventhItemTitle;
        private TextView eighthItemTitle;
        private TextView ninthItemTitle;
        private ImageLoaderView firstImage;
        private ImageLoaderView secondImage;
        private ImageLoaderView thirdImage;
        private ImageLoaderView fourthImage;
        private ImageLoaderView fifthImage;
        private ImageLoaderView sixthImage;
        private ImageLoaderView seventhImage;
        private ImageLoaderView eighthImage;
        private ImageLoaderView ninthImage;
        /**
         * Only tiles one, four and seven have content views.
         */
        private TextView firstContent;
        private TextView fourthContent;
        private TextView seventhContent;
        /**
         * Each RelativeLayout is a tile's click target, and bindViewHolder attaches one listener
         * to each.
         */
        private RelativeLayout firstItemLayout;
        private RelativeLayout secondItemLayout;
        private RelativeLayout thirdItemLayout;
        private RelativeLayout fourthItemLayout;
        private RelativeLayout fifthItemLayout;
        private RelativeLayout sixthItemLayout;
        private RelativeLayout seventhItemLayout;
        private RelativeLayout eighthItemLayout;
        private RelativeLayout ninthItemLayout;

        /**
         * Every id used by bindViewHolder must exist in item_recommend_course_fragment, because
         * findViewById returns null for a missing id and those fields are dereferenced without
         * null checks.
         */
        RecommendedViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.arrow);
            moreLayout = itemView.findViewById(R.id.more_layout);
            firstItemTitle = itemView.findViewById(R.id.first_title);
            secondItemTitle = itemView.findViewById(R.id.second_title);
            thirdItemTitle = itemView.findViewById(R.id.third_title);
            fourthItemTitle = itemView.findViewById(R.id.fourth_title);
            fifthItemTitle = itemView.findViewById(R.id.fifth_title);
            sixthItemTitle = itemView.findViewById(R.id.sixth_title);
            seventhItemTitle = itemView.findViewById(R.id.seventh_title);
            eighthItemTitle = itemView.findViewById(R.id.eighth_title);
            ninthItemTitle = itemView.findViewById(R.id.ninth_title);
            firstImage = itemView.findViewById(R.id.first_item_image);
            secondImage = itemView.findViewById(R.id.second_item_image);
            thirdImage = itemView.findViewById(R.id.third_item_image);
            fourthImage = itemView.findViewById(R.id.fourth_item_image);
            fifthImage = itemView.findViewById(R.id.fifth_item_image);
            sixthImage = itemView.findViewById(R.id.sixth_item_image);
            seventhImage = itemView.findViewById(R.id.seventh_item_image);
            eighthImage = itemView.findViewById(R.id.eighth_item_image);
            ninthImage = itemView.findViewById(R.id.ninth_item_image);
            firstContent = itemView.findViewById(R.id.first_content);
            fourthContent = itemView.findViewById(R.id.fourth_content);
            seventhContent = itemView.findViewById(R.id.seventh_content);
            firstItemLayout = itemView.findViewById(R.id.first_item_layout);
            secondItemLayout = itemView.findViewById(R.id.second_item_layout);
            thirdItemLayout = itemView.findViewById(R.id.third_item_layout);
            fourthItemLayout = itemView.findViewById(R.id.fourth_item_layout);
            fifthItemLayout = itemView.findViewById(R.id.fifth_item_layout);
            sixthItemLayout = itemView.findViewById(R.id.sixth_item_layout);
            seventhItemLayout = itemView.findViewById(R.id.seventh_item_layout);
            eighthItemLayout = itemView.findViewById(R.id.eighth_item_layout);
            ninthItemLayout = itemView.findViewById(R.id.ninth_item_layout);
        }
    }


}
