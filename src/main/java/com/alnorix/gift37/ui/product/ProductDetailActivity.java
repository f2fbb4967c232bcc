/*
 * Shows one goods item fetched by the id passed in the start intent: a swipeable gallery that may
 * begin with a video, prices that depend on the user's role, spec and delivery choice, service
 * notes, an HTML detail and a bottom action bar. init sets up the views and listeners, then calls
 * getGoodDetail; on success that stores goodInfo and calls showContent, which fills each section
 * and resets any earlier spec choice. The spec dialog's listener writes back selSku, selShipping
 * and selNumber. The add and buy buttons reuse these, or reopen the dialog until both a spec and a
 * delivery are set. The cart count is refreshed on resume and after a successful add.
 */
package com.alnorix.gift37.ui.product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.ScreenUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.ImageTextView;
import com.module.common.widget.PageSwitch;
import com.module.common.widget.TagTextView;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.GoodInfoBean;
import com.alnorix.gift37.bean.SobotGoodsInfo;
import com.alnorix.gift37.bean.SrcBean;
import com.alnorix.gift37.bean.StringBean;
import com.alnorix.gift37.bean.req.ReqAddShopCart;
import com.alnorix.gift37.bean.req.ReqOrderResure;
import com.alnorix.gift37.event.PageNumEvent;
import com.alnorix.gift37.event.ShopCartChangedEvent;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.adapter.ProTopAdapter;
import com.alnorix.gift37.ui.mine.order.SelectGoodsParamDialog;
import com.alnorix.gift37.ui.shopcart.ShopCartActivity;
import com.alnorix.gift37.ui.viph5.VipH5Activity;
import com.alnorix.gift37.widget.dialog.BottomServiceDialog;
import com.alnorix.gift37.widget.pro.PropertyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail: gallery, prices by role, spec/delivery choice, service notes, HTML detail, and the
 * bottom bar (chat, home, cart, add to cart, buy now).
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and init.
     */
    private static final String GOODS_ID = "goodsId";

    @BindView(R.id.join_membership_layout)
    LinearLayout joinMembershipLayout;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    @BindView(R.id.top_pro_layout)
    FrameLayout topProLayout;
    @BindView(R.id.page_num)
    TextView pageNum;
    @BindView(R.id.pro_scrollview)
    NestedScrollView proScrollview;
    @BindView(R.id.pro_viewpager)
    ViewPager proViewpager;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.del_price_tv)
    TextView delPriceTv;
    @BindView(R.id.discount_tv)
    TextView discountTv;
    @BindView(R.id.monthly_sales_tv)
    TextView monthlySalesTv;
    @BindView(R.id.pro_name)
    TagTextView proName;
    @BindView(R.id.specification_view)
    PropertyView specificationView;
    @BindView(R.id.delivery_view)
    PropertyView deliveryView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.service_right_image)
    ImageView serviceRightImage;
    @BindView(R.id.service_view)
    RelativeLayout serviceView;
    @BindView(R.id.pro_layout)
    LinearLayout proLayout;
    @BindView(R.id.pro_webview)
    WebView proWebview;
    @BindView(R.id.bottom_divide)
    View bottomDivide;
    @BindView(R.id.add_btn)
    TextView addBtn;
    @BindView(R.id.buy_btn)
    TextView buyBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.mine_status_bar)
    View mineStatusBar;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.customer_service_view)
    ImageTextView customerServiceView;
    @BindView(R.id.home_page_view)
    ImageTextView homePageView;
    @BindView(R.id.shop_cart_view)
    ImageTextView shopCartView;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.back_bg_layout)
    FrameLayout backBgLayout;
    @BindView(R.id.zun_image)
    ImageView zunImage;
    @BindView(R.id.zun_right_tv)
    TextView zunRightTv;
    @BindView(R.id.buy_zun)
    TextView buyZun;
    @BindView(R.id.good_cheap)
    TextView goodCheap;
    @BindView(R.id.join_membership_btn)
    RelativeLayout joinMembershipBtn;
    @BindView(R.id.service_titile1)
    TextView serviceTitile1;
    @BindView(R.id.service_titile2)
    TextView serviceTitile2;
    @BindView(R.id.service_image1)
    ImageView serviceImage1;
    @BindView(R.id.service_image2)
    ImageView serviceImage2;
    @BindView(R.id.divide_line)
    View divideLine;
    @BindView(R.id.right_des_tv)
    TextView rightDesTv;
    @BindView(R.id.right_des_layout)
    LinearLayout rightDesLayout;
    @BindView(R.id.product_btn_layout)
    LinearLayout productBtnLayout;
    @BindView(R.id.product_unable_tv)
    TextView productUnableTv;
    @BindView(R.id.expensive_buy_price_layout)
    LinearLayout expensiveBuyPriceLayout;
    @BindView(R.id.expensive_tag_tv)
    TextView expensiveTagTv;
    @BindView(R.id.expensive_price_tv)
    TextView expensivePriceTv;
    @BindView(R.id.delete_price_tv)
    TextView deletePriceTv;
    @BindView(R.id.expensive_layout)
    LinearLayout expensiveLayout;
    @BindView(R.id.standard_tag_tv)
    TextView standardTagTv;
    @BindView(R.id.standard_price_tv)
    TextView standardPriceTv;
    @BindView(R.id.other_monthly_sales_tv)
    TextView otherMonthlySalesTv;
    @BindView(R.id.standard_layout)
    LinearLayout standardLayout;

    private String goodsId;
    private UserInfo userInfo;
    /**
     * Null until the detail request succeeds. The service row, showParamDialog and the chat goods
     * info all return early while it is null.
     */
    private GoodInfoBean.GoodInfo goodInfo;
    private PageSwitch mPageSwitch;
    private Dialog loading;
    private ProTopAdapter proTopAdapter;
    /**
     * Created lazily by showParamDialog and reset to null in showContent, so a reload builds a new
     * dialog for the new data.
     */
    private SelectGoodsParamWrapper wrapper;
    private BottomServiceDialog serviceDialog;
    // pager index of the first image (1 when a video leads the gallery)
    private int imageOffset;
    /**
     * selSku and selShipping stay null until the dialog reports them, and showContent clears them
     * again. The add and buy buttons need both before they act directly.
     */
    private GoodInfoBean.GoodInfo.GoodsSkuListBean selSku;
    private GoodInfoBean.GoodInfo.ShippingListBean selShipping;
    /**
     * Quantity from the dialog's latest callback. It is 0 before any callback, but add and buy use
     * it only once both selections exist.
     */
    private int selNumber;

    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void init() {
        goodsId = getIntent().getStringExtra(GOODS_ID);
        userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
        loading = CustomDialog.loading(mActivity, mActivity.getResources().getString(R.string.wait_a_while));
        // The platform's status_bar_height dimension is looked up by name. If the id is not found
        // (0), the status bar spacer keeps its layout height.
        int statusId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusId > 0) {
            mineStatusBar.getLayoutParams().height = getResources().getDimensionPixelSize(statusId);
        }
        // Makes the gallery area square, as tall as the screen is wide. changeTitleBar measures
        // its fade range from this height.
        topProLayout.getLayoutParams().height = ScreenUtils.getScreenWidth(mActivity);
        // The page switch lays loading and error states over flytContent; retry fetches the detail
        // again.
        mPageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
                .setErrorRetryClickListener(() -> getGoodDetail())
                .create();
        proTopAdapter = new ProTopAdapter(mActivity, getSupportFragmentManager(), proViewpager);
        proViewpager.setAdapter(proTopAdapter);
        proViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNum(position);
            }
        });
        // The listener is static so the full-screen preview can move this pager. The preview's
        // position gets imageOffset added, so when a video comes first, preview position 2 selects
        // pager item 3. onDestroy clears it so the static reference does not outlive this
        // activity.
        PreviewImagesActivity.setOnPosChangedListener(pos -> proViewpager.setCurrentItem(pos + imageOffset, false));
        proScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, x, y, oldX, oldY) -> changeTitleBar(y));
        // Called once with 0, so the bar starts with a transparent background, a hidden title and
        // a fully visible back background.
        changeTitleBar(0);
        // setFlags replaces the paint's existing flags, so anti-aliasing has to be included with
        // the strike-through.
        delPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        deletePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        UserInfo.DeliveryAddress address = userInfo.getDeliveryAddress();
        if (address != null && address.getCity() != null) {
            // Commas in the city are shown as spaces, so "A,B" becomes "A B".
            deliveryView.setRightContent(address.getCity().replace(",", " "));
        }
        getGoodDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is requested on every resume, and only for a logged-in user, so returning
        // from the cart refreshes the badge.
        if (userInfo != null && userInfo.isLoggedIn()) {
            getShopCartQuantity();
        }
    }

    @Override
    protected void onDestroy() {
        PreviewImagesActivity.setOnPosChangedListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A current video page gets the first chance to handle back. The activity handles back
        // itself only when that page returns false or another page is current.
        Fragment fragment = proTopAdapter == null ? null : proTopAdapter.getCurrentFragment();
        if (fragment instanceof ProductVideoFragment && ((ProductVideoFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_click_layout:
                finish();
                break;
            case R.id.specification_view:
            case R.id.delivery_view:
                showParamDialog();
                break;
            case R.id.service_view:
                if (goodInfo == null) {
                    return;
                }
                if (serviceDialog == null) {
                    serviceDialog = new BottomServiceDialog(mActivity);
                }
                // An empty list is passed when the service list is null, so the dialog never gets
                // null; the same dialog is reused across clicks.
                serviceDialog.setData(goodInfo.getServiceList() == null ? new ArrayList<>() : goodInfo.getServiceList());
                serviceDialog.show();
                break;
            case R.id.add_btn:
                // Add and buy act at once only when a spec and a delivery have both been chosen.
                // Otherwise they open the dialog, whose confirm callback then performs the same
                // action.
                if (selSku != null && selShipping != null) {
                    addShopCart(selSku, selShipping, selNumber);
                } else {
                    showParamDialog();
                }
                break;
            case R.id.buy_btn:
                if (selSku != null && selShipping != null) {
                    buyNow(selSku, selShipping, selNumber);
                } else {
                    showParamDialog();
                }
                break;
            case R.id.customer_service_view:
                // The goods info built below is null before the detail loads, and is passed on as
                // is.
                AppManager.getInstance().startSobotChat(mActivity, getSobotGoodsInfo());
                break;
            case R.id.home_page_view:
                MainActivity.start(mActivity, 0);
                break;
            case R.id.shop_cart_view:
                ShopCartActivity.start(mActivity);
                break;
            case R.id.join_membership_btn:
                // The flag is true for anyone who is not a standard member, the same
                // open-versus-upgrade split used in showPrice.
                VipH5Activity.start(mActivity, userInfo.getRole() != UserInfo.Role.MEMBER_STANDARD);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageNumEvent(PageNumEvent event) {
        // Hides the counter when the event says so or when the gallery is empty.
        pageNum.setVisibility(event.isShow() && proTopAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void getGoodDetail() {
        mPageSwitch.showLoading();
        RetrofitUtils.getApiService()
                .getGoodDetail(goodsId)
                .compose(RxUtils.ioToMain())
                .as(this.<GoodInfoBean>bindLifecycle())
                .subscribe(new ApiObserver<GoodInfoBean>() {
                    @Override
                    public void onSuccess(GoodInfoBean goodInfoBean) {
                        // A response with no data, or with no goods list, shows the generic error
                        // page instead of the content.
                        goodInfo = goodInfoBean.getData();
                        if (goodInfo == null || goodInfo.getGoodsList() == null) {
                            mPageSwitch.showError();
                        } else {
                            mPageSwitch.hide();
                            showContent();
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // Type 4098 shows the network error page, 4100 shows e.msg, and any other
                        // type shows the generic error page.
                        if (e.type == 4098) {
                            mPageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            mPageSwitch.showError(e.msg);
                        } else {
                            mPageSwitch.showError();
                        }
                        return true;
                    }
                });
    }

    private void getShopCartQuantity() {
        RetrofitUtils.getApiService()
                .getShopCartQuantity()
                .compose(RxUtils.ioToMain())
                .as(this.<StringBean>bindLifecycle())
                .subscribe(new ApiObserver<StringBean>() {
                    @Override
                    public void onSuccess(StringBean stringBean) {
                        // The response data goes to the badge as is; a failure leaves the badge
                        // unchanged.
                        shopCartView.setRedTag(stringBean.getData());
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return true;
                    }
                });
    }

    private void showContent() {
        GoodInfoBean.GoodInfo.GoodsListBean goods = goodInfo.getGoodsList();
        // Clearing the wrapper and the choices makes the next dialog open on the newly loaded
        // goods with nothing preselected, so add and buy open the dialog again.
        wrapper = null;
        selSku = null;
        selShipping = null;
        proName.setContentAndTagStyle(StringUtils.filterNull(goods.getTitleName()), goods.getTagNameList());
        showGallery(goods);
        showPrice(goods);
        showService(goodInfo.getServiceList());
        showDetail(goods);
        // The buttons give way to the unavailable notice when saleIs is 0, upShelf is 1 or status
        // is 4; any one of these is enough.
        boolean unable = goods.getSaleIs() == 0 || goods.getUpShelf() == 1 || goods.getStatus() == 4;
        productBtnLayout.setVisibility(unable ? View.GONE : View.VISIBLE);
        productUnableTv.setVisibility(unable ? View.VISIBLE : View.GONE);
    }

    private void showGallery(GoodInfoBean.GoodInfo.GoodsListBean goods) {
        List<SrcBean> srcList = new ArrayList<>();
        // A movie URL adds a type 2 entry at index 0, with the main image as its thumbnail.
        if (!TextUtils.isEmpty(goods.getMovieUrl())) {
            SrcBean video = new SrcBean();
            video.setType(2);
            video.setVideo(goods.getMovieUrl());
            video.setThumbUrl(goods.getMainImg());
            srcList.add(video);
        }
        // Taken after the optional video is added, so it is 0 or 1.
        imageOffset = srcList.size();
        // Chart images win, and the main image is used only when they are empty. The string is
        // split on commas, each piece is trimmed and blank pieces are dropped, so "a, ,b" gives
        // two images.
        String images = TextUtils.isEmpty(goods.getChartImg()) ? goods.getMainImg() : goods.getChartImg();
        if (images != null) {
            for (String url : images.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    SrcBean image = new SrcBean();
                    image.setType(1);
                    image.setThumbUrl(url.trim());
                    image.setDetailUrl(url.trim());
                    srcList.add(image);
                }
            }
        }
        proTopAdapter.setNewData(srcList);
        // Refreshes the counter at once for the item already shown.
        showPageNum(proViewpager.getCurrentItem());
    }

    private void showPageNum(int position) {
        int count = proTopAdapter.getCount();
        pageNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Position is zero-based, so item 0 of 5 reads 1/5.
        pageNum.setText((position + 1) + "/" + count);
    }

    private void showPrice(GoodInfoBean.GoodInfo.GoodsListBean goods) {
        UserInfo.Role role = userInfo.getRole();
        // Member means a standard or diamond role; any other role counts as a non-member.
        boolean member = role == UserInfo.Role.MEMBER_STANDARD || role == UserInfo.Role.MEMBER_DIAMOND;
        // Procurement target "1" marks goods sold only at the higher tier. It hides the standard
        // tier and prices every member at the honor price.
        boolean expensiveOnly = "1".equals(goods.getProcurementTarget());
        // Non-members pay the market price. Diamond members, and any member buying expensive-only
        // goods, pay the honor price. Other standard members pay the standard price.
        double price = !member ? goods.getMarketPrice()
                : (role == UserInfo.Role.MEMBER_DIAMOND || expensiveOnly ? goods.getHonorPrice() : goods.getStandardPrice());
        // An empty sales volume shows as 0.
        String sales = "月销 " + (TextUtils.isEmpty(goods.getSalesVolume()) ? "0" : goods.getSalesVolume());

        MoneyUtils.setBigSmallPrice(priceTv, price);
        delPriceTv.setText(MoneyUtils.getFormatMoney(goods.getMarketPrice()));
        // The struck-through market price appears only when the price paid is below it.
        delPriceTv.setVisibility(price < goods.getMarketPrice() ? View.VISIBLE : View.GONE);
        if (price < goods.getMarketPrice() && goods.getMarketPrice() > 0) {
            // The discount is in tenths of the market price: 80 against 100 gives 80*10/100 = 8
            // followed by 折. It shows only when the price is lower and the market price is
            // positive, which also avoids dividing by zero.
            discountTv.setText(MoneyUtils.formatterAmount1(price * 10 / goods.getMarketPrice()) + "折");
            discountTv.setVisibility(View.VISIBLE);
        } else {
            discountTv.setVisibility(View.GONE);
        }
        monthlySalesTv.setText(sales);
        otherMonthlySalesTv.setText(sales);

        // diamond members see their single price; others see the tier prices as in the goods lists
        if (role == UserInfo.Role.MEMBER_DIAMOND) {
            expensiveLayout.setVisibility(View.GONE);
            monthlySalesTv.setVisibility(View.VISIBLE);
        } else {
            expensiveLayout.setVisibility(View.VISIBLE);
            monthlySalesTv.setVisibility(View.GONE);
            expensiveTagTv.setText(R.string.expensive_buy);
            // Non-members see "?" in place of the tier prices.
            expensivePriceTv.setText("¥" + (member ? MoneyUtils.formatterAmount2(goods.getHonorPrice()) : "?"));
            deletePriceTv.setText("¥" + MoneyUtils.formatterAmount2(goods.getMarketPrice()));
            standardLayout.setVisibility(expensiveOnly ? View.GONE : View.VISIBLE);
            standardTagTv.setText(R.string.standard_buy);
            standardPriceTv.setText("¥" + (member ? MoneyUtils.formatterAmount2(goods.getStandardPrice()) : "?"));
        }

        if (member) {
            rightDesLayout.setVisibility(View.VISIBLE);
            rightDesTv.setText(StringUtils.filterNull(userInfo.getRoleName()) + "专享价 "
                    + MoneyUtils.getFormatMoney(price));
        } else {
            rightDesLayout.setVisibility(View.GONE);
        }

        if (role == UserInfo.Role.MEMBER_DIAMOND) {
            joinMembershipLayout.setVisibility(View.GONE);
        } else {
            joinMembershipLayout.setVisibility(View.VISIBLE);
            boolean open = role != UserInfo.Role.MEMBER_STANDARD;
            zunImage.setImageResource(open ? R.mipmap.openvip : R.mipmap.upgraded);
            zunRightTv.setText(open ? "开通会员立享多重优惠" : "升级钻石会员立享多重优惠");
            buyZun.setText(open ? "立即开通" : "立即升级");
            // The saving shown in the join banner compares a non-member with the standard price,
            // unless the goods are expensive-only, and compares a standard member with the honor
            // price. For example, market 100 against standard 80 shows a saving of 20. A saving
            // that is not positive leaves the text empty.
            double target = open && !expensiveOnly ? goods.getStandardPrice() : goods.getHonorPrice();
            double cheap = price - target;
            goodCheap.setText(cheap > 0 ? "本单可省" + MoneyUtils.getFormatMoney(cheap) : "");
        }
    }

    private void showService(List<GoodInfoBean.GoodInfo.ServiceListBean> services) {
        // No services hides the whole row. Otherwise the first title is always shown, and the
        // second title and image only when a second entry exists.
        if (services == null || services.isEmpty()) {
            serviceView.setVisibility(View.GONE);
            return;
        }
        serviceView.setVisibility(View.VISIBLE);
        serviceTitile1.setText(StringUtils.filterNull(services.get(0).getServiceTitle()));
        boolean second = services.size() > 1;
        serviceTitile2.setVisibility(second ? View.VISIBLE : View.GONE);
        serviceImage2.setVisibility(second ? View.VISIBLE : View.GONE);
        if (second) {
            serviceTitile2.setText(StringUtils.filterNull(services.get(1).getServiceTitle()));
        }
    }

    private void showDetail(GoodInfoBean.GoodInfo.GoodsListBean goods) {
        StringBuilder body = new StringBuilder();
        // The description HTML comes first. Without it, each URL in the comma list of detail
        // images becomes an img tag; with neither, the body stays empty.
        if (!TextUtils.isEmpty(goods.getGoodsDesc())) {
            body.append(goods.getGoodsDesc());
        } else if (!TextUtils.isEmpty(goods.getDetailImg())) {
            for (String url : goods.getDetailImg().split(",")) {
                body.append("<img src=\"").append(url.trim()).append("\"/>");
            }
        }
        // The viewport meta and the img rule scale the content to the WebView's width.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;display:block}body{margin:0}</style></head><body>"
                + body + "</body></html>";
        proWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void changeTitleBar(int scrollY) {
        // The range is the scroll distance over which the bar fades in: gallery height minus bar
        // height. With range 800 and scrollY 200 the ratio is 0.25, giving alpha 63 for the white
        // background; beyond 800 the ratio stays 1. When the range is not positive, any scroll
        // makes the bar fully opaque.
        int range = topProLayout.getHeight() - topLayout.getHeight();
        float ratio = range <= 0 ? (scrollY > 0 ? 1f : 0f) : Math.min(1f, Math.max(0f, scrollY / (float) range));
        topLayout.setBackgroundColor(Color.argb((int) (255 * ratio), 255, 255, 255));
        titleTv.setAlpha(ratio);
        divideLine.setAlpha(ratio);
        // The back button's background fades out as the bar fades in.
        backBgLayout.setAlpha(1f - ratio);
    }

    private void showParamDialog() {
        if (goodInfo == null) {
            return;
        }
        if (wrapper == null) {
            // Built with -1 for both int arguments, then reused by later opens until showContent
            // clears it.
            wrapper = new SelectGoodsParamWrapper(mActivity, goodInfo, -1, -1);
            wrapper.setOnOptionListener(new SelectGoodsParamWrapper.OnOptionListener() {
                @Override
                public void onSkuChanged(GoodInfoBean.GoodInfo.GoodsSkuListBean skuBean, int number) {
                    selSku = skuBean;
                    selNumber = number;
                    // The spec and delivery callbacks update the row labels as the user picks, and
                    // each overwrites selNumber with the count it reports.
                    specificationView.setRightContent("已选：" + StringUtils.filterNull(skuBean.getAttrProperty()));
                }

                @Override
                public void onExpressChanged(GoodInfoBean.GoodInfo.ShippingListBean shippingBean, double money, int number) {
                    selShipping = shippingBean;
                    selNumber = number;
                    deliveryView.setRightContent(StringUtils.filterNull(shippingBean.getExpressName())
                            + (money > 0 ? " 运费" + MoneyUtils.getFormatMoney(money) : " 包邮"));
                }

                @Override
                public void onConfirm(SelectGoodsParamDialog.ConfirmType type,
                                      GoodInfoBean.GoodInfo.GoodsSkuListBean skuBean,
                                      GoodInfoBean.GoodInfo.ShippingListBean shippingBean, int number) {
                    selSku = skuBean;
                    selShipping = shippingBean;
                    selNumber = number;
                    // Confirm stores the choice before acting, so later add or buy clicks reuse it
                    // without the dialog; other confirm types only store it.
                    if (type == SelectGoodsParamDialog.ConfirmType.ADD_TO_SHOPCART) {
                        addShopCart(skuBean, shippingBean, number);
                    } else if (type == SelectGoodsParamDialog.ConfirmType.BUY) {
                        buyNow(skuBean, shippingBean, number);
                    }
                }
            });
        }
        wrapper.show(false);
    }

    private void addShopCart(GoodInfoBean.GoodInfo.GoodsSkuListBean sku,
                             GoodInfoBean.GoodInfo.ShippingListBean shipping, int number) {
        loading.show();
        ReqAddShopCart req = new ReqAddShopCart();
        req.setSkuCode(sku.getSkuCode());
        req.setQuantity(number);
        req.setExpressId(shipping.getId());
        req.setExpressName(shipping.getExpressName());
        req.setExpressType(shipping.getExpressType());
        req.setExpressCode(shipping.getExpressCode());
        RetrofitUtils.getApiService()
                .addShopCart(req)
                .compose(RxUtils.ioToMain())
                .as(this.<BaseResponse>bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("加入购物车成功");
                        if (wrapper != null) {
                            wrapper.dismiss();
                        }
                        // Other subscribers learn of the cart change through EventBus, and this
                        // screen fetches its own badge count again.
                        EventBus.getDefault().post(new ShopCartChangedEvent());
                        getShopCartQuantity();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }
                });
    }

    private void buyNow(GoodInfoBean.GoodInfo.GoodsSkuListBean sku,
                        GoodInfoBean.GoodInfo.ShippingListBean shipping, int number) {
        // Builds a one-item order request marked as not coming from the cart and passes it to
        // OrderResureActivity; nothing is sent to the server here.
        ReqOrderResure reqOrderResure = new ReqOrderResure();
        reqOrderResure.setComeFromCart(false);
        ReqOrderResure.BuyGoodsItemDTOListBean item = new ReqOrderResure.BuyGoodsItemDTOListBean();
        item.setSkuCode(sku.getSkuCode());
        item.setAttrProperty(sku.getAttrProperty());
        item.setFreightTemplateId(shipping.getId());
        item.setDeliveryTypeName(shipping.getExpressName());
        // In this request the express type and the quantity go in as strings, while the cart
        // request takes them unconverted.
        item.setFreightType(String.valueOf(shipping.getExpressType()));
        item.setExpressCode(shipping.getExpressCode());
        item.setQuantity(String.valueOf(number));
        List<ReqOrderResure.BuyGoodsItemDTOListBean> items = new ArrayList<>();
        items.add(item);
        reqOrderResure.setBuyGoodsItemDTOList(items);
        if (wrapper != null) {
            wrapper.dismiss();
        }
        OrderResureActivity.start(mActivity, reqOrderResure);
    }

    private SobotGoodsInfo getSobotGoodsInfo() {
        // Returns null until the detail has loaded. Once a spec has been chosen, the sku's prices
        // replace the goods prices.
        if (goodInfo == null || goodInfo.getGoodsList() == null) {
            return null;
        }
        GoodInfoBean.GoodInfo.GoodsListBean goods = goodInfo.getGoodsList();
        SobotGoodsInfo info = new SobotGoodsInfo();
        info.setTitle(StringUtils.filterNull(goods.getTitleName()));
        info.setImgUrl(goods.getMainImg());
        info.setFromUrl("");
        info.setSkuName(selSku == null ? "" : StringUtils.filterNull(selSku.getAttrProperty()));
        info.setMarkerPrice(selSku == null ? goods.getMarketPrice() : selSku.getMarketPrice());
        info.setStanderPrice(selSku == null ? goods.getStandardPrice() : selSku.getStandardPrice());
        info.setDiamondPrice(selSku == null ? goods.getHonorPrice() : selSku.getHonorPrice());
        return info;
    }
}
