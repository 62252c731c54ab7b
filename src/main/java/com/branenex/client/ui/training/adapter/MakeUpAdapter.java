/*
 * Fills each row of a make-up course list from an AbsentData item: icon, camp category tag, a
 * title led by the course length, a tag line, and the start time followed by a fixed not-finished
 * note. The make-up button's click is registered so that the adapter's child-click listener
 * handles it.
 */
package com.branenex.client.ui.training.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.R;
import com.branenex.client.ui.training.model.response.AbsentData;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class MakeUpAdapter extends BaseQuickAdapter<AbsentData,BaseViewHolder> {

    public MakeUpAdapter(int layoutResId, List<AbsentData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AbsentData item) {
        // The minute count, an apostrophe, then the title, joined by StringUtils.builder.
        String title = StringUtils.builder(String.valueOf(item.getMinute()), "'", item.getTitle());

        // Keeps the non-empty parts among level description, category title and music type title,
        // and prefixes each of the last two with a middle dot. For example, an empty level and a
        // category Yoga give " · Yoga".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getLevel().getDescription())){
            stringBuilder.append(item.getLevel().getDescription());
        }
        if (!TextUtils.isEmpty(item.getCategory().getTitle())){
            stringBuilder.append(" · ").append(item.getCategory().getTitle());
        }
        if (!TextUtils.isEmpty(item.getMusic_type().getTitle())){
            stringBuilder.append(" · ").append(item.getMusic_type().getTitle());
        }
        helper.setText(R.id.tag, item.getBelongs_camp().getCategories())
                .setText(R.id.title, title)
                .setText(R.id.make_tag, stringBuilder.toString())
                .setText(R.id.data, StringUtils.builder(DateUtils.toDateTimeDescription5(item.getStart_time()), "课程未完成"));

        ImageLoaderView mImageView = (ImageLoaderView) helper.getView(R.id.img);
        Helper.urlToImageView2(mContext,mImageView, item.getIcon_url(), R.mipmap.default_photo);

        helper.addOnClickListener(R.id.ll_buke);
    }
}
