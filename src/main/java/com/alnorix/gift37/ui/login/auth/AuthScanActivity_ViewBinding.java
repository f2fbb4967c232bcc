/*
 * Connects AuthScanActivity's image view and title bar to its fields and routes image clicks to
 * onViewClicked. The constructor looks up both required views under the given root. unbind clears
 * those fields and the click listener so the views are no longer held.
 */
package com.alnorix.gift37.ui.login.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.NormalTitleBarLayout;
import com.alnorix.gift37.R;

public class AuthScanActivity_ViewBinding implements Unbinder {
  private AuthScanActivity target;

  private View ivAuthPicView;

  @UiThread
  public AuthScanActivity_ViewBinding(AuthScanActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthScanActivity_ViewBinding(final AuthScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_auth_pic, "field 'ivAuthPic' and method 'onViewClicked'");
    target.ivAuthPic = Utils.castView(view, R.id.iv_auth_pic, "field 'ivAuthPic'", ImageView.class);
    // Kept so that unbind can still remove the click listener after the target's field has been
    // cleared.
    ivAuthPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ntlyt = Utils.findRequiredViewAsType(source, R.id.ntlyt, "field 'ntlyt'", NormalTitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthScanActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthPic = null;
    target.ntlyt = null;

    ivAuthPicView.setOnClickListener(null);
    ivAuthPicView = null;
  }
}
