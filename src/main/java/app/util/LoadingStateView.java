/*
 * Builds a title bar in code rather than from a layout file: a 44dp-high frame holding a back icon
 * at the start and a centred single-line title. onCreateView creates both child views and keeps
 * them in fields, so every setter needs it to have run first. onBack sends the frame's back
 * callback to the icon's click listener.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.branenex.client.R;
import com.zennovan.frame.baseui.mvp.View.TitleBar;

/**
 * A plain title bar for the page frame: back icon on the left, title in the middle.
 */
public class LoadingStateView extends TitleBar {

    private ImageView backView;
    private TextView titleView;

    public LoadingStateView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        Context ctx = inflater.getContext();
        // density turns dp into px: on a 3.0 density screen the 44dp height becomes 132px and the
        // 12dp padding becomes 36px.
        float density = ctx.getResources().getDisplayMetrics().density;
        FrameLayout bar = new FrameLayout(ctx);
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        backView = new ImageView(ctx);
        backView.setId(R.id.iv_back);
        int pad = (int) (12 * density);
        backView.setPadding(pad, pad, pad, pad);
        // 12dp of padding on each side of the 44dp square leaves a 20dp area for the icon image
        // itself.
        bar.addView(backView, new FrameLayout.LayoutParams((int) (44 * density), (int) (44 * density), Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(ctx);
        titleView.setId(R.id.tv_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        // The title is centred in the full bar width, independent of the back icon's position.
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return bar;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBarColor(int color) {
        view.setBackgroundColor(color);
    }

    public void setBackIcon(int drawableRes) {
        backView.setImageResource(drawableRes);
    }

    public void setTitleColorRes(int colorRes) {
        // Takes a colour resource id and resolves it through the inherited context, unlike
        // setBarColor, which takes a ready colour value.
        titleView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    @Override
    public void onBack(View.OnClickListener listener) {
        setBackClickListener(listener);
    }
}
