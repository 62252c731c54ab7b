/*
 * Presents challenges as a two-column grid in a bottom sheet. Tapping a card opens
 * ChallengeIntroDialog for that challenge on top of this one. onCreate styles the window and
 * builds the grid, feeding the supplied list to the adapter. The intro dialog's onClose also
 * dismisses this list, so closing or successfully joining from the intro closes both. The close
 * image here dismisses only this dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branenex.client.R;
import com.branenex.client.views.evtetra.bean.ChallengeQuestionBean;
import com.branenex.client.widget.itemdecoration.SpacesItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import java.util.List;

import app.util.AppHelper;
import app.util.AppUtil;
import app.util.SensorsTracker;

@QAPMInstrumented
public class ChallengeListDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Handed straight to the adapter in initContent, which displays it as supplied.
     */
    private List<ChallengeQuestionBean> challenges;

    public ChallengeListDialog(Context context, List<ChallengeQuestionBean> challenges) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.challenges = challenges;
    }

    /**
     * Bottom-anchored, full-width, padding-free styling. Cancelling is turned off, so the back
     * button does not close the list.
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

    private void initContent() {
        ConstraintLayout contentView = (ConstraintLayout) View.inflate(context, R.layout.dialog_challenge_list, null);
        contentView.findViewById(R.id.imageView2).setOnClickListener(this);

        RecyclerView recyclerView = contentView.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Spacing of 8dp on both axes, converted to pixels. Edge inclusion is switched off before
        // the decoration is added.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(AppHelper.dpToPx(8.0F), AppHelper.dpToPx(8.0F));
        itemDecoration.setIncludeEdge(false);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter field is initialized along with the object, before the constructor body
        // runs, so it already exists when onCreate reaches this line.
        recyclerView.setAdapter(adapter);
        adapter.setNewData(challenges);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is tracked as the intro popup being shown, before the dialog is built.
                SensorsTracker.getInstance().trackPlanChallengePopShow();
                // The item is looked up by position in the adapter's data, which is the list
                // passed to setNewData.
                ChallengeIntroDialog dialog = new ChallengeIntroDialog(context, ChallengeListDialog.this.adapter.getItem(position));
                dialog.setListener(new ChallengeIntroDialog.ChallengeActionListener() {
                    @Override
                    public void onClose() {
                        // Dismissing the list here means that closing or successfully joining in
                        // the intro also closes the list behind it.
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
                dialog.show();
            }
        });
        setContentView(contentView);
    }

    /**
     * Binds each card from its ChallengeQuestionBean: title and subtitle text, plus the image
     * taken from item.getImage().
     */
    private BaseQuickAdapter<ChallengeQuestionBean, BaseViewHolder> adapter = new BaseQuickAdapter<ChallengeQuestionBean, BaseViewHolder>(R.layout.item_challenge_list) {
        @Override
        protected void convert(BaseViewHolder helper, ChallengeQuestionBean item) {
            helper.setText(androidx.media.R.id.title, item.getTitle());
            helper.setText(R.id.subtitle, item.getSubtitle());
            AppUtil.loadImage(mContext, (ImageView) helper.getView(R.id.image), item.getImage(), 0);
        }
    };

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        // Only the close image is registered with this listener, so any call here dismisses the
        // list.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowStyle();
        initContent();
    }
}
