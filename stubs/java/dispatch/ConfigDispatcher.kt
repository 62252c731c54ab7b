// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package dispatch

import com.tencent.qapmsdk.PluginCombination
import com.tencent.qapmsdk.PluginConfig

/** Hands a change of settings to every plugin config whose mode bits meet the given mode. */
object ConfigDispatcher {
    @JvmStatic
    fun dispatch(mode: Long, action: (PluginConfig) -> Unit) {
        for (config in PluginCombination.all()) {
            if (config.mode and mode != 0L) {
                action(config)
            }
        }
    }
}
