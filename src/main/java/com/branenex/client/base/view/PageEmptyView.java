/*
 * Empty-state view that inflates view_empty and lets callers set its picture, message text and
 * text colour after inflation.
 */
package com.branenex.client.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.EmptyView;

/**
 * The page's default empty state (view_empty).
 */
public class PageEmptyView extends EmptyView {
    public PageEmptyView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so the view comes back unattached and parent only
        // supplies its layout parameters.
        return inflater.inflate(R.layout.view_empty, parent, false);
    }

    /** The picture of the empty state. */
    public void setImageResource(int resId) {
        // Each setter does nothing when the view has not been created yet or the layout lacks the
        // id, so a value set before inflation is lost rather than raising an error.
        ImageView image = getView() == null ? null : getView().findViewById(R.id.imageView);
        if (image != null) image.setImageResource(resId);
    }

    /** The message of the empty state. */
    public void setText(CharSequence text) {
        TextView message = getView() == null ? null : getView().findViewById(R.id.textView);
        if (message != null) message.setText(text);
    }

    public void setTextColor(int color) {
        // Uses the same guard as setText; color is a packed ARGB int, not a resource id.
        TextView message = getView() == null ? null : getView().findViewById(R.id.textView);
        if (message != null) message.setTextColor(color);
    }
}
