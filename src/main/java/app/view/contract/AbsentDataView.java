/*
 * Callbacks a screen implements to show a list of missing data, an empty state or an error, or to
 * react after that data is updated.
 */
package app.view.contract;

import com.branenex.client.base.view.LoadingView;
import com.branenex.client.models.pojo.AbsentData;

import java.util.List;

public interface AbsentDataView extends LoadingView {
    /**
     * 显示缺失数据的信息
     */
    void showAbsentData(List<AbsentData> absentData);

    /**
     * 显示没有缺失数据
     */
    void showEmpty();

    /**
     * 显示错误信息
     */
    void showError(String error);

    void onAbsentDataUpdated();

}
