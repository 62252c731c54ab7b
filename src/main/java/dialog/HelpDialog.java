/*
 * Plain AlertDialog whose title, four-step help text and single positive button are all set in the
 * constructor, so it can be shown directly.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Connection help of the fitness mirror screen.
 */
public class HelpDialog extends AlertDialog {
    public HelpDialog(Context context) {
        super(context);
        setTitle("连接帮助");
        setMessage("1. 确认健身镜已开机，并停留在配网页面；\n"
                + "2. 打开手机蓝牙和定位，靠近健身镜搜索；\n"
                + "3. 手机连接 2.4G Wi-Fi，输入密码后发送给健身镜；\n"
                + "4. 仍无法连接时，请重启健身镜后重试。");
        // The only button just closes the dialog.
        setButton(BUTTON_POSITIVE, "我知道了", (dialog, which) -> dialog.dismiss());
    }
}
