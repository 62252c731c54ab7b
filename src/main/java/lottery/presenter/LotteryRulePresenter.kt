/*
 * Presenter for LotteryRuleActivity that adds nothing of its own to BasePresenter.
 */
package lottery.presenter

import com.branenex.client.views.lottery.LotteryRuleActivity
import com.zennovan.frame.baseui.mvp.BasePresenter

class LotteryRulePresenter : BasePresenter<LotteryRuleActivity>()
