/*
 * Binds the layout's views to fields of an OpenVIPActivity and sends clicks on ten views to its
 * single onViewClicked(View) handler. The two-argument constructor looks up each view by resource
 * id under a root view, casts it to the field's type and stores it on the target. Clickable views
 * also get a DebouncingOnClickListener and are kept in private fields here. unbind() undoes this:
 * it clears the target's fields, detaches every listener it set and drops its own references, and
 * it may run only once per binding.
 */
package com.alnorix.gift37.ui.login.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.CustomCommonButton;
import com.alnorix.gift37.R;

public class OpenVIPActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and that null is how a
   * second unbind() call is detected.
   */
  private OpenVIPActivity target;

  /**
   * Each view* field keeps a view that got a click listener, so unbind() can remove that listener
   * even for a view with no matching target field, such as the one held in viewTvRight.
   */
  private View viewFlytVip1;

  private View viewFlytVip2;

  private View viewIvBack;

  private View viewFlytAlipay;

  private View viewFlytWechat;

  private View viewIvCheck;

  private View viewTvArgeement;

  private View viewFlytOrderFast;

  private View viewCcbConfirm;

  private View viewTvRight;

  @UiThread
  public OpenVIPActivity_ViewBinding(OpenVIPActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated window; Butter Knife's findRequiredView throws when one is missing
    // instead of leaving a field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVIPActivity_ViewBinding(final OpenVIPActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view, so the same object can be cast into the target
    // field, remembered for unbind() and given its listener.
    View view;
    target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'tlTitle'", Toolbar.class);
    target.ctlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'ctlTitle'", CollapsingToolbarLayout.class);
    target.aplTitle = Utils.findRequiredViewAsType(source, R.id.apl_title, "field 'aplTitle'", AppBarLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // The description string only feeds the error message built when the id is not found; it names
    // both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.flyt_vip1, "field 'flytVip1' and method 'onViewClicked'");
    target.flytVip1 = Utils.castView(view, R.id.flyt_vip1, "field 'flytVip1'", FrameLayout.class);
    viewFlytVip1 = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // re-enabled clicks, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler that receives the tapped view, so the handler must
        // tell them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flyt_vip2, "field 'flytVip2' and method 'onViewClicked'");
    target.flytVip2 = Utils.castView(view, R.id.flyt_vip2, "field 'flytVip2'", FrameLayout.class);
    viewFlytVip2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These TextViews are bound without listeners, so unbind() only has their target fields to
    // clear and keeps no private reference to them.
    target.tvVip1Name = Utils.findRequiredViewAsType(source, R.id.tv_vip1_name, "field 'tvVip1Name'", TextView.class);
    target.tvVip1Money = Utils.findRequiredViewAsType(source, R.id.tv_vip1_money, "field 'tvVip1Money'", TextView.class);
    target.tvVip1Discount = Utils.findRequiredViewAsType(source, R.id.tv_vip1_discount, "field 'tvVip1Discount'", TextView.class);
    target.tvVip1Free = Utils.findRequiredViewAsType(source, R.id.tv_vip1_free, "field 'tvVip1Free'", TextView.class);
    target.tvVip2Name = Utils.findRequiredViewAsType(source, R.id.tv_vip2_name, "field 'tvVip2Name'", TextView.class);
    target.tvVip2Money = Utils.findRequiredViewAsType(source, R.id.tv_vip2_money, "field 'tvVip2Money'", TextView.class);
    target.tvVip2Discount = Utils.findRequiredViewAsType(source, R.id.tv_vip2_discount, "field 'tvVip2Discount'", TextView.class);
    target.tvVip2Free = Utils.findRequiredViewAsType(source, R.id.tv_vip2_free, "field 'tvVip2Free'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flyt_alipay, "field 'flytAlipay' and method 'onViewClicked'");
    target.flytAlipay = Utils.castView(view, R.id.flyt_alipay, "field 'flytAlipay'", FrameLayout.class);
    viewFlytAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flyt_wechat, "field 'flytWechat' and method 'onViewClicked'");
    target.flytWechat = Utils.castView(view, R.id.flyt_wechat, "field 'flytWechat'", FrameLayout.class);
    viewFlytWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step; it is used here because no listener
    // needs the raw view.
    target.llytPayways = Utils.findRequiredViewAsType(source, R.id.llyt_payways, "field 'llytPayways'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    viewIvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_argeement, "field 'tvArgeement' and method 'onViewClicked'");
    target.tvArgeement = Utils.castView(view, R.id.tv_argeement, "field 'tvArgeement'", TextView.class);
    viewTvArgeement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flyt_order_fast, "field 'flytOrderFast' and method 'onViewClicked'");
    target.flytOrderFast = Utils.castView(view, R.id.flyt_order_fast, "field 'flytOrderFast'", FrameLayout.class);
    viewFlytOrderFast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ccb_confirm, "field 'ccbConfirm' and method 'onViewClicked'");
    target.ccbConfirm = Utils.castView(view, R.id.ccb_confirm, "field 'ccbConfirm'", CustomCommonButton.class);
    viewCcbConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_right only gets a click listener and no target field, so the description mentions only
    // the method, and viewTvRight is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local first lets the field be nulled before the cleanup runs, so the
    // binding is marked cleared even if a later line throws.
    OpenVIPActivity target = this.target;
    // A second unbind() finds target null and throws IllegalStateException rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means the activity no longer holds references to these
    // views after unbinding.
    target.tlTitle = null;
    target.ctlTitle = null;
    target.aplTitle = null;
    target.vLine = null;
    target.flytVip1 = null;
    target.flytVip2 = null;
    target.ivBack = null;
    target.tvVip1Name = null;
    target.tvVip1Money = null;
    target.tvVip1Discount = null;
    target.tvVip1Free = null;
    target.tvVip2Name = null;
    target.tvVip2Money = null;
    target.tvVip2Discount = null;
    target.tvVip2Free = null;
    target.flytAlipay = null;
    target.flytWechat = null;
    target.llytPayways = null;
    target.ivCheck = null;
    target.tvArgeement = null;
    target.flytOrderFast = null;
    target.ccbConfirm = null;

    // Each anonymous listener captures target, so setting the listeners to null breaks the chain
    // from view to listener to activity.
    viewFlytVip1.setOnClickListener(null);
    viewFlytVip1 = null;
    viewFlytVip2.setOnClickListener(null);
    viewFlytVip2 = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlytAlipay.setOnClickListener(null);
    viewFlytAlipay = null;
    viewFlytWechat.setOnClickListener(null);
    viewFlytWechat = null;
    viewIvCheck.setOnClickListener(null);
    viewIvCheck = null;
    viewTvArgeement.setOnClickListener(null);
    viewTvArgeement = null;
    viewFlytOrderFast.setOnClickListener(null);
    viewFlytOrderFast = null;
    viewCcbConfirm.setOnClickListener(null);
    viewCcbConfirm = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
