/*
 * Lists cards with their remaining uses, expiry date and a status label derived from a status
 * code. updateItems changes the list passed to the constructor in place, either appending a page
 * or replacing everything on refresh. Tapping an active card (status 1) shows the course tab of an
 * existing MainActivity or starts a new one, then closes the cards screen if it is the host. The
 * use button opens a web page for the card id and then calls an optional OnUseListener.
 */
package com.branenex.client.views.experiencecard.adapter;

import app.api.ApiManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.experiencecard.bean.ExperienceCardsBean;
import com.branenex.client.views.experiencecard.view.ExperienceCardsActivity;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import util.ActivityStack;

import java.util.List;

import app.util.DateUtils;
import app.util.AppUtil;

public class ExperienceCardsAdapter extends RecyclerView.Adapter<ExperienceCardsAdapter.ViewHolder> {

    private Context context;
    private List<ExperienceCardsBean.ItemsBean> items;
    private OnUseListener useListener;

    public ExperienceCardsAdapter(Context context, List<ExperienceCardsBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears the held list first when isRefresh is true, then appends. If the adapter was built
     * with a null list, nothing happens and no notify is sent. The caller's original list object
     * is the one being changed.
     */
    public void updateItems(List<ExperienceCardsBean.ItemsBean> items, boolean isRefresh) {
        if (this.items != null) {
            if (isRefresh) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The last card gets a larger bottom margin (dp_25 instead of dp_18). Both branches set
        // margins because recycled holders would otherwise keep the last-item margin.
        if (position == items.size() - 1) {
            ((RecyclerView.LayoutParams) holder.cardLayout.getLayoutParams()).setMargins((int) context.getResources().getDimension(R.dimen.dp_13),
                    (int) context.getResources().getDimension(R.dimen.dp_8),
                    (int) context.getResources().getDimension(R.dimen.dp_13),
                    (int) context.getResources().getDimension(R.dimen.dp_25));
        } else {
            ((RecyclerView.LayoutParams) holder.cardLayout.getLayoutParams()).setMargins((int) context.getResources().getDimension(R.dimen.dp_13),
                    (int) context.getResources().getDimension(R.dimen.dp_8),
                    (int) context.getResources().getDimension(R.dimen.dp_13),
                    (int) context.getResources().getDimension(R.dimen.dp_18));
        }

        holder.remainText.setText("还剩 " + items.get(position).getRemain() + " 次体验机会");
        holder.expireText.setText("有效期至 " + DateUtils.formatExpireDate(items.get(position).getExpireTime()));

        // Status 1 is active: no mask, the use button is visible and the label invites use. Status
        // 2 is labelled expired, and every other value is labelled used up. Non-active cards get
        // the mask and lose the use button.
        if (items.get(position).getStatus() == 1){
            holder.maskView.setVisibility(View.GONE);
            holder.useButton.setVisibility(View.VISIBLE);
            holder.statusText.setText("去使用");
        } else if (items.get(position).getStatus() == 2){
            holder.maskView.setVisibility(View.VISIBLE);
            holder.useButton.setVisibility(View.GONE);
            holder.statusText.setText("已过期");
        } else {
            holder.maskView.setVisibility(View.VISIBLE);
            holder.useButton.setVisibility(View.GONE);
            holder.statusText.setText("已用完");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);

                // Status is read from items at the captured position when the tap happens. Taps on
                // non-active cards are only tracked.
                if (items.get(position).getStatus() == 1){
                    //跳转团课
                    MainActivity activity = ActivityStack.findActivity(MainActivity.class);

                    // An existing MainActivity on the stack is reused; when this adapter's context
                    // is an Activity, dialogs on it are dismissed first. Without one, a new
                    // MainActivity is started with Push_Tag set to 1030.
                    if (activity != null) {
                        if (context instanceof Activity){
                            AppUtil.dismissActivityDialog(activity);
                        }
                        activity.showCourseTab();
                    } else {
                        Intent courseIntent = new Intent(context, MainActivity.class);
                        courseIntent.putExtra("Push_Tag", 1030);
                        context.startActivity(courseIntent);
                    }

                    // Finishing the cards screen keeps back navigation from returning to it after
                    // switching to courses.
                    if (context instanceof ExperienceCardsActivity){
                        ((ExperienceCardsActivity) context).finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);

                // The URL is giveTimesCardUrl plus the card id as a query parameter, for example
                // id 42 gives giveTimesCardUrl + "?id=42". The listener runs after the web page is
                // started.
                BaseWebViewActivity.startWithUrl(context, ApiManager.giveTimesCardUrl + "?id=" + items.get(position).getId());
                if (useListener != null) {
                    useListener.onUse();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @NonNull
    public ExperienceCardsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View detailView = LayoutInflater.from(context).inflate(R.layout.layout_experience_cards_item, parent, false);
        return new ExperienceCardsAdapter.ViewHolder(detailView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView remainText;
        private RelativeLayout cardLayout;
        private TextView expireText;
        private TextView statusText;
        private TextView useButton;
        private View maskView;

        public ViewHolder(View view) {
            super(view);

            // Binding casts this view's layout params to RecyclerView.LayoutParams, so card_layout
            // has to be the row's root view placed directly in the RecyclerView.
            cardLayout = view.findViewById(R.id.card_layout);
            remainText = view.findViewById(2131300856);
            expireText = view.findViewById(2131300842);
            useButton = view.findViewById(R.id.tv_go);
            statusText = view.findViewById(2131300810);
            maskView = view.findViewById(R.id.mask_view);
        }
    }

    /**
     * Optional; while it is unset, the use button only opens the web page.
     */
    public void setUseListener(OnUseListener useListener) {
        this.useListener = useListener;
    }

    public interface OnUseListener {
        void onUse();
    }
}
