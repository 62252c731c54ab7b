/*
 * Drives the portrait live-room screen: it loads a live course, then that course's stream data,
 * and it submits a playground sports report, handing each result to the attached
 * PortraitLivingRoomActivity. loadLiveCourse chains into loadVideoData using the id from the
 * returned course, so the stream request runs only after the first call succeeds with a non-null
 * body. Failed requests and empty bodies put the view into its onPreparing or onBuffering state
 * rather than an error state. Every callback hands onFailedReal and onResponseHeader to
 * CallbackDefaults.
 */
package app.living;

import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.views.living.PortraitLivingRoomActivity;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import network.ResponseHeader;

public class PortraitLivingPresenter extends BasePresenter<PortraitLivingRoomActivity> {

    /**
     * Issuing the request is not inside a try block, so an exception thrown by ApiManager while
     * starting it reaches the caller.
     */
    public void loadLiveCourse(String courseId) {
        ApiManager.getInstance().getCourseLive(courseId, new ResponseCallback<CourseLive>() {
            @Override
            public void onSucceed(int code, String message, CourseLive data) {
                try {
                    if (data != null) {
                        getView().showCourseInfo(data);
                        // The stream is requested with the id carried by the returned course, not
                        // with the courseId argument. For example, a course whose getId() returns
                        // 42 leads to loadVideoData("42").
                        loadVideoData(String.valueOf(data.getId()));
                    } else {
                        // A successful reply with no body is shown as the preparing state, the
                        // same as a failed request.
                        getView().onPreparing();
                    }
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().onPreparing();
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

    public void loadVideoData(String courseId) {
        ApiManager.getInstance().getCourseStream(courseId, new ResponseCallback<VideoDataBean>() {
            @Override
            public void onSucceed(int code, String message, VideoDataBean data) {
                try {
                    if (data != null) {
                        getView().showVideoData(data);
                    } else {
                        // A missing stream body is treated like a failure, and the view is put
                        // into buffering.
                        getView().onBuffering();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().onBuffering();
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

    /**
     * The request body is the map from the bean's getMirrorCourseDataMap. A null bean throws here
     * before any request is sent, and nothing catches it.
     */
    public void submitPlayGroundReport(PlayGroundReportBean bean) {
        ApiManager.getInstance().submitSport(bean.getMirrorCourseDataMap(), new ResponseCallback<SportResult>() {
            @Override
            public void onSucceed(int code, String message, SportResult data) {
                try {
                    // data is not null-checked. A null body throws inside the try, and the
                    // exception is only printed, so neither the result page nor closePage runs.
                    getView().showResultPage(String.valueOf(data.getId()), data.getTitle(), data.getCredits());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    // On failure the page is closed instead of showing a result.
                    getView().closePage();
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
    }

}
