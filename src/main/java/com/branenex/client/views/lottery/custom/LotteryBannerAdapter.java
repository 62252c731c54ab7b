/*
 * Supplies ViewPager pages, one per image URL, each inflated from a banner layout with its image
 * loaded by AppUtil and bobbing endlessly up and down. The page key is the root view itself:
 * instantiateItem adds it to the container and returns it, isViewFromObject compares by identity,
 * and destroyItem removes it. getItemPosition answers POSITION_NONE, so after notifyDataSetChanged
 * every page is destroyed and rebuilt.
 */
package com.branenex.client.views.lottery.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util.AppUtil;

import com.branenex.client.R;

import java.util.List;

public class LotteryBannerAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private Context context;

    public LotteryBannerAdapter(List<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public void destroyItem( ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is not asked for any.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    // 数据变化时让所有页面重新创建
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String imgUrl = imageUrls.get(position);

        View root = LayoutInflater.from(context).inflate(R.layout.view_lottery_banner_item_2, null);
        ImageView imgView = root.findViewById(R.id.riv_banner);
        AppUtil.loadImage(context, imgView,imgUrl, 0);

        ViewGroup viewGroup = (ViewGroup) root.getParent();
        if(viewGroup != null){
            viewGroup.removeView(root);
        }

        container.addView(root);

        startFloatAnimation(imgView);
        return root;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private void startFloatAnimation(ImageView targetImg){
        // translationY runs through 10, 0 and -10 pixels in 1000 ms, then reverses forever, so the
        // image drifts between 10 and -10.
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetImg, "translationY", 10, 0, -10)
                .setDuration(1000);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

}
