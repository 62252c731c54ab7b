/*
 * Binds the playground banner card: a title, a participant count line and a looping row of user
 * avatars. A tap first runs a login check, and only when that check does not stop the flow does it
 * open the playground page in a landscape router activity with the banner id. The click is
 * reported to analytics on both paths.
 */
package com.branenex.client.views.index_page.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.views.RouterLandscapeActivity;
import com.branenex.client.widget.LoopAvatarView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.launch.OneKeyLoginManager;

public class IndexPlaygroundItemViewBinder extends ItemViewBinder<IndexSportBean.PlayGroundBannerBean, IndexPlaygroundItemViewBinder.ItemBinder> {


    @NonNull
    @Override
    protected ItemBinder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ItemBinder(inflater.inflate(R.layout.playground_item_layout, parent, false));
    }

    @Override
    public void bindItem(@NonNull ItemBinder holder, @NonNull IndexSportBean.PlayGroundBannerBean item) {
        holder.title.setText(item.getTitle());
        // The count is cast to int, dropping any fraction, and then prefixed to a fixed label.
        holder.countText.setText((int) item.getCount() + "人正在操场运动");
        // Users are handed to the avatar view before the null check. A null list then hides the
        // view, and a non-null one shows it.
        holder.avatars.setUsers(item.getUsers());

        if (item.getUsers() == null) {
            holder.avatars.setVisibility(View.GONE);
        } else {
            // The loop starts only when it is not already running, so a rebind of a recycled
            // holder does not start it twice.
            if (!holder.avatars.isLooping()) {
                holder.avatars.startLoop();
            }
            holder.avatars.setVisibility(View.VISIBLE);
        }

        // The lambda captures this bind's item, so a tap opens the banner currently shown in the
        // holder.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, item, view));
    }

    public class ItemBinder extends RecyclerView.ViewHolder {

        private TextView title, countText;
        private ViewGroup container;
        private LoopAvatarView avatars;

        public ItemBinder(@NonNull View view) {
            super(view);

            title = view.findViewById(R.id.title);
            countText = view.findViewById(R.id.count_text);
            container = view.findViewById(R.id.container);
            avatars = view.findViewById(R.id.avatars);
        }

    }

    @SensorsDataInstrumented
    private static void onItemClick(ItemBinder holder, IndexSportBean.PlayGroundBannerBean item, View view) {
        // Stop here when the user still has to log in first.
        if (OneKeyLoginManager.tryLoginWithActivity("其他", holder.itemView.getContext())) {
            // The click is still reported when the flow stops for login.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Opens the landscape router with the fixed page key "fragment_play_ground_page" and the
        // banner id as a string.
        RouterLandscapeActivity.start(view.getContext(), "fragment_play_ground_page", String.valueOf(item.getId()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
