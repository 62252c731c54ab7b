/*
 * Base adapter for selectable option lists. When attached to a RecyclerView, it builds a rounded
 * shadow background for the normal and the selected state and loads a click animation. Subclasses
 * read these from protected fields.
 */
package com.branenex.client.loginv8.question;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ColorUtils;
import app.util.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.R;
import com.branenex.client.widget.ShadowDrawable;

import java.util.List;

public abstract class BaseQuestionSelectAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * Null until onAttachedToRecyclerView runs.
     */
    protected Drawable normalBackground;
    protected Drawable selectedBackground;
    protected Animation clickAnimation;

    public BaseQuestionSelectAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Rebuilt on each attach; all dp sizes are converted to pixels here. Only the selected
        // drawable has a stroke, and both use the same 8 dp radius.
        selectedBackground = new ShadowDrawable.Builder()
                .setColor(Color.parseColor("#FFF0F3"))
                .setShadowColor(Color.parseColor("#4CE4DAEC"))
                .setShadowRadius(ImageUtils.dpToPx(1.0F))
                .setStrokeColor(ColorUtils.getColor(2131034742))
                .setStrokeWidth(ImageUtils.dpToPx(1.0F))
                .setRadius(ImageUtils.dpToPx(8.0F))
                .build();
        this.normalBackground = new ShadowDrawable.Builder()
                .setColor(Color.parseColor("#FFFFFF"))
                .setShadowColor(Color.parseColor("#E4DAEC"))
                .setShadowRadius(ImageUtils.dpToPx(1.0F))
                .setRadius(ImageUtils.dpToPx(8.0F))
                .build();
        // Loaded with the RecyclerView's context, so it is available only after attachment.
        this.clickAnimation = AnimationUtils.loadAnimation(recyclerView.getContext(), R.anim.anim_7f010068);
    }
}
