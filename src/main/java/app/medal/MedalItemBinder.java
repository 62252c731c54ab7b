/*
 * Binds a MedalBean to an inflated item_medal cell. It picks the highlighted or the normal icon
 * URL and loads it through AppUtil with a default medal image. It sets the title and description,
 * and wires a tap to the OnItemMultiClickListener given at construction. The binder only stores
 * the context and listener; ViewHolder looks up the four views once per cell, so rebinding a
 * recycled cell only resets their contents.
 */
package app.medal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.my.bean.MedalBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;

import app.util.AppUtil;

/**
 * One medal of a medal grid: its icon (lit once obtained), title and description. A tap reports
 * click type 1250 with the cell's position and the medal's type.
 */
public class MedalItemBinder extends ItemViewBinder<MedalBean, MedalItemBinder.ViewHolder> {

    /**
     * Used only to load the icon image; it is kept for the binder's whole life.
     */
    private final Context context;
    /**
     * May be null, in which case taps do nothing.
     */
    private final OnItemMultiClickListener listener;

    public MedalItemBinder(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_medal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MedalBean medal) {
        // An obtained medal shows its highlight icon and any other shows its normal one. The
        // mipmap default is passed as a fallback for AppUtil.loadImage.
        String icon = medal.isObtain() ? medal.getIconHighlight() : medal.getIconNormal();
        AppUtil.loadImage(context, holder.icon, icon, R.mipmap.default_medal);
        // The count view exists in the layout but is hidden on every bind, so recycled cells never
        // show a stale count.
        holder.count.setVisibility(View.GONE);
        holder.title.setText(medal.getTitle());
        holder.value.setText(medal.getDescription());
        // A new click listener replaces the old one on each bind, so a recycled cell reports the
        // medal it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not at bind time, so it follows any
                // moves made since binding; RecyclerView gives -1 (NO_POSITION) if the item has
                // already been removed.
                listener.onBaseItemMultiClick(1250, holder.getAdapterPosition(), medal.getType());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageLoaderView icon;
        final TextView count;
        final TextView title;
        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.medal_icon_iv);
            count = itemView.findViewById(R.id.medal_count_tv);
            title = itemView.findViewById(R.id.title_view);
            value = itemView.findViewById(R.id.value_view);
        }
    }
}
