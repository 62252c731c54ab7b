/*
 * Pages through a copy of the passed list with a ViewPager, one ImageView per item, under a
 * "current/total" title. Delete removes only the current entry from this list; no file is touched.
 * The back button, system back, and deleting the last image all go through onBackPressed, which
 * returns whatever is left.
 */
package com.branenex.client.widget.imagepicker.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branenex.client.widget.imagepicker.ImagePicker;
import com.branenex.client.widget.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Full-screen preview of chosen images ({@link ImagePicker#EXTRA_IMAGE_ITEMS}, opened at
 * {@link ImagePicker#EXTRA_SELECTED_IMAGE_POSITION}) with a delete button. Leaving returns the
 * images that are left under the same extra with {@link ImagePicker#RESULT_CODE_BACK}.
 */
public class ImagePreviewDelActivity extends AppCompatActivity {

    /**
     * Starts empty, so a missing extra gives an empty pager and blank title instead of a null
     * list.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    private ViewPager pager;
    private TextView title;
    private PagerAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> list = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (list != null) {
            images = new ArrayList<>(list);
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // This padding is in raw pixels, unlike the dp-based padding of the grid screen.
        bar.setPadding(24, 24, 24, 24);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        // Goes through onBackPressed so that the remaining list is always set as the result.
        back.setOnClickListener(v -> onBackPressed());
        title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        TextView delete = new TextView(this);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setOnClickListener(v -> deleteCurrent());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(delete);
        page.addView(bar);

        pager = new ViewPager(this);
        adapter = new PreviewAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        page.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        // Defaults to 0. An out-of-range index is ignored and the pager stays on its first page.
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        if (position >= 0 && position < images.size()) {
            pager.setCurrentItem(position, false);
        }
        updateTitle();
    }

    private void updateTitle() {
        // For example, the second of five images shows "2/5". An empty list shows nothing.
        title.setText(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void deleteCurrent() {
        if (images.isEmpty()) {
            return;
        }
        // Removes the entry at the current page. The pager keeps its index, so the next image
        // moves into the deleted image's place.
        images.remove(pager.getCurrentItem());
        if (images.isEmpty()) {
            // Deleting the last image leaves at once and returns an empty list.
            onBackPressed();
            return;
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Sent even when nothing was deleted, so callers can always replace their list with this
        // one.
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the ImageView itself, as returned from instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (ImagePicker.getInstance().getImageLoader() != null) {
                // The size passed is the pager's current size, which is 0 if the pager has not
                // been laid out yet.
                ImagePicker.getInstance().getImageLoader().displayImagePreview(ImagePreviewDelActivity.this,
                        images.get(position).path, image, container.getWidth(), container.getHeight());
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page. Without it, the pages
            // after a deleted one would keep showing stale images.
            return POSITION_NONE;
        }
    }
}
