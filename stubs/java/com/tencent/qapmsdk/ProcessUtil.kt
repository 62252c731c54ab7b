// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File

object ProcessUtil {
    /** The name of this process: from the platform, else /proc/self/cmdline, else the package name. */
    @JvmStatic
    fun getProcessName(context: Context?): String {
        if (Build.VERSION.SDK_INT >= 28) {
            val name = Application.getProcessName()
            if (!name.isNullOrEmpty()) {
                return name
            }
        }
        try {
            val name = File("/proc/self/cmdline").readText().trim { it <= ' ' || it == '\u0000' }
            if (name.isNotEmpty()) {
                return name
            }
        } catch (e: Exception) {
        }
        return context?.packageName ?: ""
    }
}
