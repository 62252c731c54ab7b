/*
 * Thin subclass of UpdateNetDlg that offers its content setter under two names.
 */
package update;

import android.content.Context;

import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.update.UpdateNetDlg;

/**
 * Asks before downloading the update over mobile data (UpdateNetDlg); confirm starts the
 * download, cancel leaves it.
 */
public class IgnoreUpdateDialog extends UpdateNetDlg {

    public IgnoreUpdateDialog(Context context) {
        super(context);
    }

    /** Call after show(): shows the download size of the update. */
    public void setUpdateBean(RespUpdateBean bean) {
        setRefreshContent(bean);
    }

    /**
     * Does the same as setUpdateBean under the name that UpdateDialog also uses, and the same
     * call-after-show() rule holds.
     */
    public void setUpdateInfo(RespUpdateBean bean) {
        setRefreshContent(bean);
    }
}
