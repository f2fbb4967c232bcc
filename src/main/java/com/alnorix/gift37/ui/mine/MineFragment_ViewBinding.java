/*
 * Binds a MineFragment to the views of its inflated layout. The constructor looks up each required
 * view by resource id, casts it to the type of the matching fragment field and stores it there.
 * For each clickable id it installs a debouncing click listener that forwards the clicked View to
 * target.onViewClicked. Each clicked view is also kept in a private field of this binder so unbind
 * can later detach its listener. Construction runs on the UI thread once the layout exists, and
 * unbind may run only once; it nulls both the fragment's view fields and this binder's listener
 * holders.
 */
package com.alnorix.gift37.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.ImageTextView;
import com.alnorix.gift37.R;

/**
 * Implements the library's Unbinder so the fragment can hold this object and release every binding
 * with a single unbind call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the marker that bindings
   * were already cleared.
   */
  private MineFragment target;

  /**
   * Each of these sixteen holders keeps the exact View that received a listener, because some of
   * those views have no field on the fragment to reach them through.
   */
  private View userImageClick;
  private View toPayClick;
  private View toCheckClick;
  private View toDispatchClick;
  private View toConsigneeClick;
  private View refundClick;
  private View hotSellingClick;
  private View planClick;
  private View myServiceClick;
  private View myWalletClick;
  private View settingClick;
  private View allOrderClick;
  private View tvCopyClick;
  private View scoreMallClick;
  private View turntableClick;
  private View diyBillClick;

  /**
   * Utils.findRequiredView throws instead of returning null when an id is absent from source, so a
   * layout missing any of these views fails here rather than later. The description string only
   * feeds that error message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", ImageView.class);
    // Scratch variable, reused for every view that needs both a fragment field and a click
    // listener.
    View view;
    // The description names both the field and the method, so an error for a missing id points at
    // both uses of it.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
    // castView checks the found view against RoundedImageView and throws if the layout declares
    // another type. The cast result and the listener holder are the same object.
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", RoundedImageView.class);
    userImageClick = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor calls the same fragment method, so onViewClicked must
        // tell the views apart by clickedView, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.userTagTv = Utils.findRequiredViewAsType(source, R.id.user_tag_tv, "field 'userTagTv'", TextView.class);
    target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'userNameLayout'", RelativeLayout.class);
    target.vipImage = Utils.findRequiredViewAsType(source, R.id.vip_image, "field 'vipImage'", ImageView.class);
    target.upgradeImage = Utils.findRequiredViewAsType(source, R.id.upgrade_image, "field 'upgradeImage'", ImageView.class);
    target.upgradeItemLayout = Utils.findRequiredViewAsType(source, R.id.upgrade_item_layout, "field 'upgradeItemLayout'", RelativeLayout.class);
    // Kept as a plain View with no cast, so the layout may use any view type for this id.
    target.orderDivide = Utils.findRequiredView(source, R.id.order_divide, "field 'orderDivide'");
    // This id and the four that follow are each bound twice, as an ImageTextView field and as a
    // click source; the field and listener-holder pattern repeats for each.
    view = Utils.findRequiredView(source, R.id.to_pay_view, "field 'toPayView' and method 'onViewClicked'");
    target.toPayView = Utils.castView(view, R.id.to_pay_view, "field 'toPayView'", ImageTextView.class);
    toPayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_check_view, "field 'toCheckView' and method 'onViewClicked'");
    target.toCheckView = Utils.castView(view, R.id.to_check_view, "field 'toCheckView'", ImageTextView.class);
    toCheckClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_dispatch_view, "field 'toDispatchView' and method 'onViewClicked'");
    target.toDispatchView = Utils.castView(view, R.id.to_dispatch_view, "field 'toDispatchView'", ImageTextView.class);
    toDispatchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_consignee_view, "field 'toConsigneeView' and method 'onViewClicked'");
    target.toConsigneeView = Utils.castView(view, R.id.to_consignee_view, "field 'toConsigneeView'", ImageTextView.class);
    toConsigneeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund_view, "field 'refundView' and method 'onViewClicked'");
    target.refundView = Utils.castView(view, R.id.refund_view, "field 'refundView'", ImageTextView.class);
    refundClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Stored without a listener or cast, like orderDivide above.
    target.functionsDivide = Utils.findRequiredView(source, R.id.functions_divide, "field 'functionsDivide'");
    view = Utils.findRequiredView(source, R.id.hot_selling_view, "field 'hotSellingView' and method 'onViewClicked'");
    target.hotSellingView = Utils.castView(view, R.id.hot_selling_view, "field 'hotSellingView'", ImageTextView.class);
    hotSellingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_view, "field 'planView' and method 'onViewClicked'");
    target.planView = Utils.castView(view, R.id.plan_view, "field 'planView'", ImageTextView.class);
    planClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_view, "field 'myServiceView' and method 'onViewClicked'");
    target.myServiceView = Utils.castView(view, R.id.my_service_view, "field 'myServiceView'", ImageTextView.class);
    myServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_view, "field 'myWalletView' and method 'onViewClicked'");
    target.myWalletView = Utils.castView(view, R.id.my_wallet_view, "field 'myWalletView'", ImageTextView.class);
    myWalletClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three containers are stored but get no listener, so clicks on them do not reach
    // onViewClicked.
    target.mineLayout = Utils.findRequiredViewAsType(source, R.id.mine_layout, "field 'mineLayout'", LinearLayout.class);
    target.mineScrollview = Utils.findRequiredViewAsType(source, R.id.mine_scrollview, "field 'mineScrollview'", NestedScrollView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    // Typed as a plain ImageView, unlike the ImageTextView entries above, yet routed to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.setting_image, "field 'settingImage' and method 'onViewClicked'");
    target.settingImage = Utils.castView(view, R.id.setting_image, "field 'settingImage'", ImageView.class);
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_order_layout, "field 'allOrderLayout' and method 'onViewClicked'");
    target.allOrderLayout = Utils.castView(view, R.id.all_order_layout, "field 'allOrderLayout'", LinearLayout.class);
    allOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only stored; any refresh behaviour must be wired by the fragment itself after binding.
    target.crlyt = Utils.findRequiredViewAsType(source, R.id.crlyt, "field 'crlyt'", CustomRefreshLayout.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    // The copy text gets both a TextView field and a listener, so tvCopy is also a click source
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Looked up without a cast, so any View type in the layout satisfies this field.
    target.mineStatusBar = Utils.findRequiredView(source, R.id.mine_status_bar, "field 'mineStatusBar'");
    // Only a listener is bound for this id. The fragment has no field for it, so scoreMallClick is
    // the sole reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.score_mall_view, "method 'onViewClicked'");
    scoreMallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same listener-only binding as the score mall view; the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.turntable_view, "method 'onViewClicked'");
    turntableClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last listener-only binding; it completes the sixteen holders that unbind clears.
    view = Utils.findRequiredView(source, R.id.diy_bill_view, "method 'onViewClicked'");
    diyBillClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * CallSuper requires any subclass overriding unbind to call this version, so the fields and
   * listeners below are always released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws IllegalStateException instead of touching already-nulled fields or
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a call that fails partway leaves this binder marked
    // as unbound.
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding the view hierarchy after
    // unbinding. Code that reads these fields afterwards sees null.
    target.topImage = null;
    target.userImage = null;
    target.usernameTv = null;
    target.userTagTv = null;
    target.userNameLayout = null;
    target.vipImage = null;
    target.upgradeImage = null;
    target.upgradeItemLayout = null;
    target.orderDivide = null;
    target.toPayView = null;
    target.toCheckView = null;
    target.toDispatchView = null;
    target.toConsigneeView = null;
    target.refundView = null;
    target.functionsDivide = null;
    target.hotSellingView = null;
    target.planView = null;
    target.myServiceView = null;
    target.myWalletView = null;
    target.mineLayout = null;
    target.mineScrollview = null;
    target.topLayout = null;
    target.settingImage = null;
    target.userName = null;
    target.allOrderLayout = null;
    target.crlyt = null;
    target.codeTv = null;
    target.tvVip = null;
    target.tvCopy = null;
    target.mineStatusBar = null;

    // Detaching listeners stops a late click from calling onViewClicked on a fragment whose fields
    // are already null. These holders cannot be null here because the constructor sets every one,
    // and target was non-null.
    userImageClick.setOnClickListener(null);
    userImageClick = null;
    toPayClick.setOnClickListener(null);
    toPayClick = null;
    toCheckClick.setOnClickListener(null);
    toCheckClick = null;
    toDispatchClick.setOnClickListener(null);
    toDispatchClick = null;
    toConsigneeClick.setOnClickListener(null);
    toConsigneeClick = null;
    refundClick.setOnClickListener(null);
    refundClick = null;
    hotSellingClick.setOnClickListener(null);
    hotSellingClick = null;
    planClick.setOnClickListener(null);
    planClick = null;
    myServiceClick.setOnClickListener(null);
    myServiceClick = null;
    myWalletClick.setOnClickListener(null);
    myWalletClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
    allOrderClick.setOnClickListener(null);
    allOrderClick = null;
    tvCopyClick.setOnClickListener(null);
    tvCopyClick = null;
    // The listener-only views are detached the same way, even though the fragment never held
    // fields for them.
    scoreMallClick.setOnClickListener(null);
    scoreMallClick = null;
    turntableClick.setOnClickListener(null);
    turntableClick = null;
    // After this line the binder holds no references to the fragment or to any of its views.
    diyBillClick.setOnClickListener(null);
    diyBillClick = null;
  }
}
