/*
 * Shows one image card taken from the first entry of the bean's list, and opens that entry's
 * scheme link when tapped. The image and link are read again on each bind. The click handler
 * passes them to a static helper that routes the link and records the click.
 */
package app.course.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.AppUtil;
import app.util.SchemeRouter2;

public class WechatBinder extends ItemViewBinder<PreviousCourseBean.CourseWechatListBean, WechatBinder.WechatHolder> {

    @Override
    public void bind(@NonNull WechatHolder holder, @NonNull PreviousCourseBean.CourseWechatListBean wechatBean) {
        // Both values start empty, so a bean with an empty list still loads an image and gets a
        // click handler, using these empty values.
        String schema = "";
        String banner = "";
        if (!wechatBean.getList().isEmpty()) {
            // Assumes every list entry is a SettingBean.WechatBean; any other type throws
            // ClassCastException.
            schema = wechatBean.getList().get(0).getSchema();
            banner = wechatBean.getList().get(0).getBanner();
        }
        AppUtil.loadImage(holder.itemView.getContext(), holder.image, banner, 0);
        // The lambda needs an effectively final copy, because schema may be reassigned above.
        final String finalSchema = schema;
        holder.itemView.setOnClickListener(v -> {
            openSchema(holder, finalSchema, v);
        });
    }

    /**
     * Routes the link using the row view's context, then records the click for analytics.
     */
    @SensorsDataInstrumented
    private static void openSchema(@NonNull WechatHolder holder, String schema, View v) {
        SchemeRouter2.skipTo(holder.itemView.getContext(), schema, "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    protected WechatHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(com.branenex.client.R.layout.item_previous_wechat, parent, false);
        return new WechatHolder(view);
    }

    class WechatHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView image;

        WechatHolder(View itemView) {
            super(itemView);
            image = (ImageLoaderView) itemView.findViewById(R.id.image);
        }
    }
}
