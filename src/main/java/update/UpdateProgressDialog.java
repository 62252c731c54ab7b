/*
 * Thin subclass of UpdateProgressDlg whose updateProgress forwards to setProgress.
 */
package update;

import android.app.Activity;

import com.branenex.client.update.UpdateProgressDlg;

/**
 * Progress of a forced update download (UpdateProgressDlg); fed from EventUpdateProgress.
 */
public class UpdateProgressDialog extends UpdateProgressDlg {

    public UpdateProgressDialog(Activity context) {
        super(context);
    }

    /** completeTag 2 means the download failed. */
    public void updateProgress(int progress, int completeTag) {
        // Both values are passed through unchanged.
        setProgress(progress, completeTag);
    }
}
