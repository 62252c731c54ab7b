/*
 * Shows a lottery entry panel for a course, built from a CourseLotteryInfoModel and a device type
 * passed in the fragment arguments, and sends the user's choice to the hosting LivingRoomActivity.
 * newInstance stores both values, onCreateView inflates the layout and loads them, and setModel
 * hands a non-null model to bindModel, which fills the prize, point, membership and Bluetooth
 * panels. bindModel then reads back the selected state of the three status texts as pass flags and
 * gives them to updateActionButtons, which picks the visible buttons and their click listeners.
 * Each click ends in a LivingRoomActivity call and does nothing when the fragment sits in any
 * other activity.
 */
package com.branenex.client.views.living

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.brinetor.SpaxBleManager
import com.branenex.client.R
import com.branenex.client.views.lottery.model.CourseLotteryInfoModel
import app.util.AppHelper
import app.util.AppUtil
import util.Logger2

@Deprecated(message = "抽奖页，现在也没用了")
class LotteryFragment : Fragment() {

  /**
   * Set on each onCreateView; stays null before the first inflate, so every view getter below
   * returns null until then.
   */
  private var rootView: View? = null
  /**
   * Last model given to setModel, including null; joinWithNameplate reads its first nameplate when
   * the user joins.
   */
  private var model: CourseLotteryInfoModel? = null

  /**
   * Each property getter creates a fresh Lazy on every read, so nothing is cached and every getX()
   * call runs findViewById against whatever rootView holds at that moment.
   */
  private val contentView: Lazy<View?> get() = lazy { rootView?.findViewById(R.id.ll_lottery_content) }
  private val titleView: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.title) }
  private val hintView: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_hint) }
  private val descriptionView: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_des) }
  private val badgeView: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_badge) }
  private val progressView: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_progress) }
  private val pointIcon: Lazy<ImageView?> get() = lazy { rootView?.findViewById(R.id.iv_lottery_point_icon) }
  private val pointCostText: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_point_cost_text) }
  private val pointStatusText: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_point_status_text) }
  private val pointPanel: Lazy<ConstraintLayout?> get() = lazy { rootView?.findViewById(R.id.cl_lottery_point_panel) }
  private val bluetoothIcon: Lazy<ImageView?> get() = lazy { rootView?.findViewById(R.id.iv_lottery_bt_icon) }
  private val bluetoothCostText: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_bt_cost_text) }
  private val bluetoothStatusText: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_bt_status_text) }
  private val bluetoothPanel: Lazy<ConstraintLayout?> get() = lazy { rootView?.findViewById(R.id.cl_lottery_bt_panel) }
  private val memberIcon: Lazy<ImageView?> get() = lazy { rootView?.findViewById(R.id.iv_lottery_member_icon) }
  private val memberConditionText: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_member_condition_text) }
  private val memberStatusText: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_member_status_text) }
  private val memberPanel: Lazy<ConstraintLayout?> get() = lazy { rootView?.findViewById(R.id.cl_lottery_member_panel) }
  private val buttonPanel: Lazy<LinearLayout?> get() = lazy { rootView?.findViewById(R.id.ll_lottery_button_panel) }
  private val skipButton: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.btn_lottery_skip) }
  private val actionButton: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.btn_lottery_action) }
  private val bottomSpacer: Lazy<View?> get() = lazy { rootView?.findViewById(R.id.sp_lottery) }
  private val prizeImage: Lazy<ImageView?> get() = lazy { rootView?.findViewById(R.id.iv_lottery_prize) }
  private val prizeNameText: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_prize_name) }
  private val lotteryTimeText: Lazy<TextView?> get() = lazy { rootView?.findViewById(R.id.tv_lottery_time) }

  /**
   * Skip means attend the class without joining the lottery, so it reports pass as true with no
   * nameplate.
   */
  private val skipClickListener = View.OnClickListener { onJoinClick(it) }

  /**
   * Used only when points are short: acknowledging reports pass as false.
   */
  private val knowClickListener = View.OnClickListener { onNotEnoughClick(it) }

  /**
   * Joining reports pass as true together with the model's first nameplate.
   */
  private val joinClickListener = View.OnClickListener { onDrawClick(it) }

  private val bluetoothClickListener = View.OnClickListener { onBluetoothClick(it) }

  private val memberClickListener = View.OnClickListener { onMemberClick(it) }

  companion object {
    /**
     * Both values travel in the arguments Bundle, so they come back after the fragment is
     * recreated; the model must be Serializable for putSerializable.
     */
    fun newInstance(data: CourseLotteryInfoModel, deviceType: Int): LotteryFragment {
      val fragment = LotteryFragment()
      val args = Bundle()
      args.putSerializable("data", data)
      args.putInt("deviceType", deviceType)
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Hands no nameplate to the activity; pass alone tells it whether the user may continue.
   */
  private fun drawLottery(pass: Boolean) {
    if (activity is LivingRoomActivity) {
      (activity as LivingRoomActivity).onCourseInfoLoaded(null, pass)
    }
  }

  private fun loadArguments() {
    // A missing Bundle or key yields null, which setModel stores without binding any views.
    setModel(arguments?.getSerializable("data") as CourseLotteryInfoModel?)
  }

  private fun bindClickListeners() {
    // The root listener is an empty handler; the buttons get their listeners later in
    // updateActionButtons.
    rootView?.setOnClickListener(::onRootClick)
  }

  /**
   * 根布局
   */
  private fun onRootClick(v: View) {

  }

  private fun joinWithNameplate() {
    if (activity is LivingRoomActivity) {
      // firstOrNull gives null when the model or its nameplate list is null or empty, and the
      // activity is still told pass is true.
      val plate = model?.nameplateList?.firstOrNull()
      (activity as LivingRoomActivity).onCourseInfoLoaded(plate, true)
    }
  }

  /**
   * 不参与，直接上课
   */
  private fun onJoinClick(v: View) {
    drawLottery(true)
  }

  private fun onNotEnoughClick(v: View) {
    drawLottery(false)
  }

  /**
   * 参与抽奖
   */
  private fun onDrawClick(v: View) {
    joinWithNameplate()
  }

  private fun onBluetoothClick(v: View) {
    if (activity is LivingRoomActivity) {
      (activity as LivingRoomActivity).onBluetoothClick()
    }
  }

  /**
   * Resets both buttons, the spacer and the hint to a default state first, then changes only what
   * the current case needs, so calling it again never leaves styles from an earlier case behind.
   */
  private fun updateActionButtons(
    needTerms: Boolean = true,
    validPoints: Boolean = false,
    validBluetooth: Boolean = false,
    validMember: Boolean = false,
    deviceName: String = ""
  ) {
    Logger2.log("needConditions:${needTerms},\npointEnough:${validPoints},\nbluetoothConnected:${validBluetooth},\nhasVip:${validMember}")
    getSkipButton()?.apply {
      visibility = View.GONE
      text = "不参与，直接上课"
      setOnClickListener(skipClickListener)
    }
    getActionButton()?.apply {
      visibility = View.GONE
      // The cast requires the action button's parent to be a ConstraintLayout; any other parent
      // makes it throw ClassCastException.
      val cl = layoutParams as ConstraintLayout.LayoutParams
      cl.setMargins(cl.marginStart, 0, 0, AppHelper.dpToPx(40f))
      text = "参与抽奖"
      setTextColor(Color.WHITE)
      setBackgroundResource(R.drawable.bg_common_button)
      setOnClickListener(joinClickListener)
    }
    getBottomSpacer()?.apply {
      val cl = layoutParams as ConstraintLayout.LayoutParams
      cl.setMargins(0, 0, 0, AppHelper.dpToPx(24f))
    }
    getHintView()?.apply {
      visibility = View.GONE
    }
    // Conditions are checked in the order points, Bluetooth, membership, and only the first unmet
    // one shapes the buttons; for example points met and Bluetooth not connected shows skip plus a
    // connect button labelled with deviceName.
    if (needTerms) {
      // Short points cannot be fixed from here, so only an acknowledge button is shown with the
      // hint, and the larger spacer margin keeps room below them.
      if (!validPoints) {
        getActionButton()?.apply {
          visibility = View.VISIBLE
          val cl = layoutParams as ConstraintLayout.LayoutParams
          cl.setMargins(cl.marginStart, 0, 0, AppHelper.dpToPx(20f))
          text = "知道了"
          setOnClickListener(knowClickListener)
        }
        getBottomSpacer()?.apply {
          val cl = layoutParams as ConstraintLayout.LayoutParams
          cl.setMargins(0, 0, 0, AppHelper.dpToPx(40f))
        }
        getHintView()?.apply {
          visibility = View.VISIBLE
        }
      } else if (validPoints && !validBluetooth) {
        getSkipButton()?.apply {
          visibility = View.VISIBLE
        }
        getActionButton()?.apply {
          visibility = View.VISIBLE
          text = deviceName
          setOnClickListener(bluetoothClickListener)
        }
      } else if (validPoints && validBluetooth && !validMember) {
        getSkipButton()?.apply {
          visibility = View.VISIBLE
        }
        // Switches the default white-on-filled style to dark text on a white rounded background
        // for the membership button.
        getActionButton()?.apply {
          visibility = View.VISIBLE
          text = "开通会员"
          setTextColor(Color.parseColor("#222222"))
          setBackgroundResource(R.drawable.bg_white_radius_50)
          setOnClickListener(memberClickListener)
        }
      } else {
        getSkipButton()?.apply {
          visibility = View.GONE
        }
        getActionButton()?.apply {
          visibility = View.VISIBLE
        }
      }
    } else {
      getSkipButton()?.apply {
        visibility = View.GONE
      }
      getActionButton()?.apply {
        visibility = View.VISIBLE
      }
    }
  }

  /**
   * 开通会员
   */
  private fun onMemberClick(v: View) {
    if (activity is LivingRoomActivity) {
      (activity as LivingRoomActivity).openLotteryPayPage()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Removes a view left from an earlier inflate from its old parent before replacing it, so the
    // old view does not stay attached there.
    rootView?.let { root ->
      (root.parent as ViewGroup?)?.removeView(rootView)
    }
    // The view lookups read rootView on every access, so after a second inflate they return views
    // of the new root.
    rootView = inflater.inflate(R.layout.fragment_lottery, container, false)
    bindClickListeners()
    // Runs after the new root exists, because bindModel finds its views through rootView.
    loadArguments()
    return rootView
  }

  /**
   * Returns the stored model, which may be null when no model was given or the arguments lacked
   * one.
   */
  fun getModel(): CourseLotteryInfoModel? {
    return model
  }

  /**
   * 跳过
   */
  fun getSkipButton(): TextView? {
    return skipButton.value
  }

  fun getBluetoothPanel(): ConstraintLayout? {
    return bluetoothPanel.value
  }

  /**
   * 蓝牙
   */
  fun getBluetoothIcon(): ImageView? {
    return bluetoothIcon.value
  }

  fun getBluetoothStatusText(): TextView? {
    return bluetoothStatusText.value
  }

  fun getBluetoothCostText(): TextView? {
    return bluetoothCostText.value
  }

  fun getProgressView(): TextView? {
    return progressView.value
  }

  fun getButtonPanel(): LinearLayout? {
    return buttonPanel.value
  }

  /**
   * 积分组件
   */
  fun getPointPanel(): ConstraintLayout? {
    return pointPanel.value
  }

  fun getPointIcon(): ImageView? {
    return pointIcon.value
  }

  fun getPointStatusText(): TextView? {
    return pointStatusText.value
  }

  fun getPointCostText(): TextView? {
    return pointCostText.value
  }

  /**
   * 参与门槛面板
   */
  fun getMemberPanel(): ConstraintLayout? {
    return memberPanel.value
  }

  /**
   * 会员组件
   */
  fun getMemberIcon(): ImageView? {
    return memberIcon.value
  }

  fun getMemberStatusText(): TextView? {
    return memberStatusText.value
  }

  fun getMemberConditionText(): TextView? {
    return memberConditionText.value
  }

  fun getHintView(): TextView? {
    return hintView.value
  }

  fun getBottomSpacer(): View? {
    return bottomSpacer.value
  }

  fun getPrizeImage(): ImageView? {
    return prizeImage.value
  }

  fun getLotteryTimeText(): TextView? {
    return lotteryTimeText.value
  }

  fun getPrizeNameText(): TextView? {
    return prizeNameText.value
  }

  fun getDescriptionView(): TextView? {
    return descriptionView.value
  }

  fun getActionButton(): TextView? {
    return actionButton.value
  }

  /**
   * A null model only clears the field; views already bound keep the values they were last given.
   */
  fun setModel(model: CourseLotteryInfoModel?) {
    this.model = model
    if (model != null) {
      bindModel(model)
    }
  }

  /**
   * Uses requireContext, so it must run while the fragment is attached, or it throws
   * IllegalStateException.
   */
  @SuppressLint("SetTextI18n")
  fun bindModel(model: CourseLotteryInfoModel) {
    // 描述文案和图标
    val description = "完成整节课程即可获得 1 个 image。抽奖码越多，中奖概率越高。"
    val ssb = SpannableString(description)
    // The five characters of the placeholder word in the text are covered by the icon drawable, so
    // the icon shows in place of that word.
    ssb.setSpan(
      ImageSpan(requireContext(), R.drawable.ic_image_mini),
      description.indexOf("image"),
      description.indexOf("image") + 5,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    getDescriptionView()?.text = ssb

    // Gives null when there are no arguments and 0 when the key is missing; both fall to the else
    // label below.
    val deviceType = arguments?.getInt("deviceType", 0);

    // deviceType 4, 2 and 8 each pick their own connect label; any other value uses the else
    // label.
    val connectMachineTxt = when (deviceType) {
      4 -> {
        "连接单车"
      }
      2 -> {
        "连接椭圆机"
      }
      8 -> {
        "连接划船机"
      }
      else -> {
        "连接跑步机"
      }
    }

    // 奖品
    model.prizeList.firstOrNull()?.let {
      // Only the first prize and its first image URL are shown; with an empty prize list the prize
      // and time texts keep their layout values.
      AppUtil.loadImage(
        context, getPrizeImage(),
        it.prizeImgUrlList.firstOrNull(), 0
      )
      getPrizeNameText()?.text = "本期奖品：【${it.prizeName}】"
      getLotteryTimeText()?.text = "开奖时间：${model.lotteryTime}"
    }

    // 参与方式
    if (model.needPoint == 0 && model.needBluetooth == 0 && model.participationConditions == 1) {
      // 不需要任何参与条件
      getButtonPanel()?.visibility = View.GONE
      getProgressView()?.visibility = View.VISIBLE
      updateActionButtons(false)
    } else {
      getButtonPanel()?.visibility = View.VISIBLE
      getProgressView()?.visibility = View.GONE
      getMemberPanel()?.visibility = View.GONE
      getBluetoothPanel()?.visibility = View.GONE
      getPointPanel()?.visibility = View.GONE
      // All three status texts start selected, so any condition whose block below is skipped
      // counts as met when the flags are read back at the end.
      getPointStatusText()?.isSelected = true
      getMemberStatusText()?.isSelected = true
      getBluetoothStatusText()?.isSelected = true

      // 积分
      if (model.needPoint > 0) {
        getPointCostText()?.text = "需消耗${model.needPoint}积分"
        getPointPanel()?.visibility = View.VISIBLE
        // currPoint must be strictly greater: with 100 needed and exactly 100 held, the else
        // branch marks points as short.
        if (model.currPoint > model.needPoint) {
          getPointIcon()?.isSelected = true
          getPointStatusText()?.isSelected = true
          getPointStatusText()?.text = "参加后抵扣"
          getPointStatusText()?.setTextColor(Color.parseColor("#FF3F5C"))
        } else {
          getPointIcon()?.isSelected = false
          getPointStatusText()?.isSelected = false
          getPointStatusText()?.text = "积分不足"
          getPointStatusText()?.setTextColor(Color.parseColor("#757575"))
        }
      }

      // 会员
      if (model.participationConditions != 1) {
        getMemberPanel()?.visibility = View.VISIBLE
        when (model.participationConditions) {
          2 -> {
            getMemberConditionText()?.text = "需要成为会员"
          }
          4 -> {
            getMemberConditionText()?.text = "需要成为付费会员"
          }
          8 -> {
            getMemberConditionText()?.text = "需要成为年费会员"
          }
        }
        val currentRole = model.currMemberLevel
        // Each level admits the roles at or above it: 2 takes trial, vip or svip, 4 takes vip or
        // svip, and 8 takes svip only.
        if ((model.participationConditions == 2 && (currentRole == "trial" || currentRole == "vip" || currentRole == "svip")) ||
          (model.participationConditions == 4 && (currentRole == "vip" || currentRole == "svip")) ||
          (model.participationConditions == 8 && currentRole == "svip")
        ) {
          getMemberIcon()?.isSelected = true
          getMemberStatusText()?.isSelected = true
          getMemberStatusText()?.text = "拥有资格"
          getMemberStatusText()?.setTextColor(Color.parseColor("#FF3F5C"))
        } else {
          getMemberIcon()?.isSelected = false
          getMemberStatusText()?.isSelected = false
          getMemberStatusText()?.text = "无会员资格"
          getMemberStatusText()?.setTextColor(Color.parseColor("#757575"))
        }
      }

      // 蓝牙
      if (model.needBluetooth == 1) {
        getBluetoothCostText()?.text = "蓝牙需$connectMachineTxt"
        getBluetoothPanel()?.visibility = View.VISIBLE
        // 判断蓝牙连接状态
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        // Counts as connected only when a default adapter exists, it is enabled, and
        // SpaxBleManager reports BluetoothProfile.STATE_CONNECTED; a device without an adapter
        // gives null and falls to the else branch.
        if (bluetoothAdapter?.isEnabled == true && SpaxBleManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
          getBluetoothIcon()?.isSelected = true
          getBluetoothStatusText()?.isSelected = true
          getBluetoothStatusText()?.text = "已连接"
          getBluetoothStatusText()?.setTextColor(Color.parseColor("#FF3F5C"))
        } else {
          getBluetoothIcon()?.isSelected = false
          getBluetoothStatusText()?.isSelected = false
          getBluetoothStatusText()?.text = "未连接"
          getBluetoothStatusText()?.setTextColor(Color.parseColor("#757575"))
        }
      }

      // The selected state set above is read back as the pass flags, and a missing view counts as
      // false.
      val bluetoothValid = getBluetoothStatusText()?.isSelected ?: false
      val memberValid = getMemberStatusText()?.isSelected ?: false
      val pointsValid = getPointStatusText()?.isSelected ?: false

      updateActionButtons(true, pointsValid, bluetoothValid, memberValid, connectMachineTxt)
    }
  }
}
