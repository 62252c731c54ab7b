/*
 * Shows a partial-shadow popup with a three-column grid of home tabs that the user reorders by
 * dragging. onCreate reads the saved tab list from preferences under "home_tab", binds it to a
 * draggable adapter and attaches an ItemTouchHelper to the grid. When a drag ends, the drag
 * listener writes the adapter's reordered list back to the same preference entry with a fresh
 * update time. The tabBean field carries the loaded bean from onCreate to that listener.
 */
package com.branenex.client.views.main.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.branenex.client.MyApplication;
import com.branenex.client.views.main.bean.HomeTabBean;
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration;

import java.util.List;

import app.util.AppHelper;
import app.util.PrefsUtils;

import com.chad.library.adapter.base.listener.OnItemDragListener;

public class HomeTabMenuPopup extends PartShadowPopupView {

    private RecyclerView recyclerView;
    private HomeTabAdapter adapter;
    private HomeTabBean tabBean;

    public HomeTabMenuPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493871;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(2131299362);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacesItemDecoration
                (AppHelper.dpToPx(11.0F), AppHelper.dpToPx(11.0F)));

        // When nothing is saved yet, the bean is null, the grid gets no adapter and dragging is
        // never enabled, so the drag listener cannot fire and never touches the null tabBean.
        HomeTabBean bean = PrefsUtils.getObject(getContext(), "home_tab", HomeTabBean.class);
        this.tabBean = bean;
        if (bean != null) {
            adapter = new HomeTabAdapter(bean.getTabs());
            recyclerView.setAdapter(adapter);
            ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(recyclerView);
            // Dragging is toggled from the title view, and the true flag makes a long press start
            // the drag.
            adapter.enableDragItem(touchHelper, R.id.title, true);
            adapter.setOnItemDragListener(dragListener);
        }


    }

    /**
     * Binds each saved tab entry to one grid cell that shows only its title; the base class keeps
     * the list it was given and reorders that list in place while an item is dragged.
     */
    private static class HomeTabAdapter extends BaseItemDraggableAdapter<HomeTabBean.HomeTabListBean, BaseViewHolder> {

        public HomeTabAdapter(List<HomeTabBean.HomeTabListBean> data) {
            super(2131493500, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeTabBean.HomeTabListBean item) {
            helper.setText(R.id.title, item.getTitle());
        }
    }


    // Persists the new tab order once a drag ends.
    OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            // adapter.getData() already holds the new order, so that same list is stored; the
            // timestamp records when the user last changed the order.
            adapter.notifyDataSetChanged();
            tabBean.setUpdateTime(System.currentTimeMillis());
            tabBean.setTabs(adapter.getData());
            PrefsUtils.putObject(MyApplication.getAppContext(), "home_tab", tabBean);

        }
    };

}
