/*
 * Wraps a Dialog instead of extending one. The constructor inflates three_button_dialog, builds a
 * titleless, bottom-anchored, full-width dialog and wires all three buttons, so the listener is
 * fixed at construction. Each button calls its ThreeButtonListener method and then dismisses. The
 * dialog exists before setButtonTexts or showDialog is called, so callers can use them in any
 * order.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branenex.client.R;

public class ThreeButtonDialog {

    private Dialog dialog;//声明Dialog对象
    private Context context;//声明依附的activity的上下文
    private TextView firstButton,secondButton,thirdButton;//待会需要进行操作的td的对象的声明

    public ThreeButtonDialog(Context context, ThreeButtonListener listener) {
        this.context = context;//获得依附的activity的上下文
        LayoutInflater inflaters = LayoutInflater.from(context);//加载一个上下文中的布局
        View root = inflaters.inflate(R.layout.three_button_dialog, null);
        // Uses the dialog_style theme. The no-title feature is requested before setContentView,
        // because Android requires window features to be set before content.
        dialog = new Dialog(context, R.style.dialog_style);//新建一个Dialog对象
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题栏
        dialog.setContentView(root);//设置布局


        //得到对应id的td
        firstButton =  root.findViewById(R.id.agree);
        secondButton =  root.findViewById(R.id.refuse);
        thirdButton =  root.findViewById(R.id.message_cancel);

        //获得这个window对象
        Window window = dialog.getWindow();
        //设置Dialog对的位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        // With BOTTOM gravity, y moves the window up from the bottom edge by 10 pixels.
        params.y = 10;//当Dialog距离下方的位置，
        window.setAttributes(params);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The listener runs before dismissal, so it sees the dialog still showing.
               listener.onYesClick();
               dismissDialog();
            }
        });


        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNeutralClick();
                dismissDialog();
            }
        });

        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.onCancelClick();
               dismissDialog();
            }
        });




    }

    /**
     * 取消dialog
     */
    public void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();//取消dialog等价于完成销毁
        }
    }

    /**
     * dialog中三个按钮显示的的字符串
     */
    public void setButtonTexts(String firstText,String secondText,String thirdText){
        // The texts map in order to the agree, refuse and message_cancel views, which fire
        // onYesClick, onNeutralClick and onCancelClick.
        if(firstButton != null){
            firstButton.setText(firstText);
        }

        if(secondButton != null){
            secondButton.setText(secondText);
        }

        if(thirdButton != null){
            thirdButton.setText(thirdText);
        }

    }

    /**
     * 启动这个dialog
     */
    public void showDialog() {
        if(dialog != null){
            dialog.show();
        }
    }
    /**
     * All three methods are needed, because each button calls its method without a null check.
     */
    public interface ThreeButtonListener {

        void onYesClick();

        void onNeutralClick();

        void onCancelClick();

    }
}
