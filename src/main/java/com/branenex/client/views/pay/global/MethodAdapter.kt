/*
 * Binds each payment method row. For the selected method that has installment options, it shows
 * them in a nested three-column grid in which only one option can be picked at a time. Row clicks
 * reach the outer adapter as child clicks on llContainer.
 */
package com.branenex.client.views.pay.global

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R

class MethodAdapter : BaseQuickAdapter<PayMethod.Method, BaseViewHolder>(R.layout.item_pay_method) {
    override fun convert(helper: BaseViewHolder, item: PayMethod.Method) {
        helper.setText(R.id.payText, item.payMethod)
        helper.setText(R.id.payTips, item.payTips)
        helper.setImageResource(R.id.icon, item.iconRes)
        val checkView: ImageView = helper.itemView.findViewById(R.id.paySelect)!!
        val itemFqRecycler: RecyclerView = helper.itemView.findViewById(R.id.itemFqRecycler)!!
        checkView.isSelected = item.isSelect
        val fqDatas = item.installments
        // Installments appear only under the selected row; every other row hides the grid.
        if (item.isSelect && fqDatas != null && fqDatas.isNotEmpty()) {
            itemFqRecycler.visibility = View.VISIBLE
            val fqAdapter: FqDataAdapter
            // The layout manager is set once per recycled view, but a new FqDataAdapter is created
            // on every bind.
            if (itemFqRecycler.layoutManager == null) {
                itemFqRecycler.layoutManager = GridLayoutManager(helper.itemView.context, 3)
            }
            fqAdapter = FqDataAdapter()
            itemFqRecycler.adapter = fqAdapter
            fqAdapter.setOnItemChildClickListener { _, _, position ->
                fqAdapter.data[position].isSelect = true
                for (i in fqAdapter.data) {
                    if (fqAdapter.data[position] == i) {
                        continue
                    } else {
                        i.isSelect = false
                    }
                }
                fqAdapter.notifyDataSetChanged()
            }
            fqAdapter.data.clear()
            fqAdapter.addData(item.installments)
        } else {
            itemFqRecycler.visibility = View.GONE
        }
        helper.addOnClickListener(R.id.llContainer)
    }
}
