/*
 * Dialog base that keeps the alert bean it was built from and, after the platform dismissal, calls
 * an optional listener so a caller can open the next dialog when this one closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.branenex.client.models.pojo.CampSignUpResponseBean;

/**
 * 弹窗基类
 */
public class AlertDialogBase extends Dialog {

    protected DismissListener listener;
    protected CampSignUpResponseBean bean;
    protected Context context;

    public interface DismissListener {
        void onDismiss();
    }

    public AlertDialogBase(@NonNull Context context, CampSignUpResponseBean bean) {
        super(context);
        this.bean = bean;
        this.context = context;

    }

    public CampSignUpResponseBean getBean() {
        return bean;
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Dismissal happens first, so the listener runs with this dialog already closed.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

}
