/*
 * Subclasses supply getContentContainer. saveShareImage and shareImage both go through capture,
 * which draws the content into a new bitmap on a white background. Saving checks the storage
 * permissions first; if any are missing it requests them and returns. onRequestPermissionsResult
 * then calls saveShareImage again once all are granted. Sharing needs no permission and hands the
 * picture to the shared WeChat API holder.
 */
package com.branenex.client.views.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.base.view.BaseModelActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zennovan.frame.baseui.mvp.ViewAttachable;

import java.util.List;

import app.util.AppUtil;
import app.util.ImageSaver;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.util.WxApiHolder;

/**
 * A page that can be shared as one picture: getContentContainer() is drawn to a bitmap (its
 * whole scrollable height), which is saved to the gallery or sent to WeChat (chat or moments).
 * Saving first asks for storage access where the system still needs it.
 */
public abstract class BaseShareActivity<P extends ViewAttachable> extends BaseModelActivity<P> {
    /**
     * Request code that ties the permission answer back to saving.
     */
    private static final int REQUEST_SAVE_IMAGE = 0x5a1;

    /** The view whose content is the picture that is shared. */
    protected abstract ViewGroup getContentContainer();

    /** Saves the page picture to the gallery. */
    public void saveShareImage() {
        List<String> denied = PermissionUtils.getDeniedPermissions(this, PermissionUtils.storagePermissions);
        // Saving waits for the permission answer, so nothing is captured yet.
        if (!denied.isEmpty()) {
            PermissionUtils.requestPermissionsArray(this, PermissionUtils.storagePermissions, REQUEST_SAVE_IMAGE);
            return;
        }
        Bitmap bitmap = capture();
        if (bitmap == null) {
            ToastUtils.show("截图失败");
            return;
        }
        String path = new ImageSaver().saveBitmap(bitmap);
        // A null or empty path from the saver counts as a failure.
        ToastUtils.show(path == null || path.isEmpty() ? "保存失败" : "已保存到相册");
    }

    /** Sends the page picture to WeChat: moments when toMoments, else a chat. */
    public void shareImage(boolean toMoments) {
        Bitmap bitmap = capture();
        if (bitmap == null) {
            ToastUtils.show("截图失败");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = new WXImageObject(bitmap);
        // The thumbnail is 150 pixels wide and keeps the aspect ratio. Example: a 1080 x 2400
        // capture gives 150 x 333 after integer division. Math.max only keeps the divisor from
        // being 0.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        msg.thumbData = AppUtil.bitmapToPngBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WxApiHolder.getInstance().sendRequest(req);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_SAVE_IMAGE) {
            // Checks the permissions again instead of reading grantResults. saveShareImage repeats
            // the same check, so a full grant leads straight to the save.
            if (PermissionUtils.getDeniedPermissions(this, PermissionUtils.storagePermissions).isEmpty()) {
                saveShareImage();
            } else {
                ToastUtils.show("若需要该功能，请到设置权限管理中打开存储权限");
            }
        }
    }

    /** Draws the container's full content (all children of a scroll view, not just the visible part). */
    protected Bitmap capture() {
        ViewGroup container = getContentContainer();
        if (container == null) {
            return null;
        }
        // A single child, such as the content of a scroll view, is drawn at its own full size,
        // which can exceed the container's visible height. Otherwise the container itself is
        // drawn.
        View content = container.getChildCount() == 1 ? container.getChildAt(0) : container;
        int width = content.getWidth();
        int height = content.getHeight();
        // A view that is not yet laid out has zero size and no bitmap can be made from it, so null
        // is returned and callers show the capture failure toast.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent areas of the page come out white in the
        // picture.
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }
}
