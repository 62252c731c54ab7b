/*
 * Drives the comment-detail screen for CommentDetailFragment. getDetailData shows the loading view
 * and fetches the single comment for getCommentId(), and getListData fetches one page of its
 * replies using getListNextPage(). Both report back through the fragment's success or failed
 * methods, and both treat a null payload as a failure.
 */
package com.branenex.client.ui.postdetail.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.postdetail.CommentDetailFragment;
import com.branenex.client.ui.postdetail.bean.CommentListDataBean;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class CommentDetailPresent extends BasePresent<CommentDetailFragment> {

    public void getDetailData(){
        try {
            getView().showLoadingView();
            // A successful result is delivered only while the view exists and its activity is not
            // destroyed, so a response that arrives after the screen closes is dropped.
            APIManager.getInstance().getCommentDetailData(this.getView().getCommentId(), new APICallback<CommentListDataBean.CommentBean>() {
                @Override
                public void onSucceed(int statusCode, String statusMessage, CommentListDataBean.CommentBean data) {
                    try {
                        if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            if (data != null) {
                                getView().getDetailDataSuccess(data);
                            } else {
                                getView().getDetailDataFailed();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int statusCode, String statusMessage, Object o) {
                    try {
                        // The error view is shown only when isFristLoadView() is true;
                        // getDetailDataFailed is called in every case. Any exception here,
                        // including one from a null getView(), is printed and dropped.
                        if (getView().isFristLoadView()){
                            getView().showErrorView();
                        }
                        getView().getDetailDataFailed();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * 获取评论回复列表数据
     */
    public void getListData(){
        try {
            // The page requested is whatever getListNextPage() returns at call time; this class
            // keeps no paging state of its own.
            APIManager.getInstance().getCommentReplyListData(this.getView().getCommentId(), this.getView().getListNextPage(), new APICallback<CommentListDataBean>() {
                @Override
                public void onSucceed(int statusCode, String statusMessage, CommentListDataBean data) {
                    try {
                        if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            if (data != null) {
                                getView().getListDataSuccess(data);
                            } else {
                                getView().getListDataFailed();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int statusCode, String statusMessage, Object o) {
                    try {
                        // A failed reply page only calls getListDataFailed; it never shows the
                        // error view, unlike a failed detail load.
                        getView().getListDataFailed();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){

        }
    }
}
