/*
 * Shows two single-choice grids loaded from a bundled JSON asset, one of shake actions and one of
 * rhythmic modes, and launches the next screen for the chosen pair. initData builds both lists
 * from loadModeData and wires their adapters; each item click changes the isSelect flag on the
 * shared ModeBean objects, and onConfirmClick later reads those same flags. The ModeBean passed in
 * by start decides whether confirming opens the sport screen directly or the target-setting
 * screen. A FinishEvent posted on EventBus closes this screen.
 */
package com.branenex.client.view.philips.group.rhythmic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import org.greenrobot.eventbus.Subscribe
import com.chad.library.adapter.base.BaseQuickAdapter
import com.branenex.client.base.view.BaseModelActivity
import com.branenex.client.databinding.ActivityPhilipsRhythmicModeListBinding
import com.branenex.client.view.philips.splash.ModeBean
import com.branenex.client.view.philips.sport.PhilipsSportActivity
import com.branenex.client.view.philips.target.PhilipsSetTargetActivity
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration
import event.FinishEvent
import com.branenex.frame.util.parser.JsonUtil
import rhythmic.RhythmicModeGroup
import sporttype.SportTypeHolder
import util.DisplayUtil
import app.util.FileUtil
import app.util.StatusBarUtils

class PhilipsRhythmicModeActivity : BaseModelActivity<SportTypeHolder>() {
  private lateinit var modeBean: ModeBean
  private lateinit var binding: ActivityPhilipsRhythmicModeListBinding


  override fun getLayoutId(): Int {
    return -1
  }

  override fun newPresent(): SportTypeHolder {
    return SportTypeHolder()
  }

  override fun initData(savedInstanceState: Bundle?) {
    StatusBarUtils.setStatusBarDarkMode(window, false)
    // The key "mode" matches the extra written in start; if it is missing, the null cannot be cast
    // to ModeBean and this line throws.
    modeBean = intent.getSerializableExtra("mode") as ModeBean
    // The asset is read and parsed again on each initData call.
    val modeData = loadModeData()
    // binding is lateinit and assigned in setViewBinding, so that must already have run or this
    // access throws.
    binding.ivBack.setOnClickListener { onCloseClick() }

    val gridMode = GridLayoutManager(this, 2)
    val refModeAdapter = ModeCheckAdapter()
    // The same list instances go to the adapters, the click handlers and the confirm handler, so
    // all of them see one set of isSelect flags.
    val refList = modeData.shakeActions
    refModeAdapter.apply {
      addData(refList)
    }
    binding.rvShakeAction.layoutManager = gridMode
    binding.rvShakeAction.adapter = refModeAdapter
    // Only the tapped item stays selected: tapping position 1 of three items leaves the flags
    // false, true, false.
    refModeAdapter.setOnItemClickListener { adapter, view, position -> onRefModeItemSelected(refList, refModeAdapter, adapter, view, position) }

    val gridList = GridLayoutManager(this, 2)
    val list = modeData.modes
    val listModeAdapter = ModeCheckAdapter()
    listModeAdapter.apply {
      addData(list)
    }
    binding.rvMode.layoutManager = gridList
    binding.rvMode.adapter = listModeAdapter
    listModeAdapter.setOnItemClickListener { adapter, view, position -> onListModeItemSelected(list, listModeAdapter, adapter, view, position) }

    binding.rvShakeAction.addItemDecoration(SpacesItemDecoration(DisplayUtil.dp2px(11f), 0))
    binding.rvMode.addItemDecoration(SpacesItemDecoration(DisplayUtil.dp2px(11f), 0))

    binding.btnConfirm.setOnClickListener { onConfirmClick(refList, list) }
    binding.layoutContent.setOnClickListener { onTrackClick() }
  }


  private fun onRefModeItemSelected(list: List<ModeBean>, modeCheckAdapter: ModeCheckAdapter, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    // The adapter and view arguments are not used; selection works on the list passed in.
    list.forEachIndexed { index, modeBean ->
      modeBean.isSelect = index == position
    }
    modeCheckAdapter.notifyDataSetChanged()
  }

  private fun onListModeItemSelected(list: List<ModeBean>, modeCheckAdapter: ModeCheckAdapter, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    list.forEachIndexed { index, modeBean ->
      modeBean.isSelect = index == position
    }
    modeCheckAdapter.notifyDataSetChanged()
  }


  /**
   * Selection is read at click time, not when the handler was set up.
   */
  private fun onConfirmClick(refList: List<ModeBean>, list: List<ModeBean>) {
    var refMode: ModeBean? = null
    // If several items were flagged, the last one in the list wins; if none was, refMode stays
    // null.
    refList.forEach {
      if (it.isSelect) {
        refMode = it
      }
    }
    var selectMode: ModeBean? = null
    list.forEach {
      if (it.isSelect) {
        selectMode = it
      }
    }
    // Without a selected mode nothing is launched. jumpMode may be set to null when no shake
    // action was chosen.
    selectMode?.jumpMode = refMode
    selectMode?.let {
      // The text and image changes below go to the object returned by cloneAll, not to selectMode.
      val mode = it.cloneAll()
      // Only the "free" type goes straight to the sport screen. Every other type opens target
      // setting and is the only branch that sets modeSetBg.
      if (modeBean.modeType == "free") {
        mode.modeName = "\u81ea\u7531\u7ec3"
        mode.modeIcon = "philips_mode_rhythmic_free.jpg"
        mode.encourage1 = "\u968f\u5fc3\u800c\u52a8"
        mode.encourage2 = "\u8eab\u4f53\u968f\u7740\u5fc3\u60c5\u5f8b\u52a8\n\u4eab\u53d7\u5f8b\u52a8\u4e50\u8da3\uff0c\u91ca\u653e\u7231\u52a8\u5929\u6027\uff01"
        PhilipsSportActivity.launch(this, mode)
      } else {
        mode.modeName = "\u76ee\u6807\u7ec3"
        mode.modeSetBg = "mode_rhythmic2_set_target.jpg"
        mode.encourage1 = "\u7cbe\u51c6\u62b5\u8fbe"
        mode.encourage2 = "\u65f6\u95f4\u548c\u5361\u8def\u91cc\n\u90fd\u7531\u4f60\u638c\u63a7\uff01"
        PhilipsSetTargetActivity.start(this, mode)
      }
    }

  }


  private fun onCloseClick() {
    finish()
  }


  override fun setViewBinding(): Boolean {
    binding = ActivityPhilipsRhythmicModeListBinding.inflate(layoutInflater)
    setContentView(binding.root)
    return true
  }

  override fun useEventBus(): Boolean {
    return true
  }

  @Subscribe
  public fun needFinishEvent(event: FinishEvent) {
    // The isFinishing check skips a second finish call when the screen is already closing.
    if (!isFinishing) {
      finish()
    }
  }

  // Intentionally does nothing
  private fun onTrackClick() {
  }


  companion object {

    @JvmStatic
    fun start(context: Context, mode: ModeBean) {
      context.startActivity(Intent(context, PhilipsRhythmicModeActivity::class.java).putExtra("mode", mode))
    }

    /**
     * The asset path is fixed, so every caller gets the same groups. The !! throws if the parser
     * returns null.
     */
    fun loadModeData(): RhythmicModeGroup {
      val readAppAssetText = FileUtil.readAppAssetText("philips/rhythmic2_mode.json")
      val rhythmicModeGroup = JsonUtil.getInstance().fromJson(readAppAssetText
          , RhythmicModeGroup::class.java)
      return rhythmicModeGroup!!
    }
  }


}
