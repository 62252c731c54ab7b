/*
 * Binds a titled section that shows the bean's items in a two-column grid, with a "more" area that
 * opens a web page at the app's help URL. Each bind replaces the title, the grid manager, the
 * adapter and the click handler, so a recycled row carries nothing over from the previous bean.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.views.evtetra.adapter.PreviousHomeAdapter;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.api.ApiManager;

public class PreviousWorkBinder extends ItemViewBinder<PreviousCourseBean.WorkBean, PreviousWorkBinder.WorkHolder> {
    private Context context;

    public PreviousWorkBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(@NonNull WorkHolder holder, @NonNull PreviousCourseBean.WorkBean bean) {
        holder.titleView.setText(bean.getTitle());

        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        holder.itemsView.setLayoutManager(layoutManager);
        // A new adapter on each bind holds this bean's items; the previous adapter is dropped when
        // it is replaced.
        PreviousHomeAdapter adapter = new PreviousHomeAdapter(context, bean.getItems());
        holder.itemsView.setAdapter(adapter);

        // Taps anywhere in the container open the help page in the app's web view screen, using
        // the binder's context.
        holder.moreContainer.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The performance hooks wrap the navigation and the click tracking: enter is
                // recorded before them and exit after them.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                BaseWebViewActivity.startWithUrl(context, ApiManager.helpUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    protected WorkHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_previous_work, parent, false);
        return new WorkHolder(view);
    }


    /**
     * Holds the title, the nested grid and the more container, looked up once from the row layout.
     */
    class WorkHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private RecyclerView itemsView;
        private LinearLayout moreContainer;

        WorkHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            itemsView = (RecyclerView) itemView.findViewById(R.id.workRecyclerView);
            moreContainer = (LinearLayout) itemView.findViewById(R.id.moreContainer);
        }
    }
}
