/*
 * Holds one configuration object per monitoring plugin. Each nested subclass supplies its plugin
 * id, mode value, threshold, name, category and entrance class name as constructor defaults. A
 * caller builds a subclass and then passes a JSON object to applyConfig. Most subclasses first
 * give that object to the inherited applyBaseConfig and then copy their own keys into fields. The
 * WebView, JsError and test configs keep the raw JSON instead, and ErrorConfig ignores its input.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.base.config.SDKConfig
import org.json.JSONObject

sealed class PluginConfig(@JvmField val plugin: Int,
                          @JvmField val mode: Long,
                          @JvmField var threshold: Int,
                          @JvmField var pluginName: String="",
                          @JvmField var category:String="",
                          @JvmField var entrance: String="",
                          @JvmField var curReportNum:Int=0): ConfigBase(){

    /**
     * Each subclass chooses which keys it reads. Calling this again overwrites scalar fields, but
     * list fields in JavaCrashConfig and HttpConfig are appended to, not cleared.
     */
    abstract fun applyConfig(config: JSONObject)

    /**
     * Matching is exact and case-sensitive. "page_change" gives PAGE_CHANGE, while "Page_Change",
     * an empty string or any unknown text returns the caller's default.
     */
    fun parseTriggerType(type: String, default: TriggerType): TriggerType {
        return when(type){
            "page_change" -> TriggerType.PAGE_CHANGE
            "to_frontend_change" -> TriggerType.FRONT_ENT_CHANGE
            "to_backend_change" -> TriggerType.BACK_END_CHANGE
            "at_once" -> TriggerType.AT_ONCE
            else -> default
        }
    }

    /**
     * Takes only the shared base settings and has no plugin-specific keys.
     */
    class DropFrameConfig(plugin: Int = 101, mode:Long = 8, threshold: Int = 100, pluginName: String = "DropFrame", category:String = "",entrance: String="com.tencent.qapmsdk.dropframe.DropFrameMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
           applyBaseConfig(config)
        }
    }

    class LooperConfig(plugin: Int = 102, mode:Long = 4, threshold: Int = 200, pluginName: String = "Looper", category:String = "PERF_LAG", entrance: String="com.tencent.qapmsdk.looper.LooperMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var openOverQ: Boolean = false
        /**
         * Private with a read-only getter, so only applyConfig can change it; it stays AT_ONCE
         * until then.
         */
        private var triggerType: TriggerType = TriggerType.AT_ONCE
        @JvmField
        var openNativeStack: Boolean = true

        fun getTriggerType(): TriggerType = triggerType

        /**
         * The org.json opt calls used here never throw on a missing key; each one falls back to
         * its given default, or to 0 or false when none is given.
         */
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            openOverQ = config.optBoolean("open_over_q", false)
            openNativeStack = config.optBoolean("open_native_stack", true)
            // optInt has no fallback here, so a missing "lag_threshold" sets threshold to 0 rather
            // than keeping the constructor default of 200.
            threshold = config.optInt("lag_threshold")
            // The key is read under the spelling "lag_ration". When it is absent, 0.3 is used and
            // narrowed to Float.
            lagRatio = config.optDouble("lag_ration",0.3).toFloat()
            // optString returns an empty string for a missing key, which parseTriggerType maps to
            // the AT_ONCE fallback.
            val atOnce = config.optString("at_once")
            triggerType = parseTriggerType(atOnce, TriggerType.AT_ONCE)
        }
    }

    class NativeLooperConfig(plugin: Int = 103, mode:Long = 1048576, threshold: Int = 100, pluginName: String = "Native Looper", category:String = "PERF_CUSTOM_ISSUE",entrance: String="com.tencent.qapmsdk.looper.NativeLooperMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    /**
     * Mode 0 and an empty entrance string are the defaults; only the base settings are read.
     */
    class WatchDogConfig(plugin: Int = 148, mode:Long = 0, threshold: Int = 100, pluginName: String = "WatchDog Looper", category:String = "PERF_CUSTOM_ISSUE",entrance: String=""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class DeadLockConfig(plugin: Int = 150, mode:Long = 0, threshold: Int = 100, pluginName: String = "DeadLock Looper", category:String = "PERF_CUSTOM_ISSUE",entrance: String=""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class SqliteConfig(plugin: Int = 105, mode:Long = 2, threshold: Int = 100, pluginName: String = "DB", category:String = "",entrance: String="com.tencent.qapmsdk.db.SQLiteLintCore"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    /**
     * Reads only the base settings.
     */
    class IoConfig(plugin: Int = 106, mode:Long = 1, threshold: Int = 100, pluginName: String = "IO", category:String = "",entrance: String="com.tencent.qapmsdk.io.IoCanaryCore"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class MemoryLeakConfig(plugin: Int = 107, mode:Long = 64, threshold: Int = 100, pluginName: String = "MemoryLeak", category:String = "PERF_MEM_LEAK",entrance: String = "com.tencent.qapmsdk.memory.MemoryLeakMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var checkInterval = 5000
        @JvmField
        var maxCheckCount = 100
        @JvmField
        var isCrop = true
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            // These reads have no fallback, so absent keys give 0, 0 and false, replacing the
            // initial 5000, 100 and true.
            checkInterval = config.optInt("check_interval")
            maxCheckCount = config.optInt("max_check_count")
            isCrop = config.optBoolean("is_crop")
        }
    }

    class MemoryCeilingConfig(plugin: Int = 108, mode:Long = 128, threshold: Int = 85, pluginName: String = "MemoryCellingHprof", category:String = "PERF_MEM_CEILING",entrance: String = "com.tencent.qapmsdk.memory.MemoryMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var checkInterval = 5000
        @JvmField
        var isCrop = true
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            checkInterval = config.optInt("check_interval")
            // Converts a fraction to a whole percentage. For example, 0.85 becomes 0.85f * 100 =
            // 85.0000…, and toInt truncates it to 85. A missing key yields NaN, which converts to
            // 0.
            threshold = (config.optDouble("check_threshold").toFloat() * 100).toInt()
            isCrop = config.optBoolean("is_crop")
        }
    }

    /**
     * Keeps the same entrance as MemoryCeilingConfig but has its own plugin id and mode, and reads
     * only base settings.
     */
    class MemoryValueConfig(plugin: Int = 109, mode:Long = 134217728, threshold: Int = 85, pluginName: String = "MemoryCellingValue", category:String = "",entrance: String = "com.tencent.qapmsdk.memory.MemoryMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class BatteryConfig(plugin: Int = 124, mode:Long = 65536, threshold: Int = 100, pluginName: String = "Battery", category:String = "",entrance: String = "com.tencent.qapmsdk.qqbattery.QQBatteryMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class DeviceConfig(plugin: Int = 131, mode:Long = 0, threshold: Int = 100, pluginName: String = "Device", category:String = "",entrance: String = ""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class ResourceConfig(plugin: Int = 138, mode:Long = 512, threshold: Int = 2500, pluginName: String = "Resource", category:String = "",entrance: String = "com.tencent.qapmsdk.resource.ResourceMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        /**
         * Each constant carries a fixed Int value. Only OPEN_AUTO (7) is written anywhere in this
         * file.
         */
        enum class ResourceType(val value: Int) {
            OPEN_RESOURCE(1),
            OPEN_TAG(2),
            OPEN_AUTO(7),
            OUTSIDE_TAG(8);
        }

        /**
         * Defaults to false and is changed only by applyConfig.
         */
        private var global: Boolean = false
        fun isGlobal() = global

        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            global = config.optBoolean("is_global")
            // Writes to the shared SDKConfig.RES_TYPE only when is_global is true. A false value
            // leaves any previously set RES_TYPE unchanged.
            if(global){
                SDKConfig.RES_TYPE = ResourceType.OPEN_AUTO.value
            }
        }
    }

    class JavaCrashConfig(plugin: Int = 144, mode:Long = 1024, threshold: Int = 100, pluginName: String = "Java Crash", category:String = "PERF_CRASH",entrance: String = "com.tencent.qapmsdk.crash.CrashMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var isOomDump = true
        @JvmField
        var isDumpTombstone = true
        @JvmField
        var isDumpMaps = true
        @JvmField
        var isDumpFds = true
        @JvmField
        var isDumpNetwork = true
        @JvmField
        var isDumpAllNativeStack = true
        @JvmField
        var dumpAllNativeStackMax = 30
        @JvmField
        var nativeStackWhiteList = arrayListOf<String>()

        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            // Several fallbacks differ from the field initialisers. isOomDump, isDumpMaps and
            // isDumpFds start true but become false when applyConfig runs without their keys.
            isOomDump = config.optBoolean("is_oom_dump",false)
            isDumpTombstone = config.optBoolean("is_dump_tombstone",true)
            isDumpMaps = config.optBoolean("is_dump_maps",false)
            isDumpFds = config.optBoolean("is_dump_fds", false)
            isDumpNetwork = config.optBoolean("is_dump_network", true)
            isDumpAllNativeStack = config.optBoolean("is_dump_all_native_stack",true);
            dumpAllNativeStackMax = config.optInt("dump_all_native_stack_max",30);

            // The list is split on the literal text "&&$&&"; the $ here is not a template and
            // split does not treat it as a regex. For example, "a&&$&&b" adds "a" and "b", and
            // "a&&$&&" adds "a" plus an empty entry.
            val whiteList = config.optString("dump_all_native_stack_white_list","")
            if(whiteList.isNotEmpty()){
                if(whiteList.contains("&&$&&")){
                    val array = whiteList.split("&&$&&");
                    for(item in array){
                        nativeStackWhiteList.add(item);
                    }
                }else{
                    // Without the delimiter, the whole string becomes a single entry. An empty
                    // string adds nothing.
                    nativeStackWhiteList.add(whiteList.toString());
                }
            }
        }
    }

    class NativeCrashConfig(plugin: Int = 146, mode:Long = 1024, threshold: Int = 100, pluginName: String = "Native Crash", category:String = "PERF_CRASH",entrance: String = ""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class AnrConfig(plugin: Int = 140, mode:Long = 2048, threshold: Int = 100, pluginName: String = "Anr", category:String = "PERF_ANR",entrance: String = "com.tencent.qapmsdk.crash.AnrMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    /**
     * Unlike most configs, this one skips applyBaseConfig, so the inherited fields keep their
     * constructor defaults.
     */
    class WebViewConfig(plugin: Int = 141, mode:Long = 17179869184, threshold: Int = 2000, pluginName: String = "WebView", category:String = "",entrance: String = "com.tencent.qapmsdk.webview.WebViewMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var configJson = ""
        override fun applyConfig(config: JSONObject) {
            // Stores the entire JSON as text for the WebView side to parse, replacing any earlier
            // value.
            configJson = config.toString()
        }
    }

    /**
     * Same pattern as WebViewConfig: the raw JSON text is kept and the base settings are not
     * applied.
     */
    class WebViewNetworkConfig(plugin: Int = 154, mode:Long = 4294967296, threshold: Int = 2000, pluginName: String = "WebView_NetWork", category:String = "",entrance: String = "com.tencent.qapmsdk.webview.WebViewNetworkMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var configJson = ""

        override fun applyConfig(config: JSONObject) {
            configJson = config.toString()
        }
    }

    /**
     * Plugin id 0 with a nonzero mode; the raw JSON text is stored as in the other WebView
     * configs.
     */
    class WebViewBreadConfig(plugin: Int = 0, mode:Long = 137438953472, threshold: Int = 2000, pluginName: String = "WebView_Bread", category:String = "",entrance: String = ""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var configJson = ""

        override fun applyConfig(config: JSONObject) {
            configJson = config.toString()
        }
    }

    /**
     * Stores the raw JSON text only, like WebViewBreadConfig.
     */
    class WebViewSampleConfig(plugin: Int = 0, mode:Long = 68719476736, threshold: Int = 2000, pluginName: String = "WebView_Sample", category:String = "",entrance: String = ""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var configJson = ""

        override fun applyConfig(config: JSONObject) {
            configJson = config.toString()
        }
    }

    class HttpConfig(plugin: Int = 142, mode:Long = 8192, threshold: Int = 100, pluginName: String = "Http", category:String = "PERF_NET_REQUEST",entrance: String = "com.tencent.qapmsdk.socket.TrafficMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var isOkhttpEnable = false
        @JvmField
        var isHttpclientEnable = false
        @JvmField
        var isNativehttpEnable = false
        @JvmField
        var isNeedSocket = false
        @JvmField
        var isUploadCellularNetwork = true
        @JvmField
        var isNeedErrorStack = true
        @JvmField
        var isNeedOkhttpEvents = true
        @JvmField
        var isNeedDetection = true
        @JvmField
        var httpQueueLimit  = 40
        @JvmField
        var socketQueueLimit  = 40
        @JvmField
        var customWhiteHeaders  = arrayListOf<String>()
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            // These four reads have no fallback, so a missing key yields false.
            // isUploadCellularNetwork starts true but becomes false when
            // is_upload_cellular_network is absent.
            isOkhttpEnable = config.optBoolean("is_okhttp_enable")
            isHttpclientEnable = config.optBoolean("is_httpclient_enable")
            isNativehttpEnable = config.optBoolean("is_nativehttp_enable")
            isUploadCellularNetwork = config.optBoolean("is_upload_cellular_network")
            isNeedSocket = config.optBoolean("is_need_socket",false)
            isNeedErrorStack = config.optBoolean("is_need_error_stack",true)
            isNeedOkhttpEvents = config.optBoolean("is_need_okhttp_events",true)
            isNeedDetection = config.optBoolean("is_need_detection",true)
            // A missing key keeps 40, matching the initial values of both queue limits.
            httpQueueLimit = config.optInt("http_queue_limit",40)
            socketQueueLimit = config.optInt("socket_queue_limit",40)

            // optJSONArray returns null when the key is absent or not an array, and then the
            // header list is left untouched.
            val array = config.optJSONArray("custom_white_header")
            if (array != null) {
                for (index in 0 until array.length()) {
                    // Each entry is lowercased so later comparisons can be case-insensitive.
                    // Entries are appended, so applying the same JSON twice lists each header
                    // twice.
                    customWhiteHeaders.add(array.optString(index).lowercase())
                }
            }
        }
    }

    class JsErrorConfig(plugin: Int = 143, mode:Long = 34359738368, threshold: Int = 100, pluginName: String = "JsError", category:String = "",entrance: String = "com.tencent.qapmsdk.jserror.JsError"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        @JvmField
        var configJson = ""

        /**
         * Keeps the raw JSON text without applying the base settings.
         */
        override fun applyConfig(config: JSONObject) {
            configJson = config.toString()
        }
    }


    class BreadCrumbConfig(plugin: Int = 0, mode:Long = 32768, threshold: Int = 0, pluginName: String = "BreadCrumb", category:String = "",entrance: String = "com.tencent.qapmsdk.athena.BreadCrumb"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        /**
         * Stays null until applyConfig runs, which is why getConfigJson is nullable.
         */
        private var configJson: String? = null
        private var openBreadCrumb: Boolean = true
        private var openCustomEvent: Boolean = true
        private var openOriginalEvent: Boolean = true
        private var openOriginText: Boolean = true

        fun isOpenBreadCrumb() = openBreadCrumb

        fun isOpenCustomEvent() = openCustomEvent

        fun isOpenOriginalEvent() = openOriginalEvent

        fun isOpenOriginText() = openOriginText

        fun getConfigJson(): String? {
            return configJson
        }

        /**
         * Stores the full JSON text alongside the parsed flags. Each flag defaults to true when
         * its key is missing.
         */
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            configJson = config.toString()
            openCustomEvent = config.optBoolean("open_custom_event" ,true)
            openOriginalEvent = config.optBoolean("open_original_event", true)
            openOriginText = config.optBoolean("open_origin_text", true)
        }
    }

    class ErrorConfig(plugin: Int = 113, mode:Long = 0, threshold: Int = 100, pluginName: String = "Error", category:String = "",entrance: String = ""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        /**
         * Intentionally empty, so this config always keeps its constructor defaults.
         */
        override fun applyConfig(config: JSONObject) {
        }
    }

    class BigBitmapConfig(plugin: Int = 152, mode:Long = 131072, threshold: Int = 150, pluginName: String = "BigBitmap", category:String = "", entrance: String = "com.tencent.qapmsdk.bigbitmap.BitmapMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    /**
     * Reads only the base settings.
     */
    class EmptyPluginConfig(plugin: Int = 114, mode:Long = 33554432, threshold: Int = 2500, pluginName: String = "", category:String = "",entrance: String = ""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class LaunchConfig(plugin: Int = 166, mode:Long = 4194304, threshold: Int = 2500, pluginName: String = "LaunchMonitor", category:String = "PERF_LAUNCH",entrance: String = "com.tencent.qapmsdk.launch.LaunchMonitor"): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        /**
         * These three thresholds are separate from the inherited threshold field, which this class
         * never writes directly.
         */
        private var coldLaunchThreshold: Int = 2500
        private var warmLaunchThreshold: Int = 2500
        private var firstLaunchThreshold: Int = 2500

        fun getColdLaunchThreshold() = coldLaunchThreshold

        fun getFirstLaunchThreshold() = firstLaunchThreshold

        fun getWarmLaunchThreshold() = warmLaunchThreshold

        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)

            // No fallbacks are given, so any absent key sets its threshold to 0 instead of 2500.
            coldLaunchThreshold = config.optInt("cold_launch_threshold")
            warmLaunchThreshold = config.optInt("warm_launch_threshold")
            firstLaunchThreshold = config.optInt("first_launch_threshold")
        }
    }

    /**
     * Reads only the base settings.
     */
    class DefaultPluginConfig(plugin: Int = 177, mode:Long = 0, threshold: Int = 2500, pluginName: String = "", category:String = "", entrance: String = ""): PluginConfig(plugin, mode, threshold,pluginName, category, entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    /**
     * Reads only the base settings.
     */
    class PageMonitorConfig(plugin: Int = 188, mode:Long = 8388608, threshold: Int = 2500, pluginName: String = "PageMonitor", category:String = "",entrance: String = ""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class TestConfig(plugin: Int = 0, mode:Long = 0, threshold: Int = 0, pluginName: String = "test", category:String = "",entrance: String = ""): PluginConfig(plugin, mode, threshold,pluginName,category,entrance){

        private var config: JSONObject? = null

        fun getConfig(): JSONObject? = config

        /**
         * Keeps a reference to the caller's JSONObject, not a copy, so later changes by the caller
         * show through getConfig.
         */
        override fun applyConfig(config: JSONObject) {
            this.config = config
        }
    }

}
