/*
 * Drives the filtered course results screen by fetching course records for a query and its
 * selected conditions, loading the filter options, and sending star or unsubscribe requests for
 * one list item. Each request goes through the shared ApiManager and is answered by calling back
 * into the activity. The load-more flag, list position or option type is captured as a final
 * parameter so each callback can report against the right request. Every view call is wrapped, so
 * an exception from the view does not escape the callback.
 */
package evtetra.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.EmptyUtils;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.views.evtetra.view.FilterCourseResultsActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.HashMap;

public class FilterCourseResultsPresenter extends BasePresenter<FilterCourseResultsActivity> {
    public void loadFilteredRecords(final boolean isLoadMore, String type, String query, String from, HashMap<String, ConditionSenceBean> selectedConditionList) {
        try {
            // The progress layout is shown before the request starts, and both outcomes hide it
            // again.
            getView().showProgressLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiManager.getInstance().getCourseRecords(type, query, from, selectedConditionList, new ResponseCallback<RecordDetail>() {
            @Override
            public void onSucceed(int code, String msg, RecordDetail recordDetail) {
                try {
                    getView().hideProgressLayout();
                    // A non-empty page is passed on with isLoadMore so the view can decide how to
                    // place it. For an empty page, isLoadMore picks the branch: a load-more
                    // request sets state 2, and a first load marks the list as having no more
                    // data.
                    if (!EmptyUtils.isEmptyList(recordDetail.getItems())) {
                        getView().showCourses(recordDetail, isLoadMore);
                    } else {
                        if (isLoadMore) {
                            getView().showStateView(2);
                        } else {
                            getView().setNoMoreData(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object recordDetail) {
                try {
                    getView().hideProgressLayout();
                    // A failed request hides progress and puts the view in state 1.
                    getView().showStateView(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setFilterRecordStatus(String id, final int position) {
        ApiManager.getInstance().starCourse(id, new ResponseCallback<Object>() {

            @Override
            public void onSucceed(int code, String msg, Object data) {
                try {
                    // The position is echoed back so the view can update that row, and exceptions
                    // here are swallowed without printing.
                    getView().onFavoriteSucceeded(position);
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

    public void loadFilterCourseCondition(String courseType, final int courseTime, final int type) {
        ApiManager.getInstance().getCourseOptions(courseType, courseTime, new ResponseCallback<CourseConditionBean>() {

            @Override
            public void onSucceed(int code, String msg, CourseConditionBean data) {
                try {
                    // Both branches store the options, and any type other than 2 also opens the
                    // filter through onFilterClick.
                    if (type == 2) {
                        getView().setConditionData(data);
                    } else {
                        getView().setConditionData(data);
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

    public void setFilterCourseStatus(String id, final int position) {
        ApiManager.getInstance().cancelCourseSubscription(id, new ResponseCallback<Object>() {

            @Override
            public void onSucceed(int code, String msg, Object data) {
                try {
                    getView().onUnfavoriteSucceeded(position);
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
