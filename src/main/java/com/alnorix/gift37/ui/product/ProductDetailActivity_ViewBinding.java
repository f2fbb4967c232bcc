/*
 * Connects the product detail activity to its layout: each view is found by id under a root view,
 * checked against its expected type and stored in a field of the activity. Ten of those views also
 * get debounced click listeners, and every one of them forwards to the activity's single
 * onViewClicked handler. The binding keeps its own reference to each clickable view so that unbind
 * can clear both the activity's fields and the listeners. The constructor must run once after the
 * layout exists. unbind may then be called only once, because a second call throws.
 */
package com.alnorix.gift37.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.common.widget.ImageTextView;
import com.module.common.widget.TagTextView;
import com.alnorix.gift37.R;
import com.alnorix.gift37.widget.pro.PropertyView;

/**
 * Holds the activity as its target from construction until unbind, together with the clickable
 * views it still has to detach.
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It becomes null in unbind, and that null is the marker
   * that makes a second unbind call throw.
   */
  private ProductDetailActivity target;

  /**
   * Each of these click views is kept separately from the activity fields because unbind nulls
   * those fields before it removes the listeners. It still needs a handle on every view to reach
   * it after that.
   */
  private View specificationClickView;
  private View deliveryClickView;
  private View serviceClickView;
  private View addBtnClickView;
  private View buyBtnClickView;
  private View customerServiceClickView;
  private View homePageClickView;
  private View shopCartClickView;
  private View joinMembershipClickView;
  /**
   * The back click area has no matching field on the activity, so this is the only reference the
   * binding holds to it.
   */
  private View backClickView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's content can be
   * found. The content view must already be set, or the required lookups fail.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds fields in a fixed sequence that doesn't depend on layout order. Any missing id or any
   * view of the wrong class aborts the constructor with an exception that names the field through
   * the description string.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts in one step. The quoted text is used only
    // in the error message when the view is absent or of another type.
    target.joinMembershipLayout = Utils.findRequiredViewAsType(source, R.id.join_membership_layout, "field 'joinMembershipLayout'", LinearLayout.class);
    target.flytContent = Utils.findRequiredViewAsType(source, R.id.flyt_content, "field 'flytContent'", FrameLayout.class);
    target.topProLayout = Utils.findRequiredViewAsType(source, R.id.top_pro_layout, "field 'topProLayout'", FrameLayout.class);
    target.pageNum = Utils.findRequiredViewAsType(source, R.id.page_num, "field 'pageNum'", TextView.class);
    target.proScrollview = Utils.findRequiredViewAsType(source, R.id.pro_scrollview, "field 'proScrollview'", NestedScrollView.class);
    target.proViewpager = Utils.findRequiredViewAsType(source, R.id.pro_viewpager, "field 'proViewpager'", ViewPager.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.delPriceTv = Utils.findRequiredViewAsType(source, R.id.del_price_tv, "field 'delPriceTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.monthlySalesTv = Utils.findRequiredViewAsType(source, R.id.monthly_sales_tv, "field 'monthlySalesTv'", TextView.class);
    target.proName = Utils.findRequiredViewAsType(source, R.id.pro_name, "field 'proName'", TagTextView.class);
    // Clickable views are bound in two steps. The untyped view is fetched once, kept for the
    // listener, and then cast separately for the typed field. The description therefore mentions
    // both the field and the handler method.
    View view = Utils.findRequiredView(source, R.id.specification_view, "field 'specificationView' and method 'onViewClicked'");
    target.specificationView = Utils.castView(view, R.id.specification_view, "field 'specificationView'", PropertyView.class);
    specificationClickView = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive before the previous
    // click has been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onViewClicked, so the activity must tell the sources
        // apart by the id of the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_view, "field 'deliveryView' and method 'onViewClicked'");
    target.deliveryView = Utils.castView(view, R.id.delivery_view, "field 'deliveryView'", PropertyView.class);
    deliveryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.serviceRightImage = Utils.findRequiredViewAsType(source, R.id.service_right_image, "field 'serviceRightImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.service_view, "field 'serviceView' and method 'onViewClicked'");
    target.serviceView = Utils.castView(view, R.id.service_view, "field 'serviceView'", RelativeLayout.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.proLayout = Utils.findRequiredViewAsType(source, R.id.pro_layout, "field 'proLayout'", LinearLayout.class);
    target.proWebview = Utils.findRequiredViewAsType(source, R.id.pro_webview, "field 'proWebview'", WebView.class);
    // Bound as a plain View without a type check, because only visibility or layout calls are
    // needed on it.
    target.bottomDivide = Utils.findRequiredView(source, R.id.bottom_divide, "field 'bottomDivide'");
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
    addBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", TextView.class);
    buyBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.mineStatusBar = Utils.findRequiredView(source, R.id.mine_status_bar, "field 'mineStatusBar'");
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.customer_service_view, "field 'customerServiceView' and method 'onViewClicked'");
    target.customerServiceView = Utils.castView(view, R.id.customer_service_view, "field 'customerServiceView'", ImageTextView.class);
    customerServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_view, "field 'homePageView' and method 'onViewClicked'");
    target.homePageView = Utils.castView(view, R.id.home_page_view, "field 'homePageView'", ImageTextView.class);
    homePageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_cart_view, "field 'shopCartView' and method 'onViewClicked'");
    target.shopCartView = Utils.castView(view, R.id.shop_cart_view, "field 'shopCartView'", ImageTextView.class);
    shopCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.backBgLayout = Utils.findRequiredViewAsType(source, R.id.back_bg_layout, "field 'backBgLayout'", FrameLayout.class);
    // Each of these lookups is required just like the others. Removing any of these ids from the
    // layout makes the whole binding fail, not only this field.
    target.zunImage = Utils.findRequiredViewAsType(source, R.id.zun_image, "field 'zunImage'", ImageView.class);
    target.zunRightTv = Utils.findRequiredViewAsType(source, R.id.zun_right_tv, "field 'zunRightTv'", TextView.class);
    target.buyZun = Utils.findRequiredViewAsType(source, R.id.buy_zun, "field 'buyZun'", TextView.class);
    target.goodCheap = Utils.findRequiredViewAsType(source, R.id.good_cheap, "field 'goodCheap'", TextView.class);
    view = Utils.findRequiredView(source, R.id.join_membership_btn, "field 'joinMembershipBtn' and method 'onViewClicked'");
    target.joinMembershipBtn = Utils.castView(view, R.id.join_membership_btn, "field 'joinMembershipBtn'", RelativeLayout.class);
    joinMembershipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serviceTitile1 = Utils.findRequiredViewAsType(source, R.id.service_titile1, "field 'serviceTitile1'", TextView.class);
    target.serviceTitile2 = Utils.findRequiredViewAsType(source, R.id.service_titile2, "field 'serviceTitile2'", TextView.class);
    target.serviceImage1 = Utils.findRequiredViewAsType(source, R.id.service_image1, "field 'serviceImage1'", ImageView.class);
    target.serviceImage2 = Utils.findRequiredViewAsType(source, R.id.service_image2, "field 'serviceImage2'", ImageView.class);
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.rightDesTv = Utils.findRequiredViewAsType(source, R.id.right_des_tv, "field 'rightDesTv'", TextView.class);
    target.rightDesLayout = Utils.findRequiredViewAsType(source, R.id.right_des_layout, "field 'rightDesLayout'", LinearLayout.class);
    target.productBtnLayout = Utils.findRequiredViewAsType(source, R.id.product_btn_layout, "field 'productBtnLayout'", LinearLayout.class);
    target.productUnableTv = Utils.findRequiredViewAsType(source, R.id.product_unable_tv, "field 'productUnableTv'", TextView.class);
    target.expensiveBuyPriceLayout = Utils.findRequiredViewAsType(source, R.id.expensive_buy_price_layout, "field 'expensiveBuyPriceLayout'", LinearLayout.class);
    target.expensiveTagTv = Utils.findRequiredViewAsType(source, R.id.expensive_tag_tv, "field 'expensiveTagTv'", TextView.class);
    target.expensivePriceTv = Utils.findRequiredViewAsType(source, R.id.expensive_price_tv, "field 'expensivePriceTv'", TextView.class);
    target.deletePriceTv = Utils.findRequiredViewAsType(source, R.id.delete_price_tv, "field 'deletePriceTv'", TextView.class);
    target.expensiveLayout = Utils.findRequiredViewAsType(source, R.id.expensive_layout, "field 'expensiveLayout'", LinearLayout.class);
    target.standardTagTv = Utils.findRequiredViewAsType(source, R.id.standard_tag_tv, "field 'standardTagTv'", TextView.class);
    target.standardPriceTv = Utils.findRequiredViewAsType(source, R.id.standard_price_tv, "field 'standardPriceTv'", TextView.class);
    target.otherMonthlySalesTv = Utils.findRequiredViewAsType(source, R.id.other_monthly_sales_tv, "field 'otherMonthlySalesTv'", TextView.class);
    target.standardLayout = Utils.findRequiredViewAsType(source, R.id.standard_layout, "field 'standardLayout'", LinearLayout.class);
    // Only a click handler is bound here, with no field, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.back_click_layout, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Tears down in a fixed order. It first detaches and checks the target, then nulls every view
   * field on the activity, and finally removes each click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, lands here with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the other work means that even if a later step throws, the
    // binding counts as cleared.
    this.target = null;

    // Nulling the fields stops the activity from holding on to the view tree after unbind; each
    // field assigned in the constructor is cleared here.
    target.joinMembershipLayout = null;
    target.flytContent = null;
    target.topProLayout = null;
    target.pageNum = null;
    target.proScrollview = null;
    target.proViewpager = null;
    target.priceTv = null;
    target.delPriceTv = null;
    target.discountTv = null;
    target.monthlySalesTv = null;
    target.proName = null;
    target.specificationView = null;
    target.deliveryView = null;
    target.titleTv = null;
    target.serviceRightImage = null;
    target.serviceView = null;
    target.proLayout = null;
    target.proWebview = null;
    target.bottomDivide = null;
    target.addBtn = null;
    target.buyBtn = null;
    target.bottomLayout = null;
    target.mineStatusBar = null;
    target.topLayout = null;
    target.customerServiceView = null;
    target.homePageView = null;
    target.shopCartView = null;
    target.backImage = null;
    target.backBgLayout = null;
    target.zunImage = null;
    target.zunRightTv = null;
    target.buyZun = null;
    target.goodCheap = null;
    target.joinMembershipBtn = null;
    target.serviceTitile1 = null;
    target.serviceTitile2 = null;
    target.serviceImage1 = null;
    target.serviceImage2 = null;
    target.divideLine = null;
    target.rightDesTv = null;
    target.rightDesLayout = null;
    target.productBtnLayout = null;
    target.productUnableTv = null;
    target.expensiveBuyPriceLayout = null;
    target.expensiveTagTv = null;
    target.expensivePriceTv = null;
    target.deletePriceTv = null;
    target.expensiveLayout = null;
    target.standardTagTv = null;
    target.standardPriceTv = null;
    target.otherMonthlySalesTv = null;
    target.standardLayout = null;

    // The anonymous listeners capture the activity. Removing them cuts the path from each view
    // back to the activity, and nulling the stored view drops the binding's own reference.
    specificationClickView.setOnClickListener(null);
    specificationClickView = null;
    deliveryClickView.setOnClickListener(null);
    deliveryClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    addBtnClickView.setOnClickListener(null);
    addBtnClickView = null;
    buyBtnClickView.setOnClickListener(null);
    buyBtnClickView = null;
    customerServiceClickView.setOnClickListener(null);
    customerServiceClickView = null;
    homePageClickView.setOnClickListener(null);
    homePageClickView = null;
    shopCartClickView.setOnClickListener(null);
    shopCartClickView = null;
    joinMembershipClickView.setOnClickListener(null);
    joinMembershipClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
