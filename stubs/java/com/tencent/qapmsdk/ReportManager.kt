// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Records each result on the device (one line per result in qapm/reports.txt) and sends nothing.
 * The callback hears success once the line is written, failure when it can't be.
 */
object ReportManager {
    const val SUCCESS_CODE = 200
    const val ERROR_NO_STORAGE = -1

    private val nextId = AtomicInteger(1)

    @JvmStatic
    fun report(result: BaseResult, callback: IReporter.ReportCallback?, immediately: Boolean): Boolean {
        val dbId = nextId.getAndIncrement()
        val root = FileUtil.getRootPath()
        val path = root + File.separator + "reports.txt"
        val time = System.currentTimeMillis()
        val written = root.isNotEmpty() && FileUtil.writeText(path, "$time $result\n", true)
        if (written) {
            if (result is ResultObject) {
                result.dbId = dbId
                result.reportInfo = ReportInfo(path, time)
            }
            callback?.onSuccess(SUCCESS_CODE, dbId)
        } else {
            callback?.onFailure(ERROR_NO_STORAGE, "no local storage for records", dbId)
        }
        return written
    }
}
