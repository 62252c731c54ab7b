// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

import org.json.JSONObject

/** Settings every plugin shares: the sampling ratio, the report limit and the lag ratio. */
abstract class ConfigBase {
    /** Share of events recorded, 0 to 1. */
    @JvmField
    var eventSampleRatio: Float = 1f

    /** Most records per day. */
    @JvmField
    var maxReportNum: Int = 100

    @JvmField
    var lagRatio: Float = 0.3f

    /** Reads the shared keys; a missing key keeps the current value. */
    fun applyBaseConfig(config: JSONObject) {
        eventSampleRatio = config.optDouble("event_sample_ratio", eventSampleRatio.toDouble()).toFloat()
        maxReportNum = config.optInt("max_report_num", maxReportNum)
    }
}
