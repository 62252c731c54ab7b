/*
 * Builds a toast whose view is inflated from a layout and filled from a ToastBean according to its
 * toast type. The toast is centered on screen with short duration. buildView must be called before
 * show, since it supplies the view.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ImageUtils;

import com.branenex.client.R;
import com.branenex.client.item.bean.ToastBean;

/**
 * 自定义toast
 */
public class CustomToast extends Toast {

    private Context context;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
    }

    public void buildView(ToastBean data) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; setView below attaches it to the toast.
        View rootLayout = inflater.inflate(R.layout.customer_toast_layout, null);
        RelativeLayout rl = rootLayout.findViewById(R.id.rl);
        LinearLayout linearLayout = rl.findViewById(R.id.ll_toast);
        ImageView icon = rl.findViewById(R.id.iv_toast_icon);
        TextView iconDes = rl.findViewById(R.id.tv_toast_des);
        TextView des1 = rl.findViewById(R.id.tv_toast_des1);

        // Only two types are handled; any other type leaves the icon and texts as the layout
        // defines them. A null type throws NullPointerException at the switch.
        switch (data.getToastType()) {
            case "rxp_toast":
                icon.setImageResource(data.getIcon());
                iconDes.setText(data.getIconDes());
                des1.setText(data.getDes1());
                iconDes.setVisibility(View.VISIBLE);
                break;
            case "follow_toast":
                icon.setImageResource(data.getIcon());
                iconDes.setVisibility(View.GONE);
                des1.setText(data.getDes1());
                // Follow toasts set the icon to 24 dp square, converted to pixels for this
                // context.
                ViewGroup.LayoutParams params = icon.getLayoutParams();
                params.width = ImageUtils.dpToPxWithContext(context, 24.0f);
                params.height = ImageUtils.dpToPxWithContext(context, 24.0f);
                icon.setLayoutParams(params);
                break;
        }

        setGravity(Gravity.CENTER, 0, 0);
        setDuration(CustomToast.LENGTH_SHORT);
        setView(rootLayout);
    }
}
