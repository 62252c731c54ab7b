// Stand-in for SmartRefreshLayout 1.x (not served by Maven): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/** A header of a spinner and a line of text telling the refresh state. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView title;
    private final ImageView progress;
    private final ProgressDrawable progressDrawable = new ProgressDrawable();

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        // The attributes reach only LinearLayout here; the library's ClassicsHeader also reads its
        // own srl styling attributes, such as title text size and colours, from them.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        progress = new ImageView(context);
        progress.setImageDrawable(progressDrawable);
        progressDrawable.setColor(0xff666666);
        addView(progress, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextColor(0xff666666);
        title.setPadding(pad / 2, 0, 0, 0);
        title.setText("下拉可以刷新");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        if (refreshing) {
            title.setText("正在刷新...");
            progressDrawable.start();
        } else {
            title.setText("刷新完成");
            progressDrawable.stop();
        }
    }
}
