/*
 * Binds the items of a NoticeData object to rows of item_notice_layout. Each row shows the icon,
 * title, content and creation time of the item at the same position. The row count is the size of
 * that item list, and the list is read again on every bind.
 */
package com.branenex.client.ui.rank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.NoticeData;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private Context context;
    private NoticeData noticeData;

    public NoticeAdapter(Context context, NoticeData data) {
        this.context = context;
        this.noticeData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item's icon URL is loaded through Helper, with R.mipmap.default_photo passed
        // alongside it.
        Helper.urlToImageView2(context, holder.sd_headview, noticeData.getItems().get(position).getIcon(), R.mipmap.default_photo);
        holder.tv_details.setText(noticeData.getItems().get(position).getContent());
        holder.tv_name.setText(noticeData.getItems().get(position).getTitle());
        // The raw created_at value is formatted by DateUtils before it is shown.
        holder.tv_time.setText(DateUtils.toDateTimeYYYYMMddhhmm(noticeData.getItems().get(position).getCreated_at()));
    }

    @Override
    public int getItemCount() {
        // NoticeActivity builds this adapter only when the item list is non-empty, so this count
        // starts at one or more there.
        return noticeData.getItems().size();
    }

    /**
     * Finds the four row views once, when the row is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_details;
        private TextView tv_time;
        private ImageLoaderView sd_headview;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_details = (TextView) itemView.findViewById(R.id.tv_details);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            sd_headview = (ImageLoaderView) itemView.findViewById(R.id.sd_headview);
        }
    }
}
