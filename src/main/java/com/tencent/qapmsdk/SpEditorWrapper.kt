package com.tencent.qapmsdk

import android.content.SharedPreferences
import android.os.Handler
import com.tencent.qapmsdk.common.logger.Logger

/**
 * A null editor makes every put and commit a no-op, so callers can chain without null checks.
 */
internal class SpEditorWrapper(private val editor: SharedPreferences.Editor?) {

    private inner class AsyncCommitTask(private val edit: SharedPreferences.Editor) :
        Runnable {

        override fun run() {
            try {
                // commit is synchronous, but it runs later on the main looper, so values are not
                // on disk when commit() returns.
                edit.commit()
            } catch (t: Exception) {
                Logger.exception(TAG, t)
            }
        }
    }

    /**
     * 存入boolean型变量
     * @param key
     * @param value
     * @return sp的编辑器
     */
    fun putBoolean(key: String, value: Boolean): SpEditorWrapper {
        editor?.putBoolean(key, value)
        return this
    }

    /**
     * 存入int型变量
     * @param key
     * @param value
     * @return sp的编辑器
     */
    fun putInt(key: String, value: Int): SpEditorWrapper {
        editor?.putInt(key, value)
        return this
    }

    /**
     * 存入long型变量
     * @param key
     * @param value
     * @return sp的编辑器
     */
    fun putLong(key: String, value: Long): SpEditorWrapper {
        editor?.putLong(key, value)
        return this
    }

    /**
     * 存入float型变量
     * @param key
     * @param value
     * @return sp的编辑器
     */
    fun putFloat(key: String, value: Float): SpEditorWrapper {
        editor?.putFloat(key, value)
        return this
    }

    /**
     * 存入String型变量
     * @param key
     * @param value
     * @return sp的编辑器
     */
    fun putString(key: String, value: String): SpEditorWrapper {
        editor?.putString(key, value)
        return this
    }

    /**
     * 移除某个key
     * @param key
     * @return sp的编辑器
     */
    fun removeKey(key: String): SpEditorWrapper {
        editor?.remove(key)
        return this
    }

    /**
     * 提交编辑器，写入文件（异步）
     */
    fun commit() {
        commitAsync()
    }

    /**
     * 提交编辑器，写入文件（异步）
     * @return 是否提交，始终为true
     */
    private fun commitAsync(): Boolean {
        editor?.let {
            // Throws if no main looper is available.
            val handler = Handler(ThreadUtil.getMainLooper()!!)
            handler.post(AsyncCommitTask(it))

        }
        // Always true: this only means the commit was posted, not that it succeeded.
        return true
    }

    companion object {
        private const val TAG = "QAPM_common_AsyncSPEditor"
    }
}
