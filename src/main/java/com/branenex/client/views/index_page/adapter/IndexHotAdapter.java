/*
 * Shows hot activity banners as cards that open the banner's action and report a click event. The
 * constructor builds two layout-param sets from dimension resources. onBindViewHolder picks one by
 * list size and position, loads the image, sets title and content, and installs the click
 * listener. On a click, SchemeRouter2 routes first. Then a map is built from the banner's id,
 * title and action URI and sent to SensorsTracker as "click_operating_position".
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.HashMap;
import java.util.List;

import app.util.AppUtil;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

public class IndexHotAdapter extends RecyclerView.Adapter<IndexHotAdapter.ViewHolder> {

    private Context context;
    private List<IndexSportBean.HotHuodongBean> banners;
    /**
     * Both are built once in the constructor. firstItemParams has a fixed width and height for the
     * lead card when there are several banners. singleItemParams fills the parent width when there
     * is only one.
     */
    private ViewGroup.LayoutParams singleItemParams, firstItemParams;

    public IndexHotAdapter(Context context, List<IndexSportBean.HotHuodongBean> banners) {
        this.context = context;
        this.banners = banners;
        firstItemParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_295),
                (int) context.getResources().getDimension(R.dimen.dp_200));
        singleItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.dp_192));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context)
                .inflate(R.layout.item_index_hot, parent, false);
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With exactly one banner, the card stretches to full width and gets dp_18 padding on both
        // sides. The next check then fails because it needs more than one banner.
        if (banners.size() == 1) {
            holder.container.setLayoutParams(singleItemParams);
            holder.container.setPadding((int) context.getResources().getDimension(R.dimen.dp_18), 0, (int) context.getResources().getDimension(R.dimen.dp_18), 0);
        }

        // With several banners, only position 0 gets the fixed size and left-only padding. For a
        // size of 3, position 0 takes firstItemParams, while positions 1 and 2 match neither
        // branch and keep the layout file's size.
        if (position == 0 && banners.size() > 1) {
            holder.container.setLayoutParams(firstItemParams);
            holder.container.setPadding((int) context.getResources().getDimension(R.dimen.dp_18), 0, 0, 0);
        }

        // The default_image drawable is passed as the placeholder for this banner's image.
        AppUtil.loadImage(context, holder.imageView, banners.get(position).getImage(),
                R.drawable.default_image);
        holder.titleView.setText(banners.get(position).getTitle());
        holder.subtitleView.setText(banners.get(position).getContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Routing runs before the event map is built; both read the same banner through
                // the captured position.
                SchemeRouter2.skipTo(context, banners.get(position).getAction(), "APP banner");
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "APP banner");
                map.put("channel_id", banners.get(position).getId());
                map.put("title", banners.get(position).getTitle());
                // The action is parsed as a URI. Its host chooses the type label and its "id"
                // query parameter becomes landing_page_id. For example, host landing_page_web with
                // "?id=12" gives the first label and "12". Any other host, or no host, gives the
                // third label.
                Uri uri = Uri.parse(banners.get(position).getAction());
                String host = uri.getHost();
                if ("landing_page_web".equals(host)){
                    map.put("type","运营落地页");
                }else if("product_operation_activity_web".equals(host)){
                    map.put("type","活动落地页");
                }else{
                    map.put("type","其他");
                }
                // Uri.getQueryParameter returns null when the parameter is absent, so the map can
                // hold null for this key.
                map.put("landing_page_id",uri.getQueryParameter("id"));
                SensorsTracker.getInstance().trackMap("click_operating_position",map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageLoaderView imageView;
        private TextView titleView, subtitleView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iamge_hot);
            titleView = view.findViewById(R.id.tv_title);
            subtitleView = view.findViewById(R.id.tv_hot_subtitle);
            container = view.findViewById(R.id.item_container);
        }
    }
}
