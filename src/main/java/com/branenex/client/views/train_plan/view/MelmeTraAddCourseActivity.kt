/*
 * Lets the user pick extra courses for one date across three tabbed list pages and then submit
 * them. The date arrives as an intent extra, is read in initData, and is handed to each list
 * fragment when the lazy fragment list is first built through the pager adapter. The list pages
 * share the public selectedCourses map, keyed by course id, and this activity's public update
 * methods refresh the count, hint, filter label and action button. Tapping the action text sends
 * the map's keys with the date to the API, and only a successful response closes the screen.
 */
package com.branenex.client.views.train_plan.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.api.ApiManager
import app.api.ResponseCallback
import app.melmetra.AddCoursePresenter
import app.util.DateUtils
import app.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityMelmeTraAddCourseBinding
import com.branenex.client.models.pojo.MelmeTraExtraCourseListBean
import java.time.LocalDate
import java.time.ZoneId

class MelmeTraAddCourseActivity : BaseModelActivity<AddCoursePresenter?>() {
    private lateinit var binding: ActivityMelmeTraAddCourseBinding
    private var date = ""
    /**
     * Built on first access and captures date at that moment, so readDateFromIntent must run
     * before initView touches the adapter; otherwise every fragment gets the empty string. Types
     * 1, 2 and 3 sit at pager positions 0, 1 and 2.
     */
    private val fragments: ArrayList<MelmeTraAddCourseListFragment> by lazy {
        ArrayList<MelmeTraAddCourseListFragment>().apply {
            add(MelmeTraAddCourseListFragment.newInstance(1, date))
            add(MelmeTraAddCourseListFragment.newInstance(2, date))
            add(MelmeTraAddCourseListFragment.newInstance(3, date))
        }
    }
    /**
     * Must keep the same order and length as fragments, because setViewPager pairs titles with
     * pages by index.
     */
    private val tabTitles by lazy {
        arrayOf("今日课程", "我的收藏", "全部课程")
    }
    /**
     * Keyed by course id, so selecting the same course twice keeps a single entry; public so the
     * list pages can change it.
     */
    val selectedCourses = mutableMapOf<Long, MelmeTraExtraCourseListBean>()

    inner class TabPageIndicatorAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        init {
            notifyDataSetChanged()
        }

        // Returns the prebuilt instance for the position, so the pager always shows the same three
        // fragments held in fragments.
        override fun getItem(position: Int): MelmeTraAddCourseListFragment {
            return fragments[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    private fun readDateFromIntent() {
        date = intent.getStringExtra("date") ?: ""
    }

    private fun refreshFilterButton() {
        // getOrNull returns early for an out-of-range page index, and a fragment that is not yet
        // added leaves the label unchanged.
        val fragment = fragments.getOrNull(binding.viewPager.currentItem) ?: return
        if (fragment.isAdded) {
            val totalCount = fragment.selectedConditions.size
            updateFilterLabel(totalCount)
        }
    }

    private fun submitSelectedCourses() {
        // Only the ids are sent; the beans in the map are used just for the start-date check in
        // updateSelectionViews.
        val trainClassIds = selectedCourses.map { it.key }
        ApiManager.getInstance().saveExtraCourses(date, trainClassIds.toTypedArray(), object : ResponseCallback<Any> {
            override fun onFailed(code: Int, msg: String?, data: Any?) {
                ToastUtils.showToast("添加失败")
            }

            override fun onSucceed(code: Int, msg: String?, data: Any?) {
                ToastUtils.showToast("添加成功")
                // The screen closes only on success; after a failure the selection stays in place
                // so the user can submit again.
                finish()
            }
        })
    }

    private fun initView() {
        // With three pages, a limit of 3 keeps every page alive, so each fragment's state and
        // selectedConditions survive tab switches.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = TabPageIndicatorAdapter(supportFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                refreshFilterButton()
            }
        })
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles)
        binding.headerLayout.setOnClickListener {
            fragments.getOrNull(binding.viewPager.currentItem)?.openFilter()
        }
        binding.actionText.setOnClickListener {
            // An empty selection makes the tap do nothing, matching the grey background set in
            // updateSelectionViews.
            if (selectedCourses.isNotEmpty()) {
                submitSelectedCourses()
            }
        }
    }

    fun updateSelectionViews() {
        // The hint is shown when any selected course starts after today
        var isOver = false
        selectedCourses.forEach {
            // Only the calendar day in the system zone is compared, e.g. with today as day 10, a
            // course starting on day 11 sets isOver, while one starting later on day 10 does not.
            val date = DateUtils.toDate(it.value.startTime).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            if (date > LocalDate.now()) {
                isOver = true
            }
        }
        if (isOver) {
            binding.subtitleText.isVisible = true
        } else {
            binding.subtitleText.isVisible = false
        }
        val count = selectedCourses.size
        // The grey gradient is shown when nothing is chosen and the green one once at least one
        // course is chosen; two entries give the green button and a count of 2 in the title.
        if (selectedCourses.isEmpty()) {
            binding.actionText.setBackgroundResource(R.drawable.gradient_radius_20)
        } else {
            binding.actionText.setBackgroundResource(R.drawable.gradient_radius_20_green)
        }
        binding.titleText.text = "已选 $count 节"
    }

    fun updateFilterLabel(totalCount: Int) {
        // A positive count shows the number after the label in white with the green icon, while
        // zero or a negative count restores the plain label, black text and default icon.
        if (totalCount > 0) {
            binding.emptyText.apply {
                text = "筛选$totalCount"
                setTextColor(resources.getColor(R.color.white))
            }
            binding.backIcon.setImageResource(R.drawable.icon_screening_green)
        } else if (totalCount <= 0) {
            binding.emptyText.apply {
                text = "筛选"
                setTextColor(resources.getColor(R.color.black))
            }
            binding.backIcon.setImageResource(R.drawable.icon_screening)
        }
    }

    override fun newPresent(): AddCoursePresenter {
        return AddCoursePresenter()
    }

    override fun getTitleStr(): String {
        return "添加课程"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_train_plan_add_course
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityMelmeTraAddCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The order matters: the date must be set before initView builds the fragments, and
        // updateSelectionViews runs last so the empty selection starts with the hint hidden and
        // the grey button.
        readDateFromIntent()
        initView()
        updateSelectionViews()
    }

    companion object {
        fun createIntent(context: Context, date: String): Intent {
            return Intent(context, MelmeTraAddCourseActivity::class.java).apply {
                // The "date" key must match the one read in readDateFromIntent.
                putExtra("date", date)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(2131299919)
            .statusBarDarkFont(true)
            .init()
    }

    override fun supportBack(): Boolean {
        return true
    }

    override fun supportToolbar(): Boolean {
        return true
    }
}
