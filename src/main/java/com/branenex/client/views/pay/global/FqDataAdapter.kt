/*
 * Binds each installment option to one text view, showing the installment count with a zero-fee
 * note and the price per installment, and styles it by isSelect.
 */
package com.branenex.client.views.pay.global

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.models.pojo.GlobalPaymentInfo

class FqDataAdapter : BaseQuickAdapter<GlobalPaymentInfo.FqData, BaseViewHolder> (R.layout.fq_data_layout) {
    override fun convert(helper: BaseViewHolder, item: GlobalPaymentInfo.FqData) {
        val str :String = "分${item.num}期（0手续费）\n￥${item.price}/期"
        helper.setText(R.id.radioview,str)
        if(item.isSelect){
            helper.setTextColor(R.id.radioview,Color.parseColor("#FF3F5C"))
            helper.setBackgroundRes(R.id.radioview,R.drawable.btn_shape_green_bg_1)
        }else{
            helper.setTextColor(R.id.radioview,Color.parseColor("#3292c1"))
            helper.setBackgroundRes(R.id.radioview,R.drawable.btn_shape_gray_1)
        }
        // Registered as a child click, so the hosting screen handles selection through the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.radioview)

    }
}
