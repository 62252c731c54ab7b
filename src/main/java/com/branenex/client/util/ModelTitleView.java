/*
 * Builds a title bar from the view_title layout with a back icon, a title text and a right icon,
 * and exposes a setter for each. initView finds and stores the three child views, so onBack and
 * every setter depend on it having run first.
 */
package com.branenex.client.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.BaseTitleView;

public class ModelTitleView extends BaseTitleView {
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_right;
    public ModelTitleView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void onBack(View.OnClickListener listener){
        iv_back.setOnClickListener(listener);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned unattached rather than added to container
        // here.
        View view = inflater.inflate(R.layout.view_title, container, false);
        iv_back = view.findViewById(R.id.iv_back);
        tv_title = view.findViewById(R.id.tv_title);
        iv_right = view.findViewById(R.id.iv_right);
        return view;
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }
    public void setTitleColor(int color){
        // The argument is a color resource id resolved through the context, unlike setBackGround,
        // which takes a ready color value.
        tv_title.setTextColor(_context.getResources().getColor(color));
    }
    public void setBackGround(int color){
        _view.setBackgroundColor(color);
    }
    public void setImgRes(int res){
        iv_back.setImageResource(res);
    }
    public void setRightImgRes(int res){
        // Setting an image also makes the right icon visible; nothing in this class hides it
        // again.
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(res);
    }

}
