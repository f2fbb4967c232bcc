/*
 * Binds VipH5Activity's title bar and web view to the views found by id, and clears both fields on
 * unbind. The one-argument constructor searches the activity's decor view. unbind can run only
 * once, because target is nulled and a second call throws.
 */
package com.alnorix.gift37.ui.viph5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.ProgressWebView;
import com.alnorix.gift37.R;

public class VipH5Activity_ViewBinding implements Unbinder {
  private VipH5Activity target;

  @UiThread
  public VipH5Activity_ViewBinding(VipH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipH5Activity_ViewBinding(VipH5Activity target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails during construction when the id is absent or the view
    // has a different type, so binding stops before either field is left half set.
    target.titleNol = Utils.findRequiredViewAsType(source, R.id.title_nol, "field 'titleNol'", NormalTitleBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleNol = null;
    target.webView = null;
  }
}
