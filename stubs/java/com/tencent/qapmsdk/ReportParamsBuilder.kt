// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

import org.json.JSONObject

object ReportParamsBuilder {
    /** The common parameters with the plugin's own keys added on top (its keys win). */
    @JvmStatic
    fun build(commonParams: JSONObject?, params: JSONObject): JSONObject {
        val result = JSONObject()
        commonParams?.keys()?.forEach { key -> result.put(key, commonParams.get(key)) }
        params.keys().forEach { key -> result.put(key, params.get(key)) }
        return result
    }
}
