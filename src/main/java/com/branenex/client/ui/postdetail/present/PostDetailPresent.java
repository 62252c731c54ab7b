/*
 * Fetches one post by id for PostDetailActivity and routes the result to getPostDetailSuccess,
 * getPostDelete or getPostDetailFailed.
 */
package com.branenex.client.ui.postdetail.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.postdetail.PostDetailActivity;
import com.branenex.client.ui.postdetail.bean.PostDetailBean;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class PostDetailPresent extends BasePresent<PostDetailActivity> {

    /**
     * postId is passed to the API unchanged; an exception thrown while starting the request is
     * caught and ignored.
     */
    public void getData(String postId){
        try {
            APIManager.getInstance().getFeedDetailData(postId, new APICallback<PostDetailBean>() {
                @Override
                public void onSucceed(int statusCode, String statusMessage, PostDetailBean data) {
                    try {
                        // A null payload on success is reported as a failure, and nothing is
                        // delivered once the activity is gone or destroyed.
                        if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            if (data != null) {
                                getView().getPostDetailSuccess(data);
                            } else {
                                getView().getPostDetailFailed();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int statusCode, String statusMessage, Object o) {
                    try {
                        if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            // Status code 1006 goes to getPostDelete instead of the generic
                            // failure path; every other failure code calls getPostDetailFailed,
                            // under the same live-activity check as success.
                            if (statusCode == 1006){
                                getView().getPostDelete();
                            }else {
                                getView().getPostDetailFailed();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){

        }
    }
}
