/*
 * Renders a settings list from SettingItem rows, where each row's type picks the layout and holder
 * class. onCreateViewHolder maps the type to a holder, onBindViewHolder calls that holder's update
 * to fill the views, and item clicks are forwarded to the listener with the position and item. The
 * list is owned by the caller, and setData always triggers a full redraw.
 */
package com.branenex.client.ui.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * <p>描述：设置界面Adapter
 */
class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount is 0 before setData is called. setData stores the caller's list
     * itself, so later changes to it need another notify.
     */
    private ArrayList<SettingItem> mSettings = new ArrayList<>();
    private OnItemClickListener mListener;

    SettingsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<SettingItem> settings) {
        mSettings = settings;
        // A full refresh, because the whole list reference is replaced.
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public SettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SettingItem.TYPE_HINT_VALUE) {
            return SettingViewHolder.newInstance(mLayoutInflater, parent);
        } else if (viewType == SettingItem.TYPE_HEADER) {
            return SettingHintViewHolder.newInstance(mLayoutInflater, parent);
        } else if (viewType == SettingItem.TYPE_HINT_VALUE_ARROR) {
            return SettingArrorwViewHolder.newInstance(mLayoutInflater, parent);
        } else if (viewType == SettingItem.TYPE_PHOTO) {
            return SettingPhotoViewHolder.newInstance(mLayoutInflater, parent);
        } else if (viewType == SettingItem.TYPE_HINT_VALUE_NUMBER) {
            return SettingNumberViewHolder.newInstance(mLayoutInflater, parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(SettingHolder holder, final int position) {
        final SettingItem item = mSettings.get(position);
        // A new listener replaces the old one on every bind, so a recycled view always reports the
        // position and item it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnItemClick(position, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Each holder subclass decides which SettingItem fields it shows.
        holder.update(item, mContext);
    }

    @Override
    public int getItemCount() {
        return mSettings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type field drives the choice made in onCreateViewHolder.
        return mSettings.get(position).type;
    }

    /**
     * 带标题和内容的item
     */
    static class SettingViewHolder extends SettingHolder {
        public static SettingViewHolder newInstance(LayoutInflater inflater, ViewGroup container) {
            View itemView = inflater.inflate(R.layout.listview_item_setting, container,false);
            return new SettingViewHolder(itemView);
        }

        public TextView mListItemSettingHint;
        public TextView mListItemSettingValue;

        public SettingViewHolder(View view) {
            super(view);
            mListItemSettingHint = (TextView) view.findViewById(R.id.list_item_setting_hint);
            mListItemSettingValue = (TextView) view.findViewById(R.id.list_item_setting_value);
        }

        @Override
        public void update(SettingItem item, Context context) {
            mListItemSettingHint.setText(item.hint);
            mListItemSettingValue.setText(item.value);
        }
    }

    /**
     * Reuses SettingViewHolder's binding with a layout that has an arrow, so that layout must
     * contain both of the parent's text view ids.
     */
    static class SettingArrorwViewHolder extends SettingViewHolder {
        public static SettingViewHolder newInstance(LayoutInflater inflater, ViewGroup container) {
            View itemView = inflater.inflate(R.layout.listview_item_setting_arrow, container,false);
            return new SettingArrorwViewHolder(itemView);
        }

        public SettingArrorwViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Header rows show only the hint. value and data are ignored.
     */
    static class SettingHintViewHolder extends SettingHolder {
        public static SettingHintViewHolder newInstance(LayoutInflater inflater, ViewGroup container) {
            View itemView = inflater.inflate(R.layout.listview_item_setting_header, container,false);
            return new SettingHintViewHolder(itemView);
        }

        private TextView mListItemSettingHint;

        public SettingHintViewHolder(View view) {
            super(view);
            mListItemSettingHint = (TextView) view.findViewById(R.id.list_item_setting_hint);
        }

        @Override
        public void update(SettingItem item, Context context) {
            mListItemSettingHint.setText(item.hint);
        }
    }

    /**
     * The hint text goes into the view with id list_item_setting_value. value is treated as an
     * image URL and loaded with default_photo as the placeholder.
     */
    static class SettingPhotoViewHolder extends SettingHolder {
        public static SettingPhotoViewHolder newInstance(LayoutInflater inflater, ViewGroup container) {
            View itemView = inflater.inflate(R.layout.listview_item_setting_photo, container,false);
            return new SettingPhotoViewHolder(itemView);
        }

        private TextView mListItemSettingHint;
        private ImageLoaderView mListItemSettingImage;

        public SettingPhotoViewHolder(View view) {
            super(view);
            mListItemSettingHint = (TextView) view.findViewById(R.id.list_item_setting_value);
            mListItemSettingImage = (ImageLoaderView) view.findViewById(R.id.list_item_setting_image);;
        }

        @Override
        public void update(SettingItem item, Context context) {
            mListItemSettingHint.setText(item.hint);
            Helper.urlToImageView2(context, mListItemSettingImage, item.value, R.mipmap.default_photo);
        }
    }

    /**
     * 只有标题和数字的item数据
     */
    static class SettingNumberViewHolder extends SettingViewHolder {
        public static SettingNumberViewHolder newInstance(LayoutInflater inflater, ViewGroup container) {
            View item = inflater.inflate(R.layout.listview_item_setting_number, container,false);
            return new SettingNumberViewHolder(item);
        }

        private TextView mListItemSettingHint2;

        public SettingNumberViewHolder(View view) {
            super(view);
            mListItemSettingHint2 = (TextView) view.findViewById(R.id.list_item_setting_value2);
        }

        @Override
        public void update(SettingItem item, Context context) {
            mListItemSettingHint.setText(item.hint);
            mListItemSettingHint.setVisibility(View.VISIBLE);
            // data must be a non-null Boolean. Any other value fails at this cast, so items of
            // this type need the four-argument constructor. When it is true, value appears in the
            // first value view and the second is hidden. When it is false, value appears in
            // list_item_setting_value2 and the first is hidden.
            boolean isVipOrBind = (boolean) item.data;
            if (isVipOrBind) {
                mListItemSettingValue.setText(item.value);
                mListItemSettingValue.setVisibility(View.VISIBLE);
                mListItemSettingHint2.setVisibility(View.GONE);
            } else {
                mListItemSettingHint2.setText(item.value);
                mListItemSettingHint2.setVisibility(View.VISIBLE);
                mListItemSettingValue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Base holder. Its update does nothing, so a subclass that does not override it leaves its row
     * as inflated.
     */
    static class SettingHolder extends RecyclerView.ViewHolder {
        public SettingHolder(View view) {
            super(view);
        }

        public void update(SettingItem item, Context context) {

        }
    }

    static class SettingItem {
        public static int TYPE_HINT_VALUE = 1;
        public static int TYPE_HEADER = 2;
        public static int TYPE_PHOTO = 3;
        public static int TYPE_HINT_VALUE_ARROR = 4;
        public static int TYPE_HINT_VALUE_NUMBER = 5;

        public int type;
        public String hint;
        public String value;
        public Object data;

        /**
         * The two shorter constructors set data to null, and this one also sets the type to
         * TYPE_HINT_VALUE.
         */
        public SettingItem(String hint, String value) {
            this(TYPE_HINT_VALUE, hint, value, null);
        }

        public SettingItem(int type, String hint, String value) {
            this(type, hint, value, null);
        }

        public SettingItem(int type, String hint, String value, Object data) {
            this.type = type;
            this.hint = hint;
            this.value = value;
            this.data = data;
        }

    }

    /**
     * Receives the position captured at bind time together with its item.
     */
    public interface OnItemClickListener {
        void OnItemClick(int postion, SettingItem item);
    }

}
