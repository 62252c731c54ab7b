/*
 * Binds recommended filter tags into RecyclerView rows and turns a tap on a tag into an analytics
 * event and a jump to the course list. The caller supplies the list and Context. Each bind reads
 * one ReCommandTagBean, styles the row by whether its position is even or odd, and sets a click
 * listener. That listener parses the tag's action string into a tab index and a map of filter
 * conditions and passes both to MainActivity.gotoCourseList.
 */
package com.branenex.client.ui.index_page.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinetor.util.CommonUtils;
import com.branenex.client.R;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class IndexFilterTagAdapter extends RecyclerView.Adapter<IndexFilterTagAdapter.ViewHolder> {

    private List<IndexSportBean.ReCommandTagBean> mListData;
    private Context mContext;

    public IndexFilterTagAdapter(Context context, List<IndexSportBean.ReCommandTagBean> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_filter_tag_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IndexSportBean.ReCommandTagBean bean = mListData.get(position);
        // A null entry returns early, so none of the holder's views are changed for that row.
        if(bean == null){
            return;
        }

        // Rows alternate between two text and background color pairs. Even positions (0, 2, 4…)
        // get the first pair and odd positions get the second.
        if(position %2 == 0){
            holder.tv_title.setTextColor(Color.parseColor("#FF3F5C"));
            holder.view.setBackgroundColor(Color.parseColor("#fffff0f1"));
        }else {
            holder.tv_title.setTextColor(Color.parseColor("#333333"));
            holder.view.setBackgroundColor(Color.parseColor("#fff3f5f8"));
        }

        // Title and content are written only when non-empty, so an empty value leaves the
        // TextView's current text in place.
        if(!TextUtils.isEmpty(bean.getTitle())){
            holder.tv_title.setText(bean.getTitle());
        }
        if(!TextUtils.isEmpty(bean.getContent())){
            holder.tv_content.setText(bean.getContent());
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String action = bean.getAction();
                String title = bean.getTitle();
                if(!TextUtils.isEmpty(title)){
                    SensorsDataUtil.getInstance().clickRecommondTag(title);
                }

                if(!TextUtils.isEmpty(action)){

                    // The tab comes from the tab_id parameter of the action string. If there is no
                    // tab_id, the index stays 0.
                    String tab_id = CommonUtils.getParameterByUrl("tab_id", action);
                    int tabIndex = 0;
                    if(!TextUtils.isEmpty(tab_id)){
                        tabIndex = Utils.getIndexFromTabId(tab_id);
                    }
                    // The action is parsed a second time into a map of filter conditions. The
                    // adapter's Context is then cast to MainActivity, so the adapter must be
                    // created with that activity or a tap throws ClassCastException.
                    HashMap<String, ConditionSenceBean> map = Utils.parseRecommandTagsAction(action);


                    ((MainActivity)mContext).gotoCourseList(0, tabIndex, map);

                }
                // The click is reported to the analytics helper whether or not the tag carried an
                // action.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Caches the title view, the content view and the clickable container so that binding does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_title, tv_content;
        private View view;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            view = itemView.findViewById(R.id.item_ly);
        }
    }

}
