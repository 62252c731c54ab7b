/*
 * Shows a single text row that opens a scheme when tapped. The view is inflated into the parent's
 * layout params, and the holder binds it once when it is built. Clicks use the Context given to
 * the binder's constructor, not the view's, and pass a fixed source label to the router.
 */
package com.branenex.client.views.main.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.SchemeRouter2
import com.branenex.client.R
import com.branenex.client.databinding.ItemHomeIndexPhilipsAllCourseBinding
import com.branenex.client.models.pojo.IndexDataBean
import com.branenex.client.widget.multitype.ItemViewBinder

class IndexPhilipsAllCourseViewHolder(private val context: Context) : ItemViewBinder<IndexDataBean.IndexPhilipsAllCourse, IndexPhilipsAllCourseViewHolder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_home_index_philips_all_course, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: IndexDataBean.IndexPhilipsAllCourse) {
        holder.binding.textView.text = item.text
        holder.binding.root.setOnClickListener {
            // An empty scheme makes the tap do nothing, and a non-empty one is routed with the
            // constructor's context.
            if (item.scheme.isNotEmpty()) SchemeRouter2.skipTo(context, item.scheme, "飞利浦专区")
        }
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The binding is made once per holder at construction, so each bind reuses it without a
         * view lookup.
         */
        val binding = ItemHomeIndexPhilipsAllCourseBinding.bind(view)
    }
}
