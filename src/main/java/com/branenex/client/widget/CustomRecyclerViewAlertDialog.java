/*
 * Shows a list of DialogBean rows in a full-width dialog pinned to the bottom of the screen and
 * reports the tapped row by its name. The dialog itself is the click listener given to
 * DialogAdapter, so row taps come back through onBaseItemMultiClick. That method looks up the row
 * in mData and forwards its name to the registered listener. setData replaces the rows and redraws
 * the list.
 */
package com.branenex.client.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import app.feed.DialogAdapter;

import java.util.ArrayList;

public class CustomRecyclerViewAlertDialog extends AlertDialog implements OnItemMultiClickListener {
    private RecyclerView mRecyclerView;


    /**
     * Must be set before a row is tapped, because onBaseItemMultiClick calls it without a null
     * check.
     */
    private SettingDialogItemClickListener settingDialogItemClickListener;
    private Context mContext;

    private MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    /**
     * The list handed to the adapter in initView, which setData refills in place.
     */
    private Items mData = new Items();


    public CustomRecyclerViewAlertDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    private void initParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams;
            window.setWindowAnimations(R.style.MyDialogStyleBottom); // 添加动画
            layoutParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setTitle("");
            window.setAttributes(layoutParams);
        }

    }

    private void initView() {
        LinearLayout mCustomContainerView = (LinearLayout) View.inflate(mContext, R.layout.custom_listview_dialog_layout, null);

        mRecyclerView = mCustomContainerView.findViewById(R.id.listview_content);

        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Passing this routes taps on DialogBean rows to onBaseItemMultiClick.
        mAdapter.register(DialogBean.class, new DialogAdapter(this));


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter.setItems(mData);

        mRecyclerView.setAdapter(mAdapter);

        setContentView(mCustomContainerView);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Releasing any key while the dialog is showing cancels it and consumes the event.
        // Key-down events, and events while hidden, get the default handling.
        if (isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.cancel();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBaseItemMultiClick(int viewType, int position, Object object) {
        // Positions past the end of mData are ignored, as is any item that is not a DialogBean.
        // For example, with three rows, position 3 is dropped. viewType and object are unused, so
        // the reported name always comes from mData.
        if (mData.size() > position) {
            if (mData.get(position) instanceof DialogBean) {
                settingDialogItemClickListener.onItemClick((((DialogBean) mData.get(position)).getName()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        initView();
    }

    /**
     * Clears and refills mData, then notifies the adapter so that every row rebinds to the new
     * contents.
     */
    public void setData(ArrayList<DialogBean> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }


    public interface SettingDialogItemClickListener {

        void onItemClick(String item);
    }

    public void setOnSettingDialogItemClickListener(SettingDialogItemClickListener listener) {
        this.settingDialogItemClickListener = listener;

    }
}
