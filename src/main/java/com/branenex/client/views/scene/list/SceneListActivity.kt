/*
 * Shows scene categories as tabs over a pager, one SceneListFragment page for each category passed
 * in the launching intent. initData first reads the extras, then attaches the pager adapter and
 * binds the tab strip to the pager. initData uses binding, so setViewBinding must have run before
 * it. The only other action is the back icon, which finishes the activity.
 */
package com.branenex.client.views.scene.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityModelListBinding
import com.branenex.client.item.bean.IndexModelSceneItem
import presenter.ModelListPresenter

class SceneListActivity : BaseModelActivity<ModelListPresenter>() {
    private lateinit var binding: ActivityModelListBinding
    private var categories: List<IndexModelSceneItem.Category>? = null
    private var type: String? = null
    private var pagerAdapter: CategoryPagerAdapter? = null

    override fun getLayoutId(): Int = -1

    override fun initData(savedInstanceState: Bundle?) {
        readCategoriesFromIntent()
        // If the "listCategory" extra is missing, categories stays null and the pager gets no
        // adapter; the back icon is wired either way.
        categories?.let {
            pagerAdapter = CategoryPagerAdapter(supportFragmentManager, it)
            binding.viewPager.apply {
                adapter = pagerAdapter
                // A limit equal to the category count keeps every page alive, so 4 categories give
                // 4 retained fragments. Each page still loads its data only once it becomes
                // visible.
                offscreenPageLimit = it.size
            }
            binding.tabLayout.setViewPager(binding.viewPager)
        }
        binding.icon.setOnClickListener { view -> onBackClick() }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init()
    }

    override fun setViewBinding(): Boolean {
        binding = ActivityModelListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return true
    }

    override fun newPresent(): ModelListPresenter = ModelListPresenter()

    /**
     * The one-argument FragmentStatePagerAdapter constructor keeps the legacy behaviour of calling
     * setUserVisibleHint on its pages. SceneListFragment relies on those calls to start loading.
     */
    private class CategoryPagerAdapter(
            fragmentManager: FragmentManager,
            private val categories: List<IndexModelSceneItem.Category>
    ) :
            FragmentStatePagerAdapter(fragmentManager) {

        override fun getCount(): Int = categories.size

        override fun getItem(position: Int): Fragment {
            val id = categories[position].id
            val name = categories[position].name
            return SceneListFragment.newInstance(id, name)
        }

        override fun getPageTitle(position: Int): CharSequence? = categories[position].name
    }


    private fun onBackClick() {
        finish()
    }

    private fun readCategoriesFromIntent() {
        categories = intent.getParcelableArrayListExtra("listCategory")
        type = intent.getStringExtra("type")
    }
}
