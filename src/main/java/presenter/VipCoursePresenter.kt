package presenter

import com.branenex.client.views.promotion.vipcourse.VipCourseProductActivity
import com.zennovan.frame.baseui.mvp.BasePresenter

/**
 * Presenter of the VIP course product page; the page shows what its start parameters carry, so
 * the presenter only holds the page.
 */
class VipCoursePresenter : BasePresenter<VipCourseProductActivity>()
