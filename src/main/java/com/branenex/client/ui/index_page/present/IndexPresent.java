/*
 * Loads the index page data for IndexFragment and turns the reply into the fragment's loading,
 * empty, content or error view. An empty updateTime ends the call with no request. Otherwise the
 * loading view appears only on the fragment's first load, and the callback picks a view state from
 * the status code.
 */
package com.branenex.client.ui.index_page.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.IndexRunBean;
import com.branenex.client.ui.index_page.view.IndexFragment;
import com.branenex.client.util.Empty;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class IndexPresent extends BasePresent<com.branenex.client.ui.index_page.view.IndexFragment> {

    public void getData(String updateTime){
        try {
            // With no update time nothing is requested, so the fragment keeps whatever it shows.
            if(Empty.check(updateTime)){
                return;
            }else {
               if(getView().isFristLoadView()){
                        getView().showLoadingView();
               }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The update time goes with the request. A 200 reply always replaces the view, and an
        // empty bean shows the empty view.
        APIManager.getInstance().getIndexData(updateTime, new APICallback<IndexRunBean>() {
            @Override
            public void onSucceed(int code,String message,IndexRunBean runBean) {
               try{
                   if(code==200){
                       if(Empty.check(runBean)){
                           getView().showEmptyView();
                       }else {
                           getView().hideLoadingView();
                           getView().setData(runBean);
                       }
                   }else if(code==304){
                       // A 304 reply is acted on only during the first load, so a refresh that
                       // comes back as 304 leaves the content already shown in place.
                       if(getView().isFristLoadView()){
                           if(Empty.check(runBean)){
                               getView().showEmptyView();
                           }else {
                               getView().hideLoadingView();
                               getView().setData(runBean);
                           }
                       }
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
            }

            @Override
            public void onFailed(int code,String message,Object message1) {
                try{
                    // Failures show the error view only on the first load, so a failed refresh
                    // keeps the existing content.
                    if(getView().isFristLoadView()){
                        getView().showErrorView();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
