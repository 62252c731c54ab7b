/*
 * Renders a settings-style list of ItemData rows in a RecyclerView, choosing one of five row
 * layouts for each item. getItemViewType reports each item's type. onCreateViewHolder maps that
 * type to a holder subclass, which inflates its layout and looks up its views once.
 * onBindViewHolder hands the item to that holder's bind and attaches a click handler. The item
 * list and the click listener are shared adapter state: setItems replaces the list and forces a
 * full rebind, while the listener may be set at any time because it is read only when a row is
 * tapped.
 */
package com.branenex.client.views.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.ArrayList;

import app.util.AppUtil;

class MyItemAdapter extends RecyclerView.Adapter<MyItemAdapter.BaseItemHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setItems is called; setItems swaps in the
     * caller's list rather than adding to this one.
     */
    private ArrayList<ItemData> items = new ArrayList<>();
    /**
     * Created once from the constructor's context and reused by every holder factory below.
     */
    private LayoutInflater inflater;
    private Context context;
    private MyItemAdapter.OnItemClickListener listener;

    MyItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each type constant selects one holder; an item whose type matches none of the five
        // reaches the null return, so every ItemData must carry one of these constants.
        if (viewType == ItemData.TYPE_DOUBLE_LINE) {
            return DoubleTextHolder.create(inflater, parent);
        } else if (viewType == ItemData.TYPE_SINGLE_LINE) {
            return SingleTextHolder.create(inflater, parent);
        } else if (viewType == ItemData.TYPE_EXTENDED) {
            return ExtendedTextHolder.create(inflater, parent);
        } else if (viewType == ItemData.TYPE_IMAGE) {
            return ImageItemHolder.create(inflater, parent);
        } else if (viewType == ItemData.TYPE_TOGGLE) {
            return ToggleTextHolder.create2(inflater, parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemHolder holder, int position) {
        // The item and position are captured when the row is bound, so a tap reports the values
        // from the last bind of that row rather than a fresh lookup.
        ItemData item = items.get(position);
        // A new listener replaces the previous one on every bind, so a recycled row never reports
        // the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Checked at tap time because rows can be tapped before setOnItemClickListener has
                // been called.
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        holder.bind(item, context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw type constant, which onCreateViewHolder receives as viewType; for
        // example, an item built with TYPE_IMAGE (3) gets an ImageItemHolder.
        return items.get(position).type;
    }

    public void setItems(ArrayList<ItemData> items) {
        // The list is kept by reference and every row is rebound; no per-item change notifications
        // are sent.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BaseItemHolder extends RecyclerView.ViewHolder {

        public BaseItemHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The default does nothing, so a holder that does not override bind shows its inflated
         * layout unchanged.
         */
        public void bind(ItemData item, Context context) {

        }

    }

    /**
     * Looks up views with ids title and subtitle; ExtendedTextHolder and ToggleTextHolder inherit
     * these lookups, so their layouts must contain both ids.
     */
    static class DoubleTextHolder extends BaseItemHolder {

        public TextView titleView;
        public TextView subtitleView;

        public DoubleTextHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
        }

        public static DoubleTextHolder create(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_double_test, parent, false);
            return new DoubleTextHolder(view);
        }

        @Override
        public void bind(ItemData item, Context context) {
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
        }

    }

    /**
     * Differs from DoubleTextHolder only in the layout it inflates; binding is inherited
     * unchanged.
     */
    static class ExtendedTextHolder extends DoubleTextHolder {

        public ExtendedTextHolder(@NonNull View itemView) {
            super(itemView);
        }

        public static DoubleTextHolder create(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_extended_text, parent, false);
            return new MyItemAdapter.ExtendedTextHolder(view);
        }
    }

    static class ImageItemHolder extends BaseItemHolder {

        private TextView titleView;
        private ImageLoaderView imageView;

        public ImageItemHolder(@NonNull View itemView) {
            super(itemView);
            // In the item_image layout, the title text goes into the view whose id is subtitle.
            titleView = itemView.findViewById(R.id.subtitle);
            imageView = itemView.findViewById(R.id.my_img);
        }

        public static ImageItemHolder create(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_image, parent, false);
            return new ImageItemHolder(view);
        }

        @Override
        public void bind(ItemData item, Context context) {
            titleView.setText(item.title);
            // Here the subtitle field is not shown as text; it is handed to AppUtil.loadImage
            // together with the image view and bg_default_cover.
            AppUtil.loadImage(context,imageView,item.subtitle,R.drawable.bg_default_cover);
        }

    }

    static class SingleTextHolder extends BaseItemHolder {

        private TextView titleView;

        public SingleTextHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }

        public static SingleTextHolder create(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_single_text, parent, false);
            return new SingleTextHolder(view);
        }

        @Override
        public void bind(ItemData item, Context context) {
            titleView.setText(item.title);
        }

    }

    /**
     * Always shows the title, and shows the subtitle in one of two views depending on extra.
     */
    static class ToggleTextHolder extends DoubleTextHolder {

        private TextView toggleView;

        public ToggleTextHolder(@NonNull View itemView) {
            super(itemView);
            toggleView = itemView.findViewById(R.id.toggle);
        }

        public static ToggleTextHolder create2(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_toggle_text, parent, false);
            return new ToggleTextHolder(view);
        }

        @Override
        public void bind(ItemData item, Context context) {
            titleView.setText(item.title);
            // Visibility is set on every bind because a recycled row may still carry the state of
            // a previous item.
            titleView.setVisibility(View.VISIBLE);
            // extra must be a Boolean: the cast throws ClassCastException for other types, and
            // unboxing a null extra throws NullPointerException, so toggle rows need the
            // four-argument ItemData constructor. true puts subtitle in subtitleView and hides
            // toggleView; false puts it in toggleView and hides subtitleView.
            if ((Boolean)(item.extra)){
                subtitleView.setText(item.subtitle);
                subtitleView.setVisibility(View.VISIBLE);
                toggleView.setVisibility(View.GONE);
            }else{
                toggleView.setText(item.subtitle);
                toggleView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Plain row model whose subtitle and extra depend on type: subtitle is passed to
     * AppUtil.loadImage for TYPE_IMAGE, and extra is a required Boolean for TYPE_TOGGLE.
     */
    static class ItemData {
        public static int TYPE_DOUBLE_LINE = 1;
        public static int TYPE_SINGLE_LINE = 2;
        public static int TYPE_IMAGE = 3;
        public static int TYPE_EXTENDED = 4;
        public static int TYPE_TOGGLE = 5;
        public int type;
        public String title;
        public String subtitle;
        public Object extra;
        /**
         * Leaves extra null, which every type accepts except TYPE_TOGGLE.
         */
        public ItemData(int type, String title, String subtitle) {
            this(type,title,subtitle,null);
        }

        public ItemData(int type, String title, String subtitle,Object extra) {
            this.type = type;
            this.title = title;
            this.subtitle = subtitle;
            this.extra = extra;
        }

    }

    public interface OnItemClickListener {
        /**
         * position is the adapter position at the time the row was last bound.
         */
        void onItemClick(int position, MyItemAdapter.ItemData data);
    }

}
