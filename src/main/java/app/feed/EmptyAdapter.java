/*
 * Shows an empty-state row driven only by a constructor flag, never by the bound EmptyBean.
 * RecyclerView runs the holder constructor only for new holders, and recycled holders keep what it
 * set, so bindViewHolder has nothing to do.
 */
package app.feed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.item.bean.EmptyBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

/**
 * Binder for the empty-state row; icon, message and transparent background are fixed when the
 * holder is created. On the course detail's dark background the message is white.
 */
public class EmptyAdapter extends ItemViewBinder<EmptyBean, EmptyAdapter.EmptyHolder> {

    class EmptyHolder extends RecyclerView.ViewHolder {
        private TextView messageText;
        private ImageView iconView;
        private View container;

        /**
         * The inner class reads the outer binder's onDarkBackground. That field is final and set
         * in the binder's constructor, so every holder from one binder gets the same text colour.
         */
        EmptyHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.cell_public);
            this.messageText = view.findViewById(R.id.empty_text);
            this.iconView = view.findViewById(R.id.empty_icon);
            this.iconView.setImageResource(R.drawable.cloud_empty);
            this.container.setBackgroundColor(Color.TRANSPARENT);
            this.messageText.setText("暂无任何讨论内容");
            // Without the flag the message keeps the colour given in item_empty_view.
            if (onDarkBackground) {
                this.messageText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
            }
        }
    }

    private final boolean onDarkBackground;

    public EmptyAdapter(boolean onDarkBackground) {
        this.onDarkBackground = onDarkBackground;
    }

    @Override
    @NonNull
    protected EmptyHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_empty_view, parent, false);
        return new EmptyHolder(root);
    }

    /**
     * Intentionally empty; per-item content would have to be set here, because the constructor
     * does not run again on reuse.
     */
    @Override
    public void bindViewHolder(@NonNull EmptyHolder holder, @NonNull EmptyBean item) {
    }
}
