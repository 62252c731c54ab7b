/*
 * Carries one report request for ReportManager: the payload, the event name and the upload flags,
 * plus bookkeeping such as dbId. Equality, hashing and toString use only the nine constructor
 * properties, so the encryption, file-upload and bookkeeping fields never make two objects differ.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.base.config.SDKConfig
import org.json.JSONObject

class ResultObject(
        var reportType: Int = 0,
        var eventName: String = "",
        var isSucceed: Boolean = true,
        var elapse: Long = 0,
        var size: Long = 0,
        var params: JSONObject = JSONObject(),
        var isRealTime: Boolean = false,
        var isMerge: Boolean = false,
        var uin: String = "10000"
) : BaseResult() {

    var dbId = 0

    var reportInfo: ReportInfo? = null

    var isValid = true

    /**
     * Starts at the SDK-wide setting and can be switched on only when that setting is on;
     * assigning true while encryption is disabled stores false.
     */
    var isEncrypted = SDKConfig.USE_ENCRYPT
        set(value) {
            field = value && SDKConfig.USE_ENCRYPT
        }

    // Setting this also records the request in fileUploadPending
    var isFileUpload = false
        set(value) {
            field = value
            fileUploadPending = value
        }

    val isCached = false

    /**
     * Written only by the isFileUpload setter.
     */
    private var fileUploadPending = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultObject) return false

        if (reportType != other.reportType) return false
        if (eventName != other.eventName) return false
        if (isSucceed != other.isSucceed) return false
        if (elapse != other.elapse) return false
        if (size != other.size) return false
        if (params != other.params) return false
        if (isRealTime != other.isRealTime) return false
        if (isMerge != other.isMerge) return false
        if (uin != other.uin) return false

        return true
    }

    /**
     * Combines the same fields as equals using the usual multiply-by-31 scheme, so equal objects
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = reportType
        result = 31 * result + eventName.hashCode()
        result = 31 * result + (if (isSucceed) 1 else 0)
        result = 31 * result + elapse.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + params.hashCode()
        result = 31 * result + (if (isRealTime) 1 else 0)
        result = 31 * result + (if (isMerge) 1 else 0)
        result = 31 * result + uin.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResultObject(reportType=$reportType, eventName=$eventName, isSucceed=$isSucceed, elapse=$elapse, size=$size, params=$params, isRealTime=$isRealTime, isMerge=$isMerge, uin=$uin)"
    }
}
