/*
 * Shows a loading row with a spinning indicator and a text for FooterBean items, without reading
 * the item. Each holder makes its own grey progress drawable, and each bind starts it spinning and
 * writes the adapter-wide loading text.
 */
package app.feed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.item.bean.FooterBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class FooterAdapter extends ItemViewBinder<FooterBean, FooterAdapter.FooterViewHolder> {

    /**
     * Shared by all footer rows; setLoadingText affects later binds only, so a row on screen keeps
     * its old text until rebound.
     */
    private String loadingText = "正在加载...";

    @Override
    public void onBindViewHolder(@NonNull FooterViewHolder holder,
                      @NonNull FooterBean data) {
        Drawable drawable = holder.spinner.getDrawable();
        // Starts the drawable's own animation when it is Animatable; otherwise rotates the
        // ImageView 100 turns over 100 s, one turn per second.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        } else {
            holder.spinner.animate().rotation(100 * 360).setDuration(100 * 1000);
        }
        holder.text.setText(loadingText);
    }

    @NonNull
    @Override
    protected FooterViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(2131493450, parent, false);
        return new FooterViewHolder(v);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressDrawable spinnerDrawable;
        private ImageView spinner;
        private TextView text;
        FooterViewHolder(View view) {
            super(view);
            spinner = (ImageView) view.findViewById(R.id.img_loading);
            text = (TextView) view.findViewById(R.id.txt_loading);
            spinnerDrawable = new ProgressDrawable();
            spinnerDrawable.setColor(0xFF666666);
            spinner.setImageDrawable(spinnerDrawable);
        }
    }

    public void setLoadingText(String text) {
        loadingText = text;
    }
}
