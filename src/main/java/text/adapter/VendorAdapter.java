/*
 * Binds treadmill vendor entries to cells showing a logo and a name. Each cell is sized so that
 * three fit across the screen after 56dp of spacing. The width is computed once in the constructor
 * from the context's screen metrics. Each bind writes that width into the recycled row's layout
 * params before loading the logo.
 */
package text.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;

import imageloader.ImageLoader;
import app.util.FormatUtils;
import app.util.ImageUtils;

public class VendorAdapter extends ItemViewBinder<TreadmillTypeBean,
        VendorAdapter.VendorHolder> {
    private Context context;
    private int itemWidth;

    public VendorAdapter(Context context) {
        this.context = context;
        // If 56dp converts to 168px on a 1080px-wide screen, each item is (1080 - 168) / 3 =
        // 304px. The int cast drops any fraction.
        itemWidth = (int) ((ImageUtils.getScreenWidthWithContext(context) -
                ImageUtils.dpToPxWithContext(context, 56.0F)) / 3.0);
    }

    @Override
    public void bind(@NonNull VendorHolder holder, @NonNull TreadmillTypeBean bean) {
        // The width is written on every bind, so each recycled row gets the computed width instead
        // of whatever its layout params held before.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = itemWidth;
        holder.itemView.setLayoutParams(params);
        // A blank logo skips loading and clears any image left from a previous bind.
        if (!FormatUtils.isBlank(bean.getVendor_logo())) {
            ImageLoader.with(context)
                    .load(bean.getVendor_logo())
                    .priority(Priority.NORMAL)
                    .into(holder.logoView);
        } else {
            Glide.with(context).clear(holder.logoView);
        }
        holder.nameView.setText(bean.getVendor_name());
    }

    @Override
    @NonNull
    protected VendorHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_vendor, viewGroup, false);
        return new VendorHolder(root);
    }

    class VendorHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView logoView;
        private TextView nameView;
        VendorHolder(View root) {
            super(root);
            logoView = (ImageLoaderView) root.findViewById(R.id.logoView);
            nameView = (TextView) root.findViewById(R.id.nameView);
        }
    }
}
