// Stand-in for MarqueeView (gongwen) (not served by Maven): only the members this app calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Turns each data item into the view that the marquee shows for it. */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    protected List<E> dataList;
    protected List<T> mViews = new ArrayList<>();
    private SimpleMarqueeView<E> marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        dataList = data;
        mViews = new ArrayList<>();
        if (data != null) {
            for (E item : data) mViews.add(generateMarqueeItemView(item));
        }
        if (marqueeView != null) marqueeView.showViews(mViews);
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    public List<E> getData() {
        return dataList;
    }

    void attach(SimpleMarqueeView<E> view) {
        marqueeView = view;
    }
}
