package com.branenex.client.ui.index_page.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.playground.PlayGroundBannerView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;

public class IndexPlayGroundItemViewBinder extends ItemViewBinder<IndexSportBean, IndexPlayGroundItemViewBinder.ItemBinder> {

    /**
     * Needs no Context; the banner view gets its own from its layout.
     */
    public IndexPlayGroundItemViewBinder() {
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_index_play_ground_banner_layout, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean model) {
        String hotData = JsonUtil.getInstance().toJson(model.getData());
        IndexSportBean.PlayGroundBannerBean playGroundBanner = JsonUtil.getInstance().fromJson(hotData, IndexSportBean.PlayGroundBannerBean.class);

        // setData is skipped when parsing gives null or the bean has no users. The view then keeps
        // whatever an earlier bind of this recycled holder set.
        if (playGroundBanner != null && playGroundBanner.getUsers() != null)
            holder.bannerView.setData(model.getTitle(), playGroundBanner, model.getAction(), 2);
    }

    /**
     * Holds only the banner view, looked up once per inflated row.
     */
    class ItemBinder extends RecyclerView.ViewHolder {
        private PlayGroundBannerView bannerView;

        ItemBinder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.play_ground_banner);
        }
    }
}
