/*
 * Gives IgnoreUpdateDialog a second name without adding behaviour; the context goes straight to
 * its constructor.
 */
package update;

import android.content.Context;

/**
 * The about screen's name for the mobile-data confirmation before an update download.
 */
public class UpdateTipDialog extends IgnoreUpdateDialog {

    public UpdateTipDialog(Context context) {
        super(context);
    }
}
