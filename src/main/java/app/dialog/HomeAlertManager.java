/*
 * Turns a list of home-screen alert beans into dialogs, chains them so each dismissal opens the
 * next, and shows the first one at once or after its delay. Beans whose type leads to navigation
 * instead of a dialog act while the queue is being built: they open a page or the pay screen, or
 * post a delayed scheme jump, and add nothing to the queue. A main-looper handler carries both
 * kinds of delayed job, and release() drops them. Each showAlerts call with a non-empty list
 * replaces the previous queue.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.branenex.client.views.dialog.CampAbsentDialog;
import com.branenex.client.views.dialog.CampOpenDialog;
import com.branenex.client.views.dialog.FinishAlertDialog;
import com.branenex.client.views.dialog.FirstPresentDialog;
import com.branenex.client.views.dialog.GiveMemberDialog;
import com.branenex.client.views.dialog.LotteryDialog;
import com.branenex.client.views.dialog.NewUserAlertDialog;
import com.branenex.client.views.dialog.OperationBannerDialog;
import com.branenex.client.views.dialog.PicAdDialog;
import com.branenex.client.views.dialog.ProfileDialog;
import com.branenex.client.views.dialog.RegisterGiftDialog;
import com.branenex.client.views.dialog.RegisterSuccessDialog;
import com.branenex.client.views.pay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import com.branenex.frame.util.parser.JsonUtil;
import app.util.AppConstants;
import util.Logger2;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

/**
 * 首页弹窗管理
 */
public class HomeAlertManager {

    private List<CampSignUpResponseBean> pendingAlerts = new ArrayList<>();

    /**
     * Dialogs in display order; the chain listeners check membership here, so a replaced queue
     * never reopens its old dialogs.
     */
    private List<AlertDialogBase> dialogQueue = new ArrayList<>();

    private Activity activity;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Message 256 carries a scheme bean whose delay has elapsed; its params are parsed
            // again, and the jump is tracked with the bean id turned into a string.
            if (msg.what == 256) {
                CampSignUpResponseBean bean = (CampSignUpResponseBean) msg.obj;
                CampSignUpResponseBean.SchemeAction schemeAction1 = JsonUtil.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.SchemeAction.class);

                SchemeRouter2.skipTo(activity, schemeAction1.getAction(),"sf接口");

                SensorsTracker.getInstance().trackSfOperationView(bean.getId() + "");
            }

            // Message 257 means the first queued dialog's delay has elapsed; the size check skips
            // an empty queue.
            if (msg.what == 257) {
                if (dialogQueue.size() > 0)
                    dialogQueue.get(0).show();
            }
        }
    };

    /**
     * Maps one bean to a dialog by its type string; the branches compare against distinct
     * literals, so at most one matches. Returns null for unknown types and for types handled by
     * navigation, and the caller leaves those out of the queue.
     */
    private AlertDialogBase createDialog(CampSignUpResponseBean bean) {

        Logger2.log("HomeAlertManager", "dialog type  " + bean.getType());
        AlertDialogBase dialog = null;

        if ("camp_open".equals(bean.getType())) {//活动开营
            dialog = new CampOpenDialog(activity, bean);
        }

        if ("camp_absent_list".equals(bean.getType())) {//未参加活动
            dialog = new CampAbsentDialog(activity, bean);
        }

        // In limited mode this type gets no dialog and is dropped.
        if ("operation_alert".equals(bean.getType()) && !AppConfig.isLimitedMode()) {//运营Alert
            dialog = new OperationBannerDialog(activity, bean);
        }

        if ("user_add_member".equals(bean.getType())) {
            dialog = new GiveMemberDialog(activity, bean);
        }

        if ("user_first_present".equals(bean.getType())) {

            CampSignUpResponseBean.ReceivedPlanBean receivedPlanBean = JsonUtil.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.ReceivedPlanBean.class);

            // A params action_url takes precedence: with one, the app navigates now and queues no
            // dialog; only an empty or null url yields the dialog.
            if (TextUtils.isEmpty(receivedPlanBean.getAction_url())) {
                dialog = new FirstPresentDialog(activity, bean);
            } else {
                SchemeRouter2.skipTo(activity, receivedPlanBean.getAction_url(), "alert接口");
            }
        }


        if ("manual_add_vip_alert".equals(bean.getType())) {//注册赠送
            FeatureFlagBean bean_ = AppConstants.getFeatureFlag("new_user");

            // Status 1 on the new_user flag sends the user to the pay screen with the flag's url
            // instead of a dialog; otherwise the params' first flag picks between the two
            // registration dialogs.
            if (bean_ != null && bean_.getStatus() == 1) {

                PayActivity.start(activity, "", bean_.getUrl());

            } else {
                CampSignUpResponseBean.RegisterGift registerGift = JsonUtil.getInstance()
                        .fromJson(bean.getParams(), CampSignUpResponseBean.RegisterGift.class);

                if (registerGift.isFirst()) {
                    dialog = new RegisterSuccessDialog(activity, bean);
                } else {
                    dialog = new RegisterGiftDialog(activity, bean);
                }
            }
        }

        if ("new_lottery_alert".equals(bean.getType())) {//幸运抽奖

            dialog = new LotteryDialog(activity, bean);
        }

        if ("finish_alert".equals(bean.getType())) {//结营alert
            dialog = new FinishAlertDialog(activity, bean);
        }

        if ("dialog_profile".equals(bean.getType())) {//添加完善用户信息
            dialog = new ProfileDialog(activity, bean);
        }


        if ("scheme".equals(bean.getType())) {
            // A finishing activity can't take the jump, so the bean is dropped.
            if (activity.isFinishing()) return null;
            CampSignUpResponseBean.SchemeAction schemeAction = JsonUtil.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.SchemeAction.class);

            // Delay is in milliseconds: 0 jumps now, while 1500 posts message 256 so the handler
            // runs the jump 1.5 s later.
            if (bean.getDelay() == 0) {
                SchemeRouter2.skipTo(activity, schemeAction.getAction(),"sf接口");
            } else {
                Message msg = Message.obtain();
                msg.what = 256;
                msg.obj = bean;
                handler.sendMessageDelayed(msg, bean.getDelay());
            }
        }

        if ("dialog_pic".equals(bean.getType())) {
            dialog = new PicAdDialog(activity, bean);
        }

        if ("new_user_alert".equals(bean.getType())) {//新人弹框
            dialog = new NewUserAlertDialog(activity, bean);
            // Back and outside touches won't close this dialog; only its own controls can.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

        }

        return dialog;
    }

    public HomeAlertManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Drops the pending delayed dialog and scheme jump; call it before the activity goes away so
     * no queued message reaches it.
     */
    public void release() {
        handler.removeMessages(257);
        handler.removeMessages(256);
        handler.removeCallbacks(null);
    }

    /**
     * Null or empty input returns early and leaves the current queue as it is.
     */
    public void showAlerts(List<CampSignUpResponseBean> alerts) {
        if (alerts == null || alerts.isEmpty()) return;
        pendingAlerts.clear();
        dialogQueue.clear();
        pendingAlerts.addAll(alerts);

        for (int i = 0; i < pendingAlerts.size(); i++) {
            AlertDialogBase dialog = createDialog(pendingAlerts.get(i));
            if (dialog != null) {
                dialogQueue.add(dialog);
            }
        }


        // Links neighbours: for [A, B, C], dismissing A shows B and dismissing B shows C, while C
        // gets no listener. The contains check stops B from showing if a later showAlerts has
        // cleared this queue.
        if (dialogQueue.size() > 1) {
            for (int i = 0; i < dialogQueue.size(); i++) {
                if ((i + 1) < dialogQueue.size()) {
                    final AlertDialogBase next = dialogQueue.get(i + 1);
                    dialogQueue.get(i).setListener(new AlertDialogBase.DismissListener() {
                        @Override
                        public void onDismiss() {
                            if (dialogQueue.contains(next)) next.show();
                        }
                    });
                }
            }
        }


        // Only the first dialog honours its bean's delay; the others appear as soon as the one
        // before them is dismissed.
        if (dialogQueue.size() > 0) {
            if (dialogQueue.get(0).getBean().getDelay() == 0) {
                dialogQueue.get(0).show();
            } else {
                Message message = Message.obtain();
                message.what = 257;
                handler.sendMessageDelayed(message, dialogQueue.get(0).getBean().getDelay());
            }
        }
    }
}
