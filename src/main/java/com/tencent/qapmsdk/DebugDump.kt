/*
 * Records each outgoing report request as a replayable shell command when debug mode is on,
 * grouped into per-day, per-plugin directories. saveDebugRecord picks a curl form from the gzip
 * and json flags, appends it with the result to curls.sh, writes any attached files beside it and,
 * on success, appends ids found in the response. The object's init creates the day directory, may
 * start a background loop that zips the day's files and passes the archive to DebugUploader, and
 * schedules deletion of day directories at least one day old. Record writing and zipping are
 * synchronized on the object, so the two do not interleave.
 */
package com.tencent.qapmsdk

import android.os.Handler
import android.text.TextUtils
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.common.logger.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object DebugDump {

    private var debugDir = FileUtil.getBaseDir() + File.separator + "debug"
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Runs the zip loop on the background looper, away from the callers of saveDebugRecord.
     */
    private val handler = Handler(ThreadUtil.getBackgroundLooper())
    /**
     * Computed once, when the object is initialized, so every record from this process goes under
     * the start day's directory even after midnight.
     */
    private var todayDir = ""

    /**
     * Total byte size of the day's files at the last zip, used to skip zipping when nothing new
     * was written.
     */
    private var lastZipSize = 0L

    private var cosAvailable = false

    init {
        val dir = File(debugDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        todayDir = dir.absolutePath + File.separator + dateFormat.format(System.currentTimeMillis())
        val tDir = File(todayDir)
        if (!tDir.exists()) {
            tDir.mkdirs()
        }

        // Presence of this optional class decides whether zipping and upload can run at all; a
        // missing class leaves cosAvailable false.
        try {
            Class.forName("com.tencent.cos.xml.CosXml")
            cosAvailable = true
        } catch (e: Exception) {
        }

        val secretId = ""
        val secretKey = ""
        val region = ""

        if (SDKConfig.DEBUG && cosAvailable
            && !TextUtils.isEmpty(secretId)
            && !TextUtils.isEmpty(secretKey)
            && !TextUtils.isEmpty(region)
        ) {
            // First zip runs ten seconds after start; zipDebugFiles then reschedules itself.
            scheduleZip(10)
        }

        // remove expired date directories shortly after start
        ThreadUtil.getLooper()?.let {
            Handler(it).postDelayed({ clearOverTimeFiles() }, 5000)
        }
    }

    private fun clearOverTimeFiles() {
        try {
            deleteOverTimeFiles()
        } catch (t: Throwable) {
            Logger.w("QAPM_base_Debug", "clear debug dir may be fail, ${t.message}")
        }
    }

    private fun deleteOverTimeFiles() {
        val now = Date()
        val overtimeFiles = File(debugDir).listFiles { file ->
            isExpiredDir(now, file)
        }
        overtimeFiles?.let {
            it.indices.forEach { i ->
                val overtimeFile = it[i]
                Logger.e("QAPM_base_Debug", "delete over time file: ${overtimeFile.absolutePath}")
                FileUtil.deleteFile(overtimeFile)
            }
        }
    }

    private fun isExpiredDir(now: Date, file: File): Boolean {
        if (file.isDirectory) {
            if (isDirExpired(file, dateFormat, now)) {
                return true
            }
        }
        return false
    }

    private fun isDirExpired(file: File, dateFormat: SimpleDateFormat, now: Date): Boolean {
        // A directory name that is not a yyyy-MM-dd date makes parse throw, which ends the whole
        // cleanup pass and is logged by clearOverTimeFiles.
        val fileDate = dateFormat.parse(file.name)
        val time = fileDate?.time ?: Long.MAX_VALUE
        // Whole days elapsed since the directory's date at midnight; for example 90,000,000 ms
        // gives 90,000 s, then 1 day, so it is expired, while today's directory gives 0. A null
        // parse uses Long.MAX_VALUE, making the difference negative, so it is kept.
        return (now.time - time) / 1000 / 86400 >= 1
    }

    @Synchronized
    fun saveDebugRecord(
        isSuccess: Boolean,
        isGzip: Boolean,
        isJson: Boolean,
        plugin: Int,
        url: String,
        body: String,
        resp: String,
        fileArray: Map<String, ByteArray>?,
        headers: MutableMap<String, String>
    ) {
        if (!SDKConfig.DEBUG) {
            return
        }
        if (TextUtils.isEmpty(todayDir)) {
            return
        }
        try {
            // Must run before any write so curls.sh and the attached files have a directory to
            // land in.
            ensurePluginDir(plugin)
            when {
                isGzip -> saveGzipCurl(isSuccess, plugin, url, body, resp, headers)
                isJson -> saveJsonCurl(isSuccess, plugin, url, body, resp, headers)
                else -> saveFormCurl(isSuccess, plugin, url, body, resp, fileArray, headers)
            }
            saveFiles(fileArray, plugin)
            // Runs after the curl line is written, so a response that is not JSON still leaves the
            // curl in place and only the ids step fails into the catch below.
            saveIds(isSuccess, resp, plugin)
        } catch (e: Exception) {
            Logger.w("QAPM_base_Debug", "save debug failed, plugin: $plugin, url: $url, resp: $resp")
        }
    }

    @Synchronized
    private fun zipDebugFiles() {
        if (!cosAvailable) {
            return
        }
        val files = mutableListOf<String>()
        // Appends to files, so the list grows as the day's directory is walked.
        FileUtil.collectFiles(todayDir, files)
        if (files.isEmpty()) {
            scheduleZip(10)
        } else {
            var totalSize = 0L
            for (file in files) {
                totalSize += File(file).length()
            }
            // Files are only appended to, so an unchanged total size is taken as no new records;
            // the loop then checks again in ten seconds instead of uploading the same data.
            if (totalSize == lastZipSize) {
                scheduleZip(10)
            } else {
                lastZipSize = totalSize
                val dest = debugDir + "/Debug_" + System.currentTimeMillis() + ".zip"
                FileUtil.zipFiles(files, dest, false, true, null)
                DebugUploader.upload(File(dest))
                // After an upload the next check waits sixty seconds.
                scheduleZip(60)
            }
        }
    }

    private fun scheduleZip(delay: Int) {
        handler.postDelayed({ zipDebugFiles() }, delay * 1000L)
    }

    private fun saveJsonCurl(
        success: Boolean,
        plugin: Int,
        url: String,
        body: String,
        resp: String,
        headers: MutableMap<String, String>
    ) {
        val sb = StringBuilder()
        // Every argument line ends in a space, a backslash and a newline so the shell reads the
        // command as one.
        sb.append("curl --location -g --request POST '$url'").append(" \\\n")
        headers.entries.forEach { entry ->
            sb.append("--header").append(" ").append("'${entry.key}:").append(" ").append("${entry.value}'")
                .append(" \\\n")
        }
        // Single quotes in the body become the sequence quote, backslash, quote, quote, which
        // closes the shell string, adds a literal quote and reopens it.
        sb.append("--data-raw").append(" ")
            .append("'").append(body.replace("'", "'\\''")).append("'")
            .append(" \\\n")

        // Drops the last three characters, the continuation on the final argument, so the command
        // ends there.
        if (sb.endsWith(" \\\n")) {
            sb.delete(sb.length - 3, sb.length)
        }
        sb.append("\n\n")
            .append("#").append(" ").append(if (success) "success" else "failed").append(" ").append(resp)
            .append("\n\n")
        FileUtil.writeText(getPluginDir(plugin) + File.separator + "curls.sh", sb.toString(), true)
    }

    private fun saveFormCurl(
        success: Boolean,
        plugin: Int,
        url: String,
        body: String,
        resp: String,
        fileArray: Map<String, ByteArray>?,
        headers: MutableMap<String, String>
    ) {
        val sb = StringBuilder()
        sb.append("curl --location -g --request POST '$url'").append(" \\\n")
        // Content-Type is left out because curl's --form sets the multipart type with its own
        // boundary.
        headers.entries.forEach { entry ->
            if (entry.key == "Content-Type") {
                return@forEach
            }
            sb.append("--header").append(" ").append("'${entry.key}:").append(" ").append("${entry.value}'")
                .append(" \\\n")
        }
        // The JSON body goes in as a form field whose name depends on the plugin: _json for plugin
        // 0, json_str otherwise.
        sb.append("--form").append(" ")
            .append("'").append(if (plugin == 0) "_json" else "json_str").append("=\"")
            .append(JsonEscaper.escape(body).replace("'", "'\\''")).append("\"'")
            .append(" \\\n")

        // Files are referenced as ./name by base name, matching where saveFiles writes them, so
        // the script has to be run from the plugin directory.
        fileArray?.entries?.forEach { entry ->
            if (plugin == 0) {
                sb.append("--form").append(" ")
                    .append("'files=@\"./${File(entry.key).name}\";type=application/octet-stream'")
                    .append(" ").append(" \\\n")
            } else {
                sb.append("--form").append(" ")
                    .append("'${entry.key}=@\"./${File(entry.key).name}\"'")
                    .append(" ").append(" \\\n")
            }
        }
        if (sb.endsWith(" \\\n")) {
            sb.delete(sb.length - 3, sb.length)
        }
        sb.append("\n\n")
            .append("#").append(" ").append(if (success) "success" else "failed").append(" ").append(resp)
            .append("\n\n")
        FileUtil.writeText(getPluginDir(plugin) + File.separator + "curls.sh", sb.toString(), true)
    }

    private fun saveGzipCurl(
        success: Boolean,
        plugin: Int,
        url: String,
        body: String,
        resp: String,
        headers: MutableMap<String, String>
    ) {
        val sb = StringBuilder()
        // The body is compressed by gzip in the pipe and read from stdin by --data-binary @-, so
        // the saved command sends the same compressed bytes.
        sb.append("echo '${body.replace("'", "'\\''")}' | gzip | curl -X POST \\\n")
        headers.entries.forEach { entry ->
            sb.append("--header").append(" ").append("'${entry.key}:").append(" ").append("${entry.value}'")
                .append(" \\\n")
        }
        // The URL comes last with no continuation, so no trailing strip is needed here.
        sb.append("--data-binary @- \\\n")
            .append("'${url}'")
            .append("\n\n")
            .append("#").append(" ").append(if (success) "success" else "failed").append(" ").append(resp)
            .append("\n\n")
        FileUtil.writeText(getPluginDir(plugin) + File.separator + "curls.sh", sb.toString(), true)
    }

    private fun ensurePluginDir(plugin: Int) {
        val dir = File(todayDir + File.separator + plugin)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    private fun getPluginDir(plugin: Int) = todayDir + File.separator + plugin

    private fun saveFiles(fileArray: Map<String, ByteArray>?, plugin: Int) {
        val idDir = getPluginDir(plugin)
        fileArray?.entries?.forEach { entry ->
            FileUtil.writeBytes(File(idDir, File(entry.key).name).absolutePath, entry.value, false)
        }
    }

    private fun saveIds(success: Boolean, resp: String, plugin: Int) {
        if (!success) {
            return
        }
        // Plugin 0 responses are not scanned for ids.
        if (plugin == 0) {
            return
        }
        // 获取 id
        var any: Any
        try {
            // Arrays are tried first; if that fails the response is parsed as an object, and a
            // failure there is caught by saveDebugRecord.
            any = JSONArray(resp)
        } catch (e: Exception) {
            any = JSONObject(resp)
        }
        val ids = StringBuilder()
        if (any is JSONArray) {
            // Each item's id is quoted and comma-terminated, so [{"id":"a"},{"id":"b"}] appends
            // 'a','b', to ids.txt; items without an id are logged and skipped.
            for (i in 0 until any.length()) {
                try {
                    val item = any.getJSONObject(i)
                    ids.append("'").append(item.getString("id")).append("'").append(",")
                } catch (e: Exception) {
                    Logger.w("QAPM_base_Debug", "fail save, item: $e")
                }
            }
        } else if (any is JSONObject) {
            // An object response contributes its apm_identify value in the same quoted,
            // comma-terminated form.
            ids.append("'").append(any.getString("apm_identify")).append("'").append(",")
        }
        FileUtil.writeText(getPluginDir(plugin) + File.separator + "ids.txt", ids.toString(), true)
    }
}
