/*
 * Returns one shared instance per package name, built as a PackageInstance on first request and
 * kept in a static map that nothing in this class ever clears.
 */
package app.legacy;

import android.content.Context;

import app.core.AppConfig;
import instance.PackageInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one shared instance per package name.
 */
@Deprecated
public abstract class LegacyInstanceProvider implements AppConfig {
    private static final Map<String, LegacyInstanceProvider> instances = new HashMap<>();
    private static final Object lock = new Object();

    public static LegacyInstanceProvider getInstance(Context context) {
        // Prefers the application context, so a short-lived context is not handed to a cached
        // instance; falls back to the given context when it is null.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return getInstanceForPackage(context, context.getPackageName());
    }

    public static LegacyInstanceProvider getInstanceForPackage(Context appContext, String packageName) {
        LegacyInstanceProvider interactor;
        // Lookup and insert share one lock, so concurrent callers for a package get the same
        // instance, built with the first caller's context.
        synchronized (lock) {
            interactor = instances.get(packageName);
            if (interactor == null) {
                interactor = new PackageInstance(appContext, packageName);
                instances.put(packageName, interactor);
            }
        }
        return interactor;
    }
}
