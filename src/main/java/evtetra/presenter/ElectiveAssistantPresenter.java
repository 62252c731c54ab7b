/*
 * Requests the assistant's question data from the API and hands a successful result to the
 * activity's showFirstQuestion, while a failed request leaves the view untouched.
 */
package evtetra.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;
import com.branenex.client.models.pojo.ElectiveAssistantBean;
import com.branenex.client.views.evtetra.view.ElectiveAssistantActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class ElectiveAssistantPresenter extends BasePresenter<ElectiveAssistantActivity> {
    public void loadElectiveAssistant() {
        ApiManager.getInstance().getAssistantQuestion(new ResponseCallback<ElectiveAssistantBean>() {
            @Override
            public void onSucceed(int code, String msg, ElectiveAssistantBean electiveAssistantBean) {
                try {
                    // Exceptions thrown while the view displays the result are printed rather than
                    // propagated back into the response callback.
                    getView().showFirstQuestion(electiveAssistantBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object electiveAssistantBean) {

            }
        });
    }
}
