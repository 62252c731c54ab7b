/*
 * Binds String items to a row that shows nothing from its data: binding leaves the inflated view
 * untouched, so the row's look comes only from its layout.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.widget.multitype.ItemViewBinder;

public class EmptyAdapter2 extends ItemViewBinder<String, EmptyAdapter2.EmptyViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull EmptyAdapter2.EmptyViewHolder holder,
                      @NonNull String data) {
    }

    @NonNull
    @Override
    protected EmptyAdapter2.EmptyViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = inflater.inflate(2131493589, parent, false);
        return new EmptyAdapter2.EmptyViewHolder(v);
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }
}
