/*
 * Saves each launch measurement as a JSON file in a launch directory and later turns it into
 * uploaded reports. saveLaunchData writes a file named by timestamp and records that timestamp as
 * the pending tag. Once startScheduler has run, the work-looper handler renames matching files
 * with a ready suffix and an attempt counter after one second, then scans the ready files and
 * reports them at ten seconds. A launch file is expanded into a metric file and, for slow
 * launches, a singleton file; each is uploaded separately and deleted on success. Failed uploads
 * raise the counter in the file name, which limits the number of attempts.
 */
package com.tencent.qapmsdk

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.launch.LaunchPhase
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as the Handler callback for the single instance held in the companion; the companion owns
 * all mutable state, so every file step reads the same directory and tags.
 */
class LaunchReportManager private constructor() : Handler.Callback {
    companion object {
        val instance = LaunchReportManager()
        /**
         * Bound to the worker looper, so handleMessage, and with it promotion, scanning and report
         * building, runs on that thread rather than on the caller's.
         */
        private var handler: Handler? = Handler(ThreadUtil.getWorkLooper(), instance)
        /**
         * Becomes true on the first startScheduler call and is never reset here; until then
         * setPendingTag only stores the tag without scheduling anything.
         */
        private var scheduled = false

        /**
         * Stays empty when FileUtil reports no root path; otherwise the init block below fills it
         * in and creates the directory.
         */
        private var launchDir = ""
        /**
         * Holds the timestamp of the newest saved launch file that has not yet been promoted;
         * activeTag keeps the last promoted one, so reportLaunchFile can tell whether user-ended
         * phases belong to that file.
         */
        private var pendingTag = ""
        private var activeTag = ""

        private val stageNames = listOf("FIRST", "COLD", "WARM", "PREPARE", "PREHEAT")

        init {
            val dirPath = FileUtil.getRootPath()
            if (!TextUtils.isEmpty(dirPath)) {
                launchDir = dirPath + File.separator + "launch"
                val dirFile = File(launchDir)
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
            }
        }

        /**
         * After startScheduler, a non-empty tag restarts both timers, so promotion runs one second
         * and scanning ten seconds after the latest save; an empty tag, as passed by
         * promotePendingFiles, only clears the field.
         */
        fun setPendingTag(tag: String) {
            if (!TextUtils.isEmpty(tag) && scheduled) {
                handler?.removeMessages(1)
                handler?.sendEmptyMessageDelayed(1, 1000)
                handler?.removeMessages(2)
                handler?.sendEmptyMessageDelayed(2, 10 * 1000)
            }
            pendingTag = tag
        }

        /**
         * Writes to <launchDir>/<currentMillis>_launch, for example 1000_launch, and makes that
         * millisecond value the pending tag so promotion later matches this file by substring; a
         * null json writes nothing.
         */
        @JvmStatic
        fun saveLaunchData(json: JSONObject?) {
            if (json != null) {
                val curTime = System.currentTimeMillis()
                val tagPath = launchDir + File.separator + curTime.toString() + "_launch"
                FileUtil.writeFile(tagPath, json.toString(), false)
                setPendingTag(curTime.toString())
            }
        }

        /**
         * FIRST, COLD and WARM read their limits from the launch single-plugin config; PREPARE,
         * PREHEAT and any custom stage get a fixed 2500.
         */
        fun getStageThreshold(stageId: String) : Int {
            val launchConfig = PluginCombination.launchSinglePlugin.run { this as PluginConfig.LaunchConfig }
            return when (stageId) {
                "FIRST" -> launchConfig.getFirstLaunchThreshold()
                "COLD" -> launchConfig.getColdLaunchThreshold()
                "WARM" -> launchConfig.getWarmLaunchThreshold()
                else -> 2500
            }
        }

        /**
         * The upload failure callbacks use this to raise the attempt counter through the shared
         * instance.
         */
        private fun retryFailedFile(file: File) {
            instance.incrementFileIndex(file)
        }
    }

    /**
     * Runs only once; later calls return early even after the first messages have been handled.
     */
    fun startScheduler() {
        if (scheduled) {
            return
        }
        scheduled = true
        handler?.removeMessages(1)
        handler?.sendEmptyMessageDelayed(1, 1000)
        handler?.removeMessages(2)
        handler?.sendEmptyMessageDelayed(2, 10 * 1000)
    }

    // 1: mark the pending launch files as ready, 2: report the ready files
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                promotePendingFiles()
            }
            2 -> {
                scanReadyFiles()
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }

    fun promotePendingFiles() {
        val parentDir = File(launchDir)
        if (!parentDir.exists()) {
            return
        }
        val subList = parentDir.listFiles()
        subList?.forEach {
            // A file such as 1000_launch becomes 1000_launch$ready$0, which gives it the suffix
            // scanReadyFiles looks for and a counter starting at 0; when the pending tag is empty,
            // nothing is renamed.
            if (!TextUtils.isEmpty(pendingTag) && it.name.contains(pendingTag)) {
                it.renameTo(File(it.absolutePath + "\$ready\$0"))
            }
        }
        // The tag becomes active even if no file matched, and clearing pendingTag afterwards keeps
        // a later message 1 from appending the suffix to the same file again.
        activeTag = pendingTag
        setPendingTag("")
    }
    
    fun scanReadyFiles() {
        File(launchDir).listFiles()?.forEach {
            // Only promoted files qualify, and a file whose counter has reached 4 is skipped and
            // stays on disk.
            if (it.isFile && it.name.contains("ready$")) {
                if (shouldRetry(it)) {
                    val file = File(it.absolutePath)
                    reportFile(file)
                }
            }
        }
    }

    fun reportFile(file: File) {
        // Dispatches on a substring of the name; derived files replace launch$ with metric$ or
        // singleton$, so each of them normally matches exactly one branch.
        if (file.name.contains("metric")) {
            reportMetricFile(file)
        }
        if (file.name.contains("singleton")) {
            reportSingletonFile(file)
        }
        if (file.name.contains("launch")) {
            // Any exception from reading, parsing or building ends up here, and the launch file is
            // then deleted rather than retried.
            try {
                reportLaunchFile(file)
            } catch (t: Throwable) {
                file.delete()
                Logger.w("QAPM_launch_LaunchReportManager", "maybe launch report failed, ${t.message}")
            }
        }
    }

    fun reportLaunchFile(launchFile: File) {
        val content = FileUtil.readFile(launchFile.absolutePath)
        val json = JSONObject(content)
        var actionPhase: PhaseInfo? = null
        var actionList: ArrayList<PhaseInfo>? = null
        // User-ended phases are attached only to the file from the latest promotion, and
        // LaunchPhase is reset at that point so they are not reused for another file.
        if (!TextUtils.isEmpty(activeTag) && launchFile.name.contains(activeTag)) {
            actionPhase = LaunchPhase.findPhase("LAUNCH_END_BY_USER")
            if (actionPhase != null) {
                actionList = LaunchPhase.getUserPhases()
            }
            LaunchPhase.reset()
        }
        val phases = json.getJSONArray("phases")
        val startTime = json.getLong("start_time")
        var endTime = json.getLong("end_time")
        val stageName = json.getString("stage")
        val stageThreshold = getStageThreshold(stageName)
        // The dirty check uses the end time before the user end is applied. For example, start 0
        // and end 20000 is not dirty; a user exit at 40000 then widens the span to 40000 while the
        // launch still counts as clean.
        val isDirty = (endTime - startTime) > 30 * 1000
        if (actionPhase != null && actionPhase.exitTime > endTime) {
            endTime = actionPhase.exitTime
        }
        val metricJson = buildManuTags(phases, startTime, endTime, stageThreshold, actionList, isDirty)
        // For example, 1000_launch$ready$2 becomes 1000_metric$ready$2, so the derived file
        // inherits the launch file's attempt counter.
        val metricPath = launchFile.absolutePath.replace("launch\$", "metric\$")
        FileUtil.writeFile(metricPath, metricJson.toString(), false)
        reportMetricFile(File(metricPath))
        // This check uses the possibly extended end. With the default 2500 threshold, a launch
        // from 0 to 2500 writes a singleton, yet buildSingletonJson and buildPhaseEvent mark it as
        // not slow because they test strictly greater.
        if (endTime - startTime >= stageThreshold && !isDirty) {
            val stackJson = json.getJSONObject("stack")
            val singletonJson = buildSingletonJson(stageName, phases, stackJson, startTime, endTime, stageThreshold, actionList)
            val singletonPath = launchFile.absolutePath.replace("launch\$", "singleton\$")
            FileUtil.writeFile(singletonPath, singletonJson.toString(), false)
            reportSingletonFile(File(singletonPath))
        }
        // Deleted once the derived files are written and handed to their report methods; any retry
        // is then carried by those files.
        launchFile.delete()
    }

    fun buildSingletonJson(
        stageId: String,
        phases: JSONArray,
        stack: JSONObject,
        startTime: Long,
        endTime: Long,
        stageThreshold: Int,
        actionPhases: ArrayList<PhaseInfo>?
    ): JSONObject {
        val jsonObject = JSONObject()
        val costTime = endTime - startTime
        jsonObject.put("cost_time", costTime)
        // is_slow is stored as the string true or false, unlike the integer flag in
        // buildPhaseEvent.
        jsonObject.put("is_slow", (costTime > stageThreshold).toString())
        jsonObject.put("stack", stack)
        jsonObject.put("stage", stageId)

        val arr = JSONArray()
        for (k in 0 until phases.length()) {
            val thisPhase = phases.getJSONObject(k)
            val phaseName = thisPhase.getString("phaseName")
            // Open phases are left out of the singleton, whereas buildManuTags keeps them and
            // closes them at the launch end.
            if (LaunchPhase.getOpenPhaseNames().contains(phaseName)) {
                continue
            }
            val pStart = thisPhase.getLong("entryTime")
            val pEnd = thisPhase.getLong("exitTime")
            arr.put(buildPhaseJson(phaseName, pStart, pEnd))
        }
        // User phases follow the recorded phases, in list order.
        actionPhases?.forEach {
            arr.put(buildPhaseJson(it.phaseName, it.entryTime, it.exitTime))
        }
        jsonObject.put("phases", arr)
        return jsonObject
    }

    fun buildPhaseJson(phaseName: String, startTime: Long, endTime: Long): JSONObject {
        val thisPhase = JSONObject()
        thisPhase.put("phase_name", phaseName)
        thisPhase.put("start_time", startTime)
        thisPhase.put("end_time", endTime)
        // Stored as a string, for example "true" for a name that LaunchPhase lists as a default
        // phase.
        thisPhase.put("is_default", LaunchPhase.getDefaultPhaseNames().contains(phaseName).toString())
        return thisPhase
    }

    fun reportSingletonFile(file: File) {
        try {
            val content = FileUtil.readFile(file.absolutePath)
            val json = JSONObject(content)

            val stageName = json.optString("stage")
            var stagePluginId = PluginCombination.launchSinglePlugin.pluginId
            // Stages other than the five built-in names go to the custom launch plugin; the
            // built-in ones go to the single-launch plugin.
            if (!stageNames.contains(stageName)) {
                stagePluginId = PluginCombination.customLaunchPlugin.pluginId
            }
            val assetMap = HashMap<String, String>()
            assetMap["analyze_launch.json"] = json.toString()
            // The JSON is zipped as the entry analyze_launch.json into launch_<millis>.zip in the
            // launch directory, and that local path is sent as file_key.
            val assetZip = launchDir + "/launch_" + System.currentTimeMillis() + ".zip"
            val result = FileUtil.zipFiles(null, assetZip, false, contents = assetMap)
            // When zipping fails, the partial archive is removed and the singleton file is kept
            // with its counter unchanged, so the next scan tries it again.
            if (!result) {
                val assetFile = File(assetZip)
                assetFile.delete()
                return
            }
            val meta = JSONObject()
            meta.put("plugin", stagePluginId)
            val reportJson = JSONObject()
            reportJson.put("meta", meta)
            val thisJson = JSONObject()
            thisJson.put("page_id", "background")
            thisJson.put("file_key", assetZip)
            // Takes the part of the name before its last underscore, for example 1000 from
            // 1000_singleton$ready$0, which is the launch's save time; a value that does not parse
            // falls back to the current time.
            var launchTime = file.name.substring(0, file.name.lastIndexOf("_"))
            try {
                thisJson.put("time", launchTime.toLong())
            } catch (e: Exception) {
                thisJson.put("time", System.currentTimeMillis())
            }
            val array = JSONArray()
            array.put(thisJson)
            reportJson.put("data", array)
            val resultObject = ResultObject().apply {
                reportType = 0
                eventName = "Scenes target"
                isSucceed = true
                elapse = 1L
                size = 1L
                params = reportJson
                isRealTime = true
                isEncrypted = false
                isFileUpload = true
                uin = BaseInfo.userMeta.uin
            }
            // Success deletes the file; failure renames it with the next attempt number, so it is
            // picked up again while the counter is below 4.
            ReportManager.report(resultObject, object : IReporter.ReportCallback {
                override fun onSuccess(successCode: Int, dbId: Int) {
                    file.delete()
                }
                override fun onFailure(errorCode: Int, errorMsg: String?, dbId: Int) {
                    retryFailedFile(file)
                }
            }, false)
        } catch (error: Throwable) {
            file.delete()
        }
    }

    fun reportMetricFile(file: File) {
        try {
            val content = FileUtil.readFile(file.absolutePath)
            val json = JSONObject(content)
            // Merges the shared common parameters with the metric JSON built by buildManuTags to
            // form the report params.
            val meta = ReportParamsBuilder.build(BaseInfo.commonParams, json)
            val resultObject = ResultObject().apply {
                reportType = 0
                eventName = "Scenes target"
                isSucceed = true
                elapse = 1L
                size = 1L
                params = meta
                isRealTime = true
                isEncrypted = false
                uin = BaseInfo.userMeta.uin
            }
            ReportManager.report(resultObject, object : IReporter.ReportCallback {
                override fun onSuccess(successCode: Int, dbId: Int) {
                    file.delete()
                }
                override fun onFailure(errorCode: Int, errorMsg: String?, dbId: Int) {
                    retryFailedFile(file)
                }
            }, false)
        } catch (error: Throwable) {
            file.delete()
        }
    }

    // The number after the last '$' counts the report attempts; a file is tried while it is below 4
    fun shouldRetry(file: File?) : Boolean {
        if (file == null) {
            return false
        }
        var ret = false
        val name = file.name
        try {
            // For example, a file that fails with suffixes 0 through 3 ends at 4 and is no longer
            // picked, so at most four uploads are attempted; a non-numeric suffix also returns
            // false.
            val reportTime = name.substring(name.lastIndexOf("$") + 1).toInt()
            ret = reportTime < 4
        } catch (t: Throwable) {
        }
        return ret
    }

    // Renames the file so that its attempt counter is increased by one
    fun incrementFileIndex(file: File) {
        try {
            var path = file.absolutePath
            // A path without any '$' gets $0 appended; otherwise the digits after the name's last
            // '$' are parsed and replaced, so 1000_metric$ready$2 becomes 1000_metric$ready$3, and
            // a non-numeric suffix throws, the error is swallowed and nothing is renamed.
            val index = if (!path.contains("$")) {
                path += "\$"
                0
            } else {
                val usedTime = file.name.substring(file.name.lastIndexOf("$") + 1).toInt()
                path = path.substring(0, path.lastIndexOf("$") + 1)
                usedTime + 1
            }
            file.renameTo(File(path + index))
        } catch (t: Throwable) {
        }
    }

    /**
     * Each phase yields an entry event and an exit event, so n recorded phases plus m user phases
     * give 2(n+m) manu_tags, and all of them share the launch-wide flags.
     */
    fun buildManuTags(phases: JSONArray, startTime: Long, endTime: Long, stageThreshold: Int, actionPhases: ArrayList<PhaseInfo>?, isDirty: Boolean) : JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("zone", "default")
        jsonObject.put("plugin", PluginCombination.launchMetricPlugin.pluginId)
        jsonObject.put("immediates", JSONArray())
        val phaseTags = JSONArray()
        for (k in 0 until phases.length()) {
            val thisPhase = phases.getJSONObject(k)
            val stageId = thisPhase.getString("stage")
            val phaseName = thisPhase.getString("phaseName")
            val pStart = thisPhase.getLong("entryTime")
            var pEnd = thisPhase.getLong("exitTime")
            // A phase still open at report time is closed at the launch end, which may be the end
            // extended by the user phase.
            if (LaunchPhase.getOpenPhaseNames().contains(phaseName)) {
                pEnd = endTime
            }
            phaseTags.put(buildPhaseEvent(stageId, phaseName, pStart, pEnd, startTime, endTime, stageThreshold, 0, isDirty))
            phaseTags.put(buildPhaseEvent(stageId, phaseName, pStart, pEnd, startTime, endTime, stageThreshold, 1, isDirty))
        }
        actionPhases?.forEach {
            phaseTags.put(buildPhaseEvent(it.stage, it.phaseName, it.entryTime, it.exitTime, startTime, endTime, stageThreshold, 0, isDirty))
            phaseTags.put(buildPhaseEvent(it.stage, it.phaseName, it.entryTime, it.exitTime, startTime, endTime, stageThreshold, 1, isDirty))
        }
        jsonObject.put("manu_tags", phaseTags)
        return jsonObject
    }

    fun buildPhaseEvent(
        stageId: String,
        phaseName: String,
        entryTime: Long,
        exitTime: Long,
        startTime: Long,
        endTime: Long,
        stageThreshold: Int,
        type: Int,
        isDirty: Boolean
    ): JSONObject {
        val eventJson = JSONObject()
        // Type 0 is the entry event and type 1 is the exit event.
        val etime = if (type == 0) entryTime else exitTime
        // Milliseconds become seconds; for example, 1500 becomes 1.5.
        eventJson.put("event_time", etime / 1000.0)
        // The launch start time serves as a shared id that ties every event of one launch
        // together.
        eventJson.put("tag_id", startTime)
        // Only the exit event carries a duration; for example, entry 100 and exit 400 give 300.
        eventJson.put("during_time", if (type == 0) 0L else (exitTime - entryTime))
        eventJson.put("type", type)
        eventJson.put("stage", stageId)
        eventJson.put("sub_stage", phaseName)
        eventJson.put("extra_info", "")
        val processName = ProcessUtil.getProcessName(BaseInfo.app)
        eventJson.put("process_name", processName)
        // Computed from the whole launch rather than from this phase, so every event of a launch
        // carries the same flag.
        val isSlow = if ((endTime - startTime) > stageThreshold) 1 else 0
        eventJson.put("is_slow", isSlow)
        // Mirrors isDirty, which is set for launches that span more than 30000.
        val isTimeout = if (isDirty) 1 else 0
        eventJson.put("is_timeout", isTimeout)
        return eventJson
    }
}
