/*
 * Callbacks a presenter drives on the make-up screen: loading, empty and error states, a message,
 * and the list of missed courses.
 */
package contract;

import com.branenex.client.models.pojo.AbsentData;

import java.util.List;

/**
 * The make-up screen of a training camp: shows the courses the user missed.
 */
public interface MakeUpView {

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void showErrorView();

    void showMessage(String message);

    void showAbsentList(List<AbsentData> list);
}
