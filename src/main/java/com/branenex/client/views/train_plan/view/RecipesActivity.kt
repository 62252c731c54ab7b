/*
 * Shows a meal plan as a horizontally paged row of day cards, where each card lists meals and each
 * meal lists ingredients with weights through three nested adapters. Each onResume and each tap on
 * the retry text calls loadRecipes, which shows the loading view and asks the presenter for data.
 * showRecipes then fills the header and day list, while showErrorView swaps in the retry view. The
 * bean kept by showRecipes is read by the day adapter when it binds, so the VIP tags reflect the
 * latest load.
 */
package com.branenex.client.views.train_plan.view

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.api.ApiManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityRecipesBinding
import com.branenex.client.views.pay.PayActivity
import com.branenex.client.views.train_plan.bean.RecipesBean
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import app.melmetra.RecipesPresenter
import app.util.AppHelper
import app.util.AppUtil
import app.util.SchemeRouter2
import app.util.SensorsTracker

@QAPMInstrumented
class RecipesActivity : BaseModelActivity<RecipesPresenter>() {

    private lateinit var binding: ActivityRecipesBinding
    /**
     * Stays null until the first showRecipes call; while it is null the VIP check below is false,
     * so no day card shows the tag.
     */
    private var recipesBean: RecipesBean? = null

    /**
     * Binds one day card; each bind builds a fresh inner meals adapter, so a recycled card never
     * keeps another day's meals.
     */
    private val adapter = object : BaseQuickAdapter<RecipesBean.DataItem, BaseViewHolder>(R.layout.layout_recipe_item) {
        override fun convert(helper: BaseViewHolder, item: RecipesBean.DataItem) {
            helper.setText(R.id.title, item.week)
            helper.setText(R.id.date, item.date)
            // Highlight the calorie number inside the summary text
            val spannableStringBuilder = SpannableStringBuilder("总热量 ${item.calorie} (千卡)")
            // Finds the calorie digits inside the summary to style only them; for calorie 1500 the
            // text is "总热量 1500 (千卡)", giving start 4 and end 8.
            val start = spannableStringBuilder.indexOf(item.calorie.toString())
            val end = start + item.calorie.toString().length
            spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#212121")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(AbsoluteSizeSpan(18, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.calories, spannableStringBuilder)
            // BaseQuickAdapter's setGone shows the view when the flag is true, so the tag appears
            // only for non-VIP users and only from the second day on, leaving the first day open.
            helper.setGone(R.id.vipTag, recipesBean?.isVip == 0 && helper.layoutPosition > 0)
            // Adds 4dp before the first card and after the last one. Both branches assign a value
            // because a recycled view keeps the margins from its previous position. data.size here
            // is the day list, not the meals.
            helper.itemView.layoutParams.let {
                (it as RecyclerView.LayoutParams).let {
                    it.marginStart = if (helper.layoutPosition == 0) AppHelper.dpToPx(4f) else 0
                    it.marginEnd = if (helper.layoutPosition == data.size - 1) AppHelper.dpToPx(4f) else 0
                }
            }
            val mealsView = helper.getView(R.id.mealsRecyclerView) as RecyclerView
            mealsView.layoutManager = LinearLayoutManager(this@RecipesActivity)
            // Removing before adding stops a recycled card from stacking the same decoration,
            // which would widen the spacing on every rebind.
            mealsView.removeItemDecoration(dayDecoration)
            mealsView.addItemDecoration(dayDecoration)
            mealsView.adapter = MealsAdapter().also {
                it.setNewData(item.meals)
            }
        }
    }
    /**
     * One shared instance per level lets removeItemDecoration match it by identity; the adapters
     * only read these fields at bind time, after construction has finished.
     */
    private val dayDecoration = SpacesItemDecoration(0, AppHelper.dpToPx(8f), false)
    private val mealDecoration = SpacesItemDecoration(0, AppHelper.dpToPx(12f), false)

    /**
     * Resets the screen to its loading state before each request; the avatar falls back to the
     * default icon when there is no profile or avatar.
     */
    fun loadRecipes() {
        binding.errorInclude.root.visibility = View.GONE
        binding.loadingInclude.root.visibility = View.VISIBLE
        AppUtil.loadImage(this, binding.headerImage, ApiManager.getInstance().getUserProfile()?.avatar
                ?: "", R.mipmap.user_default_icon)
        present.loadRecipes()
    }

    /**
     * Inflates the layout through view binding, so getLayoutId below has no resource id to supply.
     */
    override fun setViewBinding(): Boolean {
        binding = ActivityRecipesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun getLayoutId(): Int = -1

    override fun newPresent(): RecipesPresenter = RecipesPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The error view's text acts as a retry button that repeats the full load.
        binding.errorInclude.textView3.setOnClickListener { view ->
            loadRecipes()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.nameText.setOnClickListener { view ->
            PayActivity.start(this, "食谱")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // A horizontal list with a PagerSnapHelper settles each swipe on exactly one day card.
        binding.recipeList.let {
            it.layoutManager = LinearLayoutManager(this).also {
                it.orientation = LinearLayoutManager.HORIZONTAL
            }
            it.addItemDecoration(SpacesItemDecoration(AppHelper.dpToPx(12f), 0))
            PagerSnapHelper().attachToRecyclerView(it)
            it.adapter = adapter
        }
    }

    override fun initImmersionBar() {
        // titleBar pads the recipe list by the status bar height, so content stays readable below
        // the transparent status bar.
        ImmersionBar.with(this)
                .titleBar(R.id.recipeList)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(RecipesActivity::class.java.name)
        super.onCreate(savedInstanceState)
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, RecipesActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(RecipesActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(RecipesActivity::class.java.name)
        super.onResume()
        // Reloading on every resume refreshes the VIP state, for example after returning from the
        // pay screen opened by nameText.
        loadRecipes()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(RecipesActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(RecipesActivity::class.java.name)
        super.onStop()
    }

    /**
     * The click lambda names its parameter view so that it still refers to the bean, whose action
     * is routed when descriptionText is tapped.
     */
    fun showRecipes(it: RecipesBean) {
        binding.loadingInclude.root.visibility = View.GONE
        binding.descriptionText.setOnClickListener {view ->
            SensorsTracker.getInstance().trackAddWechatEntranceClick("食谱列表")
            SchemeRouter2.skipTo(this@RecipesActivity, it.action, "")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        this.recipesBean = it
        binding.servingsText.text = it.title
        binding.timeText.text = it.subtitle
        AppUtil.loadImage(this, binding.coverImage, it.image, 0)
        // Shows contentGroup only for non-VIP users (isVip == 0), matching the tag rule in the day
        // adapter.
        binding.contentGroup.visibility = if (it.isVip == 0) View.VISIBLE else View.GONE
        adapter.setNewData(it.data)
        // Opens on the day given by the bean's index rather than on the first card.
        binding.recipeList.scrollToPosition(it.index)
    }

    /**
     * Hides the loader and shows the retry view; the list keeps whatever data it already had.
     */
    override fun showErrorView() {
        binding.loadingInclude.root.visibility = View.GONE
        binding.errorInclude.root.visibility = View.VISIBLE
    }

    /**
     * Binds one meal with its image and builds a fresh nested ingredient list for each bind.
     */
    private inner class MealsAdapter : BaseQuickAdapter<RecipesBean.MealsItem, BaseViewHolder>(R.layout.layout_meals_item) {
        override fun convert(helper: BaseViewHolder, item: RecipesBean.MealsItem) {
            helper.setText(R.id.text, item.title)
            AppUtil.loadImage(this@RecipesActivity, helper.getView(R.id.image) as ImageView, item.image, 0)
            val recipeRecyclerView = helper.getView(R.id.mealsRecyclerView) as RecyclerView
            recipeRecyclerView.layoutManager = LinearLayoutManager(this@RecipesActivity)
            recipeRecyclerView.removeItemDecoration(mealDecoration)
            recipeRecyclerView.addItemDecoration(mealDecoration)
            recipeRecyclerView.adapter = RecipeItemAdapter().also {
                it.setNewData(item.list)
            }
            helper.itemView.layoutParams.let {
                (it as RecyclerView.LayoutParams).let {
                    // Only the last meal in a day gets a 16dp bottom margin. The else branch
                    // clears it so a recycled view that was last before does not carry the margin.
                    if (helper.layoutPosition == data.size - 1) {
                        it.setMargins(0, 0, 0, AppHelper.dpToPx(16f))
                    } else {
                        it.setMargins(0, 0, 0, 0)
                    }
                }
            }
        }
    }

    /**
     * Innermost level: each row shows an ingredient name and its weight text.
     */
    private inner class RecipeItemAdapter : BaseQuickAdapter<RecipesBean.RecipesItem, BaseViewHolder>(R.layout.layout_recipe_item_item) {
        override fun convert(helper: BaseViewHolder, item: RecipesBean.RecipesItem) {
            helper.setText(R.id.title, item.name)
            helper.setText(R.id.quantity, item.weight)
        }
    }
}
