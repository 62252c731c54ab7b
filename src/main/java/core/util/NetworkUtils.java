/*
 * Reports whether the device has a connected active network, and answers true whenever it cannot
 * tell: when ContextHolder holds no context or the connectivity query throws.
 */
package core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static boolean isNetworkAvailable() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return true;
        }

        ConnectivityManager CM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // False comes only from a null active network or one that is not connected.
            NetworkInfo init = CM.getActiveNetworkInfo();
            if (init != null && init.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

}
