/*
 * Collects per-plugin field overrides from dispatched extra configuration and attaches them to
 * outgoing JSON. applyExtraConfig maps each dispatched target to a key and merges the config
 * entries into that key's object, so later values replace earlier ones for the same field.
 * mergeExtraConfig then adds the whole collection under extra_config, but only once at least one
 * key exists.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.base.reporter.config.ExtraConfigBean
import com.tencent.qapmsdk.common.logger.Logger
import dispatch.ConfigDispatcher
import org.json.JSONObject

/**
 * 支持部分字段动态调整
 */
internal object ExtraConfigManager {

    private var extraConfig = JSONObject()

    fun applyExtraConfig(config: ExtraConfigBean?) {
        config ?: return
        if (config.config == null) {
            return
        }
        ConfigDispatcher.dispatch(config.mode) {
            // Targets with a positive id use p_ and the id; two named plugins get fixed keys, and
            // any other target gets an empty key and is skipped.
            val pluginId = when {
                it.pluginId > 0 -> "p_" + it.pluginId
                it.pluginName == "WebView_NetWork" -> "webview_ubs"
                it.pluginName == "BreadCrumb" -> "ubs"
                else -> ""
            }
            if (pluginId.isNotEmpty()) {
                val pConfig = extraConfig.optJSONObject(pluginId) ?: JSONObject()
                config.config?.let { items ->
                    for (item in items.entries) {
                        pConfig.put(item.key, item.value)
                    }
                }
                extraConfig.put(pluginId, pConfig)
            }
        }
    }

    fun mergeExtraConfig(origin: JSONObject) {
        try {
            val iterator = extraConfig.keys()
            if (iterator.hasNext()) {
                origin.put("extra_config", extraConfig)
            }
        } catch (t: Throwable) {
            Logger.e("QAPM_base_ExtraConfig", "merge extra config fail, $t")
        }
    }
}
