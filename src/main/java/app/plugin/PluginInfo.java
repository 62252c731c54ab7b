/*
 * Holds a plugin's target and host classes plus singleton and lazy flags, which are exposed only
 * through getters.
 */
package app.plugin;

public class PluginInfo {
    private Class<?> targetClass;
    private Class<?> hostClass;
    private boolean singleton;
    private boolean lazy;

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Class<?> getHostClass() {
        return hostClass;
    }

    public boolean isSingleton() {
        return singleton;
    }

    public boolean isLazy() {
        return lazy;
    }
}
