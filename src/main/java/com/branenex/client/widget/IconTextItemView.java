/*
 * Builds a list row from item_icon_text with an icon and a title, hides the subtitle, and forwards
 * the base IconTitleView setters to those views. The setters assume onCreateView has already
 * filled the fields.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;

public class IconTextItemView extends com.zennovan.frame.baseui.mvp.View.IconTitleView {
    private TextView subtitleView;
    private TextView titleView;
    private ImageView iconView;

    public IconTextItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_icon_text, parent, false);
        subtitleView = root.findViewById(R.id.subtitle);
        // GONE, not INVISIBLE, so the row collapses to the icon and the title.
        subtitleView.setVisibility(View.GONE);

        titleView = root.findViewById(R.id.title);
        iconView = root.findViewById(R.id.icon);

        return root;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color goes to the view returned by getView(), not to the title or the icon.
        getView().setBackgroundColor(color);
    }

    @Override
    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    @Override
    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }
}
