/*
 * Renders one month of a sport calendar per row: year and month text, two dividers whose widths
 * follow the item's offset, and an inner grid of day cells. Each holder owns its own inner
 * MultiTypeAdapter, Items list and SportPhotoAdapter. On bind, the photo URL list stored by
 * setPhotoUrls is passed to the holder's photo adapter, and the item's date indices are copied
 * into the inner list. setPhotoUrls must therefore be called before rows are bound, or the days
 * show only the placeholder.
 */
package app.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.branenex.client.R;
import com.branenex.client.views.profile.bean.UserProfileSportMonthItemBean;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;

import java.util.ArrayList;

import util.DisplayUtil;

public class SportMonthAdapter extends ItemViewBinder<UserProfileSportMonthItemBean, SportMonthAdapter.SportMonthHolder> {
    private Context context;
    /**
     * Shared by every month row and handed to each holder's photo adapter at bind time; stays null
     * until setPhotoUrls is called.
     */
    private ArrayList<String> photoUrls;

    public SportMonthAdapter(Context context) {
        this.context = context;
    }

    class SportMonthHolder extends RecyclerView.ViewHolder {
        private MultiTypeAdapter innerAdapter = new MultiTypeAdapter();
        private Items items = new Items();
        private TextView year;
        private TextView month;
        private View leftDivider;
        private View rightDivider;
        private SportPhotoAdapter photoAdapter;

        SportMonthHolder(View itemView) {
            super(itemView);
            year = itemView.findViewById(R.id.year);
            month = itemView.findViewById(R.id.month);
            leftDivider = itemView.findViewById(R.id.left_divider);
            rightDivider = itemView.findViewById(R.id.right_divider);
            RecyclerView innerRecyclerView = itemView.findViewById(R.id.inner_recycler_view);
            // Built inside the holder, so each month has its own photo adapter instead of sharing
            // one.
            photoAdapter = new SportPhotoAdapter(context);
            innerAdapter.register(Integer.class, photoAdapter);

            ((DefaultItemAnimator) innerRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL);
            // The orientation is switched to horizontal after construction, so the seven spans run
            // as rows and each run of seven items fills one column.
            layoutManager.setOrientation(StaggeredGridLayoutManager.HORIZONTAL);
            innerRecyclerView.setLayoutManager(layoutManager);
            innerAdapter.setItems(items);
            innerRecyclerView.setAdapter(innerAdapter);
        }
    }

    @Override
    protected @NonNull SportMonthHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_sport_month, parent, false);
        return new SportMonthHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SportMonthHolder holder, @NonNull UserProfileSportMonthItemBean item) {
        holder.year.setText(item.getYear());
        holder.month.setText(item.getMonth());

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.leftDivider.getLayoutParams();
        // The row at adapter position 1 gets no left spacing at all.
        if (holder.getAdapterPosition() == 1) {
            lp.width = 0;
        } else {
            // The offset is clamped to 0..2 and multiplied by 16 dp: an offset of 3 gives 32 dp,
            // and -1 gives 0.
            lp.width = DisplayUtil.dpToPxWithContext(context, 16) * (item.getOffSet() <= 0 ? 0 : (item.getOffSet() >= 2 ? 2 : item.getOffSet()));
        }
        holder.leftDivider.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) holder.rightDivider.getLayoutParams();
        lp.width = DisplayUtil.dpToPxWithContext(context, 16) * (item.getOffSet() <= 0 ? 0 : (item.getOffSet() >= 2 ? 2 : item.getOffSet()));
        holder.rightDivider.setLayoutParams(lp);

        // Done on every bind, so a list set later through setPhotoUrls reaches the holders once
        // they are bound again.
        holder.photoAdapter.setPhotoUrls(photoUrls);
        // Cleared first, so a recycled holder does not keep the days of its previous month.
        holder.items.clear();
        // A full four-week month is added week by week with each week's days reversed
        if (item.getDates().size() == 28) {
            // For 28 dates the order becomes 6..0, 13..7, 20..14, 27..21, so each column of seven
            // shows its week in reverse.
            for (int i = 1; i < 5; i++) {
                for (int j = i * 7 - 1; j >= (i - 1) * 7; j--) {
                    holder.items.add(item.getDates().get(j));
                }
            }
        } else {
            holder.items.addAll(item.getDates());
        }

        // The whole inner list is replaced, so a full refresh is used instead of per-item
        // notifications.
        holder.innerAdapter.notifyDataSetChanged();
    }

    public void setPhotoUrls(ArrayList<String> photoUrls) {
        this.photoUrls = photoUrls;
    }
}
