/*
 * Binds one plan's course list to cards in a horizontal strip, each showing a cover image, a title
 * prefixed with the course length, and a line of course details.
 */
package com.branenex.client.ui.index_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class IndexAllTrainCourseAdapter extends RecyclerView.Adapter<IndexAllTrainCourseAdapter.ViewHolder> {

    private List<IndexSportBean.AllMelmeTraBean.CoursesBean> list;
    private Context mContext;

    public IndexAllTrainCourseAdapter(Context context, List<IndexSportBean.AllMelmeTraBean.CoursesBean> list) {
        mContext = context;
        this.list = list;

    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must call a notify method
     * for the change to appear.
     */
    public void setData(List<IndexSportBean.AllMelmeTraBean.CoursesBean> list){
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_all_train_course_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Loads the course icon into the cover through Helper.urlToImageView2, passing
        // efefef_defult_bg as the default drawable.
        Helper.urlToImageView2(mContext,holder.iv_cover,list.get(position).getIcon_url(),R.drawable.efefef_defult_bg);

        // Minutes come first, joined to the title by an apostrophe, e.g. 20 and Yoga give 20'Yoga.
        holder.tv_title.setText(list.get(position).getMinute()+"'"+list.get(position).getTitle());
        // Coach nickname, level and music type are joined by a middle dot with a space on each
        // side.
        holder.tv_desc.setText(list.get(position).getCoach_nick_name() + " · " + list.get(position).getLevel() + " · " + list.get(position).getMusic_type_title());

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_desc;
        private TextView tv_title;
        private ImageLoaderView iv_cover;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_cover = (ImageLoaderView) itemView.findViewById(R.id.iv_cover);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
