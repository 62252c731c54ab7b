/*
 * Builds one list row from the item_action_icon layout and hands its icon and a clickable action
 * label to the base IconActionView. onCreateView must run before the setters, because it is where
 * the view fields get filled.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;

public class ActionIconItemView extends com.zennovan.frame.baseui.mvp.View.IconActionView {
    private TextView actionView;
    private TextView titleView;
    private ImageView iconView;

    public ActionIconItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_action_icon, parent, false);
        // The subtitle view serves as the action control, so it is made visible here whatever the
        // layout says.
        actionView = root.findViewById(R.id.subtitle);
        actionView.setVisibility(View.VISIBLE);

        titleView = root.findViewById(R.id.title);
        iconView = root.findViewById(R.id.icon);

        return root;
    }

    @Override
    public void setActionClickListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    @Override
    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }
}
