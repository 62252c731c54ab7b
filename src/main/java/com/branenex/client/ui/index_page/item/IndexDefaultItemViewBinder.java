/*
 * Supplies a placeholder row for home-page items: it inflates a fixed layout and binds nothing, so
 * the row looks the same whatever the item holds.
 */
package com.branenex.client.ui.index_page.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class IndexDefaultItemViewBinder extends ItemViewBinder<IndexSportBean, IndexDefaultItemViewBinder.ItemBinder> {

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.item_index_default_layout, parent, false);
        return new ItemBinder(mView);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean item) {

    }

    /**
     * Holds no view references, since binding touches no views.
     */
    class ItemBinder extends RecyclerView.ViewHolder {

        ItemBinder(View itemView) {
            super(itemView);
        }
    }
}
