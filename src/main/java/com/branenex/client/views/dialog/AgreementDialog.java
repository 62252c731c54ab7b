/*
 * Shows a fixed-size, non-cancelable dialog with scrollable agreement text, a policy line and
 * agree/refuse buttons, and hands each button click to the registered AgreementListener. onCreate
 * builds the whole view through setupView, so setListener has to be called before the user can tap
 * a button. Neither button dismisses the dialog here, so closing it is left to the listener.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.ApiManager;

import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.views.pay.view.PayPopWindow;

import app.util.ImageUtils;

public class AgreementDialog extends Dialog {

    private TextView agreementText, refuseButton, agreeButton,policyText;
    private Context context;
    private AgreementListener listener;


    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setupView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.agreement_dialog, null);
        setContentView(root);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width minus 60dp of margin, so a 1080px screen at 3x density gives
        // 1080 - 180 = 900px. Height is half the screen height.
        int width = ImageUtils.getScreenWidth() - ImageUtils.dpToPx(60.0F);
        int height = ImageUtils.getScreenHeight(MyApplication.getInstance()) / 2;
        lp.width = width; // 宽度
        lp.height = height; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.round_white_dialog);
        this.setCancelable(false);//false 表示点击屏幕和back键 都不能取消
        agreementText = root.findViewById(R.id.fragment_make_up_share_dialog_title);
        refuseButton = root.findViewById(R.id.refuse);
        agreeButton = root.findViewById(R.id.agree);
        policyText = root.findViewById(R.id.policy_tv);

        // Lets the agreement text scroll inside the fixed-height window instead of being clipped.
        agreementText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The agreement format string gets the agreement URL and then the privacy URL twice. The
        // policy string below gets each URL once.
        PayPopWindow.setRead(context,agreementText,context.getString(R.string.agreement,
                ApiManager.agreementUrl,ApiManager.privacyUrl,ApiManager.privacyUrl));
        PayPopWindow.setRead(context,policyText,context.getString(R.string.policy,
                ApiManager.agreementUrl,ApiManager.privacyUrl));

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAgree();
            }
        });

        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  listener.onRefuse();
            }
        });
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();

    }


    /**
     * Receives the two button choices. onAgree and onRefuse run on the click while the dialog is
     * still showing.
     */
    public interface AgreementListener{
        void onAgree();
        void onRefuse();
    }
}
