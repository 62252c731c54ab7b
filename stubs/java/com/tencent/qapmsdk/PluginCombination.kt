// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

/** The plugin configs the launch monitor reports under. */
object PluginCombination {
    @JvmField
    val launchSinglePlugin: PluginConfig = PluginConfig.LaunchConfig()

    @JvmField
    val customLaunchPlugin: PluginConfig = PluginConfig.LaunchConfig(pluginName = "CustomLaunch")

    @JvmField
    val launchMetricPlugin: PluginConfig = PluginConfig.LaunchConfig(pluginName = "LaunchMetric")

    @JvmStatic
    fun all(): List<PluginConfig> = listOf(launchSinglePlugin, customLaunchPlugin, launchMetricPlugin)
}

/** The numeric plugin id of a config. */
val PluginConfig.pluginId: Int
    get() = plugin
