/*
 * Shows each String item as a single text row: the holder caches the row's TextView, and binding
 * only copies the string into it.
 */
package living;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class StringItemBinder extends ItemViewBinder<String, StringItemBinder.StringViewHolder> {

    class StringViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        StringViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.rank_txt_item);
        }
    }

    @NonNull
    @Override
    protected StringViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching the row to RecyclerView, which adds item views itself.
        View itemView = inflater.inflate(R.layout.recyclerview_item_living_rank_text, parent, false);
        return new StringViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, @NonNull String item) {
        holder.textView.setText(item);
    }
}
