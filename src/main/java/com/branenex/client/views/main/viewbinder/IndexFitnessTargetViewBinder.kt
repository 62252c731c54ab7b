/*
 * Renders one home-feed block from an IndexFitnessTargetDataBean: a title over a horizontally
 * scrolling row of target entries. It inflates the same block layout and binding class as
 * IndexFitnessBodyPartViewBinder. Unlike that binder, it uses a horizontal LinearLayoutManager and
 * SpacesItemDecoration instead of a grid. bindViewHolder rebuilds the layout manager and adapter
 * from item.list on each bind, and all holders share the one decoration made in init. Tapping an
 * entry opens its action and logs a click_tag event.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import com.branenex.client.widget.multitype.ItemViewBinder

class IndexFitnessTargetViewBinder(private val mContext: Context) : ItemViewBinder<IndexDataBean.IndexFitnessTargetDataBean, IndexFitnessTargetViewBinder.ViewHolder>() {
    /**
     * Made once in init and shared by all holders, so bindViewHolder can remove this exact
     * instance before adding it.
     */
    private val itemDecoration: SpacesItemDecoration

    override fun bindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexFitnessTargetDataBean) {
        holder.binding.title.text = item.title
        val recyclerView = holder.binding.recyclerView
        val linearLayoutManager = LinearLayoutManager(mContext)
        // The horizontal orientation turns the nested list into a single scrolling row. The
        // default would stack the entries vertically.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        // Detaching first keeps a rebound RecyclerView from collecting a second copy of the
        // spacing.
        recyclerView.removeItemDecoration(itemDecoration)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = IndexFitnessTargetAdapter(item.list)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(com.branenex.client.R.layout.item_home_index_fitness_target_layout, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemHomeIndexFitnessTargetLayoutBinding.bind(itemView)
    }

    // Item layout of the nested horizontal target list
    inner class IndexFitnessTargetAdapter(list: List<IndexDataBean>) : BaseQuickAdapter<IndexDataBean, BaseViewHolder>(2131493469, list) {
        /**
         * Loads the entry image with 0 as the last argument and sets its title. The first adapter
         * position also gets an 8 dp start margin.
         */
        override fun convert(helper: BaseViewHolder, item: IndexDataBean) {
            AppUtil.loadImage(mContext, helper.getView<ImageView>(R.id.image), item.image, 0)
            helper.setText(androidx.media.R.id.title, item.title)
            // Leading space before the first item of the horizontal list
            if (helper.layoutPosition == 0) {
                (helper.itemView.layoutParams as RecyclerView.LayoutParams).marginStart = AppHelper.dpToPx(8f)
            }
        }

        init {
            // A null result from getItem skips the tap. Otherwise the entry's action opens with an
            // empty third argument, and click_tag records the entry's title with a fixed source
            // label.
            setOnItemClickListener { adapter, view, position ->
                getItem(position)?.apply {
                    SchemeRouter2.skipTo(mContext, action, "")
                    SensorsTracker.getInstance().trackMap("click_tag", hashMapOf<String, Any>("tag_name" to title, "source" to "App 往期课程"))
                }

            }
        }
    }

    init {
        // Built with 8 dp in pixels and 0 as its two arguments.
        itemDecoration = SpacesItemDecoration(AppHelper.dpToPx(8f), 0)
    }
}
