/*
 * Binds a banner entry as a ViewPager with one IndexBannerFragment page per item in the bean's
 * live list, each page receiving its item serialized to JSON, plus a row of dot indicators. The
 * page-change listener leaves exactly one dot showing the selected image: the one at the current
 * page position modulo the dot count. Pages are handed to the FragmentManager passed in, and
 * getItemView returns the root view of the most recently created holder.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branenex.client.R;
import com.branenex.client.item.bean.IndexBannerItemBean;
import com.branenex.client.ui.index_page.adapter.TabPageBannerAdapter;
import com.branenex.client.ui.index_page.view.IndexBannerFragment;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.frame.util.parser.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexBannerItemViewBinder extends ItemViewBinder<IndexBannerItemBean, IndexBannerItemViewBinder.IndexBannerItemBinder> {
    private Context mContext;
    /**
     * Assigned in the holder constructor, so it refers to the last inflated banner item and stays
     * null until onCreateViewHolder has run.
     */
    private View mItemView;
    private FragmentManager mFragmentManager;

    public View getItemView() {
        return mItemView;
    }

    public IndexBannerItemViewBinder(Context context, FragmentManager fragmentManager) {
        mContext = context;
        this.mFragmentManager = fragmentManager;
    }

    @Override
    protected IndexBannerItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_index_banner_parent_layout, parent, false);
        return new IndexBannerItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(IndexBannerItemBinder holder, IndexBannerItemBean headerBean) {
        // The fragment list lives on the holder and is cleared first, so a rebind does not add
        // pages on top of those from an earlier bean.
        holder.fragmentList.clear();
        for (int i = 0; i < headerBean.getLive().size(); i++) {
            IndexBannerFragment indexBannerView = IndexBannerFragment.newInstance(JsonUtil.getInstance().toJson(headerBean.getLive().get(i)));
            holder.fragmentList.add(indexBannerView);
        }
        TabPageBannerAdapter tabPageBannerAdapter = new TabPageBannerAdapter(mFragmentManager, holder.fragmentList);
        holder.viewPager.setAdapter(tabPageBannerAdapter);
        // There is one dot per live item. The array size and the page count both come from
        // getLive().size(), so an empty live list yields no pages and no dots.
        holder.imageView = new ImageView[headerBean.getLive().size()];

        // Removes the dots from any earlier bind before the new row is built.
        holder.indicator.removeAllViews();
        for (int i = 0; i < headerBean.getLive().size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.mipmap.indicator_unselect_icon);
            holder.imageView[i] = new ImageView(mContext);
            // Dot 0 starts selected and keeps default layout params. Every later dot gets a dp_2
            // left margin as spacing from its neighbour.
            if (i == 0) {
                //默认首个为选中状态
                holder.imageView[i].setBackgroundResource(R.mipmap.indicator_select_icon);
            } else {
                //其他均为未选中状态
                holder.imageView[i].setBackgroundResource(R.mipmap.indicator_unselect_icon);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_2), 0, 0, 0);
                holder.imageView[i].setLayoutParams(linearParams);
            }
            //将小圆点图片添加到ll里
            holder.indicator.addView(holder.imageView[i]);
        }
        holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置图片滚动指示器背景

                int index = position % holder.imageView.length;

                // Each dot is first set to the selected image, then reset to unselected unless it
                // is the current index, leaving only that one selected.
                for (int i = 0; i < holder.imageView.length; i++) {
                    //先把所有的指针都设为选中
                    holder.imageView[i].setBackgroundResource(R.mipmap.indicator_select_icon);
                    if (index != i) {
                        holder.imageView[i].setBackgroundResource(R.mipmap.indicator_unselect_icon);//不是当前选中的page，其小圆点设置为未选中的状态
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Owns the pager, its fragment list, the indicator container and the dot array, which is
     * rebuilt on every bind.
     */
    class IndexBannerItemBinder extends RecyclerView.ViewHolder {
        private ViewPager viewPager;
        private List<Fragment> fragmentList = new ArrayList<>();
        private LinearLayout indicator;
        private ImageView[] imageView;

        IndexBannerItemBinder(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.index_banner_view_pager);
            indicator = (LinearLayout) itemView.findViewById(R.id.index_banner_indicator);
            mItemView = itemView;
        }
    }
}
