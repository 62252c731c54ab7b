package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.hot_challenge.view.ChallengeActivity;
import com.branenex.client.ui.index_page.adapter.IndexChallengeAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.List;

public class IndexOperationListItemViewBinder extends ItemViewBinder<IndexSportBean, IndexOperationListItemViewBinder.ItemBinder> {

    private Context mContext;

    public IndexOperationListItemViewBinder(Context context) {
        this.mContext = context;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_index_run_allcamp_layout, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean model) {
        //设置条目边距和高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.itemView.getLayoutParams());
        layoutParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dp_10), 0, 0);
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dp_250);
        holder.itemView.setLayoutParams(layoutParams);

        // Shows the "more" link and hides the bottom image that the shared layout contains.
        holder.rlChallengeTitle.setBackground(mContext.getResources().getDrawable(R.drawable.white_rect_bg));
        holder.tvChallengeMore.setVisibility(View.VISIBLE);
        holder.tvChallengeTitle.setText(model.getTitle());
        holder.bgChallengeBottom.setVisibility(View.GONE);

        String challengeData = JsonUtil.getInstance().toJson(model.getData());
        // The TypeToken subclass keeps the List element type, so Gson yields ChallengeBean items.
        Type challengeType = new TypeToken<List<IndexSportBean.ChallengeBean>>() {
        }.getType();
        List<IndexSportBean.ChallengeBean> challengeBeanList = JsonUtil.getInstance().fromJson(challengeData, challengeType);

        // A new layout manager and adapter are set on every bind, so a recycled holder always
        // shows the current model's list.
        LinearLayoutManager LayoutManager = new LinearLayoutManager(mContext);
        holder.rvChallenge.setLayoutManager(LayoutManager);

        LayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        IndexChallengeAdapter mIndexChallengeAdapter = new IndexChallengeAdapter(mContext, challengeBeanList);
        holder.rvChallenge.setAdapter(mIndexChallengeAdapter);

        // The listener reads only mContext, so replacing it on each bind gives the same behaviour.
        holder.tvChallengeMore.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ChallengeActivity.class);
            // The extra "refer" is the int 1, so ChallengeActivity must read it as an int.
            intent.putExtra("refer", 1);
            mContext.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Holds the shared layout's views under challenge-specific names; their look is set in
     * onBindViewHolder, not here.
     */
    class ItemBinder extends RecyclerView.ViewHolder {

        private RecyclerView rvChallenge;
        private ImageView bgChallengeBottom;
        private RelativeLayout rlChallengeTitle;
        private TextView tvChallengeTitle;
        private TextView tvChallengeMore;

        ItemBinder(View itemView) {
            super(itemView);

            rvChallenge = itemView.findViewById(R.id.rv_all_camp);
            bgChallengeBottom = itemView.findViewById(R.id.bg_bottom);
            rlChallengeTitle = itemView.findViewById(R.id.rl_title);
            tvChallengeTitle = itemView.findViewById(R.id.tv_camp_list_title);
            tvChallengeMore = itemView.findViewById(R.id.tv_camp_list_more);

        }
    }
}
