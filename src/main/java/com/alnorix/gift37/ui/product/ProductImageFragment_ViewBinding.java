/*
 * Binds the two views of the image page by id and clears them again on unbind. A missing id or a
 * wrong view class makes construction throw.
 */
package com.alnorix.gift37.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnorix.gift37.R;

public class ProductImageFragment_ViewBinding implements Unbinder {
  private ProductImageFragment target;

  @UiThread
  public ProductImageFragment_ViewBinding(ProductImageFragment target, View source) {
    this.target = target;

    target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", ImageView.class);
    target.topRootLayout = Utils.findRequiredViewAsType(source, R.id.top_root_layout, "field 'topRootLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topImage = null;
    target.topRootLayout = null;
  }
}
