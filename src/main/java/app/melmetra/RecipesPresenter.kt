/*
 * Loads recipes for the recipes screen, showing them on success or the error view on failure.
 */
package app.melmetra

import app.api.ApiManager
import app.api.ResponseCallback
import com.branenex.client.views.train_plan.bean.RecipesBean
import com.branenex.client.views.train_plan.view.RecipesActivity
import com.zennovan.frame.baseui.mvp.BasePresenter

class RecipesPresenter : BasePresenter<RecipesActivity>(){

    fun loadRecipes(){
        ApiManager.getInstance().getRecipes(object : ResponseCallback<RecipesBean>{
            override fun onSucceed(code: Int, message: String?, obj: RecipesBean?) {
                // A null body on success is ignored, so the screen keeps whatever it showed
                // before.
                if(obj != null){
                    viewOrNull?.showRecipes(obj)
                }
            }

            override fun onFailed(code: Int, message: String?, data: Any?) {
                viewOrNull?.showErrorView()
            }

        })
    }

}
