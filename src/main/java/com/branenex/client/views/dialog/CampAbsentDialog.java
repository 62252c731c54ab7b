/*
 * Reminds the user about missed camp lessons. On creation it parses the inherited bean's params
 * JSON into a CampAbsentListBean, lists its courses in a vertical RecyclerView and sizes the
 * window by course count. The make-up button dismisses the dialog, opens MakeUpActivity for the
 * camp and records a click event. The cancel path records the same event name with a different
 * label. Both events carry the camp id and a comma-joined course id list built the same way.
 */
package com.branenex.client.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AlertDialogBase;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.views.dialog.adapter.DiaologAbsentAdpter;
import com.branenex.client.views.training.MakeUpActivity;

import java.util.HashMap;
import java.util.Map;

import app.util.SensorsTracker;
import com.branenex.frame.util.parser.JsonUtil;

/**
 * A missed-lesson reminder built from the bean's JSON params. A cancel listener may be set at
 * any time; the close click is tracked when the dialog is cancelled.
 */
public class CampAbsentDialog extends AlertDialogBase {

    private  TextView makeUpButton;
    private RecyclerView recyclerView;
    /**
     * Parsed in initView from the bean's params and null until onCreate runs. Both tracking paths
     * read it.
     */
    private CampSignUpResponseBean.CampAbsentListBean campAbsentBean;

    private ImageView closeButton;

    public CampAbsentDialog(Context context,CampSignUpResponseBean bean) {
        super(context,bean);
    }



    public void initView(){
        // bean and context are inherited from AlertDialogBase. The params string must hold JSON
        // matching CampAbsentListBean with a non-null course list, because the list's size is read
        // next.
        campAbsentBean = JsonUtil.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.CampAbsentListBean.class);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.dialog_camp_absent, null);
        setContentView(root);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = (int) context.getResources().getDimension(R.dimen.dimen_72dp);
        // Two or more courses get the taller 282dp window, and zero or one course gets the 202dp
        // one.
        int height = (int) (campAbsentBean.getCourses().size()>=2?
                context.getResources().getDimension(R.dimen.dimen_282dp):
                context.getResources().getDimension(R.dimen.dimen_202dp));
        lp.width = width; // 宽度
        lp.height = height; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.round_white_dialog);
        makeUpButton = root.findViewById(R.id.message_confirm);
        recyclerView = root.findViewById(R.id.course_recycler);
        closeButton = root.findViewById(R.id.close);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        DiaologAbsentAdpter diaologAbsentAdpter = new DiaologAbsentAdpter(context,campAbsentBean);
        recyclerView.setAdapter(diaologAbsentAdpter);

        makeUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(context,MakeUpActivity.class);
                intent.putExtra("CampId",campAbsentBean.getCamp_id());
                context.startActivity(intent);
                Map<String, String> params = new HashMap<>();
                params.put("camp_id", campAbsentBean.getCamp_id() + "");
                // Every id gets a trailing comma, so ids 5 and 9 become "5,9,", and an empty
                // course list gives "".
                StringBuilder courseIds = new StringBuilder();
                for (int i = 0;i<campAbsentBean.getCourses().size();i++){
                    courseIds.append(campAbsentBean.getCourses().get(i).getId() + ",");
                }
                params.put("course_id", courseIds.toString());
                // Only this camp_model label tells this make-up click apart from the cancel event,
                // which is recorded under the same event name.
                params.put("camp_model", "首页补课提醒弹窗点击补课");
                SensorsTracker.getInstance().trackMap("camp_all_click", params);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() does not fire the OnCancelListener, so this close tap does not record
                // the cancel event. Only a real cancel, such as a back press while the dialog is
                // cancelable, records it.
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();


    }

    /**
     * Wraps the caller's listener so that every cancel first records the close event and then
     * forwards to that listener if one was given. A null listener still installs the tracking.
     */
    @Override
    public void setOnCancelListener(@Nullable final DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Map<String, String> params = new HashMap<>();
                params.put("camp_id", campAbsentBean.getCamp_id() + "");
                StringBuilder courseIds = new StringBuilder();
                for (int i = 0;i<campAbsentBean.getCourses().size();i++){
                    courseIds.append(campAbsentBean.getCourses().get(i).getId() + ",");
                }
                params.put("course_id", courseIds.toString());
                params.put("camp_model", "首页补课提醒弹窗点击关闭");
                SensorsTracker.getInstance().trackMap("camp_all_click", params);
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        });
    }
}
