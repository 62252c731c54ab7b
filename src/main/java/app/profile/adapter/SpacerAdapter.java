/*
 * Inflates a fixed spacer layout for a String item and ignores the item, so the row only adds
 * space between other row types in a multi-type list.
 */
package app.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class SpacerAdapter extends ItemViewBinder<String, SpacerAdapter.SpacerHolder> {

    class SpacerHolder extends RecyclerView.ViewHolder {

        SpacerHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected @NonNull SpacerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_spacer, parent, false);
        return new SpacerHolder(itemView);
    }

    /**
     * Nothing to bind: the spacer's size comes from its layout, not from the item.
     */
    @Override
    public void onBindViewHolder(@NonNull SpacerHolder holder, @NonNull String item) {

    }
}
