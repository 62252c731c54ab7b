// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

import com.tencent.qapmsdk.common.logger.Logger
import java.io.File

/** Debug archives stay on the device: this stand-in sends nothing and only notes the file. */
object DebugUploader {
    @JvmStatic
    fun upload(file: File): Boolean {
        Logger.w("QAPM_base_DebugUploader", "debug archive kept locally: ${file.absolutePath}")
        return false
    }
}
