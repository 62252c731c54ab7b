/*
 * Binds each AbsentData item into a quick-adapter row. The row has a start time and date line, a
 * title prefixed by its minutes and an apostrophe, and an intensity line built from level,
 * category and class. Its icon is loaded with a fallback image, and taps on the put-off button go
 * to the adapter's child click listener.
 */
package com.branenex.client.views.training.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.media.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.models.pojo.AbsentData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.FormatUtils;

public class MakeUpAdapter extends BaseQuickAdapter<AbsentData, BaseViewHolder> {
    public MakeUpAdapter(int layoutResId, @Nullable List<AbsentData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbsentData item) {
        // For example, 30 minutes and a title T give 30'T.
        String description = FormatUtils.concat(String.valueOf(item.getMinute()), "'", item.getTitle());
        StringBuilder intensityBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getLevel().getDescription())) {
            intensityBuilder.append(item.getLevel().getDescription());
        }
        // Each later part is prefixed with " · " whether or not an earlier part was added, so an
        // empty level leaves the line starting with the separator.
        if (!TextUtils.isEmpty(item.getCategory().getTitle())) {
            intensityBuilder.append(" · ");
            intensityBuilder.append(item.getCategory().getTitle());
        }
        if (!TextUtils.isEmpty(item.getClasses())) {
            intensityBuilder.append(" · ");
            intensityBuilder.append(item.getClasses());
        }
        helper.setText(2131297140, DateUtils.formatTime(item.getStart_time()) + " " + DateUtils.formatDate(DateUtils.toDate(item.getStart_time())))
                .setText(R.id.title, description)
                .setText(R.id.intensity, intensityBuilder.toString());
        ImageLoaderView ivIcon = helper.getView(R.id.iv_icon);
        AppUtil.loadImage(mContext, ivIcon, item.getIcon_url(), 2131624167);
        helper.addOnClickListener(R.id.put_off);
    }
}
