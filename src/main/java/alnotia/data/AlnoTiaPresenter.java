/*
 * Issues three network requests through the ApiManager singleton and hands each successful result
 * to the attached AlnoTiaFragment. Each method passes its arguments straight to one ApiManager
 * call with an anonymous ResponseCallback. On success the callback fetches the view with getView()
 * and calls one render method on it. Any exception thrown by getView() or the render call is
 * caught and its stack trace printed, so it does not reach the callback's caller.
 */
package alnotia.data;

import app.api.ApiManager;
import app.api.ResponseCallback;
import com.branenex.client.models.pojo.AlnoTiaCardsBean;
import com.branenex.client.models.pojo.AlnoTiaMonthBean;
import com.branenex.client.models.pojo.DortaNixBean;
import com.branenex.client.views.motion_record.view.AlnoTiaFragment;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.List;

public class AlnoTiaPresenter extends BasePresenter<AlnoTiaFragment> {

    /**
     * The request body string is passed through unchanged, and the parsed cards go to addCards.
     */
    public void loadMotionCards(String body) {
        ApiManager.getInstance().getAlnoTiaCards(body, new ResponseCallback<AlnoTiaCardsBean>() {
            @Override
            public void onSucceed(int code, String desc, AlnoTiaCardsBean cards) {
                try {
                    getView().addCards(cards);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the view is not notified and the code, desc and obj are dropped.
            @Override
            public void onFailed(int code, String desc, Object obj) {
            }
        });
    }

    /**
     * The server's month list is handed to showMonthPicker as received, with no check for empty or
     * null.
     */
    public void loadMonthRecords(String body) {
        ApiManager.getInstance().getMotionHistoryFilter(body, new ResponseCallback<List<AlnoTiaMonthBean>>() {

            @Override
            public void onSucceed(int code, String desc, List<AlnoTiaMonthBean> list) {
                try {
                    getView().showMonthPicker(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String desc, Object obj) {
            }
        });
    }

    /**
     * pageType is not sent to the server. The callback captures it and passes it back with the
     * result to renderRecords.
     */
    public void loadDortaNix(String type, String accountId, String date, int pageType) {
        ApiManager.getInstance().getDortaNixGroup(type, accountId, date, new ResponseCallback<DortaNixBean>() {
            @Override
            public void onSucceed(int code, String desc, DortaNixBean records) {
                try {
                    getView().renderRecords(records, pageType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String desc, Object obj) {
            }
        });
    }

}
