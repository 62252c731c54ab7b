/*
 * Shows one image per row from an address string. When the string ends with a "?WIDTHxHEIGHT"
 * suffix, the image view is sized to the screen width and a proportional height. The whole string,
 * suffix included, is then handed to ImageLoader2.
 */
package app.cydetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;

import app.util.ImageUtils;
import app.imageloader.ImageLoader2;

public class PreviewImageAdapter extends ItemViewBinder<String, PreviewImageAdapter.PreviewImageHolder> {

    private Context context;

    public PreviewImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    protected PreviewImageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_preview_image, parent, false);
        return new PreviewImageHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewImageHolder holder, @NonNull String item) {
        // 地址形如 url?宽x高，按屏幕宽度等比缩放
        String[] size = item.split("\\?");
        // Exactly one "?" is needed. Zero or several leave the view's size untouched.
        if (size.length == 2) {
            String[] s = size[1].split("x");

            int imgW = 0;
            int imgH = 0;
            // A size without an "x" leaves both values at 0. Non-numeric parts make
            // Integer.parseInt throw NumberFormatException.
            if (s.length == 2) {
                imgW = Integer.parseInt(s[0]);
                imgH = Integer.parseInt(s[1]);
            }

            // A zero width or height skips sizing, which also avoids dividing by zero. The view
            // then keeps the layout params it already had, possibly from an earlier bind.
            if (imgW != 0 && imgH != 0) {
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.width = ImageUtils.getScreenWidthWithContext(context);
                // For example, "pic.jpg?750x1000" on a 1080 px wide screen gives 1080 / 750.0 =
                // 1.44, and 1.44 × 1000 gives a height of 1440.
                params.height = (int) ((ImageUtils.getScreenWidthWithContext(context) / (imgW * 1.0f)) * imgH);

                holder.imageView.setLayoutParams(params);
            }
        }

        // The full string, including the size suffix, is used as the load address.
        ImageLoader2.with(context)
                .load(item)
                .priority(Priority.NORMAL)
                .into(holder.imageView);
    }

    class PreviewImageHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView imageView;

        PreviewImageHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iconImage);
        }
    }
}
