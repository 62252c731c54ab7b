/*
 * Binds a coach section row, and on each bind gives the row's nested list a fresh four-column grid
 * layout. The row's title, tab strip and nested list are looked up once, when the holder is
 * created. setLivingTimes stores one list on the binder, so every row it binds sees the same list.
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

import com.flyco.tablayout.CommonTabLayout;
import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

import java.util.List;

public class PreviousCoachBinder extends ItemViewBinder<PreviousCourseBean.CoachBean, PreviousCoachBinder.CoachHolder> {

    private Context context;
    private List<PreviousCourseBean.CoachLivingTimeBean> livingTimes;

    /**
     * Starts at the first index; one value is held on the binder and shared by every row it binds.
     */
    private int selectedIndex = 0;

    public PreviousCoachBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(@NonNull CoachHolder holder, @NonNull PreviousCourseBean.CoachBean coachBean) {
        String[] titles = new String[coachBean.getCourse_types().size()];
        // Each bind creates a new grid manager, because a RecyclerView layout manager cannot be
        // attached to two lists at once.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        holder.recyclerView.setLayoutManager(layoutManager);
    }

    @NonNull
    @Override
    protected CoachHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_previous_coach, parent, false);
        return new CoachHolder(view);
    }

    /**
     * Stores the list by reference, and a later call replaces the earlier one.
     */
    public void setLivingTimes(List<PreviousCourseBean.CoachLivingTimeBean> livingTimes) {
        this.livingTimes = livingTimes;
    }

    class CoachHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private CommonTabLayout tabLayout;
        private RecyclerView recyclerView;

        CoachHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            tabLayout = (CommonTabLayout) itemView.findViewById(R.id.coachTabLayout);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.coachRecyclerView);
        }
    }
}
