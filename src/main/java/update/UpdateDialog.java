/*
 * Adapts UpdateDlg's single click callback to an OnUpdateClickListener. Both filler methods make
 * the same setRefreshContent call, and setUpdateListener is another name for
 * setOnUpdateClickListener.
 */
package update;

import android.app.Activity;

import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.update.UpdateDlg;

/**
 * The update prompt (UpdateDlg) as the main and about screens use it: the listener hears of the
 * confirm button, with true when the download waits for the user because the phone is on
 * mobile data.
 */
public class UpdateDialog extends UpdateDlg {

    /**
     * Both methods are empty defaults, so an implementation overrides only the one it uses.
     */
    public interface OnUpdateClickListener {
        default void onButtonClick(boolean onMobileData) {
        }

        default void onUpdateClick(boolean onMobileData) {
        }
    }

    public UpdateDialog(Activity context) {
        super(context);
    }

    /** Call after show(): fills in the prompt from the update answer. */
    public void setUpdateBean(RespUpdateBean bean) {
        setRefreshContent(bean);
    }

    public void setUpdateInfo(RespUpdateBean bean) {
        setRefreshContent(bean);
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        // With a null listener, the click reaches no callback.
        setOnclickListener(isNet -> {
            if (listener != null) {
                // Both callbacks fire on every click with the same flag, onButtonClick first.
                listener.onButtonClick(isNet);
                listener.onUpdateClick(isNet);
            }
        });
    }

    public void setUpdateListener(OnUpdateClickListener listener) {
        setOnUpdateClickListener(listener);
    }
}
