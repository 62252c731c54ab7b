/*
 * Opens the first-run activity for a mode until the preference keyed by that mode's name is true,
 * and after that opens the scan activity with the code from getModeCodeByName, which is -1 for an
 * unknown name.
 */
package philips.mode;

import android.content.Context;
import android.content.Intent;

import com.branenex.client.view.philips.scan.PhilipsScanActivity;
import com.branenex.client.view.philips.splash.PhilipsJustShowOnceActivity;

import app.util.PrefsUtils;

public class PhilipsIntents {

    public static final Intent buildLaunchIntent(Context ctx, String modeName) {
        boolean shown_before = (boolean) PrefsUtils.get(ctx, "splash_type_" + modeName, false);
        if (!shown_before) {
            return PhilipsJustShowOnceActivity.createIntent(ctx, modeName);
        } else {
            return PhilipsScanActivity.createIntent(ctx, PhilipsModes.getModeCodeByName(modeName));
        }
    }
}
