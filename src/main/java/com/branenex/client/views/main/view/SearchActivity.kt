/*
 * Runs a search screen that has an edit box, history and hot-word label lists, and recommended
 * plan and course lists inside a scroll view. Once a search runs, that scroll view is swapped for
 * a two-tab pager of result fragments. initData builds the tabs and then the listeners, prefills
 * the box, and asks the presenter for history and recommendations, which come back through
 * showHistory and showRecommend. Label clicks and the keyboard search key all go through
 * performSearch, which stores keyword and searchType for the page-change listener to reuse.
 * Emptying the box brings the suggestion area back.
 */
package com.branenex.client.views.main.view

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.util.KeyboardUtils
import com.branenex.client.MyApplication
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivitySearchBinding
import com.branenex.client.views.index_page.adapter.MiriRenAdapter
import com.branenex.client.views.main.adapter.RecommendCourseAdapter
import com.branenex.client.views.main.bean.SearchRecommendBean
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import kotlin.math.abs
import app.util.AppConstants
import app.util.AppHelper
import app.util.PrefsUtils
import app.util.ToastUtils
import mainpage.SearchPresenter

/**
 * 搜索页面
 */
@QAPMInstrumented
class SearchActivity : BaseModelActivity<SearchPresenter>(), TextWatcher {

    /**
     * Assigned in setViewBinding; any earlier access throws because the property is lateinit.
     */
    private lateinit var binding: ActivitySearchBinding

    /**
     * Holds the last data given to showRecommend; it stays null until then and can only be written
     * inside this class.
     */
    var searchRecommend: SearchRecommendBean? = null
        private set

    /**
     * Index-aligned with tabTitles: fragment 0 is paired with the first title and fragment 1 with
     * the second.
     */
    private val resultFragments = ArrayList<SearchResultFragment>()
    private val tabTitles = ArrayList<String>()
    /**
     * Last submitted keyword; it stays empty until the first accepted performSearch, and the page
     * listener does nothing while it is empty.
     */
    private var keyword = ""
    /**
     * Label for where the last search came from, such as a history label, a hot word or typed
     * text; it is passed to every fragment search.
     */
    private var searchType = ""

    override fun newPresent(): SearchPresenter {
        return SearchPresenter()
    }

    override fun getLayoutId(): Int {
        // No layout id is given; the content view comes from the binding in setViewBinding.
        return -1
    }

    override fun setViewBinding(): Boolean {
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    /**
     * loadDefaultKeyword runs last, so its setText goes through the input filter and text watcher
     * that initListeners has already installed.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initTabs()
        initListeners()
        loadDefaultKeyword()
    }

    /**
     * 初始化事件监听
     */
    private fun initListeners() {

        //历史记录
        binding.labelsView.setOnLabelClickListener { _, data, _ ->
            performSearch(data.toString(), "历史搜索")
        }

        //热门搜索
        binding.labelsView1.setOnLabelClickListener { _, data, _ ->
            performSearch(data.toString(), "热门搜索")
        }

        //键盘确认事件
        binding.clearEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box is handled in performSearch, which shows a toast and returns; the
                // search action is still consumed here.
                performSearch(v.text.toString(), "自定义搜索")
                return@setOnEditorActionListener true
            }
            // Any IME action other than search is passed on to default handling.
            return@setOnEditorActionListener false
        }

        // The activity is its own watcher, and only afterTextChanged does any work.
        binding.clearEditText.addTextChangedListener(this)

        binding.textView.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.imageView.setOnClickListener {
            // Clears the history and then reloads it, so the history labels are refreshed from the
            // presenter straight away.
            present.clearSearchHistory()
            present.loadSearchHistory()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //页面切换监听
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this)
                // Only after a first search. isNewKeyword stops repeat queries: search "java" on
                // tab 0, swipe to tab 1 and tab 1 searches "java", swipe back and tab 0 is not
                // queried again.
                if (keyword.isNotEmpty()) {
                    if (resultFragments.getOrNull(position)?.isNewKeyword(keyword) == true) {
                        resultFragments.getOrNull(position)?.search(keyword, searchType)
                    }
                }
                QAPMActionInstrumentation.onPageSelectedExit()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


        /*
        * 滚动事件监听
        * */
        binding.nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (abs(scrollY - oldScrollY) > 10) {
                com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(binding.clearEditText)
            }
        })

        /*
        * editText 输入过滤
        * */
        binding.clearEditText.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                for (i in start until end) {
                    if (!Character.isLetterOrDigit(source[i]) &&
                        (source[i].toString() != "_") &&
                        (source[i].toString() != "-")
                    ) {
                        ToastUtils.show("仅支持输入中文、英文、数字")
                        return@InputFilter ""
                    }
                }
                return@InputFilter null
            })
    }

    /**
     * 滑动tabLayout
     */
    private fun initTabs() {
        // Fragments are created once and kept in the list, so getItem always returns the same
        // instances.
        resultFragments.add(SearchResultFragment.create(0))
        resultFragments.add(SearchResultFragment.create(1))
        tabTitles.add("计划")
        tabTitles.add("课程")

        binding.viewPager.adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return resultFragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return resultFragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return tabTitles[position]
                }

                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    super.destroyItem(container, position, `object`)
                }
            }
        // Links the tab strip to the pager, and the tab labels come from getPageTitle.
        binding.slidingTabLayout.setViewPager(binding.viewPager)
    }

    /**
     * 加载默认搜索关键字，默认显示历史搜索和推荐搜索
     */
    private fun loadDefaultKeyword() {
        // A missing flag or missing params gives an empty keyword.
        val produce = AppConstants.getFeatureFlag("home_words")
        val keyword = produce?.params ?: ""
        val recommendSwitch = PrefsUtils.get(MyApplication.getContext(), "recommend_switch", false) as Boolean
        // The keyword is prefilled only when the stored "recommend_switch" is true (it defaults to
        // false), and the cursor is then moved to the end.
        binding.clearEditText.setText(if (recommendSwitch) keyword else "");
        binding.clearEditText.setSelection(binding.clearEditText.text?.length ?: 0)
        com.lxj.xpopup.util.KeyboardUtils.showSoftInput(binding.clearEditText)

        present.loadSearchHistory()
        present.loadRecommendations()
    }

    /**
     * 执行搜索
     */
    private fun performSearch(key: String, type: String) {
        // For an empty key, keyword, searchType and the visible area all stay unchanged.
        if (key.isEmpty()) {
            ToastUtils.show("请输入要搜索的内容")
            return
        }
        searchType = type
        // Keeps the box in sync with a clicked label. Because the text is non-empty,
        // afterTextChanged does not switch the view back.
        binding.clearEditText.setText(key)
        binding.clearEditText.setSelection(binding.clearEditText.text?.length ?: 0)
        com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(binding.clearEditText)

        // Must be set before the fragment search so a later tab switch can reuse it.
        keyword = key
        binding.nestedScrollView.visibility = View.GONE
        binding.group4.visibility = View.VISIBLE
        present.addSearchKeyword(keyword)

        // Only the current tab searches now; the other tab catches up in onPageSelected.
        resultFragments.getOrNull(binding.viewPager.currentItem)?.search(keyword, type)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Only empty text switches back to suggestions. Typing alone never shows results; that
        // happens only through performSearch.
        if (s.isNullOrEmpty()) {
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.group4.visibility = View.GONE
        }
    }

    /**
     * 状态栏
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(2131299919)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * 显示历史搜索
     */
    fun showHistory(list: List<String>) {
        // The group is hidden for an empty list, but labels are still set, which clears any old
        // ones.
        if (list.isNotEmpty()) {
            binding.group.visibility = View.VISIBLE
        } else {
            binding.group.visibility = View.GONE
        }
        binding.labelsView.setLabels(list)
    }

    /**
     * 显示热门搜索，推荐课程和计划
     */
    fun showRecommend(data: SearchRecommendBean) {
        // Each section's visibility follows whether its list is empty.
        searchRecommend = data
        if (data.hotWords.isEmpty()) {
            binding.group1.visibility = View.GONE
        } else {
            binding.group1.visibility = View.VISIBLE
        }
        binding.labelsView1.setLabels(data.hotWords)

        if (data.recommendPlans.isNotEmpty()) {
            binding.group3.visibility = View.VISIBLE
        } else {
            binding.group3.visibility = View.GONE
        }
        if (data.recommendCourses.isNotEmpty()) {
            binding.group2.visibility = View.VISIBLE
        } else {
            binding.group2.visibility = View.GONE
        }

        // Plans use 12dp and 8dp spacing values with a linear layout and the adapter's page tag;
        // the courses list below uses 12dp for both.
        binding.recyclerView1.apply {
            addItemDecoration(
                SpacesItemDecoration(
                    AppHelper.dpToPx(12f),
                    AppHelper.dpToPx(8f)
                )
            )
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = MiriRenAdapter(this@SearchActivity, false, "搜索推荐页面-计划").also {
                it.setNewData(data.recommendPlans)
            }
        }
        binding.recyclerView.apply {

            addItemDecoration(
                SpacesItemDecoration(
                    AppHelper.dpToPx(12f),
                    AppHelper.dpToPx(12f)
                )
            )
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = RecommendCourseAdapter().also {
                it.setNewData(data.recommendCourses)
            }
        }
        // The first three hot-word labels get this drawable; this is done after setLabels so those
        // positions already exist.
        binding.labelsView1.setLabelBackground(getDrawable(2131624415),0);
        binding.labelsView1.setLabelBackground(getDrawable(2131624415),1);
        binding.labelsView1.setLabelBackground(getDrawable(2131624415),2);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the timed span includes the base activity's
        // creation work.
        QAPMTraceEngine.startTracing(SearchActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, SearchActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Hides the keyboard before the activity pauses, so it does not stay open while the screen
        // is left.
        KeyboardUtils.hideSoftInput(binding.clearEditText)
        super.onPause()
    }

    override fun onRestart() {
        // Each lifecycle hook is wrapped in begin and end tracing calls around the super call.
        QAPMAppInstrumentation.activityRestartBeginIns(SearchActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(SearchActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(SearchActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported before super.onStop runs.
        QAPMApplicationStateMonitor.getInstance().activityStopped(SearchActivity::class.java.name)
        super.onStop()
    }
}
