/*
 * Banner adapter over a list of url strings; its bind step hands each page's url to Glide for that
 * holder's image view.
 */
package com.branenex.client.widget.glide;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages that each show one image, loaded from its url.
 */
public class ImageBannerAdapter extends BannerImageAdapter<String> {

    public ImageBannerAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        // Glide.with on the view ties the load to that view's lifecycle.
        Glide.with(holder.imageView).load(url).into(holder.imageView);
    }
}
