/*
 * Hosts a DotIndicator inside a container inflated from a wrapper layout and sets its page count
 * from a RecyclerView adapter's item count. setWithRecyclerView must run first: it creates the
 * indicator that setCurrentPage and getDotIndicator use, and before that call both see null.
 */
package com.branenex.client.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;

public class RecyclerViewIndicator extends FrameLayout {
    private DotIndicator dotIndicator;
    private final FrameLayout container;

    public RecyclerViewIndicator(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewIndicator(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the wrapper layout to it, and container is
        // then looked up inside that layout.
        View view = inflate(context, R.layout.dot_indicator_wrapper_layout, this);
        container = view.findViewById(R.id.container);
    }

    private void addDotsFromAdapter(RecyclerView recyclerView){
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The adapter is read only when the posted task runs, so it must be set on the
        // RecyclerView by then. The page count is not read again when items change later.
        int itemCount = adapter.getItemCount();
        dotIndicator.setPageNum(itemCount);
        // An indicator that already has a parent is not added again.
        if (dotIndicator.getParent() == null) {
            container.addView(dotIndicator);
        }
    }

    public void setCurrentPage(int currentPage){
        dotIndicator.setCurrentPage(currentPage);
    }

    public DotIndicator getDotIndicator() {
        return dotIndicator;
    }

    /**
     * The dots are added in a post so the adapter's item count is read after pending layout work;
     * each call whose indicator is still current when its post runs adds another indicator to the container.
     */
    public void setWithRecyclerView(final RecyclerView recyclerView){
        dotIndicator = new DotIndicator(recyclerView.getContext());
        container.post(() -> addDotsFromAdapter(recyclerView));
    }

}
