/*
 * Supplies the plan list activity from three independent requests: the explore plan, the plan
 * filter options, and a page of training plans for a type and its selected conditions. Each
 * success hands the parsed result straight to a matching view method. View exceptions are caught
 * and printed inside the callback.
 */
package evtetra.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.branenex.client.models.pojo.PagingBean;
import com.branenex.client.models.pojo.RecordTrainBean;
import com.branenex.client.views.evtetra.bean.PlanBean;
import com.branenex.client.views.evtetra.view.PlanListActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.HashMap;

public class PlanListPresenter extends BasePresenter<PlanListActivity> {


    public void loadPlans() {
        ApiManager.getInstance().getExplorePlan(new ResponseCallback<PlanBean>() {

            @Override
            public void onSucceed(int code, String msg, PlanBean data) {
                try {
                    getView().showPlan(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    // Unlike the filter request below, a failed plan load is reported to the view
                    // through its error view.
                    getView().showErrorView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadPlanCourseCondition() {
        ApiManager.getInstance().getCourseFilterPlan(new ResponseCallback<CourseConditionBean>() {

            @Override
            public void onSucceed(int code, String msg, CourseConditionBean data) {
                try {
                    // The fetched options reach openFilter only on success, so a failed options
                    // request leaves the view unchanged.
                    getView().openFilter(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
    }

    public void loadTrainPage(String type, HashMap<String, ConditionSenceBean> conditions) {
        ApiManager.getInstance().getTrainingPlanList(type, conditions, new ResponseCallback<PagingBean<RecordTrainBean.ItemsBean>>() {

            @Override
            public void onSucceed(int code, String msg, PagingBean<RecordTrainBean.ItemsBean> data) {
                try {
                    // Loading is hidden on both outcomes before the records or the failure notice
                    // reach the view, so the indicator is cleared however the request ends.
                    getView().hideLoading();
                    getView().showRecords(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    getView().hideLoading();
                    getView().onTrainPageLoadFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
