/*
 * Shows each String item as the text of one TextView in an inflated row; the view is looked up
 * once per holder and overwritten on every bind, so a recycled row never keeps an old string.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class TextAdapter extends ItemViewBinder<String, TextAdapter.TextViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull TextAdapter.TextViewHolder holder,
                      @NonNull String data) {
        holder.text.setText(data);
    }

    @NonNull
    @Override
    protected TextAdapter.TextViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, as RecyclerView attaches rows itself.
        View v = inflater.inflate(2131493546, parent, false);
        return new TextAdapter.TextViewHolder(v);
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        TextViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.my_exercise);
        }
    }
}
