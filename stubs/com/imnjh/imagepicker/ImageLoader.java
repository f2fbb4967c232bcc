// Stand-in for SImagePicker (not served here): the image loader the picker draws its thumbnails with.
package com.imnjh.imagepicker;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    void bindImage(ImageView imageView, Uri uri, int width, int height);
}
