/*
 * Base screen for sending a picture through the WeChat SDK. onCreate sets the subclass layout,
 * titles the action bar, and wires the two share buttons and the back icon to one click handler.
 * It then lets the subclass fill the card before initData runs. A share click asks the subclass
 * for the bitmap; captureView is a helper that can draw one from a laid-out view. share wraps the
 * bitmap as an image message with a small thumbnail and sends it through the shared WxApiHolder
 * instance, with toMoments choosing the scene and also going to onShareStarted.
 */
package com.branenex.client.base.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.branenex.client.R;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zennovan.frame.baseui.mvp.View.SupportActivity;

import app.util.AppUtil;
import app.util.WxApiHolder;

/**
 * A screen that shows a share card (the subclass's layout) and sends a picture of it to a WeChat
 * chat (friend_button) or to Moments (circle_button). The back icon of the action bar closes it.
 */
public abstract class ShareActivity extends SupportActivity implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /** Share screens have no presenter; kept for the page contract. */
    public abstract Object newPresent();

    protected abstract String getShareTitle();

    /** The picture that is shared; null when there is nothing to share yet. */
    protected abstract Bitmap getShareBitmap();

    /** Fills the card before it is shown. */
    protected abstract void prepareShareView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, and prepareShareView runs
        // before initData, so the card is filled before the subclass sets up its data.
        setContentView(getLayoutId());
        initActionBar();
        bindShareButton(R.id.friend_button);
        bindShareButton(R.id.circle_button);
        prepareShareView();
        initData(savedInstanceState);
    }

    /**
     * A button missing from the layout is skipped, so a layout may offer only one share target.
     */
    private void bindShareButton(int id) {
        View button = findViewById(id);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    /** Sets the title and makes the back icon close the screen. */
    protected void initActionBar() {
        TextView title = findViewById(R.id.action_bar_title);
        if (title != null) {
            title.setText(getShareTitle());
        }
        View back = findViewById(R.id.action_bar_back_icon);
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views; clicks from any other id are ignored.
        int id = v.getId();
        if (id == R.id.friend_button) {
            share(false);
        } else if (id == R.id.circle_button) {
            share(true);
        } else if (id == R.id.action_bar_back_icon) {
            finish();
        }
    }

    /**
     * Called when a share starts; toMoments is true for Moments (朋友圈), false for a chat.
     */
    protected void onShareStarted(boolean toMoments) {
    }

    /** Sends the card's picture to WeChat; with no picture it only says that sharing failed. */
    protected void share(boolean toMoments) {
        Bitmap bitmap = getShareBitmap();
        if (bitmap == null) {
            AppUtil.showToast(this, "分享失败，请稍后重试。");
            return;
        }
        onShareStarted(toMoments);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = new WXImageObject(bitmap);
        // The thumbnail is a 150x150 scaled copy, stretched if the source is not square, converted
        // to PNG bytes by AppUtil.
        message.thumbData = AppUtil.bitmapToPngBytes(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // true selects the timeline (Moments) scene and false a chat session.
        req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WxApiHolder.getInstance().sendRequest(req);
    }

    /** Draws the view as it is laid out now; null when it has no size yet. */
    protected Bitmap captureView(View view) {
        // A view that has not been measured or laid out has zero width or height, so capturing
        // before layout returns null. If getShareBitmap passes that null on, share shows the
        // failure toast.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses four bytes per pixel, so a 1080x1920 view takes 1080*1920*4 = 8,294,400
        // bytes, about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void setStatusBarColorInt(@ColorInt int color, boolean darkFont) {
        // Applies the colour and the font darkness through ImmersionBar in one chain; darkFont
        // true gives dark status-bar icons, which suit light colours.
        ImmersionBar.with(this).statusBarColorInt(color).statusBarDarkFont(darkFont).init();
    }
}
