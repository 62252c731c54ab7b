/*
 * Loads one page of comments for CommentListFragment, keyed by getPostId() and getListNextPage(),
 * and reports back through getListDataSuccess or getListDataFailed.
 */
package com.branenex.client.ui.postdetail.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.ui.postdetail.CommentListFragment;
import com.branenex.client.ui.postdetail.bean.CommentListDataBean;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class CommentListPresent extends BasePresent<CommentListFragment> {

    /**
     * 获取评论列表数据
     */
    public void getListData(){
        try {
            APIManager.getInstance().getCommentListData(this.getView().getPostId(), this.getView().getListNextPage(), new APICallback<CommentListDataBean>() {
                @Override
                public void onSucceed(int statusCode, String statusMessage, CommentListDataBean data) {
                    try {
                        // Only a live view whose activity is not destroyed is called back; a null
                        // payload counts as a failure.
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
                        // The error view is shown only when isFristLoadView() is true, while
                        // getListDataFailed runs on every failure.
                        if (getView().isFristLoadView()){
                            getView().showErrorView();
                        }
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
