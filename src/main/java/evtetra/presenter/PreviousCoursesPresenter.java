/*
 * Feeds the previous-courses fragment from three requests: recent live coach times, the explore
 * course list, and recommended tags for a given index and type. Only the course list drives the
 * fragment's onVisible, onHide and onShow calls. The other two pass results to the view on success
 * and ignore failures.
 */
package evtetra.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.EmptyUtils;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.views.evtetra.view.PreviousCoursesFragment;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.List;

public class PreviousCoursesPresenter extends BasePresenter<PreviousCoursesFragment> {

    public void loadPreviousCourseTypes() {
        ApiManager.getInstance().getRecentLiveCoaches(new ResponseCallback<List<PreviousCourseBean.CoachLivingTimeBean>>() {

            @Override
            public void onSucceed(int code, String msg, List<PreviousCourseBean.CoachLivingTimeBean> data) {
                try {
                    // A failed coach-time request sends nothing to the view.
                    getView().updateCoachLivingTime(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {

            }
        });
    }

    public void loadPreviousCourses() {
        try {
            // onVisible is called before the course request starts. The callbacks then call onHide
            // for an empty list, refresh and bind for a non-empty one, or onShow on failure.
            getView().onVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiManager.getInstance().getExploreCourses(new ResponseCallback<List<PreviousCourseBean>>() {

            @Override
            public void onSucceed(int code, String msg, List<PreviousCourseBean> data) {
                try {
                    if (EmptyUtils.isEmptyList(data)) {
                        getView().onHide();
                    } else {
                        getView().refreshViews();
                        getView().bindCourses(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    getView().onShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadRecommendedCourse(final int index, final String type) {
        ApiManager.getInstance().getExploreTags(new ResponseCallback<PreviousCourseBean.RecomendedBean>() {

            @Override
            public void onSucceed(int code, String msg, PreviousCourseBean.RecomendedBean data) {
                try {
                    // index and type are captured as final so the callback can tell the view which
                    // index the tag data belongs to and which type it was requested for.
                    getView().updateRecommendedTitle(index, data, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {

            }
        });
    }
}
