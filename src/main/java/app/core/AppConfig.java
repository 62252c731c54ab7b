/*
 * Gives read-only access to configuration strings, the region, the app id and an Android Context.
 */
package app.core;

import android.content.Context;

public interface AppConfig {

    String getString(String paramString);

    Region getRegion();

    String getAppId();

    Context getContext();
}
