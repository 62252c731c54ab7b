/*
 * A compound coupon widget that inflates consum_coupon_layout into itself. It exposes its five
 * text views through getters, so callers fill in the amount, symbol, discount, title and usage
 * text themselves.
 */
package com.branenex.client.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;

public class MyCouponView extends RelativeLayout {
    private TextView tv_num;
    private TextView tv_symbol;
    private TextView tv_zhe;
    private TextView tv_title;
    private TextView tv_use;

    public TextView getTv_symbol() {
        return tv_symbol;
    }

    public TextView getTv_num() {
        return tv_num;
    }

    public TextView getTv_zhe() {
        return tv_zhe;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_use() {
        return tv_use;
    }

    public MyCouponView(Context context) {
        // Delegates with null attributes, so a coupon created in code gets the same inflation as
        // one declared in XML.
        this(context,null);
    }

    public MyCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's children to this RelativeLayout, so the
        // returned view is this widget, and each lookup searches inside it.
        View view = View.inflate(getContext(), R.layout.consum_coupon_layout,this);
        tv_num = view.findViewById(R.id.tv_num);
        tv_symbol = view.findViewById(R.id.tv_symbol);
        tv_zhe = view.findViewById(R.id.tv_zhe);
        tv_title = view.findViewById(R.id.tv_title);
        tv_use = view.findViewById(R.id.tv_use);
    }
}
