/*
 * Binds a home-page card that leads to either the model list or the scene list. The item's type
 * string decides both the small type icon and which activity a tap opens, and only the exact value
 * "model" selects the model branch. The click passes the type and the item's category list as
 * extras to the chosen list activity and fires the matching tracking event.
 */
package com.branenex.client.views.index_page.item;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.item.bean.IndexModelSceneItem;
import com.branenex.client.views.model.list.ModelListActivity;
import com.branenex.client.views.scene.list.SceneListActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.imageloader.ImageLoader2;

import app.util.SensorsTracker;

public class IndexModelSceneItemViewBinder extends ItemViewBinder<IndexModelSceneItem, IndexModelSceneItemViewBinder.ItemBinder> {

    @NonNull
    @Override
    protected ItemBinder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ItemBinder(inflater.inflate(R.layout.model_scene_item, parent, false));
    }

    @Override
    public void bindItem(@NonNull ItemBinder holder, @NonNull IndexModelSceneItem item) {

        holder.title.setText(item.getTitle());
        holder.actionTips.setText(item.getActionTips());

        // Loads the item's front image into the icon view at normal request priority.
        ImageLoader2.with(holder.itemView.getContext())
                .load(item.getFront())
                .priority(Priority.NORMAL)
                .into(holder.icon);
        holder.subtitle.setText(item.getSubtitle());
        // "model".equals tolerates a null type. Null and any value other than "model" fall to the
        // scene icon.
        if ("model".equals(item.getType())) {
            holder.typeIcon.setImageResource(R.drawable.student_teacher_model);
        } else {
            holder.typeIcon.setImageResource(R.drawable.student_scene);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                // Uses the same type test as the icon, so the icon shown and the screen opened
                // always agree.
                if ("model".equals(item.getType())) {
                    Intent intent = new Intent(view.getContext(), ModelListActivity.class);
                    // The target activity receives the string extra "type" and the category list
                    // as a parcelable ArrayList under "listCategory"; the scene branch uses the
                    // same two keys.
                    intent.putExtra("type", "model");
                    intent.putParcelableArrayListExtra("listCategory", item.getCategory());
                    view.getContext().startActivity(intent);
                    // The tracking event is sent after startActivity, one kind for the model
                    // branch and another for the scene branch.
                    SensorsTracker.getInstance().trackModelEntryClick();
                } else {
                    Intent intent = new Intent(view.getContext(), SceneListActivity.class);
                    intent.putExtra("type", "scene");
                    intent.putParcelableArrayListExtra("listCategory", item.getCategory());
                    view.getContext().startActivity(intent);
                    SensorsTracker.getInstance().trackSceneEntryClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    public class ItemBinder extends RecyclerView.ViewHolder {

        private TextView title, subtitle, actionTips;
        private ImageLoaderView icon;
        private ImageView typeIcon;

        private ViewGroup container;

        public ItemBinder(@NonNull View view) {
            super(view);

            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            actionTips = view.findViewById(R.id.action_tips);
            icon = view.findViewById(R.id.image);
            typeIcon = view.findViewById(R.id.type_image);
            container = view.findViewById(R.id.container);
        }
    }

}
