/*
 * Supplies the row shown when there are no exercise records. createViewHolder inflates a fixed
 * layout with attachToRoot false and wraps it in a holder that keeps no view references.
 * bindViewHolder leaves that layout unchanged, so every empty row looks the same whatever the
 * AlnoTiaEmptyBean holds.
 */
package app.dortanix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.models.pojo.AlnoTiaEmptyBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

/**
 * 运动记录为空视图
 */
public class EmptyRecordBinder extends ItemViewBinder<AlnoTiaEmptyBean, EmptyRecordBinder.EmptyRecordHolder> {

    public EmptyRecordBinder() {

    }

    @Override
    public void bindViewHolder(@NonNull EmptyRecordHolder holder, AlnoTiaEmptyBean item) {

    }


    @Override
    protected EmptyRecordHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View root = inflater.inflate(2131493991, container, false);
        return new EmptyRecordHolder(root);
    }

    class EmptyRecordHolder extends RecyclerView.ViewHolder {

        EmptyRecordHolder(View itemView) {
            super(itemView);

        }
    }
}
