/*
 * Presenter for SeldaNexActivity that caches report beans in a per-user list in preferences, keyed
 * "PlayGroundData_" plus the user id, and uploads them. sampleData counts its calls, and every
 * fifth call snapshots the current report; once that report is over two minutes, any cached entry
 * with the same sid is replaced. uploadReport sets the shared saving flag, which blocks further
 * uploads and these snapshots. A failed upload clears the flag and appends the report to the
 * cache, while a success removes that sid's entries and opens the record details.
 * reportConnectionState maps the device state code to view images, and updateRecord maintains
 * per-window records.
 */
package app.seldanex;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import util.Logger2;
import app.util.PrefsUtils;

import com.brinetor.SpaxBleManager;
import com.branenex.client.MyApplication;
import com.branenex.client.loginv8.question.dialog.LoadDialog;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.views.living.bean.CourseInterruptBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.ResponseHeader;

public class PlayGroundReporter extends BasePresenter<SeldaNexActivity> {
  private static final String TAG = "q";
  /**
   * Number of sampleData calls so far; only calls made while it is a multiple of 5 build a
   * snapshot.
   */
  private int count = 0;
  /**
   * Last list read from preferences by saveReportLocally, edited in place and written back.
   */
  private List<PlayGroundReportBean> reports = null;

  public void release() {

  }

  /**
   * Once set, this is cleared only when an upload fails, so a second upload and every later local
   * save are skipped until then.
   */
  private boolean saving = false;

  public void uploadReport(PlayGroundReportBean playGroundReportBean) {
    if (saving) return;
    saving = true;
    try {
      // A failure to save the heart-rate report is swallowed so the upload still goes ahead.
      getView().saveHeartRateReport(playGroundReportBean);
    } catch (Exception e) {
    }
    // Captured for the callback so the dialog shown here is dismissed through the same fragment
    // manager.
    FragmentManager fragmentManager = getViewOrNull().getSupportFragmentManager();

    LoadDialog.show(fragmentManager);
    ApiManager.getInstance().submitSport(playGroundReportBean.getLivingRoomDataMapV3(), new ResponseCallback<SportResult>() {
      @Override
      public void onResponseHeader(ResponseHeader header) {
        CallbackDefaults.onResponseHeader(this, header);
      }

      @Override
      public void onFailedReal(int code, String message, Object data) {
        CallbackDefaults.onFailedReal(this, code, message, data);
      }

      @Override
      public void onFailed(int code, String message, Object data) {
        // Cleared first, so a retry and later local snapshots are possible even if the steps below
        // throw.
        saving = false;
        try {
          LoadDialog.dismiss(fragmentManager);
          getView().onSubmitFailed();

          playGroundReportBean.setEndTime(System.currentTimeMillis());

          // Appended, not replaced: if this sid is already cached, the list can hold two entries
          // for it until the next saveReportLocally or successful upload removes them.
          List<PlayGroundReportBean> list = PrefsUtils.getList(getView().getContextOrApp(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
          list.add(playGroundReportBean);
          PrefsUtils.putList(getView().getContextOrApp(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), list);


        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onSucceed(int code, String message, SportResult sportResult) {
        try {
          LoadDialog.dismiss(fragmentManager);


          List<PlayGroundReportBean> list = PrefsUtils.getList(getView().getContextOrApp(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
          // The report appended here has its own sid, so it is collected below and removed again
          // with the rest.
          list.add(playGroundReportBean);


          // drop every cached entry of the uploaded session
          List<PlayGroundReportBean> newList = new ArrayList<>();
          for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.equals(list.get(i).getSid(), playGroundReportBean.getSid()))
              continue;
            newList.add(list.get(i));
          }
          for (int i = 0; i < newList.size(); i++) {
            // Removal is by object via List.remove, which drops the first element equal to each
            // collected entry.
            list.remove(newList.get(i));
          }

          PrefsUtils.putList(getView().getContextOrApp(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), list);

          getView().openRecordDetails(String.valueOf(sportResult.getId()), sportResult.getTitle(), sportResult.getCredits(), playGroundReportBean);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void sampleData() {
    try {
      // Example: calls made with count 0, 5 or 10 build a snapshot; counts 1 to 4 only increment.
      if (count % 5 == 0) {
        CourseInterruptBean courseInterruptBean = getView().buildInterruptBean();
        if (courseInterruptBean != null && courseInterruptBean.getTreadmillDataInfo() != null) {
          // Only reports longer than 120 seconds are cached; one at exactly 120 is skipped.
          if (courseInterruptBean.getReportBean().getSeconds() > 2 * 60) {
            saveReportLocally(courseInterruptBean);
          }
        }

      }
      // If anything above throws, this increment is skipped and the same count is checked again on
      // the next call.
      count++;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void saveReportLocally(CourseInterruptBean courseInterruptBean) {
    if (saving) return;
    reports = PrefsUtils.getList(MyApplication.getAppContext(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
    // With nothing cached there is nothing to replace, so the report is simply appended.
    if (reports.isEmpty()) {
      reports.add(courseInterruptBean.reportBean);
      PrefsUtils.putList(MyApplication.getAppContext(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), reports);
    } else {
      List<Integer> listTemp = new ArrayList<>();
      for (int i = 0; i < reports.size(); i++) {
        // Collects the index of every entry with the same sid; TextUtils.equals treats two null
        // sids as equal.
        if (!TextUtils.equals(reports.get(i).getSid(), courseInterruptBean.getReportBean().getSid()))
          continue;
        listTemp.add(i);
      }
      // Indices are ascending, so they are removed from the last one back to keep the earlier ones
      // valid.
      for (int i = listTemp.size() - 1; i >= 0; i--) {
        reports.remove(listTemp.get(i).intValue());
      }

      // The fresh snapshot goes at the end, so a replaced session moves to the tail of the list.
      reports.add(courseInterruptBean.reportBean);
      PrefsUtils.putList(MyApplication.getAppContext(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), reports);

    }
  }


  public void reportConnectionState() {
    try {
      // Codes 8 and 7 show connect_start; any code outside the three branches leaves the view
      // unchanged.
      if (SpaxBleManager.getInstance().getSecondaryInt() == 8 ||
          SpaxBleManager.getInstance().getSecondaryInt() == 7) {
        Logger2.debug(TAG, "SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_RUNING || SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_RUN_COUNT_DOWN");
        getView().setImageRes("connect_start");
        getView().setStateView("connect_start");
      } else if (SpaxBleManager.getInstance().getSecondaryInt() == 1 ||
          SpaxBleManager.getInstance().getSecondaryInt() == 2) {
        Logger2.debug(TAG, "SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_PAUSE || SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_STOP");
        // Codes 1 and 2, like 5 and 0 below, pick connect_stop when the view reports auto-start
        // and connect_pause otherwise.
        if (getView().isAutoStart()) {
          getView().setImageRes("connect_stop");
          getView().setStateView("connect_stop");
        } else {
          getView().setImageRes("connect_pause");
          getView().setStateView("connect_pause");
        }

      } else if (SpaxBleManager.getInstance().getSecondaryInt() == 5 ||
          SpaxBleManager.getInstance().getSecondaryInt() == 0) {
        Logger2.debug(TAG, "SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_AWAIT || SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_DEFALUT");
        if (getView().isAutoStart()) {
          getView().setImageRes("connect_stop");
          getView().setStateView("connect_stop");
        } else {
          getView().setImageRes("connect_pause");
          getView().setStateView("connect_pause");
        }

      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Keeps, per window size, the smallest change over the last samples of that size.
  public void updateRecord(HashMap<String, Integer> records, ArrayList<Integer> history, int tick, String time) {
    try {
      // A non-numeric time, or "0" (modulo by zero), throws and is swallowed by the catch below,
      // leaving records unchanged.
      if (tick % Integer.parseInt(time) == 0) {
        Integer recorded = records.get(time);
        if (recorded != null && history.size() > Integer.parseInt(time)) {
          // Example with time "3", tick 6 and history [10, 12, 15, 19, 22]: 6 % 3 is 0 and size 5
          // exceeds 3, so the change is 22 - history[1] = 10; a stored 14 becomes 10, a stored 8
          // is kept.
          if (recorded > history.get(history.size() - 1) - history.get(history.size() - 1 - Integer.parseInt(time))) {
            records.put(time, (history.get(history.size() - 1) - history.get(history.size() - 1 - Integer.parseInt(time))));
          }
        } else {
          // With no record yet or too few samples, the latest sample itself is stored rather than
          // a difference; an empty history throws here and is ignored.
          records.put(time, history.get(history.size() - 1));
        }
      }

    } catch (Exception e) {

    }
  }
}
