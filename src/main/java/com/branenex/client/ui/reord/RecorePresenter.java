/*
 * Connects a RecordView to HttpModel, sending view.courseTypeId() with every call. In request and
 * requestMore, a non-empty page goes to the refresh or load-more view. An empty page goes to the
 * no-data or no-more-data view, and a failure goes to the error view. localData loads filter
 * conditions for the menu. onComplete and onError do nothing.
 */
package com.branenex.client.ui.reord;

import com.branenex.client.api.Callback;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.models.pojo.RecordDetail;

import java.util.List;
import java.util.Map;

public class RecorePresenter {
    private RecordView view;
    private HttpModel model;
    public RecorePresenter(RecordView view) {
        this.view = view;
        this.model = new HttpModel();
    }

    /**
     * Only success is handled here, and only while view is not null.
     */
    public void localData(){
        model.LocalData(view.courseTypeId(), new Callback<List<Conditions>>() {
            @Override
            public void onSuccess(List<Conditions> data) {
                if (view != null) {
                    view.updataMenuView(data);
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });
    }

    public void request(Map<String, String> params) {

        // Null params mark a plain first load, which shows the loading view. Calls with params
        // skip the loading view.
        if (params == null) {
            view.loadingView();
        }
        model.request(view.courseTypeId(), params, new Callback<RecordDetail>() {
            @Override
            public void onSuccess(RecordDetail data) {

                // Zero items means the screen has no records, so the no-data view is shown instead
                // of an empty list.
                if (data.getItems().size() > 0) {
                    view.updataRefreshView(data);
                } else {
                    view.updataNoDataView();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                view.updataErrorView();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * url is passed through to the model for the next page. An empty result here means the end of
     * the list, so updataNoMoreDataView keeps the items already shown.
     */
    public void requestMore(String url,Map<String, String> params) {
        model.requestMore(view.courseTypeId(),url,params, new Callback<RecordDetail>() {
            @Override
            public void onSuccess(RecordDetail data) {
                if (data.getItems().size() > 0) {
                    view.updataLoadMoreView(data);
                } else {
                    view.updataNoMoreDataView();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                view.updataErrorView();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });
    }
}
