// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

interface IReporter {
    interface ReportCallback {
        fun onSuccess(successCode: Int, dbId: Int)

        fun onFailure(errorCode: Int, errorMsg: String?, dbId: Int)
    }
}
