/*
 * Renders one home-feed block from an IndexFitnessBodyPartDataBean: a title over a nested
 * three-column grid of body-part entries, each showing an image and a title. createViewHolder
 * inflates the block layout. bindViewHolder sets the title, then resets the grid's layout manager,
 * padding, decoration and adapter from item.list on every bind. All holders share one spacing
 * decoration, made in init. Tapping an entry opens its action and logs a click_tag event.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import app.util.AppUtil
import app.util.SchemeRouter2
import app.util.SensorsTracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.auth.R
import com.branenex.client.databinding.ItemHomeIndexFitnessTargetLayoutBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.util.GridSpacingItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder

class IndexFitnessBodyPartViewBinder(private val mContext: Context) : ItemViewBinder<IndexDataBean.IndexFitnessBodyPartDataBean, IndexFitnessBodyPartViewBinder.ViewHolder>() {
    /**
     * This single instance is shared by all holders. Its identity lets each bind detach it before
     * attaching it again.
     */
    private val itemDecoration: GridSpacingItemDecoration

    override fun bindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexFitnessBodyPartDataBean) {
        holder.binding.title.text = item.title
        val recyclerView = holder.binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        // Sets 16 dp, converted to pixels, on both horizontal sides. Because this runs on every
        // bind, it replaces any padding the layout gave the RecyclerView.
        recyclerView.setPadding(AppHelper.dpToPx(16f), 0, AppHelper.dpToPx(16f), 0)
        // Removing before adding keeps one copy on a recycled RecyclerView. Otherwise spacing
        // would grow with each rebind.
        recyclerView.removeItemDecoration(itemDecoration)
        recyclerView.addItemDecoration(itemDecoration)
        // A fresh adapter per bind keeps the grid tied to this item's list.
        recyclerView.adapter = IndexFitnessTargetAdapter(item.list)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(com.branenex.client.R.layout.item_home_index_fitness_target_layout, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemHomeIndexFitnessTargetLayoutBinding.bind(itemView)
    }

    // Item layout of the nested body part grid
    inner class IndexFitnessTargetAdapter(list: List<IndexDataBean>) : BaseQuickAdapter<IndexDataBean, BaseViewHolder>(2131493468, list) {
        override fun convert(helper: BaseViewHolder, item: IndexDataBean) {
            AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.image, 0)
            helper.setText(androidx.media.R.id.title, item.title)
        }

        init {
            // If getItem returns null, nothing happens. Otherwise the entry's action is opened
            // through SchemeRouter2, and click_tag is sent with the entry's title and a fixed
            // source label.
            setOnItemClickListener { adapter, view, position ->
                getItem(position)?.apply {
                    SchemeRouter2.skipTo(mContext, action, "")
                    SensorsTracker.getInstance().trackMap("click_tag", hashMapOf<String, Any>("tag_name" to title, "source" to "App 往期课程"))
                }

            }
        }
    }

    init {
        itemDecoration = GridSpacingItemDecoration(3, AppHelper.dpToPx(8f), false)
    }
}
