/*
 * Binds a before-and-after difficulty item. Each value is truncated to an int and mapped by
 * levelName to a name for its label, and is also passed unchanged to CydeTorColorfulView to
 * animate the bar. levelName holds the only mapping from level number to name.
 */
package app.cydetor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.CydeTorColorfulView;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewHardBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class HardAdapter extends ItemViewBinder<CydeTorPreviewHardBean, HardAdapter.HardHolder> {

    @Override
    @NonNull
    protected HardHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_preview_hard, parent, false);
        return new HardHolder(root);
    }

    /**
     * Maps levels 0 to 4 to their names. Any other number, negative or above 4, gives an empty
     * string, so the label shows blank.
     */
    public String levelName(int curLevel) {
        switch (curLevel) {
            case 0:
                return "零基础";
            case 1:
                return "初级";
            case 2:
                return "中级";
            case 3:
                return "高级";
            case 4:
                return "精英";
        }

        return "";
    }

    @Override
    public void onBindViewHolder(@NonNull HardHolder holder, @NonNull CydeTorPreviewHardBean item) {
        // When the value has a fraction the cast drops it, so 2.9 shows the name for level 2 while
        // the bar below still receives 2.9.
        holder.lastLevel.setText(levelName((int) item.getBmiLast()));
        holder.nowLevel.setText(levelName((int) item.getBmiNow()));

        // Unlike FatAdapter, no cap is applied before animating.
        holder.colorfulView.animateBar(item.getBmiLast(), item.getBmiNow());
    }

    class HardHolder extends RecyclerView.ViewHolder {

        private TextView lastLevel;
        private TextView nowLevel;

        private CydeTorColorfulView colorfulView;

        HardHolder(View itemView) {
            super(itemView);

            lastLevel = itemView.findViewById(R.id.lastLabelText);
            nowLevel = itemView.findViewById(R.id.nowLabelText);

            colorfulView = itemView.findViewById(R.id.colorfulLayout);
        }
    }
}
