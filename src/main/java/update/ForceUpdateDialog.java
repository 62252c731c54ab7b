/*
 * Adds nothing to UpdateProgressDialog; it is the same dialog under the about screen's name.
 */
package update;

import android.app.Activity;

/**
 * The about screen's name for the progress dialog of a forced update.
 */
public class ForceUpdateDialog extends UpdateProgressDialog {

    public ForceUpdateDialog(Activity context) {
        super(context);
    }
}
