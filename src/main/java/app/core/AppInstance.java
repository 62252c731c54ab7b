/*
 * Static entry point that delegates creation, default lookup and initialization to
 * InstanceFactory. Subclasses supply the Context and the AppConfig.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import app.instance.InstanceFactory;

public abstract class AppInstance {


    public static AppInstance createInstance(AppConfig configuration) {
        return InstanceFactory.create(configuration);
    }


    public static AppInstance getDefaultInstance() {
        return InstanceFactory.getDefault();
    }


    /**
     * Synchronized on the class, so concurrent initialize calls run one at a time; each call logs
     * before it delegates.
     */
    public static synchronized void initialize(Context context) {
        Log.i("AGConnectInstance", "AGConnectInstance#initialize");
        InstanceFactory.initialize(context);
    }


    public abstract Context getContext();

    public abstract AppConfig getConfig();


}
