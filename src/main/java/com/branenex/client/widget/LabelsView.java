/*
 * Shows one TextView per data item in a wrapping, left-to-right flow. The item data sits in
 * labelData at the same index as its child view. Selection is a list of positions kept in the
 * order they were picked, and is applied to the views with setSelected. A tap goes through
 * onLabelTapped to setSelects, then to the click listener. onMeasure and onLayout apply the same
 * wrapping rule: a label that does not fit after the previous one on a line starts a new line.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.branenex.client.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Labels (tags, answer options) laid out left to right and wrapped into lines. Labels can be
 * tapped and, depending on the {@link SelectType}, selected: the label views are then in the
 * selected state (for their backgrounds and text colours) and their data can be read back.
 */
public class LabelsView extends ViewGroup {

    public enum SelectType {
        /** Labels cannot be selected. */
        NONE,
        /** One label at a time; tapping the selected one clears it. */
        SINGLE,
        /** Any number of labels; each tap switches one. */
        MULTI
    }

    /** The text of a label for its data. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    /**
     * Index i holds the data for child i.
     */
    private final List<Object> labelData = new ArrayList<>();
    /**
     * Icons are keyed by position and outlive setLabels, so they apply to whatever label later
     * sits at that position.
     */
    private final java.util.Map<Integer, Drawable> labelIcons = new java.util.HashMap<>();
    /**
     * Positions in the order they were picked, with no duplicates.
     */
    private final List<Integer> selected = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private OnLabelClickListener clickListener;
    /**
     * -1 or any value of 0 or below means labels wrap their text.
     */
    private int textWidth = -1;
    private final int spacing;
    private final int lineSpacing;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(8);
        lineSpacing = dp(8);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- content ----

    public void setLabels(List<String> labels) {
        // The default provider uses each string itself as the label text.
        setLabels(labels, (label, position, data) -> data);
    }

    /** Shows one label per item; the provider gives each label's text. Selection is cleared. */
    public <T> void setLabels(List<T> items, LabelTextProvider<T> provider) {
        removeAllViews();
        labelData.clear();
        selected.clear();
        // A null list leaves the view empty, with no labels and no selection.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            T data = items.get(i);
            TextView label = newLabel();
            label.setText(provider.getLabelText(label, i, data));
            Drawable icon = labelIcons.get(i);
            if (icon != null) {
                label.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }
            labelData.add(data);
            final int position = i;
            // The captured position indexes labelData, which setLabels rebuilds in step with the
            // children.
            label.setOnClickListener(v -> onLabelTapped(label, position));
            addView(label);
        }
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The colour state list and the selectable background change with the view's selected
        // state, which setSelects sets.
        label.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.pl_selectable_text));
        label.setBackgroundResource(R.drawable.pl_selectable);
        label.setGravity(Gravity.CENTER);
        label.setPadding(dp(12), dp(6), dp(12), dp(6));
        label.setLayoutParams(new LayoutParams(textWidth > 0 ? textWidth : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    /** An icon in front of the label at position, for this and later label sets; null removes it. */
    public void setLabelIcon(Drawable icon, int position) {
        if (icon == null) {
            labelIcons.remove(position);
        } else {
            labelIcons.put(position, icon);
        }
        // The icon is stored whatever the position, but only a label already at that position is
        // updated now.
        if (position >= 0 && position < getChildCount() && getChildAt(position) instanceof TextView) {
            ((TextView) getChildAt(position)).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    /** Gives the label at position its own background (e.g. to mark the top entries); no label there, no change. */
    public void setLabelBackground(Drawable drawable, int position) {
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setBackground(drawable);
        }
    }

    /** A fixed width for every label (px); labels wrap their text otherwise. */
    public void setTextWidth(int width) {
        textWidth = width;
        for (int i = 0; i < getChildCount(); i++) {
            // Existing labels' layout params are changed in place, and requestLayout makes the new
            // widths take effect.
            getChildAt(i).getLayoutParams().width = width > 0 ? width : LayoutParams.WRAP_CONTENT;
        }
        requestLayout();
    }

    // ---- selection ----

    public SelectType getSelectType() {
        return selectType;
    }

    public void setSelectType(SelectType type) {
        // null counts as NONE. Switching to NONE clears the selection; switching to SINGLE keeps
        // only the label picked first.
        selectType = type == null ? SelectType.NONE : type;
        if (selectType == SelectType.NONE) {
            setSelects(Collections.emptyList());
        } else if (selectType == SelectType.SINGLE && selected.size() > 1) {
            setSelects(Collections.singletonList(selected.get(0)));
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    private void onLabelTapped(TextView label, int position) {
        if (selectType == SelectType.SINGLE) {
            // Tapping the selected label clears it; tapping another label replaces it.
            setSelects(selected.contains(position) ? Collections.emptyList() : Collections.singletonList(position));
        } else if (selectType == SelectType.MULTI) {
            // A copy is needed because setSelects clears selected before reading its argument;
            // passing selected itself would select nothing.
            List<Integer> now = new ArrayList<>(selected);
            if (now.contains(position)) {
                now.remove(Integer.valueOf(position));
            } else {
                now.add(position);
            }
            setSelects(now);
        }
        // The listener hears every tap, even with NONE, after the selection has been updated.
        if (clickListener != null) {
            clickListener.onLabelClick(label, labelData.get(position), position);
        }
    }

    /**
     * Selects exactly these positions (in this order; positions out of range are skipped). With
     * {@link SelectType#SINGLE} only the first counts, with {@link SelectType#NONE} none.
     */
    public void setSelects(List<Integer> positions) {
        selected.clear();
        if (positions != null && selectType != SelectType.NONE) {
            for (Integer position : positions) {
                // Skips nulls, repeats and positions outside the current labels, so positions set
                // before setLabels are lost.
                if (position != null && position >= 0 && position < getChildCount() && !selected.contains(position)) {
                    selected.add(position);
                    // With SINGLE, the first valid position ends the loop.
                    if (selectType == SelectType.SINGLE) {
                        break;
                    }
                }
            }
        }
        // Every label gets its state set, which also clears labels selected before.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }

    public void setSelects(int... positions) {
        List<Integer> list = new ArrayList<>();
        for (int position : positions) {
            list.add(position);
        }
        setSelects(list);
    }

    /** The selected positions, in the order they were selected. */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selected);
    }

    /** The data of the selected labels, in the order they were selected. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (Integer position : selected) {
            // T is not checked, so the caller must ask for the type the labels were given.
            datas.add((T) labelData.get(position));
        }
        return datas;
    }

    // ---- layout: left to right, wrapping ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, and every label goes on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first label on a line never wraps, so a label wider than the available width
            // gets a line of its own. Example: available 300, spacing 24 and labels of 120, 120
            // and 100: the line reaches 264, then 388 would not fit, so 100 starts a second line.
            if (lineWidth > 0 && bounded && lineWidth + spacing + w > available) {
                // Each wrap adds the finished line's tallest label plus the line spacing.
                height += lineHeight + lineSpacing;
                widest = Math.max(widest, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        height += lineHeight;
        widest = Math.max(widest, lineWidth);
        // Reports the widest line plus padding, adjusted to the spec, so a view with AT_MOST width
        // shrinks to its content.
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the previous label, so this is the same test as
            // in onMeasure, and the lines come out the same.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + lineSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Spacing follows every label, but it only matters when another label follows on the
            // same line.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
