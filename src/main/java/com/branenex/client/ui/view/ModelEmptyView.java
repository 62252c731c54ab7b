/*
 * Supplies the empty-state view for BaseEmptyView. initView inflates view_empty, hides its retry
 * text and keeps the title and icon views. The setters then change the text, image, colour and
 * size of those views. Every setter dereferences a field assigned in initView, so it works only
 * after initView has run.
 */
package com.branenex.client.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.BaseEmptyView;

public class ModelEmptyView extends BaseEmptyView {
    private TextView tv_rety;
    private TextView tv_title;
    private ImageView iv_icon;

    public ModelEmptyView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void setEmptyText(CharSequence text) {
        tv_title.setText(text);
    }

    @Override
    public void setEmptyText(int text) {
        tv_title.setText(text);
    }

    @Override
    public void setEmptyResouce(int image) {
        iv_icon.setImageResource(image);
    }

    @Override
    public void setBacColor(int bacColor) {
       // The colour goes on the view from getView(), not on the title or icon.
       getView().setBackgroundColor(bacColor);
    }

    @Override
    public void setEmptyResouce(Drawable image) {
        iv_icon.setImageDrawable(image);
    }

    @Override
    public void setTextcolor(int color) {
        tv_title.setTextColor(color);
    }

    @Override
    public void setTextSize(float size) {
        tv_title.setTextSize(size);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup parent) {
       // Inflating against the parent with attachToRoot false applies the parent's layout params
       // without adding the view to it.
       View view = inflater.inflate(R.layout.view_empty,parent,false);
        tv_rety = (TextView) view.findViewById(R.id.tv_rety);
        // The empty state offers no retry action, so the retry text is hidden.
        tv_rety.setVisibility(View.GONE);

        tv_title = (TextView)view.findViewById(R.id.tv_title);
        iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
        return view;
    }
}
