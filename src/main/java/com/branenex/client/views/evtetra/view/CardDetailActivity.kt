/*
 * Shows the detail screen for one theme card and fills it in from a HomeListBean. initData reads
 * the "id" extra, lays out the collapsing header and the list, and then asks CardDetailPresenter
 * to load the card using the "id" and "index" extras. bindCard is public and takes the loaded
 * bean. It logs a view event, sets the header texts and images, and chooses a list adapter from
 * the bean's module. It parses the bean's JSON data string into that adapter's item type and
 * writes a heading that shows the item count.
 */
package com.branenex.client.views.evtetra.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.google.gson.reflect.TypeToken
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityCardDetailBinding
import com.branenex.client.views.index_page.adapter.MiriRenAdapter
import com.branenex.client.views.index_page.bean.IndexCourseBean
import com.branenex.client.views.index_page.bean.MiriRenBean
import com.branenex.client.views.main.adapter.IndexCourseAdapter
import com.branenex.client.views.evtetra.bean.HomeListBean
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import app.blur.BlurTransformation
import com.branenex.frame.util.parser.JsonUtil as JsonHelper
import app.util.AppHelper
import app.util.AppUtil
import app.util.SensorsTracker
import evtetra.presenter.CardDetailPresenter

class CardDetailActivity : BaseModelActivity<CardDetailPresenter>() {

    companion object

    private lateinit var binding: ActivityCardDetailBinding
    /**
     * Set from the "id" extra in initData, and empty when that extra is absent.
     */
    private var cardId: String = ""

    override fun setViewBinding(): Boolean {
        // binding is lateinit, so initView and bindCard would throw if they ran before this
        // assignment.
        binding = ActivityCardDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun newPresent(): CardDetailPresenter {
        return CardDetailPresenter()
    }

    override fun getLayoutId(): Int {
        // No layout resource is given here, because the content view is set in setViewBinding.
        return -1
    }

    override fun initData(savedInstanceState: Bundle?) {
        cardId = intent.getStringExtra("id") ?: ""
        // The views are set up before the load request, so the list already has its layout manager
        // when data is bound.
        initView()
        initExtras()
        loadCard()
    }

    private fun initExtras() {
    }

    private fun loadCard() {
        val id = intent.getStringExtra("id") ?: ""
        // Falls back to -1 when no "index" extra was passed, and is handed on to the presenter
        // unchanged.
        val index = intent.getIntExtra("index", -1)
        present.loadCardDetail(id, index)
    }

    private fun trackThemeView(model: HomeListBean) {
        // A missing refer_page is sent as an empty string.
        val refer = intent.getStringExtra("refer_page")
        SensorsTracker.getInstance().trackMap("view_theme_page", hashMapOf<String, Any>(
            "refer_page" to (refer ?: ""),
            "theme_id" to model.id,
            "theme_title" to model.title,
            "theme_subtitle" to model.subtitle
        ))
    }

    private fun initView() {
        binding.imageView.setOnClickListener {
            finish()
        }
        // The header stops collapsing at the status bar height plus 44dp. For example, at 3x
        // density with a 72px status bar, the minimum is 72 + 132 = 204px.
        binding.collapsingToolbar.minimumHeight = ImmersionBar.getStatusBarHeight(this) + AppHelper.dpToPx(44f)

        var lp = binding.overlay.layoutParams as ConstraintLayout.LayoutParams
        // Only the top margin changes, to 50dp below the status bar. The other margins keep their
        // values.
        lp.setMargins(
            lp.leftMargin,
            AppHelper.dpToPx(50f) + ImmersionBar.getStatusBarHeight(this),
            lp.rightMargin,
            lp.bottomMargin
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    fun onPageShown() {
    }

    fun bindCard(it: HomeListBean) {
        trackThemeView(it)
        binding.footerText.text = it.title
        binding.titleText.text = it.subtitle
        AppUtil.loadImage(this, binding.bannerImage, it.image, 0)
        // The banner shows the image as is, and the cover shows the same image blurred.
        Glide.with(this).load(it.image).transform(BlurTransformation(100,1)).into(binding.coverImage)
        // A module other than the two handled here leaves the heading empty and sets no adapter.
        // In both handled branches, type "top" is passed as the adapter's flag.
        val courses = if (it.module == "operation_course") {
            val data: List<IndexCourseBean> = JsonHelper.getInstance().fromJson(it.data, object : TypeToken<List<IndexCourseBean>>() {}.type)
            IndexCourseAdapter(it.type == "top").let { adapter ->
                adapter.setNewData(data)
                binding.recyclerView.adapter = adapter
            }
            "全部课程 (共%d节)".format(data.size)
        } else if(it.module == "operation_plan") {
            val data: List<MiriRenBean> = JsonHelper.getInstance().fromJson(it.data, object : TypeToken<List<MiriRenBean>>() {}.type)
            MiriRenAdapter(this, it.type == "top").let { adapter ->
                adapter.setNewData(data)
                binding.recyclerView.adapter = adapter
            }
            // Adds item spacing of 16dp and 8dp for plan items only.
            binding.recyclerView.addItemDecoration(SpacesItemDecoration(AppHelper.dpToPx(16f),AppHelper.dpToPx(8f)))
            "全部计划 (共%d节)".format(data.size)
        } else ""

        // Shrink and dim the "(...)" count part of the heading
        val ss = SpannableString(courses)
        // With 5 items, the span runs from the "(" to the end of the text and sets 12dp text in
        // the given colour. An empty heading has no "(", so no span is added.
        if (courses.indexOf("(") >= 0) ss.setSpan(TextAppearanceSpan(null, 0, AppHelper.dpToPx(12f), ColorStateList.valueOf(ContextCompat.getColor(this, 2131034295)), null), courses.indexOf("("), courses.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.subtitleText.text = ss
    }

    override fun initImmersionBar() {
        // Light status bar icons are used, because dark font is turned off.
        ImmersionBar.with(this).titleBar(2131299919).statusBarDarkFont(false).init()
    }
}
