/*
 * Renders the index card that lists subscribed courses. Each bind turns the item's generic data
 * into a typed list of SubCourseBean, switches between an empty message and the list, and gives
 * the list a fresh SubCourseAdapter with a vertical LinearLayoutManager. A show-more row, shown
 * only for more than three courses, flips the adapter between its show-all and shorter states. The
 * subscription title opens the live list through the hosting MainActivity.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.index_page.adapter.SubCourseAdapter;
import com.branenex.client.util.Empty;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.List;

public class IndexSubscribedCoursesItemViewBinder extends ItemViewBinder<IndexSportBean, IndexSubscribedCoursesItemViewBinder.ItemBinder> {

    /**
     * Holds the card's views. The arrow icon starts selected, which is the state the click handler
     * uses for the collapsed list.
     */
    class ItemBinder extends RecyclerView.ViewHolder {

        private TextView tvSub;
        private TextView tvWeekTag;
        private RecyclerView rvCourseSub;
        private LinearLayout llShowMoreCourse;
        private ImageView ivCourseTag;
        private TextView tv_empty;

        ItemBinder(View itemView) {
            super(itemView);
            tvSub = itemView.findViewById(R.id.tv_sub);
            tvWeekTag = itemView.findViewById(R.id.tv_week_tag);
            rvCourseSub = itemView.findViewById(R.id.rv_course_sub);
            tv_empty = itemView.findViewById(R.id.tv_empty);
            // The course list sits inside the outer index list, so nested scrolling is turned off
            // and its scrolling does not compete with the parent's.
            rvCourseSub.setHasFixedSize(true);
            rvCourseSub.setNestedScrollingEnabled(false);
            llShowMoreCourse = itemView.findViewById(R.id.ll_show_more_course);
            ivCourseTag = itemView.findViewById(R.id.iv_course_tag);
            ivCourseTag.setSelected(true);

        }
    }


    private Context mContext;
    private SubCourseAdapter mSubCourseAdapter;

    public IndexSubscribedCoursesItemViewBinder(Context context) {
        this.mContext = context;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_index_sport_course_layout, parent, false);
        return new ItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean item) {

        // The data is serialized back to JSON and parsed with a TypeToken, so the generic payload
        // becomes List<SubCourseBean>; the anonymous subclass keeps the element type that erasure
        // would otherwise drop.
        String json = JsonUtil.getInstance().toJson(item.getData());
        Type type = new TypeToken<List<IndexSportBean.SubCourseBean>>() {
        }.getType();
        List<IndexSportBean.SubCourseBean> indexCourseBeanList = JsonUtil.getInstance().fromJson(json, type);
        boolean check = Empty.check(indexCourseBeanList);
        // When Empty.check returns true, only the empty text stays visible. Otherwise the list and
        // the show-more row are shown before the next steps refine them.
        if (check) {
            holder.tv_empty.setVisibility(View.VISIBLE);
            holder.llShowMoreCourse.setVisibility(View.GONE);
            holder.rvCourseSub.setVisibility(View.GONE);
        } else {
            holder.tv_empty.setVisibility(View.GONE);
            holder.llShowMoreCourse.setVisibility(View.VISIBLE);
            holder.rvCourseSub.setVisibility(View.VISIBLE);
        }
        mSubCourseAdapter = new SubCourseAdapter(mContext, indexCourseBeanList);
        // This line has the final say on the show-more row: five courses make it visible, three or
        // fewer hide it, and a null list hides it too, overriding the visibility set above.
        holder.llShowMoreCourse.setVisibility(indexCourseBeanList != null && indexCourseBeanList.size() > 3 ? View.VISIBLE : View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rvCourseSub.setLayoutManager(linearLayoutManager);
        holder.rvCourseSub.setAdapter(mSubCourseAdapter);
        // Each click inverts show-all and keeps the icon's selection and the label in step: the
        // icon is selected with the expand label when collapsed, and unselected with the collapse
        // label when expanded. notifyDataSetChanged then makes the list redraw.
        holder.llShowMoreCourse.setOnClickListener(v -> {
            if (mSubCourseAdapter.isShowAll()) {
                mSubCourseAdapter.setShowAll(false);
                holder.ivCourseTag.setSelected(true);
                holder.tvWeekTag.setText("展开");
                mSubCourseAdapter.notifyDataSetChanged();
            } else {
                mSubCourseAdapter.setShowAll(true);
                holder.ivCourseTag.setSelected(false);
                holder.tvWeekTag.setText("收起");
                mSubCourseAdapter.notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tvSub.setOnClickListener(v -> {
            ((MainActivity) mContext).gotoLiveList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
