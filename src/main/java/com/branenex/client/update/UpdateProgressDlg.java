/*
 * Shows download progress in a non-cancelable dialog as a bar and a percentage label. setProgress
 * is the only update path and does nothing until onCreate has created the views. Status 2 replaces
 * the message text and leaves the bar as it was, and reaching 100 also swaps in the success
 * message.
 */
package com.branenex.client.update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branenex.client.R;

public class UpdateProgressDlg extends Dialog {
    private Activity mContext;
    private ProgressBar mProgressBar;
    private TextView mTxtNum;
    private TextView mTxtMsg;

    public UpdateProgressDlg(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dlgView = inflater.inflate(R.layout.dialog_update_progress, null);
        setContentView(dlgView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int w = (int) mContext.getResources().getDimension(R.dimen.dp_290);
        int h = (int) mContext.getResources().getDimension(R.dimen.dp_155);
        lp.width = w;
        lp.height = h;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        setCancelable(false);
        mProgressBar = (ProgressBar) dlgView.findViewById(R.id.uploading_progressbar);
        mTxtNum = (TextView) dlgView.findViewById(R.id.txt_num_progress);
        mTxtMsg = (TextView) dlgView.findViewById(R.id.msg);
    }

    public void setProgress(int pro, int status) {
        // mTxtMsg is not checked here; initView assigns it in the same call as the two views that
        // are checked.
        if (mProgressBar == null || mTxtNum == null) {
            return;
        }
        // status 2: download failed
        if (status == 2) {
            // The early return leaves the bar and percentage at their last values.
            mTxtMsg.setText(mContext.getResources().getString(R.string.update_fail_msg));
            return;
        }
        // For example, pro 100 with status 0 sets the success message, fills the bar to 100 and
        // shows "100%". Pro 45 changes only the bar and shows "45%".
        if(pro == 100){
            mTxtMsg.setText(mContext.getResources().getString(R.string.update_dowsuc_msg));
        }
        mProgressBar.setProgress(pro);
        mTxtNum.setText(pro + "%");
    }

}
