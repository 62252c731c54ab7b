/*
 * Binds each notice in a NoticeData to a notice_item row showing icon, content, title and
 * formatted creation time. The adapter reads data.getItems() on every bind and every count call,
 * so that list must be non-null for as long as the adapter is attached. NoticeActivity builds it
 * only for a non-empty list.
 */
package com.branenex.client.views.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;
import com.branenex.client.models.pojo.NoticeData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import app.util.DateUtils;
import app.util.AppUtil;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, so later changes to its item list appear only after the RecyclerView is
     * notified.
     */
    private NoticeData data;

    public NoticeAdapter(Context context, NoticeData data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The position indexes data.getItems(); loading falls back to the default avatar.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //加载图片地址
        AppUtil.loadImage(context,viewHolder.iconView,data.getItems().get(position).getIcon(), R.drawable.default_user_avatar);
        //加载通知标题栏
        viewHolder.contentView.setText(data.getItems().get(position).getContent());
        viewHolder.titleView.setText(data.getItems().get(position).getTitle());
        // created_at goes through DateUtils.formatTime, so the shown text follows that helper's
        // format.
        viewHolder.timeView.setText(DateUtils.formatTime(data.getItems().get(position).getCreated_at()));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so RecyclerView adds the row itself and the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.notice_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the live list size on each call.
        return data.getItems().size();
    }

    /**
     * Looks up the four row views once per inflated row, so each bind reuses them instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView timeView;
        private ImageLoaderView iconView;

        public ViewHolder(View view) {
            super(view);
            // In notice_item the title uses the id name.
            titleView = view.findViewById(R.id.name);
            contentView = view.findViewById(R.id.tv_content);
            timeView = view.findViewById(R.id.tv_time);
            iconView = view.findViewById(R.id.head_iv);
        }
    }

}
