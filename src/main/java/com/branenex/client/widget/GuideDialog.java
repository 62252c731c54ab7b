/*
 * A plain dialog that is cancelled when the user touches outside its window.
 */
package com.branenex.client.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 新手引导的全屏弹窗，点击任意处关闭
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }
}
