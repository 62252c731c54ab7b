/*
 * Holds a list of plan calendar entries, empty by default.
 */
package com.branenex.client.views.evtetra.bean

data class PlanCalendarListBean(var list: List<PlanCalendarBean> = emptyList())
