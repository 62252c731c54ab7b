// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

/** Where a result was recorded: the local record file and the time of the record. */
class ReportInfo(@JvmField val path: String, @JvmField val time: Long)
