// Stand-in for PhotoView 2.x (not served here): only the members this app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
