/*
 * Binds plain strings to list rows. Each row inflates item_text, and its single TextView is looked
 * up once per holder so recycled rows reuse it.
 */
package text.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class TextAdapter extends ItemViewBinder<String, TextAdapter.TextHolder> {
    /**
     * The string from the list is shown unchanged, with no formatting here.
     */
    @Override
    public void bind(@NonNull TextHolder holder, @NonNull String s) {
        holder.textView.setText(s);
    }

    @Override
    @NonNull
    protected TextHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_text, viewGroup, false);
        return new TextHolder(root);
    }

    class TextHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        TextHolder(View root) {
            super(root);
            textView = (TextView) root.findViewById(R.id.tv);
        }
    }
}
