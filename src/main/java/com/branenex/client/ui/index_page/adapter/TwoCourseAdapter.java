/*
 * Lays out courses two per cell of a RecyclerView, with the course at index 2i in the top card and
 * the one at 2i+1 in the bottom card of cell i. getItemCount halves the list and rounds up.
 * onBindViewHolder sizes the cell and fills each card with an image, a minutes-and-title line, a
 * start time and a " · "-joined tag line. It then wires each card to open its course detail. The
 * list is the only data source and is replaced only through setList with a non-empty list.
 */
package com.branenex.client.ui.index_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TwoCourseAdapter extends RecyclerView.Adapter<TwoCourseAdapter.ViewHolder> {
    private Context mContext;
    private List<IndexSportBean.TwoCourseBean> list;
    /**
     * Two size presets built once from dimension resources: lp1 (dp_220 by dp_177) is the wider
     * size used only for the first cell, and lp2 (dp_205 by dp_177) is used for every other cell.
     */
    private ViewGroup.LayoutParams lp1;
    private ViewGroup.LayoutParams lp2;

    public TwoCourseAdapter(Context mContext, List<IndexSportBean.TwoCourseBean> list) {
        this.mContext = mContext;
        this.list = list;
        lp1 = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.dp_220), (int) mContext.getResources().getDimension(R.dimen.dp_177));
        lp2 = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.dp_205), (int) mContext.getResources().getDimension(R.dimen.dp_177));

    }

    /**
     * A null or empty list, as judged by Empty.check, is ignored, so the adapter keeps showing the
     * previous courses rather than clearing.
     */
    public void setList(List<IndexSportBean.TwoCourseBean> list) {
        if (!Empty.check(list)) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_index_two_course_layout, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // The first cell gets the wider size plus a dp_15 left inset, and all other cells get the
        // narrower size. Both branches set padding explicitly because a recycled holder would
        // otherwise keep the first cell's inset.
        if (i == 0) {
            viewHolder.ll_top.setLayoutParams(lp1);
            viewHolder.ll_top.setPadding((int) mContext.getResources().getDimension(R.dimen.dp_15), 0, 0, 0);
            viewHolder.ll_bottom.setLayoutParams(lp1);
            viewHolder.ll_bottom.setPadding((int) mContext.getResources().getDimension(R.dimen.dp_15), 0, 0, 0);
        } else {
            viewHolder.ll_top.setLayoutParams(lp2);
            viewHolder.ll_top.setPadding(0, 0, 0, 0);
            viewHolder.ll_bottom.setLayoutParams(lp2);
            viewHolder.ll_bottom.setPadding(0, 0, 0, 0);
        }
        // Cell i always has a top course at 2i, because getItemCount never exceeds ceil(size/2).
        // For example, with 5 courses cell 2 shows course 4 on top.
        Helper.urlToImageView2(mContext, viewHolder.sdv_top, list.get(i * 2).getIcon_url(), R.drawable.imageview_defult_bg);
        // The title reads minutes, an apostrophe, then the title, so 30 and "Stretch" become
        // 30'Stretch.
        viewHolder.tv_title_top.setText(list.get(i * 2).getMinute()
                + "\'"
                + list.get(i * 2).getTitle());
        viewHolder.tv_top_time.setText(DateUtils.toDateTimeYYYYMMddhhmm(list.get(i*2).getStart_time()));
        /*设置标签*/
        StringBuilder type = new StringBuilder();
        // The tag line joins coach nickname, level and music type in that order. Empty parts are
        // skipped and " · " goes only between present ones, so no coach, level "L2" and music
        // "Pop" give "L2 · Pop".
        if (!Empty.check(list.get(i * 2).getCoach_nick_name())) {
            type.append(list.get(i * 2).getCoach_nick_name());
        }
        if (!Empty.check(list.get(i * 2).getLevel())) {
            if (Empty.check(type.toString())) {
                type.append(list.get(i * 2).getLevel());
            } else {
                type.append(" · " + list.get(i * 2).getLevel());
            }
        }
        if (!Empty.check(list.get(i * 2).getMusic_type_title())) {
            if (Empty.check(type.toString())) {
                type.append(list.get(i * 2).getMusic_type_title());
            } else {
                type.append(" · " + list.get(i * 2).getMusic_type_title());
            }
        }
        viewHolder.tv_type_top.setText(type.toString());
        // The bottom card is filled only when index 2i+1 is in range. With 5 courses, cell 2 gives
        // 2*2+1=5, which is not below 5, so its bottom card is hidden.
        if (list.size() > i * 2 + 1) {
            viewHolder.ll_bottom.setVisibility(View.VISIBLE);
            Helper.urlToImageView2(mContext, viewHolder.sdv_bottom, list.get(i * 2 + 1).getIcon_url(), R.drawable.imageview_defult_bg);
            viewHolder.tv_title_bottom.setText(list.get(i * 2 + 1).getMinute()
                    + "\'"
                    + list.get(i * 2 + 1).getTitle());
            viewHolder.tv_bottom_time.setText(DateUtils.toDateTimeYYYYMMddhhmm(list.get(i*2+1).getStart_time()));
            /*设置标签*/
            StringBuilder type1 = new StringBuilder();
            if (!Empty.check(list.get(i*2+1).getCoach_nick_name())) {
                type1.append(list.get(i*2+1).getCoach_nick_name());
            }
            if (!Empty.check(list.get(i*2+1).getLevel())) {
                if (Empty.check(type1.toString())) {
                    type1.append(list.get(i*2+1).getLevel());
                } else {
                    type1.append(" · " + list.get(i*2+1).getLevel());
                }
            }
            if (!Empty.check(list.get(i*2+1).getMusic_type_title())) {
                if (Empty.check(type1.toString())) {
                    type1.append(list.get(i*2+1).getMusic_type_title());
                } else {
                    type1.append(" · " + list.get(i*2+1).getMusic_type_title());
                }
            }
            viewHolder.tv_type_bottom.setText(type1.toString());
        } else {
            // INVISIBLE, unlike GONE, keeps the hidden card's space in the layout.
            viewHolder.ll_bottom.setVisibility(View.INVISIBLE);
        }
        // Listeners are replaced on every bind, so a recycled holder opens the course of its
        // current cell. Each passes the course id as a string with a fixed source label, then
        // records the click for Sensors analytics.
        viewHolder.ll_top.setOnClickListener(v -> {
            //跳转课程详情
            SocialJump.jumpCourseDetail(mContext, String.valueOf(list.get(i * 2).getId()), "运动-跑步-课程运营位");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewHolder.ll_bottom.setOnClickListener(v -> {
            //跳转课程详情
            SocialJump.jumpCourseDetail(mContext, String.valueOf(list.get(i * 2 + 1).getId()), "运动-跑步-课程运营位");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        // Ceiling of size/2: 4 courses give 2 cells, 5 give 3, and an empty list gives 0.
        return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;
    }

    /**
     * Caches each card's views, looked up once per inflated item and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title_top;
        private TextView tv_title_bottom;
        private TextView tv_type_top;
        private TextView tv_type_bottom;
        private TextView tv_top_time;
        private TextView tv_bottom_time;
        private RelativeLayout ll_top;
        private RelativeLayout ll_bottom;
        private ImageLoaderView sdv_top;
        private ImageLoaderView sdv_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            sdv_top = (ImageLoaderView) itemView.findViewById(R.id.sd_bg_top);
            sdv_bottom = (ImageLoaderView) itemView.findViewById(R.id.sd_bg_bottom);
            tv_title_top = (TextView) itemView.findViewById(R.id.tv_title_top);
            tv_title_bottom = (TextView) itemView.findViewById(R.id.tv_title_bottom);
            tv_type_top = (TextView) itemView.findViewById(R.id.tv_type_top);
            tv_type_bottom = (TextView) itemView.findViewById(R.id.tv_type_bottom);
            ll_top = (RelativeLayout) itemView.findViewById(R.id.ll_top);
            ll_bottom = (RelativeLayout) itemView.findViewById(R.id.ll_bottom);
            tv_top_time = (TextView) itemView.findViewById(R.id.tv_top_time);
            tv_bottom_time=(TextView) itemView.findViewById(R.id.tv_bottom_time);
        }
    }
}
