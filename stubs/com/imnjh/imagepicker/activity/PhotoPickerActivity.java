// Stand-in for SImagePicker's picker screen (not served here): a list of the device's images, tap to select, OK returns them.
package com.imnjh.imagepicker.activity;

import android.app.Activity;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.imnjh.imagepicker.PickerConfig;
import com.imnjh.imagepicker.SImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_PICK_MODE = "EXTRA_PICK_MODE";
    public static final String EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT";
    public static final String EXTRA_RESULT_COMPRESS = "EXTRA_RESULT_COMPRESS";
    private static final int MODE_SINGLE = 2;
    private static final int THUMB_SIZE = 160;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_PICK_MODE, 0) == MODE_SINGLE ? 1 : Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        adapter = new ImagesAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        if (images.isEmpty()) {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            for (File file : files == null ? new File[0] : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    images.add(file.getAbsolutePath());
                }
            }
        }
    }

    private void toggle(String path) {
        if (selected.remove(path)) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (maxCount == 1) {
            selected.clear();
        }
        if (selected.size() < maxCount) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    private void finishWithResult() {
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> result = new ArrayList<>();
        for (String path : selected) {
            result.add(compress(path));
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_COMPRESS, result));
        finish();
    }

    // Re-encodes an image larger than the configured size as JPEG, lowering the quality until it fits.
    private String compress(String path) {
        PickerConfig config = SImagePicker.getPickerConfig();
        long maxBytes = config == null ? 0 : config.getMaxSizeKB() * 1024L;
        Bitmap bitmap;
        if (maxBytes <= 0 || new File(path).length() <= maxBytes || (bitmap = BitmapFactory.decodeFile(path)) == null) {
            return path;
        }
        File out = new File(getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try {
            for (int quality = 90; ; quality -= 10) {
                FileOutputStream stream = new FileOutputStream(out);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                stream.close();
                if (out.length() <= maxBytes || quality <= 10) {
                    return out.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            return path;
        }
    }

    private class ImagesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(PhotoPickerActivity.this);
                row.addView(new ImageView(PhotoPickerActivity.this), new LinearLayout.LayoutParams(THUMB_SIZE, THUMB_SIZE));
                CheckBox check = new CheckBox(PhotoPickerActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                row.addView(check);
            }
            String path = images.get(position);
            PickerConfig config = SImagePicker.getPickerConfig();
            if (config != null && config.getImageLoader() != null) {
                config.getImageLoader().bindImage((ImageView) row.getChildAt(0), Uri.fromFile(new File(path)), THUMB_SIZE, THUMB_SIZE);
            }
            CheckBox check = (CheckBox) row.getChildAt(1);
            check.setText(new File(path).getName());
            check.setChecked(selected.contains(path));
            return row;
        }
    }
}
