/*
 * Shows a carousel of banner images built from the bean's list and routes a tapped banner to its
 * action link. It also records an analytics event whose fields come from that link. Image URLs
 * keep list order, so a carousel position is also an index into the bean's list, and the click
 * handler relies on this. The first bind of a holder ties the carousel to the hosting activity's
 * lifecycle.
 */
package app.course.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.client.android.R;

import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.widget.glide.ImageBannerAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.SchemeRouter2;
import app.util.SensorsTracker;

/**
 * Binds the banner carousel; the adapter and listener are created once per holder, and later binds
 * only swap the image list and the bean the listener reads.
 */
public class PreviousBannerBinder extends ItemViewBinder<PreviousCourseBean.BannerBean, PreviousBannerBinder.BannerHolder> {

    private Context context;

    public PreviousBannerBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(@NonNull final BannerHolder holder, @NonNull final PreviousCourseBean.BannerBean bannerBean) {
        // Collects one image URL per list entry, in list order; an empty list yields an empty
        // carousel.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < bannerBean.getList().size(); i++) {
            urls.add(bannerBean.getList().get(i).getImage());
        }
        // The listener set below reads the bannerBean stored on the holder by the latest bind,
        // so clicks resolve against the current list.
        holder.bannerBean = bannerBean;
        if (holder.banner.getAdapter() == null) {
            holder.banner.setAdapter(new ImageBannerAdapter(urls));
            holder.banner.setIndicator(new RectangleIndicator(holder.banner.getContext()));
            holder.banner.setOnBannerListener(new OnBannerListener<String>() {
                @Override
                public void OnBannerClick(String data, int position) {
                    // Reads the bean from the holder at click time rather than from the captured
                    // parameter, so position indexes the list of the latest bind.
                    PreviousCourseBean.BannerBean bannerBean = holder.bannerBean;
                    // Navigates first, treating the banner's action as a scheme link, then builds
                    // and sends the tracking event.
                    SchemeRouter2.skipTo(context, bannerBean.getList().get(position).getAction(), "");
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("channel","往期课程tab");
                    map.put("channel_id",bannerBean.getList().get(position).getId());
                    map.put("title",bannerBean.getList().get(position).getTitle());
                    // The type label is chosen from the link's host: a host of landing_page_web
                    // gets the first label, product_operation_activity_web gets the second, and
                    // any other host gets the third, including a link with no host at all; putting
                    // the constant first keeps a null host from throwing.
                    String host = Uri.parse(bannerBean.getList().get(position).getAction()).getHost();
                    if("landing_page_web".equals(host)){
                        map.put("type", "运营落地页");
                    }else if("product_operation_activity_web".equals(host)){
                        map.put("type", "活动落地页");
                    } else {
                        map.put("type", "其他");
                    }
                    // The landing page id is the link's "id" query parameter, and
                    // Uri.getQueryParameter gives null when the link has none.
                    map.put("landing_page_id", Uri.parse(bannerBean.getList().get(position).getAction()).getQueryParameter("id"));
                    SensorsTracker.getInstance().trackMap("click_operating_position", map);  //位点点击
                }
            });

            // The carousel's context must be an AppCompatActivity or this cast throws; the
            // observer lets the carousel follow that activity's lifecycle.
            holder.banner.addBannerLifecycleObserver((AppCompatActivity)holder.banner.getContext());
        } else {
            holder.banner.setDatas(urls);
        }
    }

    @NonNull
    @Override
    protected BannerHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(com.branenex.client.R.layout.item_previous_banner, parent, false);
        return new BannerHolder(view);
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        private Banner<String, ImageBannerAdapter> banner;
        private PreviousCourseBean.BannerBean bannerBean;

        BannerHolder(View itemView) {
            super(itemView);
            banner = (Banner<String, ImageBannerAdapter>) itemView.findViewById(R.id.banner);
        }
    }
}
