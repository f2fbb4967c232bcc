// Stand-in for SImagePicker (not served here): only the members this app calls.
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.imnjh.imagepicker.activity.PhotoPickerActivity;

public class SImagePicker {

    private static PickerConfig config;

    private final Activity activity;
    private int pickMode;
    private int maxCount = 1;

    private SImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static void init(PickerConfig pickerConfig) {
        config = pickerConfig;
    }

    public static PickerConfig getPickerConfig() {
        return config;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    public SImagePicker pickMode(int mode) {
        pickMode = mode;
        return this;
    }

    public SImagePicker maxCount(int count) {
        maxCount = count;
        return this;
    }

    // No camera and no crop step here: the picked files are returned as they are (compressed).
    public SImagePicker showCamera(boolean show) {
        return this;
    }

    public SImagePicker needCrop(boolean crop) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class)
                .putExtra(PhotoPickerActivity.EXTRA_PICK_MODE, pickMode)
                .putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
