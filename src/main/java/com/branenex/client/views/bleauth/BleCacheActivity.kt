/*
 * Lists the entries of `AuthCodeCache`, most recently updated first. The clear button empties the
 * cache and reloads the list. `initData` builds the list through `getSortedCacheEntries`, and
 * `BleCacheAdapter` renders each entry as its name, update time, key (shown as the MAC address),
 * code and flag data.
 */
package com.branenex.client.views.bleauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinetor.util.AuthCodeCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branenex.client.R
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityBleAuthListBinding
import sporttype.SportTypeHolder
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class BleCacheActivity : BaseModelActivity<SportTypeHolder>() {

  private lateinit var binding: ActivityBleAuthListBinding

  override fun newPresent(): SportTypeHolder = SportTypeHolder()

  override fun bindUI(rootView: View) {
    binding = ActivityBleAuthListBinding.bind(rootView)

  }

  override fun getLayoutId(): Int = R.layout.activity_ble_auth_list

  override fun initData(savedInstanceState: Bundle?) {
    val cache = getSortedCacheEntries()
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    val adapter = BleCacheAdapter(cache)
    binding.recyclerView.adapter = adapter
    binding.button.setOnClickListener {
      AuthCodeCache.clearCache()
      // `setNewData` replaces the adapter's list with the re-read, now cleared cache contents.
      adapter.setNewData(getSortedCacheEntries())
      adapter.notifyDataSetChanged()
    }
    binding.imageView.setOnClickListener { finish() }
  }

  private fun getSortedCacheEntries(): List<Map.Entry<String, AuthCodeCache.AuthCacheData>> {
    val cache = AuthCodeCache.getAllCache().entries
    // The entries are copied into a new list so that sorting never reorders the cache's own entry
    // set.
    val cacheList: List<Map.Entry<String, AuthCodeCache.AuthCacheData>> = ArrayList(cache)
    Collections.sort(cacheList, object : Comparator<Map.Entry<String, AuthCodeCache.AuthCacheData>?> {
      override fun compare(o1: Map.Entry<String, AuthCodeCache.AuthCacheData>?, o2: Map.Entry<String, AuthCodeCache.AuthCacheData>?): Int {
        // Comparing o2 against o1 gives descending order. With update times 1000 and 2000, the
        // 2000 entry comes first.
        return o2!!.value!!.updateTime.compareTo(o1!!.value!!.updateTime)
      }
    })
    return cacheList
  }

  class BleCacheAdapter(list: List<Map.Entry<String, AuthCodeCache.AuthCacheData>>) : BaseQuickAdapter<Map.Entry<String, AuthCodeCache.AuthCacheData>, BaseViewHolder>(R.layout.ble_auth_item_layout, list) {

    /**
     * One formatter serves all rows of this adapter and uses the device's default locale and time
     * zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun convert(helper: BaseViewHolder, item: Map.Entry<String, AuthCodeCache.AuthCacheData>) {
      // A null or empty device name shows a placeholder instead of a blank.
      if (item.value.bleName.isNullOrEmpty()) helper.setText(R.id.name, "名称：无")
      else helper.setText(R.id.name, "名称：${item.value.bleName}")
      // `updateTime` is treated as epoch milliseconds.
      val date = Date(item.value.updateTime)
      helper.setText(R.id.update_time, "更新时间：" + dateFormat.format(date))
      helper.setText(R.id.mac_address, "mac地址：${item.key}")
      helper.setText(R.id.sn, "激活码：${item.value.sn}")
      helper.setText(R.id.spax_flag_byte_string, "标示数据：${item.value.spaxFlagByteString}")
    }

  }

  companion object {

    @JvmStatic
    fun start(context: Context) {
      val intent = Intent(context, BleCacheActivity::class.java)
      context.startActivity(intent)
    }
  }
}
