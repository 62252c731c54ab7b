/*
 * Empty presenter bound to NewDebugActivity through BasePresenter, adding no behavior.
 */
package app.debug

import com.branenex.client.views.test.NewDebugActivity
import com.zennovan.frame.baseui.mvp.BasePresenter

class NewDebugPresenter : BasePresenter<NewDebugActivity>(){
}
