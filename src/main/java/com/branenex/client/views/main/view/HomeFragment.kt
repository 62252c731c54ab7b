/*
 * Hosts the home screen: a search entry, a scanner entry, an animated menu toggle and a top tab
 * strip over a pager of HomeIndexFragment pages. initData wires the listeners and asks the
 * presenter for tabs, and setupTabs then builds HomeTabAdapter, styles special tabs and picks the
 * starting tab. Each page selection reaches two listeners: one saves and tracks the tab, and the
 * other may run a one-time guide. When that guide is dismissed, the pager jumps to the tab with id
 * 5 and shows a second guide on that tab's view. Opening the menu hides the tab strip, and closing
 * it reloads tabs from the cached HomeTabBean when its updateTime has changed.
 */
package com.branenex.client.views.main.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api.ApiManager
import app.util.AppConstants
import app.util.ColorUtils
import app.util.GuideHelper
import util.Logger2
import app.util.PrefsUtils
import app.util.SensorsTracker
import com.app.hubert.guide.core.Controller
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BasePopupView
import com.branenex.client.MyApplication
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelHomeTabFragment
import com.branenex.client.databinding.FragmentHomeBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.models.pojo.SFData
import com.branenex.client.views.main.bean.HomeTabBean
import com.branenex.client.widget.SpaxTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import kotlin.jvm.internal.Ref
import mainpage.HomePresenter
import overlay.GuideListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * 首页Fragment
 */
class HomeFragment : BaseModelHomeTabFragment<HomePresenter>() {


    /**
     * Assigned in bindUI, so any method here that touches binding must run after bindUI or the
     * lateinit access throws.
     */
    private lateinit var binding: FragmentHomeBinding
    /**
     * Holds the last non-null SFData given to updateSfData2, and getSfData returns it.
     */
    private var sfData: SFData? = null
    /**
     * Holds the updateTime of the tab data last applied by setupTabs, and refreshTabsFromCache
     * compares the cache against it.
     */
    private var tabUpdateTime: Long = 0
    /**
     * Stays null until setupTabs runs, so every use goes through a safe call or an early return.
     */
    private var tabAdapter: HomeTabAdapter? = null
    /**
     * The popup is destroyed on dismiss, so onDismiss clears this field and the next showMenuPopup
     * builds a new one.
     */
    private var popupView: BasePopupView? = null
    /**
     * Elapsed-realtime timestamp taken at each bindUI call.
     */
    private var bindTime: Long = 0



    private fun setupListeners() {
        binding.firstTextView.setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.imageView.setOnClickListener {
            openMainDrawer()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The toggle's selected state doubles as the menu-open flag: showMenuPopup sets it to true
        // and hideMenu sets it to false.
        binding.animationView.setOnClickListener { view ->
            if (binding.animationView.isSelected) {
                // 如果是选中状态 关闭
                hideMenu()
            } else {
                // 如果是未选中状态 显示
                showMenuPopup(view)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // This listener runs alongside the guide listener added in bindUI, and both fire on every
        // page selection.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                tabAdapter?.let {
                    // getOrNull skips positions past the tab list; the saved id is what setupTabs
                    // later reads to restore the selection.
                    val tab = it.tabList.getOrNull(position)
                    tab?.let {
                        PrefsUtils.put(MyApplication.getAppContext(), "lasted_opened_tab", it.id)
                        trackSurveyOption(it.title)
                    }
                }
                QAPMActionInstrumentation.onPageSelectedExit();
            }
        })


    }

    private fun trackSurveyOption(surveyContent: String) {
        // The event is sent only when the user id string ends with "1"; for any other user nothing
        // is tracked.
        if (ApiManager.getInstance().userId.endsWith("1")) {
            SensorsTracker.getInstance().trackMap(
                "home_top_tab_view", hashMapOf<String, Any?>().apply {
                    put("survey_options", surveyContent)
                }
            )
        }
    }

    fun loadHomeWords() {
        // Shows an empty text when the flag is missing or its params are null.
        binding.firstTextView.text = AppConstants.getFeatureFlag("home_words")?.params ?: ""
    }

    /**
     * The items check gates only the updateSfData call; any non-null sfData is still stored and
     * pushed to the adapter, and a null argument does nothing.
     */
    fun updateSfData2(sfData: SFData?) {
        sfData?.let {
            if(sfData.items!=null) {
                updateSfData(sfData)
            }
        }
        sfData?.let {
            this.sfData = it
            // Before setupTabs has created an adapter, the data is only stored.
            tabAdapter?.updateFragments(it)
        }
    }

    /**
     * Can run again from refreshTabsFromCache, and each call builds a new adapter that replaces
     * the pager's current one.
     */
    fun setupTabs(it: HomeTabBean) {
        val tabStyles = SparseArray<SpaxTabLayout.TabStyle>()
        tabUpdateTime = it.updateTime

        // Only tabs of type "philips_nav" get a special style, keyed by their index; for tabs [a,
        // philips_nav, b], index 1 gets an entry.
        it.tabs.forEachIndexed { index, homeTabListBean ->
            if (homeTabListBean.type == "philips_nav") {
                tabStyles.put(
                    index, SpaxTabLayout.TabStyle(
                        index,
                        ColorUtils.getColor(R.color.app_text_color_primary),
                        Color.parseColor("#80212121"),
                        ColorUtils.getColor(R.color.app_text_color_primary),
                        binding.thirdTextView.typeface
                    )
                )
            }
        }

        // Ordinary tabs take firstTextView's typeface, while styled tabs use thirdTextView's
        // typeface.
        binding.tabLayout.setNormalTypeface(binding.firstTextView.typeface)
        binding.tabLayout.setSpecialSelectItemPosition(tabStyles)

        tabAdapter = HomeTabAdapter(
            childFragmentManager,
            it.tabs
        )
        binding.viewPager.adapter = tabAdapter
        // A limit equal to the tab count keeps every created page inside the offscreen range, so
        // updateFragments can reach each of them.
        binding.viewPager.offscreenPageLimit = it.tabs.size

        binding.tabLayout.setViewPager(binding.viewPager)

        // The default of -1 matches no tab unless a tab's id is -1.
        val lastOpenTabId = PrefsUtils.get(MyApplication.getAppContext(), "lasted_opened_tab", -1L)

        // return@forEachIndexed only skips the current tab, so later tabs are still checked. With
        // [id1, philips_nav, id3], the flag unset and a saved id of 3, the index becomes 1 and the
        // flag is set, and then tab id3 moves it to 2.
        var targetIndex = 0
        it.tabs.forEachIndexed { index, homeTabListBean ->
            if (homeTabListBean.type == "philips_nav" && !(PrefsUtils.get(
                    requireContext(),
                    "key_is_load_philis_tab",
                    false
                ) as Boolean)
            ) {
                PrefsUtils.put(requireContext(), "key_is_load_philis_tab", true)
                targetIndex = index
                return@forEachIndexed
            }
            if (homeTabListBean.id == lastOpenTabId) {
                targetIndex = index
            }
        }
        // Setting the pager and the tab strip together keeps both on the same index.
        binding.viewPager.currentItem = targetIndex
        binding.tabLayout.currentTab = targetIndex
    }

    override fun initImmersionBar() {
        // Lets ImmersionBar offset the guide_view_link1 view for the status bar, with dark
        // status-bar icons.
        ImmersionBar.with(this)
                .titleBar(R.id.guide_view_link1,  requireView())
                .statusBarDarkFont(true)
                .init()
    }

    override fun bindUI(rootView: View) {
        super.bindUI(rootView)
        binding = FragmentHomeBinding.bind(rootView)
        bindTime = SystemClock.elapsedRealtime()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                QAPMActionInstrumentation.onPageSelectedEnter(position, this);
                // Any exception from the guide lookup is swallowed, so a page change never fails
                // because of it.
                try {
                    showGuideForPosition(position)
                } catch (e: Throwable) {
                }
                QAPMActionInstrumentation.onPageSelectedExit();
            }
        })
    }

    private fun showGuideForPosition(position: Int):Boolean {
        val tabAdapter = tabAdapter?:return false
        val fragment = tabAdapter.fragments.get(position)?:return false
        val isGuided  = PrefsUtils.get(MyApplication.getAppContext(), "isShowGuide", false)
        if (isGuided == true) return false
        val adapter = fragment.getAdapter().items
        val kk =
            adapter.firstOrNull { it is IndexDataBean.IndexKingKongDataBean } ?: return false

        val item = (kk as IndexDataBean.IndexKingKongDataBean).list.firstOrNull {
            it.action.contains(
                "spax://free"
            )
        } ?: return false

        // The holder is null when that row is not laid out, and the guide then gets a null anchor.
        val holder = fragment.getRecyclerView().findViewHolderForLayoutPosition(adapter.indexOf(kk))
        val recyclerView = holder?.itemView?.findViewById<RecyclerView>(R.id.recycler_view)

        val pos = kk.list.indexOf(item)

        if (pos != -1) {
            // The flag is saved before the delayed call, so the guide is tried at most once even
            // if no anchor is found.
            PrefsUtils.put(MyApplication.getAppContext(), "isShowGuide", true)
            // The inner view holder is looked up only when the 500 ms delay ends, not at this
            // point.
            Handler().postDelayed({ showGuideView(recyclerView?.findViewHolderForAdapterPosition(pos)?.itemView) }, 500)
        }
        return true
    }

    private fun showGuideView(anchor: View?) {
        Logger2.log("HomeFragment", "showGuideView")

        // Holds a mutable flag the listener can change, so a repeated dismiss callback jumps to
        // the tab only once.
        val isScrolled = Ref.BooleanRef()
        GuideHelper.showSeldaNexGuide(this, anchor, object : GuideListener {
            override fun onGuideShown(controller: Controller?) {
            }

            override fun onGuideDismissed(controller: Controller?) {
                Logger2.log("HomeFragment", "onRemoved")
                if (!isScrolled.element) {
                    scrollToTabIdFive()
                    isScrolled.element = true
                }
            }
        })
    }

    private fun showSceneGuide(anchor: View?) {
        GuideHelper.showSceneGuide(this, anchor, object : GuideListener {
            override fun onGuideShown(controller: Controller?) {

            }

            override fun onGuideDismissed(controller: Controller?) {
                Logger2.log("HomeFragment", "showScene onRemoved")
            }
        })
    }

    /**
     * 滚动到id==5的tab，并延迟显示场景引导
     */
    private fun scrollToTabIdFive() {
        val tabAdapter = tabAdapter ?: return
        // Does nothing when no tab has id 5; otherwise it moves to the first such tab and shows
        // the scene guide on it 500 ms later.
        val communityTabBean = tabAdapter.tabList.firstOrNull { it.id == 5L } ?: return
        val ch = tabAdapter.tabList.indexOf(communityTabBean)
        binding.viewPager.currentItem = ch
        // 延迟显示引导
        Handler().postDelayed({ scrollToGuideTab(ch) }, 500)
    }

    override fun loadData() {
        presenter.loadHome()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The listeners are attached before the tab request is made.
        setupListeners()
        loadTabs()
    }

    private fun loadTabs() {
        presenter.loadHomeTabs()
    }

    override fun openMainPage() {
        (requireActivity() as MainActivity).showToggleIcon()
    }

    override fun newPresent(): HomePresenter {
        return HomePresenter()
    }

    fun getSfData(): SFData? {
        return sfData
    }

    fun refreshCurrentTab() {
        // primaryFragment is set in setPrimaryItem and stays null until the pager picks a primary
        // page.
        this.tabAdapter?.primaryFragment?.scrollToTop()
    }

    fun selectMainTab() {
        this.tabAdapter?.let { tabAdapter ->
            for ((index, ind) in tabAdapter.tabs.withIndex()) {
                // Moves to every tab with id 5 in turn, so when there are several, the last one
                // stays selected.
                if(ind.id== 5L) {
                    binding.viewPager.setCurrentItem(index)
                }
            }
        }
    }

    private fun refreshTabsFromCache() {
        // Nothing happens when there is no cached "home_tab" or when its updateTime equals the one
        // already applied.
        PrefsUtils.getObject(context, "home_tab", HomeTabBean::class.java)?.let { tabBean ->
            if (tabBean.updateTime != tabUpdateTime) {
                setupTabs(tabBean)
            }
        }
    }
    private fun openMainDrawer(){
        (requireActivity() as MainActivity).openQrScanner()
    }
    private fun hideMenu(){
        binding.secondTextView.visibility = View.GONE
        binding.tabLayout.visibility = View.VISIBLE
        // Dismissing leads onDismiss to clear popupView and call hideMenu again; on that pass
        // popupView is null, so the chain ends.
        popupView?.dismiss()
        binding.animationView.cancelAnimation()
        binding.animationView.setSelected(false)
        // A negative speed plays the toggle animation backwards, back to its collapsed state.
        binding.animationView.setSpeed(-1f)
        binding.animationView.playAnimation()
        // 刷新页面
        refreshTabsFromCache()
    }
    
    private fun showMenuPopup(anchorView: View) {
        // 显式显示secondTextView
        binding.secondTextView.visibility = View.VISIBLE
        
        // 显式隐藏tabLayout
        binding.tabLayout.visibility = View.INVISIBLE
        
        // 使用缓存的popupView，如果不存在则创建
        if (popupView == null) {
            // Built once per open cycle and kept until it is dismissed, because it is destroyed on
            // dismiss.
            popupView = XPopup.Builder(context)
                .atView(anchorView)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        this@HomeFragment.popupView = null
                        hideMenu()
                    }
                })
                .asCustom(HomeTabMenuPopup(requireContext()))
        }
        popupView?.show()
        
        // 修改为展开图标
        binding.animationView.cancelAnimation()
        binding.animationView.setSelected(true)
        binding.animationView.setSpeed(1f)
        binding.animationView.playAnimation()
    }

    private fun scrollToGuideTab(position: Int) {
        try {
            // Treats the tab strip's first child as a ViewGroup with one child per tab; a failed
            // cast or index is swallowed and no guide appears.
            val childAt = binding.tabLayout.getChildAt(0)
            showSceneGuide((childAt as ViewGroup).getChildAt(position))
        } catch (_: Throwable) {
        }
    }

    private class HomeTabAdapter(fm: androidx.fragment.app.FragmentManager, val tabs: List<HomeTabBean.HomeTabListBean>) : FragmentPagerAdapter(fm) {

        /**
         * Starts with a new instance for each tab. instantiateItem then replaces entries with the
         * fragment the FragmentManager really returns, which may be a restored one.
         */
        public var fragments:MutableList<HomeIndexFragment>
            private set
        public var primaryFragment: HomeIndexFragment? = null
            private set
        init {
            var list: MutableList<HomeIndexFragment> = ArrayList()
            tabs.forEach {
                list.add(
                    HomeIndexFragment.newInstance(it.id.toString(), title = it.title)
                )
            }
            this.fragments = list
        }

        override fun getItem(position: Int): HomeIndexFragment {
            return fragments.get(position)
        }

        override fun getItemId(position: Int): Long {
            // Returning the tab id lets FragmentPagerAdapter name its fragments by tab id instead
            // of by position.
            return tabs[position].id
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val f = super.instantiateItem(container, position) as HomeIndexFragment
            fragments[position] = f
            return f
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position].title
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
            // Records the page the pager treats as current; refreshCurrentTab scrolls it back to
            // the top.
            primaryFragment = any as HomeIndexFragment
            super.setPrimaryItem(container, position, any)
        }

        fun updateFragments(sfData: SFData) {
            for(f in fragments){
                // Fragments not yet added to the manager are skipped.
                if(f.isAdded) {
                    f.updateLabelYellow(sfData)
                }
            }
        }

        val tabList: List<HomeTabBean.HomeTabListBean>
            get() = tabs

    }

    companion object {


        /**
         * Returns a new HomeFragment; pushTag is not read.
         */
        fun create(pushTag: Int): HomeFragment {
            return HomeFragment()
        }
    }
}
