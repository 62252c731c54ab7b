/*
 * Sizes and loads each thumbnail in a feed image grid, with the square cell size depending on the
 * total image count and the cell's adapter position. The constructor precomputes three square
 * sizes from the screen width: one column, half width and a third of the width, after subtracting
 * 2, 4 or 6 dp for gaps. onBindViewHolder picks one of these sizes, may show a total-count cover
 * on the sixth cell, sets corner rounding, and loads the thumbnail URL through ImageLoaderHelper.
 * Clicks report the position after an 800 ms throttle.
 */
package com.branenex.client.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.ui.profile.bean.UserProfileListBean;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FeedImagesChildItemViewBinder extends ItemViewBinder<UserProfileListBean.ImageBean, FeedImagesChildItemViewBinder.ItemBinder> {

    private OnItemMultiClickListener mOnItemMultiClickListener;
    private long lastClickTime = 0;
    private Context mContext;
    /**
     * Total number of images in the feed entry; it drives both the cell size and the cover text.
     */
    private int mImageSize;
    /**
     * With more than six images, 0 allows the count cover on the sixth cell, while 1 gives rounded
     * corners instead.
     */
    private int mShowType;

    private int mSizeSingle;
    private int mSizeTwo;
    private int mSizeThree;

    public FeedImagesChildItemViewBinder(Context context,int imageSize, int showType, OnItemMultiClickListener onItemMultiClickListener) {
        this.mContext = context;
        this.mImageSize = imageSize;
        this.mShowType = showType;

        int widthPixels = DisplayUtils.getScreenWidth(mContext);
        int two = DisplayUtils.dp2px(mContext, 2f);
        int four = DisplayUtils.dp2px(mContext, 4f);
        int six = DisplayUtils.dp2px(mContext, 6f);

        // Example on a 1080 px wide screen: if dp2px gives 6, 12 and 18 px, the sizes are 1074,
        // (1080-12)/2 = 534 and (1080-18)/3 = 354.
        mSizeSingle = widthPixels - two;
        mSizeTwo = (int) ((widthPixels - four) / 2.0);
        mSizeThree = (int) ((widthPixels - six) / 3.0);

        this.mOnItemMultiClickListener = onItemMultiClickListener;
    }


    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_images, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, UserProfileListBean.ImageBean item) {
        final ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // The cover is hidden first because holders are recycled; only the more-than-six branch
        // may show it again.
        holder.cover.setVisibility(View.GONE);
        // Counts 2 and 4 use two columns, and 3 and 6 use three. A count of 5 puts positions 0 and
        // 1 in half-width cells and positions 2 to 4 in thirds. Counts below 2 and any unmatched
        // position fall to the full-width else branch.
        if (mImageSize == 2 || mImageSize == 4) {
            layoutParams.width  = mSizeTwo;
            layoutParams.height = mSizeTwo;
        } else if (mImageSize == 3 || mImageSize == 6) {
            layoutParams.width  = mSizeThree;
            layoutParams.height = mSizeThree;
        } else if (mImageSize == 5 && (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1)) {// 5张图
            layoutParams.width  = mSizeTwo;
            layoutParams.height = mSizeTwo;
        } else if (mImageSize == 5 && (holder.getAdapterPosition() == 2 || holder.getAdapterPosition() == 3 || holder.getAdapterPosition() == 4)) {// 5张图
            layoutParams.width  = mSizeThree;
            layoutParams.height = mSizeThree;
        } else if (mImageSize > 6){
            layoutParams.width  = mSizeThree;
            layoutParams.height = mSizeThree;

            // With more than six images and show type 0, position 5 gets a cover such as " - 共 9 张
            // - " for nine images, showing the total.
            if (holder.getAdapterPosition() == 5 && mShowType == 0) {
                holder.cover.setVisibility(View.VISIBLE);
                String content = " - 共 " + mImageSize + " 张 - ";
                holder.cover.setText(content);
            } else {
                holder.cover.setVisibility(View.GONE);
            }
        } else {
            layoutParams.width  = mSizeSingle;
            layoutParams.height = mSizeSingle;
        }
        if (mShowType == 1 && mImageSize > 6) {
            holder.image.setRoundCornerRadius(4f);
        } else {
            holder.image.setRoundCornerRadius(0f);
        }
        // The adjusted params are set back so the new width and height trigger a relayout of the
        // recycled view.
        holder.image.setLayoutParams(layoutParams);
        ImageLoaderHelper.with(mContext)
            .load(item.getThumbUrl()).priority(Priority.NORMAL)
            .into(holder.image);

        holder.image.setOnClickListener(v -> {
            // Clicks on a detached holder with position -1 are ignored. The listener gets the
            // adapter position as read at click time, not at bind time.
            if (holder.getAdapterPosition() >= 0 && checkClick() && mOnItemMultiClickListener != null)
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_LIST_IMAGE_CHILD_ITEM_SELECT, holder.getAdapterPosition(),0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    class ItemBinder extends RecyclerView.ViewHolder {
        private ImageLoaderView image;
        private TextView        cover;
        ItemBinder(View itemView) {
            super(itemView);
            image = (ImageLoaderView) itemView.findViewById(R.id.multi_icon);
            cover = (TextView) itemView.findViewById(R.id.multi_icon_cover);
        }
    }

    private boolean checkClick() {
        if (System.currentTimeMillis() - lastClickTime < 2 * 400) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }
}
