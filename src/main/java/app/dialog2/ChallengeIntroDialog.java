/*
 * Shows one challenge's details in a bottom sheet and lets the user join it. onCreate styles the
 * window, then binds the question's title, rules, counts and avatars into an inflated view
 * binding. The join button sends the challenge's day count to the server; on success it calls the
 * listener's onClose and dismisses. The close and confirm images forward to the listener, and any
 * click handled by onClick dismisses. If no listener is set, clicks only dismiss.
 */
package app.dialog2;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branenex.client.R;
import com.branenex.client.databinding.DialogIntroChallengeBinding;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.views.evtetra.bean.ChallengeQuestionBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.ArrayList;

import app.util.ToastUtils;
import app.util.SensorsTracker;

@QAPMInstrumented
class ChallengeIntroDialog extends Dialog implements View.OnClickListener {

    private ChallengeQuestionBean question;
    private Context context;

    private ChallengeActionListener listener;

    /**
     * Context and question are only stored here. The views are built later in onCreate, so
     * question must be non-null by the time the dialog is shown.
     */
    public ChallengeIntroDialog(Context context, ChallengeQuestionBean question) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.question = question;
        
    }

    /**
     * Pins the window to the bottom at full width with no decor padding and the slide animation.
     * It also turns off cancelling, so the back button does not close the sheet.
     */
    private void applyWindowStyle() {
        Window win = getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.bottom_dialog_style);
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.BOTTOM);
            win.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setTitle("");
            win.setAttributes(lp);
            setCancelable(false);
        }
    }

    private void bindContent() {
        // The challenge's day count fills the %d in the first rule, and the rules are separated by
        // blank lines.
        String contentHtml = String.format("1.连续运动%d天；\n\n" +
                "2.每天至少完成 1 次运动：完成 1 节课，或完成 1 次跑步距离超过 200 米的自由跑，即算作打卡成功；\n\n" +
                "3.打卡中断 1 天，则视作打卡挑战失败，失败后可选择重新挑战。", question.getDays());

        DialogIntroChallengeBinding binding = DialogIntroChallengeBinding.inflate(getLayoutInflater());
        binding.imageView2.setOnClickListener(this);
        binding.imageView1.setOnClickListener(this);
        binding.textView5.setText(question.getTitle());
        binding.textView1.setText(contentHtml);
        binding.textView3.setText(String.format("%d 人正在挑战", question.getChallenge()));
        binding.textView2.setText(String.format("已有%d人完成挑战", question.getFinish()));

        // Joining goes through onJoinClick rather than onClick, so it skips the immediate dismiss.
        // The dialog stays open until the request succeeds.
        binding.view2.setOnClickListener(this::onJoinClick);

        ArrayList<IndexSportBean.PlayGroundBannerBean.PlaygroundBannerUserBean> avatars = new ArrayList<>();
        // Each avatar string is wrapped in the banner user type that the looping view accepts.
        for (String avatar : question.getAvatars()) {
            avatars.add(new IndexSportBean.PlayGroundBannerBean.PlaygroundBannerUserBean(avatar));
        }
        binding.loopAvatarView.setData(avatars);
        // Only loop the avatars when there are more than three and looping has not started yet
        if (!binding.loopAvatarView.isLooping() && avatars.size() > 3) {
            binding.loopAvatarView.startLoop();
        } else {
            binding.loopAvatarView.stopLoop();
        }

        setContentView(binding.getRoot());
    }

    @SensorsDataInstrumented
    private void onJoinClick(View v) {
        startChallenge();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startChallenge() {
        // On failure only a toast is shown and the dialog stays open, so the user can try again.
        // On success the join is tracked, then the listener's onClose runs before dismiss.
        ApiManager.getInstance().saveTrainingSign(question.getDays(), new ResponseCallback<Object>() {
            @Override
            public void onFailed(int code, String msg, Object o) {
                ToastUtils.show("请求失败");
            }

            @Override
            public void onSucceed(int code, String msg, Object o) {
                SensorsTracker.getInstance().trackPlanChallengeJoinClick();

                ToastUtils.show("挑战已经开始，快去运动吧");
                if (getListener() != null) {
                    getListener().onClose();
                }
                dismiss();
            }
        });
    }

    public ChallengeActionListener getListener() {
        return listener;
    }

    public void setListener(ChallengeActionListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit hooks bracket the whole handler, so the exit call
        // must stay last.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Close maps to onClose and confirm to onConfirm. Any other clicked view still falls
        // through to dismiss.
        if (v.getId() == R.id.imageView2) {
            if (null != listener) {
                listener.onClose();
            }
        } else if (v.getId() == R.id.imageView1) {
            if (null != listener) {
                listener.onConfirm();
            }
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is styled first, and only then is the content view set from the question.
        super.onCreate(savedInstanceState);
        applyWindowStyle();
        bindContent();
    }

    public interface ChallengeActionListener {
        void onClose();
        void onConfirm();
    }
}
