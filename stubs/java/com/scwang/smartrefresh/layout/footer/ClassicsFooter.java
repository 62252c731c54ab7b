// Stand-in for SmartRefreshLayout 1.x (not served by Maven): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/** A footer of a spinner and a line of text telling the load-more state. */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final TextView title;
    private final ImageView progress;
    private final ProgressDrawable progressDrawable = new ProgressDrawable();
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        // The attributes reach only LinearLayout here; the library's ClassicsFooter also reads its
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
        title.setText("上拉加载更多");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLoading(boolean loading) {
        if (noMoreData) return;
        if (loading) {
            title.setText("正在加载...");
            progress.setVisibility(VISIBLE);
            progressDrawable.start();
        } else {
            title.setText("加载完成");
            progressDrawable.stop();
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        progressDrawable.stop();
        progress.setVisibility(noMoreData ? GONE : VISIBLE);
        title.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }
}
