/*
 * Loads and updates a course detail screen for the attached CourseDetailActivity: the live course
 * record, its statistics, page configuration data, and the user's favorite and subscription
 * status. loadCourseLive is the entry point. It starts the course request and loadCourseDetail
 * together. Only a successful, non-null course reply while the activity is alive goes on to
 * loadCourseStatistics, so statistics are fetched only after setCourse has run. The favorite and
 * subscription methods each send one request keyed by the id they are given and report back
 * through matching success or failure methods on the view.
 */
package app.presenter.coursedetail;

import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.SFData;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.resp.RespStatistics;
import com.branenex.client.views.coursedetail.CourseDetailActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import network.ResponseHeader;

public class CourseDetailPresenter extends BasePresenter<CourseDetailActivity> {

    /**
     * This private method is reached only from the success branch of loadCourseLive, so the view
     * already holds the course when the statistics arrive. If reading the course id throws, the
     * exception is swallowed and no request is made.
     */
    private void loadCourseStatistics() {
        try {
            ApiManager.getInstance().getCourseStatistics(getView().getCourseId(), new ResponseCallback<RespStatistics>() {
                @Override
                public void onSucceed(int code, String message, RespStatistics data) {
                    try {
                        // getView() itself is not null-checked; a detached view throws, and the
                        // exception is printed. A null body or a destroyed activity shows the
                        // error state.
                        if (data != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            getView().bindCourse(data);
                        } else {
                            getView().showErrorState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    try {
                        // Exceptions thrown while showing the error state are discarded without
                        // being printed.
                        getView().showErrorState();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailedReal(int code, String message, Object data) {
                    CallbackDefaults.handleFailedReal(this, code, message, data);
                }

                @Override
                public void onResponseHeader(ResponseHeader header) {
                    CallbackDefaults.handleResponseHeader(this, header);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The two requests are independent. loadCourseDetail is called after the try block whether or
     * not issuing the course request threw, so the page configuration still loads when the course
     * id can't be read.
     */
    public void loadCourseLive() {
        try {
            ApiManager.getInstance().getCourseLiveById(getView().getCourseId(), new ResponseCallback<CourseLive>() {
                @Override
                public void onSucceed(int code, String message, CourseLive data) {
                    try {
                        // A null course and a destroyed activity both fall through to
                        // showErrorState, and in either case statistics are not requested.
                        if (data != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            getView().setCourse(data);
                            loadCourseStatistics();
                        } else {
                            getView().showErrorState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    try {
                        getView().showErrorState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailedReal(int code, String message, Object data) {
                    CallbackDefaults.handleFailedReal(this, code, message, data);
                }

                @Override
                public void onResponseHeader(ResponseHeader header) {
                    CallbackDefaults.handleResponseHeader(this, header);
                }
            });
        } catch (Exception e) {
        }
        loadCourseDetail();
    }

    /**
     * Calls starCourse for the given id. Success and failure go to onFavoriteSuccess and
     * onFavoriteFailed with no activity checks, and any exception thrown by the view is discarded.
     */
    public void likeCourse(String courseId) {
        ApiManager.getInstance().starCourse(courseId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object data) {
                try {
                    getView().onFavoriteSuccess();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().onFavoriteFailed();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.handleFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.handleResponseHeader(this, header);
            }
        });
    }

    public void loadCourseDetail() {
        // The fixed key "course_detail" selects which configuration data is fetched; the request
        // does not depend on the course id.
        ApiManager.getInstance().getSfData("course_detail", new ResponseCallback<SFData>() {
            @Override
            public void onSucceed(int code, String message, SFData data) {
                try {
                    // data is handed over without a null check, so a null body still reaches
                    // onSfDataLoaded.
                    getView().onSfDataLoaded(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed configuration request calls no view method, so the screen keeps whatever it
            // already shows.
            @Override
            public void onFailed(int code, String message, Object data) {

            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.handleFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.handleResponseHeader(this, header);
            }
        });
    }

    /**
     * Calls subscribeCourseById for the given id and passes the returned SubscribeCourseBean to
     * onSubscribeSuccess, even when that bean is null.
     */
    public void loadSubscribeStatus(String id) {
        final ResponseCallback<SubscribeCourseBean> callback = new ResponseCallback<SubscribeCourseBean>() {
            @Override
            public void onSucceed(int code, String message, SubscribeCourseBean data) {
                try {
                    // If the activity is gone, a successful reply is reported through
                    // onSubscribeFailed, the same as a failed request.
                    if (getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                        getView().onSubscribeSuccess(data);
                    } else {
                        getView().onSubscribeFailed();
                    }
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().onSubscribeFailed();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.handleFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.handleResponseHeader(this, header);
            }
        };
        ApiManager.getInstance().subscribeCourseById(id, callback);
    }

    /**
     * Calls starCourseDelete for the given id and reports through onUnfavoriteSuccess or
     * onUnfavoriteFailed. Neither branch checks the activity state, and any exception thrown by
     * the view is discarded.
     */
    public void subscribeCourse(String id) {
        final ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object data) {
                try {
                    getView().onUnfavoriteSuccess();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().onUnfavoriteFailed();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.handleFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.handleResponseHeader(this, header);
            }
        };
        ApiManager.getInstance().starCourseDelete(id, callback);
    }

    /**
     * Calls cancelCourseSubscription for the given id. onUnsubscribeFailed receives a response
     * code in both of its paths. On a success reply with a destroyed activity, that code is the
     * success code; on a failed request, it is the failure code.
     */
    public void unsubscribeCourse(String id) {
        final ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object data) {
                try {
                    // The activity check runs before onUnsubscribeSuccess, so a reply that arrives
                    // after the screen is destroyed never reports success.
                    if (getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                        getView().onUnsubscribeSuccess();
                    } else {
                        getView().onUnsubscribeFailed(code);
                    }
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().onUnsubscribeFailed(code);
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailedReal(int code, String message, Object data) {
                CallbackDefaults.handleFailedReal(this, code, message, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.handleResponseHeader(this, header);
            }
        };
        ApiManager.getInstance().cancelCourseSubscription(id, callback);
    }

}
