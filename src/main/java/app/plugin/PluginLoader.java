/*
 * Contract for loading plugin descriptions and initializing plugins with an Android Context.
 */
package app.plugin;

import android.content.Context;

import java.util.List;

public interface PluginLoader {
    List<PluginInfo> loadPlugins(Context context);

    void initPlugins(Context context);
}
