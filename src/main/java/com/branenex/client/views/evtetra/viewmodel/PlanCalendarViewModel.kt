/*
 * Holds the plan calendar screen's state as LiveData and fills it from ApiManager callbacks. That
 * state is a week range anchored on today, the selected date, a map from yyyy-MM-dd day keys to
 * PlanCalendarBean, challenge detail and questions. loadPlans merges a batch of days into the map.
 * When it is given a selected day, it chains storePlans to fetch that day's plans before
 * publishing. Otherwise it publishes the map at once and defaults the selected date to today.
 * refresh repeats the plan load for the current week offset and reloads challenge detail.
 */
package com.branenex.client.views.evtetra.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.views.evtetra.bean.ChallengeDetailBean
import com.branenex.client.views.evtetra.bean.ChallengeQuestionBean
import com.branenex.client.views.evtetra.bean.PlanCalendarBean
import com.branenex.client.views.evtetra.bean.PlanCalendarPlanListBean
import com.branenex.client.widget.LoadingDialog
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class PlanCalendarViewModel : ViewModel() {
    private val startDate = LocalDate.now()
    private var endDate = LocalDate.now().plusWeeks(5)
    /**
     * Monday of the week five weeks before today. It lies 35 to 41 days back, so weekOffset starts
     * at 5 and weekStart plus 35 days is this week's Monday.
     */
    var weekStart: LocalDate = LocalDate.now().minusWeeks(5).with(DayOfWeek.MONDAY)
        private set
    val selectedDate = MutableLiveData<LocalDate>()
    var weekOffset: Int = ChronoUnit.WEEKS.between(weekStart, startDate).toInt()
        private set
    private val weekOffsetLive:MutableLiveData<Int> = MutableLiveData(weekOffset)
    /**
     * A LinkedHashMap keeps days in insertion order. Later loads mutate this same instance.
     */
    val planMapLive = MutableLiveData<MutableMap<String, PlanCalendarBean>>(LinkedHashMap())
    val challengeDetailLive=MutableLiveData<ChallengeDetailBean>()
    var questionsLive=MutableLiveData<List<ChallengeQuestionBean>>()
        private set

    fun loadChallengeDetail(){
        ApiManager.getInstance().getSignChallenge(object :ResponseCallback<ChallengeDetailBean>{
            override fun onSucceed(code: Int, message: String?, data: ChallengeDetailBean?) {
                data?.run {
                    challengeDetailLive.value=data
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {

            }

        })
    }

    fun loadQuestions(progressLoading: LoadingDialog){
        // Questions are fetched once. Later calls reassign the cached list, which notifies
        // observers again without a network request.
        if (questionsLive.value!=null){
            questionsLive.value=questionsLive.value
            return
        }
        progressLoading.show()
        ApiManager.getInstance().getSignQuestions(object :ResponseCallback<List<ChallengeQuestionBean>>{
            override fun onSucceed(code: Int, message: String?, questions: List<ChallengeQuestionBean>?) {
                progressLoading.dismiss()
                questions?.run {
                    questionsLive.value=questions
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                progressLoading.dismiss()
            }

        })
    }

    fun loadPlans(date: String, selectTime: String? = null) {
        ApiManager.getInstance().getPlanCalendar(date,
            object : ResponseCallback<List<PlanCalendarBean>> {
                override fun onSucceed(
                    code: Int,
                    message: String?,
                    list: List<PlanCalendarBean>?
                ) {
                    list?.let {
                        // New days are merged into the existing map, and a day returned again
                        // replaces its earlier bean.
                        val map = planMapLive.value ?: LinkedHashMap()
                        list.forEach { bean ->
                            map[bean.date] = bean
                        }
                        // With a selected day, publishing is left to storePlans so the day's plan
                        // list is attached first.
                        if (selectTime != null) {
                            storePlans(selectTime, map)
                        } else {
                            if (selectedDate.value == null) {
                                // The date is posted, so it reaches observers after the
                                // synchronous map assignment below.
                                selectedDate.postValue(startDate)
                            }
                            planMapLive.value = map
                        }
                    }
                }

                override fun onFailed(code: Int, message: String?, data: Any?) {
                }
            })
    }

    fun storePlans(date: String, planList: MutableMap<String, PlanCalendarBean>? = null) {

        ApiManager.getInstance().getPlanCollect(date, object : ResponseCallback<PlanCalendarPlanListBean> {
                override fun onSucceed(
                    code: Int,
                    message: String?,
                    planListBean: PlanCalendarPlanListBean?
                ) {
                    // The map passed from loadPlans takes precedence over the published one.
                    val map: MutableMap<String, PlanCalendarBean> =
                        (planList ?: planMapLive.value ?: LinkedHashMap())
                    planListBean?.let {
                        // Plans are ordered as intellect entries, then plan entries, then extra
                        // entries, each tagged with its PlanType.
                        val list = ArrayList<PlanCalendarBean.PlanBean>()
                        it.intellect.forEach { bean ->
                            bean.planType = PlanCalendarBean.PlanType.SMART
                            list.add(bean)
                        }
                        it.plan.forEach { bean ->
                            bean.planType = PlanCalendarBean.PlanType.PLANS
                            list.add(bean)
                        }

                        it.extra.forEach { bean ->
                            if (bean.status == 4 || bean.status == 3) {
                                bean.courses.clear()
                            }
                            bean.planType = PlanCalendarBean.PlanType.EXTRA
                            list.add(bean)
                        }
                        // If the day has no bean in the map, the fetched list is discarded, but
                        // the map is still published.
                        map[date]?.let { bean ->
                            bean.plans = list
                        }
                        planMapLive.value = map
                    }
                }

                override fun onFailed(code: Int, message: String?, data: Any?) {
                    // The map merged by loadPlans is still published on failure, so its new days
                    // reach observers.
                    planMapLive.value = planList ?: planMapLive.value
                }
            })
    }

    fun refresh() {
        // Plans are reloaded only after an earlier load has filled the map.
        if (planMapLive.value?.isNotEmpty() == true) {
            // For example, weekOffset 5 gives weekStart plus 35 days, the Monday of today's week,
            // as the request date.
            val date =
                weekStart.plusDays((weekOffset * 7).toLong())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            loadPlans(date, selectedDate.value?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))
        }
        loadChallengeDetail()
    }


}
