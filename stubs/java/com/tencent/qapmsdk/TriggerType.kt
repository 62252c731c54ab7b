// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk

/** When a plugin's records are handed on. */
enum class TriggerType {
    AT_ONCE,
    PAGE_CHANGE,
    FRONT_ENT_CHANGE,
    BACK_END_CHANGE
}
