/*
 * Binds a titled section whose items show in a four-column grid below the title. Each bind sets
 * the title, then attaches a new grid manager and a new adapter built from the bean's list, so a
 * recycled row does not keep the previous section's items.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.views.evtetra.adapter.PreviousMachineAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class PreviousMachineBinder extends ItemViewBinder<PreviousCourseBean.MachineBean, PreviousMachineBinder.MachineHolder> {

    private Context context;

    public PreviousMachineBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(@NonNull MachineHolder holder, @NonNull PreviousCourseBean.MachineBean machineBean) {
        holder.titleView.setText(machineBean.getTitle());

        // A fresh manager on each bind, because one layout manager cannot serve two RecyclerViews
        // at once.
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(context, 4);
        holder.recyclerView.setLayoutManager(recyclerViewLayoutManager);
        PreviousMachineAdapter adapter = new PreviousMachineAdapter(context, machineBean.getList());
        holder.recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    protected MachineHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_previous_machine, parent, false);
        return new MachineHolder(view);
    }

    /**
     * Views are looked up once, when the holder is created: the section title and its nested grid.
     */
    class MachineHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView recyclerView;

        MachineHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.machineRecyclerView);
        }
    }
}
