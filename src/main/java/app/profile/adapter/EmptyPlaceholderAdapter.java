/*
 * Inflates a fixed placeholder layout for an Integer item and binds nothing into it, so every such
 * row looks the same whatever its value.
 */
package app.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class EmptyPlaceholderAdapter extends ItemViewBinder<Integer, EmptyPlaceholderAdapter.EmptyPlaceholderHolder> {

    class EmptyPlaceholderHolder extends RecyclerView.ViewHolder {

        EmptyPlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected @NonNull EmptyPlaceholderHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_empty_placeholder, parent, false);
        return new EmptyPlaceholderHolder(itemView);
    }

    /**
     * Empty on purpose: the layout has no views that depend on the item, so a recycled holder
     * needs no reset.
     */
    @Override
    public void onBindViewHolder(@NonNull EmptyPlaceholderHolder holder, @NonNull Integer item) {

    }
}
