/*
 * Shows feed images in a three-column grid that does not scroll on its own, and forwards image
 * clicks to an ImageClickListener. The layout is inflated into this view once. setData fills the
 * items, registers an ImageAdapter that reports clicks back through onBaseItemMultiClick, and
 * attaches a fresh grid layout manager and the shared adapter. setImageShowType has to be set
 * before setData, because setData reads it to decide how many images to show.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.ImageAdapter;
import app.util.ImageUtils;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.util.GridSpacingItemDecoration;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;

import java.util.ArrayList;

public class FeedImagesView extends RelativeLayout implements OnItemMultiClickListener {
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();
    private ImageClickListener imageClickListener;
    private Context context;
    private int imageShowType;
    private RecyclerView.ItemDecoration spacingDecoration;

    public FeedImagesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // inflate attaches the layout to this view and returns this view, so findViewById searches
        // the inflated children.
        this.recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.view_feed_images, this).findViewById(R.id.images_recycle);
    }

    @Override
    public void onBaseItemMultiClick(int clickId, int position, Object extra) {
        // Only click type 1110 is forwarded; position is passed through as the image index.
        if (clickId == MultiTypeClickAction.FEED_LIST_IMAGE_CHILD_ITEM_SELECT && imageClickListener != null)
            imageClickListener.onImageClick(position);
    }

    public void setData(ArrayList<UserProfileListBean.ImageBean> arrayList) {
        this.items.clear();
        // Show type 0 keeps at most the first three images, type 1 keeps all of them, and any
        // other value leaves the list empty.
        if (this.imageShowType == 0) {
            this.items.addAll((arrayList.size() > 3) ? arrayList.subList(0, 3) : arrayList);
        } else if (this.imageShowType == 1) {
            this.items.addAll(arrayList);
        }
        
        //获取子View的动画信息 enabled 用来设置是否执行动画。
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off just above so that rebinding items does not
        // cross-fade. The adapter is registered again on each call with the full list's size, even
        // when type 0 shows only three, and receives this view as its click listener.
        this.adapter.register(UserProfileListBean.ImageBean.class, new ImageAdapter(this.context, arrayList.size(), this.imageShowType, this));
        // A new non-scrolling grid manager replaces any previous one;
        // setNestedScrollingEnabled(false) below also keeps the list out of a parent's nested
        // scrolling.
        ScrollEnableGridLayoutManager gridLayoutManager = new ScrollEnableGridLayoutManager(this.context, 3);
        gridLayoutManager.setScrollEnabled(false);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // The spacing decoration is added only on the first call, so calling setData again
        // keeps the same spacing.
        if (this.spacingDecoration == null) {
            this.spacingDecoration = new GridSpacingItemDecoration(3, ImageUtils.dpToPxWithContext(this.context, 2.5f), false);
            this.recyclerView.addItemDecoration(this.spacingDecoration);
        }
        this.adapter.setItems(this.items);
        this.recyclerView.setAdapter(this.adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Read only by setData, so a change takes effect on the next setData call.
     */
    public void setImageShowType(int i) {
        this.imageShowType = i;
    }

    public void setOnImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public interface ImageClickListener {
        void onImageClick(int i);
    }

}
