/*
 * Builds a bottom-anchored, sideways-scrolling strip of template thumbnails in code, with no
 * layout resource. The constructor only stores the list, the current pick and the callback.
 * onCreate turns each template into a fixed-size image view. It frames the view whose template is
 * the very same object as the current pick, and wires each tap to dismiss the sheet and report its
 * template. The window is pinned to the bottom and stretched to full width after the content is
 * set.
 */
package com.branenex.client.views.best_results;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branenex.client.views.best_results.bean.RenviLioTemplate;

import java.util.List;

import app.util.AppUtil;

/**
 * Bottom sheet listing the share templates as thumbnails in a row; the selected one is framed.
 * Tapping a thumbnail hands that template to the listener and closes the sheet.
 */
public class RenviLioTemplateSelectDialog extends Dialog {
    public interface OnTemplateSelected {
        void onSelected(RenviLioTemplate template);
    }

    /**
     * May be null; the strip is then shown with no thumbnails.
     */
    private final List<RenviLioTemplate> templates;
    /**
     * Compared by reference, so only an object taken from templates itself gets the frame; a
     * separately parsed template with the same id is not framed.
     */
    private final RenviLioTemplate selected;
    private final OnTemplateSelected listener;

    public RenviLioTemplateSelectDialog(Context context, List<RenviLioTemplate> templates,
                                        RenviLioTemplate selected, OnTemplateSelected listener) {
        super(context);
        this.templates = templates;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = dp(12);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(Color.WHITE);
        scroll.addView(row);
        if (templates != null) {
            for (RenviLioTemplate template : templates) {
                ImageView thumb = new ImageView(getContext());
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                boolean isSelected = selected != null && template == selected;
                // The 2 dp padding lets the background colour show as a frame around the image;
                // unselected thumbs use a transparent background, so no frame shows.
                thumb.setPadding(dp(2), dp(2), dp(2), dp(2));
                thumb.setBackgroundColor(isSelected ? Color.parseColor("#FF5A3C") : Color.TRANSPARENT);
                // Each thumb is 72 by 128 dp with 8 dp after it; at density 2.0 that is 144 by 256
                // px with a 16 px gap.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(72), dp(128));
                lp.rightMargin = dp(8);
                row.addView(thumb, lp);
                AppUtil.loadImage(getContext(), thumb, template.getThumbnail(), 0);
                // Each lambda captures its own loop template. The sheet is dismissed before the
                // listener runs, and the dismiss also happens when the listener is null.
                thumb.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onSelected(template);
                    }
                });
            }
        }
        setContentView(scroll);
        // Window sizing comes after setContentView, so full width and wrap-content height apply to
        // the content just installed.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Converts dp to pixels and truncates the result, e.g. 12 dp at density 2.75 gives 33.0 and
     * then 33, and 2 dp at density 1.5 gives 3.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }
}
