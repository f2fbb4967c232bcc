/*
 * Adapts Glide to the image picker's ImageLoader contract.
 */
package com.module.common.common;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.imnjh.imagepicker.ImageLoader;

/**
 * 图片选择器用 Glide 加载图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void bindImage(ImageView imageView, Uri uri, int width, int height) {
        // The request is tied to the ImageView's context, decoded at the width and height the
        // picker asks for, and then center-cropped to fill the view.
        Glide.with(imageView.getContext())
                .load(uri)
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }
}
