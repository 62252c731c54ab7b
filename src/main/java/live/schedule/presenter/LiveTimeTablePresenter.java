/*
 * Loads one day's live course timetable and sends subscribe and cancel requests for
 * LiveTimeTableFragment, passing each server reply back to the view. loadLiveTable calls onVisible
 * on a lazily loading view before sending the request, then handles codes 200 and 304 differently:
 * 200 always updates the list, while 304 updates it only under lazy loading. Every view call sits
 * in a try/catch, so an exception there is printed and does not leave the callback.
 */
package live.schedule.presenter;

import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.resp.RespCourseLive;
import com.branenex.client.views.course_schedule.view.LiveTimeTableFragment;

import app.api.ApiManager;
import app.api.ResponseCallback;

import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.util.EmptyUtils;

/**
 * <pre>
 *     desc  : 直播课程表每一天的Presenter
 * </pre>
 */
public class LiveTimeTablePresenter extends BasePresenter<LiveTimeTableFragment>{

    /**
     * Codes compared with the one passed to onSucceed; a success callback with any other code
     * changes nothing in the view.
     */
    private int successCode = 200;//请求成功的响应码
    private int notModifiedCode = 304;//服务器的数据没有变化

    /**
     * 获取某一天的直播课表
     */
    public void loadLiveTable(String date) {

        // With lazy loading on, onVisible runs before the request is sent; an exception from the
        // view is printed and the request still goes out.
        try{
            if (getView().getLazyLoadEnabled()){
                getView().onVisible();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        
        // The request answers later through ResponseCallback, so the view methods below run only
        // once the server replies.
        ApiManager.getInstance().getLiveCourses(date, new ResponseCallback<RespCourseLive>() {
            @Override
            public void onSucceed(int code, String msg, RespCourseLive detail) {
                try {
                    // With code 200 and no items the response is still passed to showCourseList
                    // before onHide; with items refreshViews runs first and the list is shown
                    // after it.
                    if (code == successCode){//200
                        if (EmptyUtils.isEmptyList(detail.getItems())){
                            //无数据
                            getView().showCourseList(detail);
                            getView().onHide();
                        }else {
                            //有数据则显示
                            getView().refreshViews();
                            getView().showCourseList(detail);
                        }
                    }else if (code == notModifiedCode ){//304
                        // 304 is handled only with lazy loading on, and otherwise the view keeps
                        // what it shows; unlike 200, an empty result here calls onHide without
                        // showCourseList.
                        if (getView().getLazyLoadEnabled()){
                            if (EmptyUtils.isEmptyList(detail.getItems())){
                                //无数据
                                getView().onHide();
                            }else {
                                //有数据则显示
                                getView().refreshViews();
                                getView().showCourseList(detail);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int code, String msg, Object detail) {
                try {
                    // Only a lazily loading view hears of a failure, through onShow; otherwise a
                    // failed load leaves the view as it is.
                    if (getView().getLazyLoadEnabled()){
                        getView().onShow();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     *  订阅课程
     */
    public void subscribeCourse(final int courseId, final int position){
        ApiManager.getInstance().subscribeCourse(courseId, new ResponseCallback<SubscribeCourseBean>() {
            @Override
            public void onSucceed(int code, String msg, SubscribeCourseBean detail) {
                try {
                    // courseId and position are final so the callbacks can hand them back, letting
                    // the view match the reply to the course and position that asked.
                    getView().onSubscribeSuccess(courseId, position, detail);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object detail) {
                try {
                    getView().onSubscribeFailed();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消订阅课程
     */
    public void cancelSubscription(final int courseId, final int position) {
        ApiManager.getInstance().cancelCourseSubscription(courseId, new ResponseCallback<SubscribeCourseBean>() {
            @Override
            public void onSucceed(int code, String msg, SubscribeCourseBean detail) {
                try {
                    getView().onCancelSubscribeSuccess(courseId, position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object detail) {
                try {
                    // Failed cancellation passes the server code on to the view, while failed
                    // subscription passes nothing.
                    getView().onCancelSubscribeFailed(code);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


}
