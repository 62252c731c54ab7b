/*
 * Fetches update data through the shared API manager and passes any non-null result to the view's
 * update dialog. On failure it shows a short toast through the application context instead of
 * going through the view.
 */
package com.branenex.client.update;

import android.widget.Toast;

import com.branenex.client.MyApplication;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.ui.my.AboutActivity;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class AboutPresent extends BasePresent<AboutActivity> {

    public void getUpdateAppData() {
        APIManager.getInstance().getUpdateData(new APICallback<RespUpdateBean>() {
            @Override
            public void onSucceed(int status, String message, RespUpdateBean statusData) {
                // A null payload is treated as having nothing to show, so no dialog opens and no
                // message appears.
                if (statusData == null) return;
                // Any exception thrown while the view builds or shows the dialog is printed and
                // swallowed, so it never escapes the callback.
                try {
                  getView().showUpdateDlg(statusData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int status, String message, Object statusData) {
                Toast.makeText(MyApplication.getInstance(), "检查失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
