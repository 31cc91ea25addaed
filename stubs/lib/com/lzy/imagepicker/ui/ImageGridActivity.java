// Replacement for the ImagePicker library: lists the device's pictures (MediaStore and the public
// Pictures folder), lets the user pick up to the limit, crops when asked and returns the picks.
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageGridActivity extends AppCompatActivity {

    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private ImagePicker mPicker;
    private Button mConfirm;
    private BaseAdapter mAdapter;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicker = ImagePicker.getInstance();
        mCellSize = getResources().getDisplayMetrics().widthPixels / 3;
        loadImages();
        int pad = mCellSize / 12;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, 0, pad, 0);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mConfirm = new Button(this);
        mConfirm.setOnClickListener(v -> finishWith(mSelected));
        if (mPicker.isMultiMode()) {
            bar.addView(mConfirm);
        }
        root.addView(bar);

        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(mImages.get(position)));
        grid.setEmptyView(empty);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            // No permission or no media provider: the Pictures folder below still counts.
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                add(cursor.getString(0));
            }
            cursor.close();
        }
        // The library lists only what MediaStore returns, grouped into folders. This stub also
        // walks the public Pictures folder itself and shows everything in one flat grid, dropping
        // any path already listed.
        addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    private void addFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                add(file.getAbsolutePath());
            }
        }
    }

    private void add(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        if (path != null && !mImages.contains(item)) {
            mImages.add(item);
        }
    }

    private void onPick(ImageItem item) {
        if (!mPicker.isMultiMode()) {
            ArrayList<ImageItem> one = new ArrayList<>();
            one.add(item);
            finishWith(one);
            return;
        }
        // In multi mode a tap toggles the selection directly, and a tap that would go past the
        // limit only shows a toast. In the library, a tap on a cell in multi mode opens the
        // preview screen, and the check box is what selects.
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mPicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + mPicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(item);
        }
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        mConfirm.setText("完成(" + mSelected.size() + "/" + mPicker.getSelectLimit() + ")");
        mConfirm.setEnabled(!mSelected.isEmpty());
    }

    private void finishWith(ArrayList<ImageItem> items) {
        ArrayList<ImageItem> result = new ArrayList<>();
        for (ImageItem item : items) {
            result.add(mPicker.isCrop() ? crop(item) : item);
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Cuts the centre of the image to the focus box's shape, scales it to the output size and saves it in the cache dir. */
    private ImageItem crop(ImageItem item) {
        // The library opens an interactive crop screen where the user moves the image under the
        // focus box. This stub crops the centre without asking. If the image cannot be decoded or
        // the file cannot be written, the original item is returned uncropped.
        int outX = mPicker.getOutPutX(), outY = mPicker.getOutPutY();
        int fw = mPicker.getFocusWidth() > 0 ? mPicker.getFocusWidth() : outX;
        int fh = mPicker.getFocusHeight() > 0 ? mPicker.getFocusHeight() : outY;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decode(item.path, opts);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        while (outX > 0 && outY > 0 && opts.outWidth / (opts.inSampleSize * 2) >= outX
                && opts.outHeight / (opts.inSampleSize * 2) >= outY) {
            opts.inSampleSize *= 2;
        }
        Bitmap src = decode(item.path, opts);
        if (src == null) {
            return item;
        }
        int w = src.getWidth(), h = src.getHeight(), cw = w, ch = h;
        if (fw > 0 && fh > 0) {
            if ((long) w * fh > (long) h * fw) {
                cw = Math.max(1, (int) ((long) h * fw / fh));
            } else {
                ch = Math.max(1, (int) ((long) w * fh / fw));
            }
        }
        Bitmap out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        if (outX > 0 && outY > 0) {
            out = Bitmap.createScaledBitmap(out, outX, outY, true);
        }
        try {
            File file = File.createTempFile("crop", ".jpg", getCacheDir());
            try (FileOutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            ImageItem cropped = new ImageItem();
            cropped.path = file.getAbsolutePath();
            return cropped;
        } catch (IOException e) {
            return item;
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options opts) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException e) {
            return null;
        }
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(mCellSize, mCellSize));
                CheckBox check = new CheckBox(ImageGridActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                check.setVisibility(mPicker.isMultiMode() ? View.VISIBLE : View.GONE);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            ImageItem item = mImages.get(position);
            ImageLoader loader = mPicker.getImageLoader();
            if (loader != null) {
                loader.displayImage(ImageGridActivity.this, item.path, (ImageView) cell.getChildAt(0), mCellSize, mCellSize);
            }
            ((CheckBox) cell.getChildAt(1)).setChecked(mSelected.contains(item));
            return cell;
        }
    }
}
