/*
 * Supplies the footer row of a list: a spinning progress image above a status text. The text comes
 * from mDes, which setDes changes, and the FooterBean item itself is not read.
 */
package com.branenex.client.item;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.item.bean.FooterBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class FooterItemViewBinder extends ItemViewBinder<FooterBean, FooterItemViewBinder.ItemBinder> {
    /**
     * Read on each bind, so a setDes call shows up only when a footer row is next bound.
     */
    private String mDes = "正在加载...";

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_footer, parent, false);
        return new ItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, FooterBean item) {
        Drawable drawable = holder.progressView.getDrawable();
        // An Animatable drawable is started directly. Anything else is spun by the view animator:
        // 36000 degrees over 100000 ms is 100 turns at one turn per second.
        if (drawable instanceof Animatable){
            ((Animatable) drawable).start();
        }else {
            holder.progressView.animate().rotation(36000).setDuration(100000);
        }
        holder.footerDes.setText(mDes);
    }

    class ItemBinder extends RecyclerView.ViewHolder {
        private ImageView progressView;
        private TextView footerDes;
        private ProgressDrawable progressDrawable;

        ItemBinder(View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.footer_loading);
            footerDes = itemView.findViewById(R.id.footer_des);
            // Each holder gets its own ProgressDrawable tinted opaque grey (ARGB 0xff666666),
            // installed before any bind.
            progressDrawable = new ProgressDrawable();
            progressDrawable.setColor(0xff666666);
            progressView.setImageDrawable(progressDrawable);
        }
    }

    public String getDes() {
        return mDes;
    }

    public void setDes(String des) {
        mDes = des;
    }
}
