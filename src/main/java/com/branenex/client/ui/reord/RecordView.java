/*
 * Callbacks a record screen implements so RecorePresenter can read the course type id and push
 * loading, result, empty, error and filter-menu states.
 */
package com.branenex.client.ui.reord;

import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.models.pojo.RecordDetail;

import java.util.List;

public interface RecordView {
    void  updataRefreshView(RecordDetail recordDetail);
    void  updataLoadMoreView(RecordDetail recordDetail);
    void  updataNoDataView();
    void updataNoMoreDataView();
    void  updataErrorView();
    String courseTypeId();
    void  loadingView();
    void updataMenuView(List<Conditions> conditionsList);
}
