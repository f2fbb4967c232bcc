// Stand-in for SImagePicker (not served here): only the members this app calls.
package com.imnjh.imagepicker;

import android.content.Context;

public class PickerConfig {

    private final Context appContext;
    private final ImageLoader imageLoader;
    private final int maxSizeKB;
    private final int mainColor;

    private PickerConfig(Builder builder) {
        appContext = builder.appContext;
        imageLoader = builder.imageLoader;
        maxSizeKB = builder.maxSizeKB;
        mainColor = builder.mainColor;
    }

    public Context getAppContext() {
        return appContext;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getMaxSizeKB() {
        return maxSizeKB;
    }

    public int getMainColor() {
        return mainColor;
    }

    public static class Builder {
        private Context appContext;
        private ImageLoader imageLoader;
        private int maxSizeKB;
        private int mainColor;

        public Builder setAppContext(Context appContext) {
            this.appContext = appContext;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder setMaxSizeKB(int maxSizeKB) {
            this.maxSizeKB = maxSizeKB;
            return this;
        }

        public Builder setMainColor(int mainColor) {
            this.mainColor = mainColor;
            return this;
        }

        public PickerConfig build() {
            return new PickerConfig(this);
        }
    }
}
