/*
 * Shows a single animated entry card that opens the elective assistant screen when tapped and
 * sends an analytics event for the tap. Each bind reloads and restarts the Lottie animation from
 * the app assets and sets the click handler again.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.views.evtetra.view.ElectiveAssistantActivity;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.HashMap;

import app.util.SensorsTracker;

public class FirstCourseBinder extends ItemViewBinder<PreviousCourseBean.FirstCourseBean, FirstCourseBinder.FirstCourseHolder> {

    private Context context;

    public FirstCourseBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(@NonNull FirstCourseHolder holder, @NonNull PreviousCourseBean.FirstCourseBean firstCourseBean) {
        // The image folder is set before the animation so that image references inside the
        // animation resolve against the "images" assets folder; playAnimation then starts it from
        // the beginning on every bind.
        holder.animationView.setImageAssetsFolder("images");
        holder.animationView.setAnimation("assistant.json");
        holder.animationView.playAnimation();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Starts the assistant screen with the binder's context, then records the tag
                // click with a fixed tag name.
                ElectiveAssistantActivity.start(context);
                trackTagClick("选课助手");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    protected FirstCourseHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_first_course, parent, false);
        return new FirstCourseHolder(view);
    }

    /**
     * Builds the event properties from the given tag name plus a fixed source value, then sends
     * them as a "click_tag" event through the shared tracker instance.
     */
    public void trackTagClick(String tagName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tag_name", tagName);
        map.put("source", "App 往期课程");
        SensorsTracker.getInstance().trackMap("click_tag", map);
    }

    /**
     * Looks up the views from the row layout once, when the holder is created, so bind does not
     * search for them each time.
     */
    class FirstCourseHolder extends RecyclerView.ViewHolder {
        private LottieAnimationView animationView;
        private ImageView imageView;

        FirstCourseHolder(View itemView) {
            super(itemView);
            animationView = (LottieAnimationView) itemView.findViewById(R.id.animationView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
