/*
 * Shows a list of PreviousCourseBean.ActionBean items in a RecyclerView, one item_course_playnow
 * row per item. onCreateViewHolder inflates a row, and ViewHolder looks up its views once.
 * onBindViewHolder then fills in the title and image for a position and sets a click listener that
 * passes that item's action to SchemeRouter2.skipTo. The list given to the constructor is kept as
 * it is and read on every bind and count.
 */
package com.branenex.client.views.evtetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppUtil;
import app.util.SchemeRouter2;

public class PreviousMachineAdapter extends RecyclerView.Adapter<PreviousMachineAdapter.ViewHolder> {

    private Context context;
    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    private List<PreviousCourseBean.ActionBean> actions;

    public PreviousMachineAdapter(Context context, List<PreviousCourseBean.ActionBean> actions) {
        this.context = context;
        this.actions = actions;

    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.title.setText(actions.get(position).getTitle());
        AppUtil.loadImage(context, holder.image, actions.get(position).getImage(), R.drawable.gif_default_image_2);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picks the item by the position captured when the row was bound, and passes an
                // empty string as the third argument.
                SchemeRouter2.skipTo(context, actions.get(position).getAction(), "");

            }
        });


    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView adds the row to its parent itself. The parent
        // is still passed so that the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_playnow, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageLoaderView image;
        private LinearLayout container;


        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.content);
            image = itemView.findViewById(R.id.image);
            container = itemView.findViewById(R.id.container);


        }
    }


}
