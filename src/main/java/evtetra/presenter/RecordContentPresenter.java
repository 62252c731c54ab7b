/*
 * Backs the record content fragment by paging course records for a course type, a type and
 * selected conditions, fetching filter options for a tab, and sending star or unsubscribe requests
 * for a list row. Its flow mirrors FilterCourseResultsPresenter. It passes null as the query,
 * reports through the fragment's onVisible, onHide and onShow, and triggers onVisible only on the
 * fragment's initial load.
 */
package evtetra.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.EmptyUtils;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.views.evtetra.view.RecordContentFragment;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.HashMap;

public class RecordContentPresenter extends BasePresenter<RecordContentFragment> {
    public void loadRecordDetail(final boolean isLoadMore, String courseType, String type, HashMap<String, ConditionSenceBean> selectedConditions) {
        try {
            // onVisible runs only when the fragment reports an initial load, so later page or
            // filter reloads start the request without calling it first.
            if (getView().isInitialLoad()) {
                getView().onVisible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The query argument is null, so this request is driven only by the course type, type and
        // selected conditions.
        ApiManager.getInstance().getCourseRecords(courseType, null, type, selectedConditions, new ResponseCallback<RecordDetail>() {

            @Override
            public void onSucceed(int code, String msg, final RecordDetail data) {
                try {
                    // refreshViews runs on every successful response, empty or not. A non-empty
                    // page is bound with isLoadMore, while an empty one calls onHide when loading
                    // more and setNoMoreData(true) on a first load.
                    getView().refreshViews();
                    if (!EmptyUtils.isEmptyList(data.getItems())) {
                        getView().bindRecordDetail(data, isLoadMore);
                    } else {
                        if (isLoadMore) {
                            getView().onHide();
                        } else {
                            getView().setNoMoreData(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, final Object data) {
                try {
                    getView().onShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setRecordStatus(String id, final int position) {
        ApiManager.getInstance().starCourse(id, new ResponseCallback<Object>() {

            @Override
            public void onSucceed(int code, String msg, Object data) {
                try {
                    // The position is echoed back so the fragment can update the starred row, and
                    // exceptions from the view are discarded without printing.
                    getView().onFavoriteSuccess(position);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    getView().onFavoriteFailed(position);
                } catch (Exception e) {
                }
            }
        });
    }

    public void loadCourseCondition(String type, final int index) {
        ApiManager.getInstance().getCourseOptionsByTab(type, new ResponseCallback<CourseConditionBean>() {

            @Override
            public void onSucceed(int code, String msg, CourseConditionBean data) {
                try {
                    // Both branches store the options, and any index other than 2 also opens the
                    // filter via onFilterClick.
                    if (index == 2) {
                        getView().setConditionBean(data);
                    } else {
                        getView().setConditionBean(data);
                        getView().onFilterClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {

            }
        });
    }

    public void setCourseStatus(String id, final int position) {
        ApiManager.getInstance().cancelCourseSubscription(id, new ResponseCallback<Object>() {

            @Override
            public void onSucceed(int code, String msg, Object data) {
                try {
                    // The unsubscribe result, success or failure, is reported against the same
                    // position.
                    getView().onUnfavoriteSuccess(position);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    getView().onUnfavoriteFailed(position);
                } catch (Exception e) {
                }
            }
        });
    }
}
