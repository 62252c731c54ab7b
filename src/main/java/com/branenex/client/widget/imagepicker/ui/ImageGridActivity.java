/*
 * Builds the whole picker screen in code: a top bar, and a four-column RecyclerView fed once from
 * the media store in onCreate. The selected list gathers choices from grid taps, camera results
 * and the ones passed in. Every path out goes through returnResult, which sets RESULT_CODE_ITEMS
 * and finishes. The adapter rebinds every cell after each tap, so the order numbers on the cells
 * stay current. When EXTRA_TAKE_PICKERS is set, the camera opens straight away, and cancelling it
 * closes this screen.
 */
package com.branenex.client.widget.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.widget.imagepicker.ImagePicker;
import com.branenex.client.widget.imagepicker.bean.ImageItem;
import com.branenex.client.widget.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The picker screen: a grid of the gallery's images (newest first), optionally led by a camera
 * cell. In multi mode images are ticked up to the limit and returned with "完成"; in single mode a
 * tap returns the image, or, with crop on, opens the crop frame first. The result carries
 * {@link ImagePicker#EXTRA_RESULT_ITEMS} with {@link ImagePicker#RESULT_CODE_ITEMS}.
 */
public class ImageGridActivity extends AppCompatActivity {

    /**
     * Identifies the camera's reply in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1001;
    /**
     * Used both as the grid's span count and as the divisor that turns screen width into the side
     * of a square cell.
     */
    private static final int COLUMNS = 4;

    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Kept in tap order, and that order supplies the numbers drawn on the cells. Matching uses
     * ImageItem.equals, which compares paths. Items passed in from a caller therefore mark the
     * grid cells that have the same path.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView doneButton;
    private CropImageView cropView;
    private FrameLayout root;
    /**
     * The file the camera writes into, remembered so that onActivityResult can read it. It is null
     * until takePicture runs.
     */
    private File photoFile;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> chosen = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_SELECTED_IMAGES);
        if (chosen != null) {
            selected.addAll(chosen);
        }
        root = new FrameLayout(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = textButton("返回");
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        // The text is filled in by updateDoneButton. In single mode the button is hidden, because
        // a tap returns or crops the image directly.
        doneButton = textButton("");
        doneButton.setOnClickListener(v -> returnResult(selected));
        doneButton.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(back);
        // Weight 1 with zero width lets the title take all the space between the back and done
        // buttons.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneButton);
        page.addView(bar);

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        grid.setAdapter(new GridAdapter());
        page.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(page);
        setContentView(root);

        // The adapter was set before this call, but the first layout pass happens after onCreate,
        // so it already sees the filled list.
        loadImages();
        updateDoneButton();
        // With this flag, the grid is built but the camera is opened on top of it at once.
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE_PICKERS, false)) {
            takePicture();
        }
    }

    private TextView textButton(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(dp(8), dp(4), dp(8), dp(4));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest pixel. For example, 12 dp at density 2.75
        // gives 33 + 0.5, which becomes 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Reads the gallery's images through the media store, newest first. */
    private void loadImages() {
        // The loop below reads these columns by index 0 to 6, so this order must not change.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        // Newest first, sorted by date added. The query can return a null cursor, and
        // try-with-resources skips closing a null resource.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                // Rows whose file is no longer on disk are dropped, so every grid cell can be
                // decoded by path.
                if (item.path != null && new File(item.path).exists()) {
                    images.add(item);
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException from the query, such as a SecurityException when storage access
            // is not granted, leaves the grid empty instead of crashing.
            e.printStackTrace();
        }
    }

    private void updateDoneButton() {
        // For example, 3 chosen with a limit of 9 shows "完成(3/9)". With nothing chosen, the button
        // shows the plain label and is disabled.
        doneButton.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void onImageClick(ImageItem item) {
        if (picker.isMultiMode()) {
            // Tapping a chosen image again removes it. When the limit is reached, a new tap only
            // shows a toast and changes nothing.
            if (selected.contains(item)) {
                selected.remove(item);
            } else if (selected.size() < picker.getSelectLimit()) {
                selected.add(item);
            } else {
                Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            }
            updateDoneButton();
            return;
        }
        onSingleImage(item);
    }

    /** Single choice: straight back, or through the crop frame when crop is on. */
    private void onSingleImage(ImageItem item) {
        // Without crop, the tapped item itself is returned as a one-item list.
        if (!picker.isCrop()) {
            ArrayList<ImageItem> result = new ArrayList<>();
            result.add(item);
            returnResult(result);
            return;
        }
        // Decodes the full-size file. A null result means the file could not be decoded, and the
        // user stays on the grid.
        Bitmap bitmap = BitmapFactory.decodeFile(item.path);
        if (bitmap == null) {
            Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
            return;
        }
        // The crop page is added on top of the grid inside root, and the grid stays underneath it.
        LinearLayout cropPage = new LinearLayout(this);
        cropPage.setOrientation(LinearLayout.VERTICAL);
        cropPage.setBackgroundColor(Color.BLACK);
        TextView confirm = textButton("完成");
        confirm.setGravity(Gravity.END);
        confirm.setOnClickListener(v -> saveCrop(item));
        // Kept in a field so saveCrop can read the frame later. The focus settings can be applied
        // in any order, because fitImage does nothing until the view has a size and a drawable.
        cropView = new CropImageView(this);
        cropView.setFocusStyle(picker.getStyle());
        cropView.setFocusWidth(picker.getFocusWidth());
        cropView.setFocusHeight(picker.getFocusHeight());
        cropView.setImageBitmap(bitmap);
        cropPage.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cropPage.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(cropPage);
    }

    /** Writes the framed part at the output size to the cache and returns it as the chosen image. */
    private void saveCrop(ImageItem original) {
        // A null crop leaves the crop page open with nothing saved.
        Bitmap cropped = cropView.getCropBitmap(picker.getOutPutX(), picker.getOutPutY());
        if (cropped == null) {
            return;
        }
        // Writes to the app's private cache under "crop", with the file named by the current time
        // in milliseconds.
        File dir = new File(getCacheDir(), "crop");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. The new file's length is read only after the stream is closed,
            // further down.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The result describes the new cropped file, with its real pixel size, rather than the
        // tapped gallery image.
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        item.width = cropped.getWidth();
        item.height = cropped.getHeight();
        item.mimeType = "image/jpeg";
        item.addTime = System.currentTimeMillis();
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        returnResult(result);
    }

    private void returnResult(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        // Uses the picker's own result code, not RESULT_OK, so callers must check for
        // RESULT_CODE_ITEMS.
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void takePicture() {
        // Prefers the external cache and falls back to internal cache when external storage is
        // unavailable, which is when getExternalCacheDir returns null.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
        dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The authority must match a FileProvider that covers this directory. Otherwise
            // getUriForFile throws. That exception, and ActivityNotFoundException when no camera
            // app exists, are both caught below.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write the photo into this app's file through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo counts only when the camera reported success and the file really exists. Its
        // width and height stay 0 because the file is never decoded here.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
            ImageItem item = new ImageItem();
            item.path = photoFile.getAbsolutePath();
            item.name = photoFile.getName();
            item.size = photoFile.length();
            item.mimeType = "image/jpeg";
            item.addTime = System.currentTimeMillis();
            // In multi mode the photo is added only if there is room. The whole selection is then
            // returned at once, so a photo taken with the limit already reached is not part of the
            // result.
            if (picker.isMultiMode()) {
                if (selected.size() < picker.getSelectLimit()) {
                    selected.add(item);
                }
                returnResult(selected);
            } else {
                // In single mode the photo follows the same path as a tapped image, including the
                // crop frame when crop is on.
                onSingleImage(item);
            }
        } else if (requestCode == REQUEST_CAMERA && getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE_PICKERS, false)) {
            // When the screen was opened only to take a photo, a cancelled camera closes it
            // without setting a result, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().clearMemoryCache();
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int cameraCells() {
            // Equals 1 when the camera cell exists. Every image position is offset by this value.
            return picker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return images.size() + cameraCells();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cells are squares one quarter of the screen width. A 1080-pixel-wide screen gives
            // 270-pixel cells.
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            cell.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. Binding
            // finds the views by child index.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            // Child 0 is the image and child 1 is the mark overlay, in the order they were added
            // in onCreateViewHolder.
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            if (position < cameraCells()) {
                // Clears any thumbnail a recycled holder still shows from an earlier image
                // position.
                image.setImageDrawable(null);
                cell.setBackgroundColor(Color.DKGRAY);
                mark.setText("拍摄照片");
                cell.setOnClickListener(v -> takePicture());
                return;
            }
            ImageItem item = images.get(position - cameraCells());
            cell.setBackgroundColor(Color.BLACK);
            if (picker.getImageLoader() != null) {
                // The layout width is the square side, so the loader is asked for a thumbnail of
                // exactly the cell size.
                int size = cell.getLayoutParams().width;
                picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, size, size);
            }
            // Shows the 1-based order of selection, so the third image chosen shows "3".
            // Unselected cells get empty text and a transparent mark, which also resets recycled
            // cells.
            int index = selected.indexOf(item);
            mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            mark.setBackgroundColor(index >= 0 ? 0x80000000 : Color.TRANSPARENT);
            cell.setOnClickListener(v -> {
                onImageClick(item);
                // Rebinds the whole grid, because removing one image renumbers all the images
                // chosen after it.
                notifyDataSetChanged();
            });
        }
    }
}
