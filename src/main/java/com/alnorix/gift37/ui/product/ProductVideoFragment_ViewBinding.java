/*
 * Binds the video page's container and player views by id, and nulls them on unbind. Construction
 * throws if either id is missing or has another view class.
 */
package com.alnorix.gift37.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnorix.gift37.R;
import com.alnorix.gift37.widget.customvideo.CustomVideo;

public class ProductVideoFragment_ViewBinding implements Unbinder {
  private ProductVideoFragment target;

  @UiThread
  public ProductVideoFragment_ViewBinding(ProductVideoFragment target, View source) {
    this.target = target;

    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoPlayer'", CustomVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.videoPlayer = null;
  }
}
