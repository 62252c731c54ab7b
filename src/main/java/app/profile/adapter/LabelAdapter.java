/*
 * Shows String labels whose background cycles through three drawables according to the row's
 * adapter position, so neighbouring labels differ.
 */
package app.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class LabelAdapter extends ItemViewBinder<String, LabelAdapter.LabelHolder> {
    /**
     * Drawable resource ids, despite the field name; the bind step picks one by position modulo
     * the array length.
     */
    private int[] backgroundColors = new int[] {
            R.drawable.bg_label_1,
            R.drawable.bg_label_2,
            R.drawable.bg_label_3
    };

    class LabelHolder extends RecyclerView.ViewHolder {
        private TextView label;

        LabelHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
        }
    }

    @Override
    protected @NonNull LabelHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_label, parent, false);
        return new LabelHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, @NonNull String item) {
        // Position 4 gives 4 % 3 = 1, the second drawable; positions 0, 3, 6 all use the first.
        holder.label.setBackgroundResource(backgroundColors[(holder.getAdapterPosition() % backgroundColors.length)]);
        holder.label.setText(item);
    }
}
