// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

import android.os.HandlerThread
import android.os.Looper

/** The loopers the monitor works on: the main one and two of its own threads, started on first use. */
object ThreadUtil {
    private var background: HandlerThread? = null
    private var work: HandlerThread? = null

    @JvmStatic
    fun getMainLooper(): Looper? = Looper.getMainLooper()

    @JvmStatic
    @Synchronized
    fun getBackgroundLooper(): Looper {
        val thread = background ?: HandlerThread("QAPM_Background").also { it.start(); background = it }
        return thread.looper
    }

    @JvmStatic
    @Synchronized
    fun getWorkLooper(): Looper {
        val thread = work ?: HandlerThread("QAPM_Work").also { it.start(); work = it }
        return thread.looper
    }

    /** The looper for short housekeeping jobs: the background one. */
    @JvmStatic
    fun getLooper(): Looper? = getBackgroundLooper()
}
