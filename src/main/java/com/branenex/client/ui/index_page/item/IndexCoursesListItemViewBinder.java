/*
 * Shows a titled home-page course section as a horizontal list: the item's untyped data is
 * converted to TwoCourseBean entries through a JSON round trip and handed to a new
 * TwoCourseAdapter on every bind.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.index_page.adapter.TwoCourseAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 课程分两类相关类
 */
public class IndexCoursesListItemViewBinder extends ItemViewBinder<IndexSportBean, IndexCoursesListItemViewBinder.ItemBinder> {

    private Context mContext;

    public IndexCoursesListItemViewBinder(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.view_index_run_course_layout, parent, false);
        return new ItemBinder(mView);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean item) {
        holder.tvCourseTitle.setText(item.getTitle());

        // Reapplied on every bind: content changes do not resize the list, and the inner list
        // takes no part in nested scrolling with the page.
        holder.rvCourse.setHasFixedSize(true);
        holder.rvCourse.setNestedScrollingEnabled(false);

        // item.getData() carries no element type here; serializing it and parsing with an
        // anonymous TypeToken yields a typed List<TwoCourseBean>.
        String towCourseJson = JsonUtil.getInstance().toJson(item.getData());
        Type towCourseType = new TypeToken<List<IndexSportBean.TwoCourseBean>>() {
        }.getType();
        List<IndexSportBean.TwoCourseBean> towCourseBeans = JsonUtil.getInstance().fromJson(towCourseJson, towCourseType);

        // A fresh horizontal layout manager and adapter replace the earlier ones on each bind, so
        // a recycled holder shows only the current item's courses.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.rvCourse.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        TwoCourseAdapter twoCourseAdapter = new TwoCourseAdapter(mContext, towCourseBeans);
        holder.rvCourse.setAdapter(twoCourseAdapter);
    }

    class ItemBinder extends RecyclerView.ViewHolder {

        private TextView tvCourseTitle;

        private RecyclerView rvCourse;

        ItemBinder(View itemView) {
            super(itemView);

            rvCourse = itemView.findViewById(R.id.rv_course);
            tvCourseTitle = itemView.findViewById(R.id.tv_course_title);
        }
    }
}
