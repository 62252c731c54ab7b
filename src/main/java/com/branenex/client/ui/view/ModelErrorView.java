/*
 * Supplies the error-state view for BaseErrorView. initView inflates view_error and keeps the
 * retry text, title and icon. The other methods set the text, colour, size and click listener on
 * the retry and title views.
 */
package com.branenex.client.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.BaseErrorView;

public class ModelErrorView extends BaseErrorView {
    private TextView tv_rety;
    private TextView tv_title;
    private ImageView iv_icon;
    public ModelErrorView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * It does nothing, so network and other errors look the same.
     */
    @Override
    public void onErr(boolean isNetErr) {

    }

    @Override
    public void showRetryBtn(boolean isShow) {
        if(isShow){
            tv_rety.setVisibility(View.VISIBLE);
        }else{
            tv_rety.setVisibility(View.GONE);
        }
    }

    @Override
    public void setErrText(CharSequence text) {
        tv_title.setText(text);
    }

    @Override
    public void setErrText(int text) {
        tv_title.setText(text);
    }

    @Override
    public void setRetryText(CharSequence text) {
        tv_rety.setText(text);
    }

    @Override
    public void setRetryText(int text) {
        tv_rety.setText(text);
    }

    /**
     * A no-op; this class never changes iv_icon, so the layout's image stays.
     */
    @Override
    public void setRetryImage(int image) {

    }

    @Override
    public void onRetry(View.OnClickListener listener) {
        // The retry text view itself is the clickable target, so the listener fires only while
        // showRetryBtn has left it visible.
        tv_rety.setOnClickListener(listener);
    }

    @Override
    public void setErrTextcolor(int color) {
        tv_title.setTextColor(color);
    }

    @Override
    public void setRetryTextcolor(int color) {
        tv_rety.setTextColor(color);
    }

    @Override
    public void setErrTextSize(float size) {
        tv_title.setTextSize(size);
    }

    @Override
    public void setRetryTextSize(float size) {
        tv_rety.setTextSize(size);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_error,parent,false);
        tv_rety = (TextView) view.findViewById(R.id.tv_rety);
        // The retry text starts visible, the opposite of the empty view, so showRetryBtn(false) is
        // needed to hide it.
        tv_rety.setVisibility(View.VISIBLE);
        tv_title = (TextView)view.findViewById(R.id.tv_title);
        iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
        return view;
    }
}
