/*
 * Binds the novice-task banner. It loads an image from the item's data, and a tap forwards the
 * item's action string to SchemeUtils.skipTo and reports the click to Sensors analytics.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Map;

public class IndexUserNoviceTasksItemViewBinder extends ItemViewBinder<IndexSportBean, IndexUserNoviceTasksItemViewBinder.ItemBinder> {

    class ItemBinder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        ItemBinder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_task_cover);
        }
    }

    private Context mContext;

    public IndexUserNoviceTasksItemViewBinder(Context context) {
        this.mContext = context;
    }


    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_novice_tasks, parent, false);
        return new ItemBinder(view);
    }


    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean item) {
        // The data must be a Map whose "action" and "image" entries are strings; any other shape
        // fails these casts with ClassCastException.
        Map data = (Map) item.getData();
        String action = (String) data.get("action");
        String image = (String) data.get("image");
        // R.mipmap.default_course is passed as the default image for the cover.
        Helper.urlToImageView2(mContext, holder.imageView, image, R.mipmap.default_course);
        holder.itemView.setOnClickListener(v -> {
            // The action is captured when the item is bound, so a recycled view navigates with the
            // action of the item most recently bound to it.
            SchemeUtils.skipTo(mContext, action, "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
