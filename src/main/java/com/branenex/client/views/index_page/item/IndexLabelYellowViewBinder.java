/*
 * Binds a yellow label item that shows an HTML-formatted title and a button text. Tapping the
 * label hands the label's action string to a LabelClickListener, records the tap with the label
 * id, then asks the listener to close. With no listener, a tap only produces the instrumentation
 * calls.
 */
package com.branenex.client.views.index_page.item;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.util.SensorsTracker;

public class IndexLabelYellowViewBinder extends ItemViewBinder<CampSignUpResponseBean.LabelYellow, IndexLabelYellowViewBinder.ItemBinder> {

    private LabelClickListener listener;

    public IndexLabelYellowViewBinder(LabelClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ItemBinder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with an inflater built from the parent's context rather than the one passed in.
        return new ItemBinder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_label_yellow_layout, parent, false));
    }

    @Override
    public void bindItem(@NonNull ItemBinder holder, @NonNull CampSignUpResponseBean.LabelYellow labelYellow) {

        // The title is parsed as HTML, so markup in it shows as formatted text instead of literal
        // tags.
        holder.title.setText(Html.fromHtml(labelYellow.getTitle()));
        holder.button.setText(labelYellow.getButton());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the whole click handling for the QAPM action
                // instrumentation.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The order inside this block is action first, then the tracking event with the id
                // as a string, then onClose.
                if (listener != null) {
                    listener.onAction(labelYellow.getAction());
                    SensorsTracker.getInstance().trackLabelYellowClick(labelYellow.getId() + "");
                    listener.onClose();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    public static class ItemBinder extends RecyclerView.ViewHolder {

        private TextView title, button;

        public ItemBinder(@NonNull View view) {
            super(view);

            title = view.findViewById(R.id.label_title);
            button = view.findViewById(R.id.button);
        }
    }

    /**
     * Callback pair for the label. onAction receives the label's action string, and onClose
     * follows right after it on the same click.
     */
    public interface LabelClickListener {
        public abstract void onAction(String action);

        public abstract void onClose();
    }
}
