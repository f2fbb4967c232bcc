/*
 * Shows the logged-in user's shopping cart as two lists, one of rows that can be bought and one of
 * rows that no longer can, and sends every cart edit to the server. loadData fetches the cart,
 * carries each row's selection across by SKU code and fills both adapters. dataListChanged and
 * bottomChanged then update the title count, the member banner, the bottom bar, the check-all icon
 * and the running total. Quantity steps and the attribute dialog go through update, deletions
 * through delete and checkout through checkShopcart; each shows a progress dialog and ends in a
 * reload or a local change. Edit mode reuses the per-row selection flags to pick rows for
 * deletion, while selectedItemList keeps the purchase selection.
 */
package com.alnorix.gift37.ui.shopcart;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.bean.UserInfo;
import com.module.common.event.UserInfoUpdateEvent;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.BaseResponse;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.ui.base.LazyLoadFragment;
import com.module.common.util.BitmapUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.CustomDialog;
import com.module.common.widget.CustomRefreshLayout;
import com.module.common.widget.NormalTitleBarLayout;
import com.module.common.widget.PageSwitch;
import com.module.common.widget.UsefulImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.CartBean;
import com.alnorix.gift37.bean.CheckShopcartBean;
import com.alnorix.gift37.bean.GoodInfoBean;
import com.alnorix.gift37.bean.req.ReqChangeShopCartAttr;
import com.alnorix.gift37.bean.req.ReqOrderResure;
import com.alnorix.gift37.event.ShopCartChangedEvent;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.mine.order.SelectGoodsParamDialog;
import com.alnorix.gift37.ui.product.OrderResureActivity;
import com.alnorix.gift37.ui.product.ProductDetailActivity;
import com.alnorix.gift37.ui.product.SelectGoodsParamWrapper;
import com.alnorix.gift37.ui.viph5.VipH5Activity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * shouldBindEvent returns true, and the class declares two main-thread EventBus subscribers that
 * react to user-info and cart-change events.
 */
public class ShopCartFragment extends LazyLoadFragment {

    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    @BindView(R.id.nslv_content)
    NestedScrollView nslvContent;
    @BindView(R.id.ntlyt)
    NormalTitleBarLayout ntlyt;
    @BindView(R.id.crlyt)
    CustomRefreshLayout crlyt;
    @BindView(R.id.shop_cart_status_bar)
    View shopCartStatusBar;
    @BindView(R.id.tv_vip_reduce_money)
    TextView tvVipReduceMoney;

    @BindView(R.id.vip_update_ll)
    LinearLayout vipUpdateLl;

    @BindView(R.id.cart_bottom_ll)
    LinearLayout cartBottomLl;

    /* ----- 有效商品列表 ----- */
    @BindView(R.id.check_all_ll)
    LinearLayout checkAllLl;
    @BindView(R.id.check_all_iv)
    ImageView checkAllIv;
    @BindView(R.id.clear_tv)
    TextView clearTv;
    @BindView(R.id.useful_cart_rv)
    RecyclerView usefulCartRv;

    /* ----- 有效商品底部 ----- */
    @BindView(R.id.show_total_ll)
    LinearLayout showTotalLl;
    @BindView(R.id.sum_money_tv)
    TextView sumMoneyTv;
    @BindView(R.id.buy_ccb)
    CustomCommonButton buyCcb;
    @BindView(R.id.delete_ccb)
    CustomCommonButton deleteCcb;
    /* ----- 无效商品列表 ----- */
    @BindView(R.id.un_usefull_ll)
    LinearLayout unUsefullLl;
    @BindView(R.id.un_useful_number_tv)
    TextView unUsefulNumberTv;

    @BindView(R.id.un_useful_cart_rv)
    RecyclerView unUsefulCartRv;

    /**
     * Switches flytContent between loading, empty and error pages; the empty page's button opens
     * MainActivity and the error page's retry reloads the cart.
     */
    private PageSwitch pageSwitch;
    /**
     * Created once in initData and reused; delete and clearLoseEfficacyGoods share this dialog,
     * while update and checkShopcart share mDlgSubmitting.
     */
    private Dialog mDlgDeleting;
    private Dialog mDlgSubmitting;
    private Dialog mDlgLoading;

    private BaseQuickAdapter usefulAdapter;
    private BaseQuickAdapter unUsefulAdapter;
    /**
     * Keeps the most recently opened attribute dialog so a successful update can dismiss it; it is
     * reassigned each time showGoodsDialog runs.
     */
    private SelectGoodsParamWrapper wrapper;

    /**
     * Read once in initData; loadData checks login on this snapshot, while dataListChanged reads a
     * fresh copy to decide the member banner.
     */
    private UserInfo mUserInfo;
    /**
     * True while the title's right button is in "done" mode; selection flags then mean "to delete"
     * and the bottom bar shows the delete button.
     */
    private boolean isEdit = false;
    /**
     * Sum over the selected rows of quantity times current price plus freight, recomputed only
     * outside edit mode.
     */
    private double totalMoney = 0;
    /**
     * Cleared by the first lazyLoad run, so onResume reloads only after the initial load has been
     * scheduled.
     */
    private boolean isFirst = true;
    /**
     * Subscription of the latest update request, kept so a newer update can dispose a pending one.
     */
    private Disposable disposable;

    /**
     * Rebuilt by bottomChanged only outside edit mode, so during edit mode it still holds the
     * purchase selection, which is restored when edit mode ends; checkout and order building read
     * this list, not the row flags.
     */
    private List<CartBean.CartItem.ShopCartGoodsItem> selectedItemList=new ArrayList<>();//当前选中商品列表

    /**
     * Row being changed; each click handler sets it before calling update or modifyGoodInfo,
     * because update takes the old SKU from it and showGoodsDialog takes the current SKU, shipping
     * and quantity from it.
     */
    private CartBean.CartItem.ShopCartGoodsItem mOptionItemCur;
    /**
     * Product detail fetched by modifyGoodInfo and used by showGoodsDialog to build the attribute
     * dialog.
     */
    private GoodInfoBean.GoodInfo mOptionGoodCur;

    /**
     * Handed to usefulAdapter through setNewData, so it is the list the adapter shows and the list
     * every selection, total and delete loop walks.
     */
    private List<CartBean.CartItem.ShopCartGoodsItem> dataList=new ArrayList<>();  //采购车数据

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    protected boolean shouldBindEvent() {
        return true;
    }

    @Override
    protected void init() {
        // Listeners attached in initEvent reach the adapters and pageSwitch only when they run, so
        // they can be attached before initData creates those objects.
        setStatusBarPaddingTopView(shopCartStatusBar);
        initEvent();
        initData();
    }

    private void initData() {
        mUserInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
        mDlgDeleting = CustomDialog.loading(mActivity, "刪除中...");
        mDlgSubmitting = CustomDialog.loading(mActivity, "提交中...");
        mDlgLoading = CustomDialog.loading(mActivity);
        // The empty-page button opens MainActivity at index 0; error retry shows the loading page
        // again before reloading.
        pageSwitch = new PageSwitch.Builder(mActivity)
                .initPage(flytContent)
                .setEmpty(R.mipmap.common_blank_goods, "购物车还没有商品", "随便逛逛", new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        MainActivity.start(mActivity, 0);
                    }
                })
                .setErrorRetryClickListener(new PageSwitch.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        pageSwitch.showLoading();
                        loadData();
                    }
                })
                .create();

        usefulCartRv.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.shape_shopcart_divider));
        usefulCartRv.addItemDecoration(dividerItemDecoration);
        // Binds one buyable row: text, image, selection toggle, quantity steppers, attribute
        // editing, product links and long-press delete, all working on the bound item object.
        usefulAdapter = new BaseQuickAdapter<CartBean.CartItem.ShopCartGoodsItem, BaseViewHolder>(R.layout.item_shop_cart_useful, null) {
            @Override
            protected void convert(BaseViewHolder helper, CartBean.CartItem.ShopCartGoodsItem item) {
                // Freight of exactly 0 shows the free-shipping label; any other value is formatted
                // and followed by the currency unit.
                helper.setText(R.id.goods_name_tv, StringUtils.filterNull(item.getGoodsName()))
                        .setText(R.id.type_tv, StringUtils.filterNull(item.getAttrProperty()))
                        .setText(R.id.price_tv, MoneyUtils.getFormatMoney(item.getCurrentPrice()))
                        .setText(R.id.good_count_tv, item.getQuantity() + "")
                        .setText(R.id.logistics_tv, StringUtils.filterNull(item.getExpressName()))
                        .setText(R.id.logistics_price_tv, item.getFreight() == 0 ? "包邮" : MoneyUtils.formatterAmount2(item.getFreight()) + "元");
                UsefulImageView goodsIv = helper.getView(R.id.goods_iv);
                BitmapUtils.displayNetworkImg(mActivity, item.getSkuImg(), goodsIv);

                //修改商品属性
                helper.getView(R.id.type_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type and logistics labels both open the same dialog, which lets the
                        // user change SKU, shipping and quantity together.
                        mOptionItemCur = item;
                        modifyGoodInfo(item.getGoodsId());
                    }
                });
                helper.getView(R.id.logistics_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionItemCur = item;
                        modifyGoodInfo(item.getGoodsId());
                    }
                });


                //修改商品数量
                final ImageView ckIv = helper.getView(R.id.check_iv);
                // The check icon mirrors the item's own selected flag, so a rebind after
                // notifyDataSetChanged shows whatever flag the loops have set.
                ckIv.setSelected(item.isSelected());
                RelativeLayout choiceRl = helper.getView(R.id.choice_rl);
                // Flips the flag on the item itself and redraws only this row's icon;
                // bottomChanged then recomputes check-all, the count and the total from the flags.
                choiceRl.setOnClickListener(v-> {
                        item.setSelected(!item.isSelected());
                    ckIv.setSelected(item.isSelected());
                          bottomChanged();
                    }

                );

                TextView goodCountTv = helper.getView(R.id.good_count_tv);
                final ImageView subIv = helper.getView(R.id.sub_iv);
                // The minus icon looks active only while quantity is above the minimum sale
                // quantity.
                if (item.getQuantity() > item.getMinSaleQty())
                    subIv.setImageResource(R.mipmap.shopcart_sub);
                else subIv.setImageResource(R.mipmap.shopcart_sub0);
                subIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionItemCur = item;
                        int quantity = item.getQuantity();
                        // Steps down by the change unit, but never below the minimum. Example with
                        // unit 2 and minimum 2: quantity 6 becomes 4; quantity 3 gives 1, which is
                        // below 2, so the second branch sets it to 2; quantity 2 reaches the last
                        // branch and only shows the toast.
                        if (quantity - item.getChangeQtyUnit() >= item.getMinSaleQty()) {
                            int newQuantity = quantity - item.getChangeQtyUnit();
                            update(item.getSkuCode(), item.getExpressId(), item.getExpressName(), item.getExpressType(), item.getExpressCode(), newQuantity);
                        } else if (quantity > item.getMinSaleQty() && quantity - item.getChangeQtyUnit() < item.getMinSaleQty()) {
                            int newQuantity = item.getMinSaleQty();
                            update(item.getSkuCode(), item.getExpressId(), item.getExpressName(), item.getExpressType(), item.getExpressCode(), newQuantity);
                        } else
                            ToastUtils.showShort("亲！不能再少了！");
                    }
                });
                final ImageView addIv = helper.getView(R.id.add_iv);
                // The plus icon looks active only if one more step fits in stock and stock exceeds
                // the minimum sale quantity. Example: stock 10, quantity 8, unit 2 gives 10, so it
                // is active; at quantity 9 it gives 11 and is dimmed.
                if (item.getQuantity() + item.getChangeQtyUnit() <= item.getStockSkuNumber() && item.getStockSkuNumber() > item.getMinSaleQty())
                    addIv.setImageResource(R.mipmap.shopcart_add);
                else addIv.setImageResource(R.mipmap.shopcart_add0);
                addIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOptionItemCur = item;
                        int quantity = item.getQuantity();
                        // A step that would exceed stock shows the "can't add more" toast; a step
                        // that fits still needs stock of at least the minimum sale quantity,
                        // otherwise the out-of-stock toast shows. Nothing changes locally; the new
                        // quantity appears after update reloads the cart.
                        if (quantity + item.getChangeQtyUnit() <= item.getStockSkuNumber()) {
                            if (item.getStockSkuNumber() >= item.getMinSaleQty()) {
                                int newQuantity = quantity + item.getChangeQtyUnit();
                                update(item.getSkuCode(), item.getExpressId(), item.getExpressName(), item.getExpressType(), item.getExpressCode(), newQuantity);
                            } else
                                ToastUtils.showShort("库存不足");
                        } else ToastUtils.showShort("亲！不能再多了！");
                    }
                });
                //跳到商品详情
                goodsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailActivity.start(mActivity, item.getGoodsId());
                    }
                });
                TextView goodsNameTv = helper.getView(R.id.goods_name_tv);
                goodsNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailActivity.start(mActivity, item.getGoodsId());
                    }
                });
                // One-element list so the long-press handlers can share showDeleteAlert with the
                // multi-row delete button.
                final List<String> skuList = new ArrayList<String>() {{
                    add(item.getSkuCode());
                }};
                // Returns false, so the long press on the row body is not consumed.
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteAlert(skuList);
                        return false;
                    }
                });//删除对话框
                // Returns true to consume the long press, so the image's click listener does not
                // also open the product page after the delete prompt.
                goodsIv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteAlert(skuList);
                        return true;
                    }
                });
                goodsNameTv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteAlert(skuList);
                        return true;
                    }
                });
            }
        };
        // From here on, replaceData in loadData refills this same list in place rather than
        // swapping in a new one.
        usefulAdapter.setNewData(dataList);
        usefulCartRv.setAdapter(usefulAdapter);


        unUsefulCartRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rows that can no longer be bought only show name, image and the reason from
        // getFailureCause, and open the product page on tap.
        unUsefulAdapter = new BaseQuickAdapter<CartBean.CartItem.ShopCartGoodsItem, BaseViewHolder>(R.layout.item_shop_cart_un_useful) {
            @Override
            protected void convert(BaseViewHolder helper, CartBean.CartItem.ShopCartGoodsItem item) {
                UsefulImageView goodsIv = helper.getView(R.id.goods_iv);
                BitmapUtils.displayNetworkImg(mActivity, item.getSkuImg(), goodsIv);
                helper.setText(R.id.goods_name_tv, StringUtils.filterNull(item.getGoodsName()))
                        .setText(R.id.state_tv, StringUtils.filterNull(item.getFailureCause()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailActivity.start(mActivity, item.getGoodsId());
                    }
                });
            }
        };
        unUsefulCartRv.setAdapter(unUsefulAdapter);
    }

    private void initEvent() {
        // When hosted by ShopCartActivity the back arrow is shown and the fragment is marked
        // visible to the user.
        if (mActivity instanceof ShopCartActivity) {
            ntlyt.setLeftVisibility(View.VISIBLE);
            setUserVisibleHint(true);
        }
        // Hidden until a load succeeds, because editing an empty cart has no meaning; loadData and
        // dataListChanged show and hide it later.
        ntlyt.setRightVisibility(View.INVISIBLE);
        // Only pull-to-refresh is used, since the whole cart arrives in one response.
        crlyt.setEnableLoadMore(false);
        crlyt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Sets every buyable row to the icon's new state. In edit mode this selects rows for
        // deletion only, because bottomChanged leaves selectedItemList alone there.
        checkAllLl.setOnClickListener(view -> {
                checkAllIv.setSelected(!checkAllIv.isSelected());
                for (CartBean.CartItem.ShopCartGoodsItem item : dataList) {
                    item.setSelected(checkAllIv.isSelected());
                }
                usefulAdapter.notifyDataSetChanged();
                bottomChanged();
            }
        );

        // Confirms and clears only the unavailable goods; the buyable list is left unchanged.
        clearTv.setOnClickListener(view ->  CustomDialog.alert(
                mActivity,
                mActivity.getResources().getString(R.string.resure_clear),
                mActivity.getResources().getString(R.string.delete),
                mActivity.getResources().getString(R.string.i_think),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (unUsefulAdapter != null) {
                            clearLoseEfficacyGoods();
                        }
                    }
                }
        ).show());

        // Entering edit mode clears every flag so deletion starts from nothing; leaving it clears
        // them again and re-marks rows whose SKU code is in selectedItemList, restoring the
        // purchase selection made before editing.
        ntlyt.setOnRightClickListener(view-> {
                isEdit = !isEdit;
                ntlyt.setRightText(isEdit ?
                        mActivity.getResources().getString(R.string.over) :
                        mActivity.getResources().getString(R.string.edit));
                for (CartBean.CartItem.ShopCartGoodsItem cartItem : dataList) {
                    cartItem.setSelected(false);
                    if (!isEdit) {
                        for (CartBean.CartItem.ShopCartGoodsItem selectedItem : selectedItemList) {
                            if (cartItem.getSkuCode().equals(selectedItem.getSkuCode())) cartItem.setSelected(true);
                        }
                    }
                }
                usefulAdapter.notifyDataSetChanged();
                // Edit mode swaps the total and checkout button for the delete button.
                showTotalLl.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                deleteCcb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                buyCcb.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
                bottomChanged();
            }
        );

        // Collects SKU codes from rows flagged in edit mode; with none selected it only shows a
        // toast.
        deleteCcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> skuList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    CartBean.CartItem.ShopCartGoodsItem shopCartGoodsItem = dataList.get(i);
                    if (shopCartGoodsItem.isSelected())
                        skuList.add(shopCartGoodsItem.getSkuCode());
                }
                if (skuList.size() != 0)
                    showDeleteAlert(skuList);
                else
                    ToastUtils.showShort("您还没有选择商品哦");
            }
        });

        // Checkout uses selectedItemList, which holds the selection made outside edit mode, and
        // first asks the server to check those SKU codes.
        buyCcb.setOnClickListener(view -> {
                if (selectedItemList.size() > 0) {
                    ArrayList<String> skuCodes = new ArrayList<>();
                    for (CartBean.CartItem.ShopCartGoodsItem cartItem : selectedItemList) {
                        skuCodes.add(cartItem.getSkuCode());
                    }
                    checkShopcart(skuCodes);
                } else ToastUtils.showShort("至少选择一个商品");
            }
        );
    }

    /**
     * The check-all icon is selected unless some buyable row is unselected, so an empty list
     * leaves it selected.
     */
    private void bottomChanged() {
        checkAllIv.setSelected(true);
        for (CartBean.CartItem.ShopCartGoodsItem item : dataList) {
            if (!item.isSelected()) {
                checkAllIv.setSelected(false);
                break;
            }
        }
        // In edit mode the flags mark rows to delete, so the count, total and selectedItemList are
        // left as they were.
        if (!isEdit) {
                int count = 0;
                totalMoney = 0;
                selectedItemList.clear();
                for (CartBean.CartItem.ShopCartGoodsItem item : dataList) {
                    if (item.isSelected()) {
                        count++;
                        // Freight is added once per selected row, not per unit. Example: 2 units
                        // at 19.9 with freight 5 add 2 × 19.9 + 5 = 44.8.
                        totalMoney += item.getQuantity() * item.getCurrentPrice() + item.getFreight();
                        selectedItemList.add(item);
                    }
                }
                buyCcb.setText("结算(" + count + ")");
                sumMoneyTv.setText(MoneyUtils.getFormatMoney(totalMoney));

        }
    }

    /**
     * The confirm button deletes every SKU in the list; the other button just closes the dialog.
     */
    private void showDeleteAlert(List<String> skuList) {
        CustomDialog.alert(
                mActivity, "确定删除该商品吗？", "删除", "我再想想",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        delete(skuList);
                    }
                }
        ).show();
    }

    /**
     * Refreshes everything that depends on list sizes after a load, delete or clear, then
     * recomputes totals through bottomChanged.
     */
    private void dataListChanged() {
        // The title count includes both buyable and unavailable rows.
        int count = dataList.size() + unUsefulAdapter.getData().size();
        ntlyt.setTitle("购物车" + "(" + count + ")");
        if (dataList.size() == 0) {
            ntlyt.setRightVisibility(View.INVISIBLE);
            vipUpdateLl.setVisibility(View.GONE);
            cartBottomLl.setVisibility(View.GONE);
        } else {
            UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(mActivity);
            // The upgrade banner appears only for standard members who have buyable goods, and
            // tapping it opens VipH5Activity.
            if (userInfo.getRole() == UserInfo.Role.MEMBER_STANDARD) {
                vipUpdateLl.setVisibility(View.VISIBLE);
                vipUpdateLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VipH5Activity.start(mActivity,false);
                    }
                });
            }else {
                vipUpdateLl.setVisibility(View.GONE);
            }
            cartBottomLl.setVisibility(View.VISIBLE);
        }
        if (unUsefulAdapter.getData().size() == 0)
            unUsefullLl.setVisibility(View.GONE);
        else
            unUsefullLl.setVisibility(View.VISIBLE);
        // The empty page replaces the content only when both lists are empty; an unavailable-only
        // cart still shows its list.
        if (dataList.size() == 0 && unUsefulAdapter.getData().size() == 0) {
            ntlyt.setRightVisibility(View.INVISIBLE);
            pageSwitch.showEmpty();
        }
        bottomChanged();
    }

    @Override
    protected void lazyLoad() {
        pageSwitch.showLoading();
        crlyt.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                isFirst = false;
            }
        }, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdate(UserInfoUpdateEvent event) {
        // Only a role change triggers a reload, since the role decides the member banner.
        if (event.isRoleChanged) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGoodsToShopCart(ShopCartChangedEvent event) {
        // Action 0 scrolls the content back to the top; any other action is ignored here.
        if (event.action == 0) {
            nslvContent.scrollTo(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume because lazyLoad performs the initial load.
        if (!isFirst) loadData();

    }

    private void loadData() {
        // Nothing is requested when the user is not logged in; the refresh ends and the empty
        // page is shown.
        if (!mUserInfo.isLoggedIn()) {
            crlyt.finishRefresh();
            pageSwitch.showEmpty();
            return;
        }
        RetrofitUtils.getApiService()
                .getShopCartItems()
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CartBean>() {
                    @Override
                    public void onSuccess(CartBean cartData) {
                        // A response without cart data shows the generic error page rather than an
                        // empty cart.
                        CartBean.CartItem cart = cartData.getData();
                        if (cart == null) {
                            pageSwitch.showError();
                        } else {
                            pageSwitch.hide();
                            ntlyt.setRightVisibility(View.VISIBLE);
                            List<CartBean.CartItem.ShopCartGoodsItem> normalList = cart.getNormalAppShopCartItemList();
                            // Copies each old row's selection onto the new row with the same SKU
                            // code, so a reload keeps what the user ticked; rows new to the cart
                            // stay at their default flag.
                            if (normalList != null && normalList.size() > 0) {
                                for (CartBean.CartItem.ShopCartGoodsItem itemLast : dataList) {
                                    for (CartBean.CartItem.ShopCartGoodsItem item : normalList) {
                                        if (itemLast.getSkuCode().equals(item.getSkuCode())) {
                                            item.setSelected(itemLast.isSelected());
                                            break;
                                        }
                                    }
                                }
                            }
                            // The copy must happen before this call, because replaceData empties
                            // dataList and refills it with the new rows; a missing list becomes
                            // empty.
                            usefulAdapter.replaceData(normalList == null ? new ArrayList<>() : normalList);
                            List<CartBean.CartItem.ShopCartGoodsItem> loseList = cart.getLoseEfficacyAppShopCartItemList();
                            unUsefulAdapter.setNewData(loseList);
                            // The header shows the unavailable count from the adapter's item count
                            // between two string resources.
                            unUsefulNumberTv.setText(mActivity.getResources().getString(R.string.un_useful)  + unUsefulAdapter.getItemCount()
                                    + mActivity.getResources().getString(R.string.pics_title));
                            // A no-op listener; dataListChanged, called just below, replaces it
                            // for standard members.
                            vipUpdateLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                            tvVipReduceMoney.setText("省¥"+ MoneyUtils.formatterAmount2(cart.getMemberReducePrice())+"元");
                            dataListChanged();
                        }
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        // One error type shows the network error page, another shows the server's
                        // message, and any other type shows the generic error page; this observer
                        // returns true while the others in this class return false.
                        if (e.type == 4098) {
                            pageSwitch.showNetworkError();
                        } else if (e.type == 4100) {
                            pageSwitch.showError(e.msg);
                        } else {
                            pageSwitch.showError();
                        }
                        return true;
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the pull-to-refresh spinner always
                        // stops.
                        crlyt.finishRefresh();
                    }
                });
    }

    private void delete(List<String> skuList) {
        mDlgDeleting.show();
        RetrofitUtils.getApiService()
                .deleteShopCart(skuList)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse s) {
                        ToastUtils.showShort("删除成功");
                        // Removes every row whose SKU code was deleted, through the iterator so
                        // the list is not changed while a for-each walks it, then updates the view
                        // at once before reloading from the server.
                        for (String sku : skuList){
                            for (Iterator iterator = dataList.iterator(); iterator.hasNext(); ) {
                                CartBean.CartItem.ShopCartGoodsItem item = (CartBean.CartItem.ShopCartGoodsItem) iterator.next();
                                if (sku.equals(item.getSkuCode())) {
                                    iterator.remove();
                                }
                            }
                        }
                        usefulAdapter.notifyDataSetChanged();
                        dataListChanged();
                        loadData();
                    }

                    @Override
                    public void onFinish() {
                        mDlgDeleting.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }
                });
    }

    /**
     * skuNoNew is the SKU the row should have after the change; the SKU to replace comes from
     * mOptionItemCur, so a caller must set that field first.
     */
    private void update(String skuNoNew, String deliverTypeId, String deliverTypeName, int deliverType, String deliverCode, int count) {
        mDlgSubmitting.show();
        // Disposing a pending update means only the latest tap's request completes; a quick double
        // tap on plus sends the second quantity.
        if(disposable != null&&!disposable.isDisposed()) disposable.dispose();
        ReqChangeShopCartAttr bean = new ReqChangeShopCartAttr();
        // The quantity buttons pass the row's own SKU, so old and new match and only quantity or
        // shipping changes.
        bean.setSkuCode(mOptionItemCur.getSkuCode());
        bean.setSkuCodeNew(skuNoNew);
        bean.setExpressId(deliverTypeId);
        bean.setExpressName(deliverTypeName);
        bean.setExpressType(deliverType);
        bean.setExpressCode(deliverCode);
        bean.setQuantity(count);
        RetrofitUtils.getApiService()
                .changeShopCartAttr(bean)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(BaseResponse s) {
                        // On success the attribute dialog, if one was opened, is closed and the
                        // cart reloads to show the server's values.
                        if (wrapper != null) wrapper.dismiss();
                        loadData();
                    }

                    @Override
                    public void onFinish() {
                        mDlgSubmitting.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }
                });
    }

    /**
     * Asks the server to check the chosen SKU codes before checkout; an empty or missing result
     * means everything can be bought.
     */
    private void checkShopcart(ArrayList<String> skuCodes) {
        mDlgSubmitting.show();
        RetrofitUtils.getApiService()
                .checkShopCart(skuCodes)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<CheckShopcartBean>() {
                    @Override
                    public void onSuccess(CheckShopcartBean responses) {
                        if (responses.getData() == null || responses.getData().size() == 0) {

                            // Builds the order request from selectedItemList, marking it as coming
                            // from the cart.
                            ReqOrderResure reqOrderResure = new ReqOrderResure();
                            reqOrderResure.setComeFromCart(true);
                            List<ReqOrderResure.BuyGoodsItemDTOListBean> buyGoodsItemDTOListBeans=new ArrayList<>();
                            for(CartBean.CartItem.ShopCartGoodsItem selectItem:selectedItemList){
                                ReqOrderResure.BuyGoodsItemDTOListBean goodsItemDTOListBean=new ReqOrderResure.BuyGoodsItemDTOListBean();
                                goodsItemDTOListBean.setSkuCode(selectItem.getSkuCode());
                                goodsItemDTOListBean.setAttrProperty(selectItem.getAttrProperty());
                                goodsItemDTOListBean.setFreightTemplateId(selectItem.getExpressId());
                                goodsItemDTOListBean.setDeliveryTypeName(selectItem.getExpressName());
                                // Freight type and quantity are sent as strings, as the request
                                // bean expects.
                                goodsItemDTOListBean.setFreightType(String.valueOf(selectItem.getExpressType()));
                                goodsItemDTOListBean.setQuantity(String.valueOf(selectItem.getQuantity()));
                                buyGoodsItemDTOListBeans.add(goodsItemDTOListBean);
                            }
                            reqOrderResure.setBuyGoodsItemDTOList(buyGoodsItemDTOListBeans);
                            OrderResureActivity.start(mActivity,reqOrderResure);
                        } else {
                            ToastUtils.showShort("部分商品库存不足，已调整购买量");
                            // A non-empty result means the server changed some quantities for
                            // stock, so the cart is reloaded to show them.
                            loadData();
                        }
                    }

                    @Override
                    public void onFinish() {
                        mDlgSubmitting.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }

                });
    }

    /**
     * Clears the unavailable goods on the server; on success the unavailable list is emptied
     * locally without reloading, and dataListChanged updates the title and page state.
     */
    private void clearLoseEfficacyGoods() {
        mDlgDeleting.show();
        RetrofitUtils.getApiService()
                .clearLoseEfficacy()
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse s) {
                        ToastUtils.showShort("清除成功");
                        unUsefulAdapter.setNewData(null);
                        dataListChanged();
                    }

                    @Override
                    public void onFinish() {
                        mDlgDeleting.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }
                });
    }

    /**
     * Loads the product's SKU and shipping options for the row stored in mOptionItemCur.
     */
    private void modifyGoodInfo(String goodsId) {
        mDlgLoading.show();
        RetrofitUtils.getApiService()
                .getGoodDetail(goodsId)
                .compose(RxUtils.ioToMain())
                .as(bindLifecycle())
                .subscribe(new ApiObserver<GoodInfoBean>() {
                    @Override
                    public void onSuccess(GoodInfoBean cartData) {
                        mOptionGoodCur = cartData.getData();
                        // The dialog needs at least one SKU and one shipping option; otherwise
                        // only a toast shows.
                        if (mOptionGoodCur == null ||
                                mOptionGoodCur.getGoodsSkuList() == null || mOptionGoodCur.getGoodsSkuList().size() == 0 ||
                                mOptionGoodCur.getShippingList() == null || mOptionGoodCur.getShippingList().size() == 0) {
                            ToastUtils.showShort("商品信息获取失败");
                        } else {
                            showGoodsDialog();
                        }
                    }

                    @Override
                    public void onFinish() {
                        mDlgLoading.dismiss();
                    }

                    @Override
                    public boolean onFailed(ErrorException e) {
                        return false;
                    }
                });
    }

    /**
     * Opens the attribute dialog pre-set to the row's current SKU, shipping option and quantity.
     */
    private void showGoodsDialog() {
        int selectedsku = 0;
        // Position of the row's SKU in the product's SKU list; it stays 0, the first SKU, if none
        // matches.
        for (int i = 0; i < mOptionGoodCur.getGoodsSkuList().size(); i++) {
            if (mOptionGoodCur.getGoodsSkuList().get(i).getSkuCode().equals(mOptionItemCur.getSkuCode())) {
                selectedsku = i;
                break;
            }
        }

        int selectedLogistic = 0;
        for (int i = 0; i < mOptionGoodCur.getShippingList().size(); i++) {
            GoodInfoBean.GoodInfo.ShippingListBean shippingListBean = mOptionGoodCur.getShippingList().get(i);
            // Matches the row's express id against each shipping option's id, again falling back
            // to position 0.
            if (mOptionItemCur.getExpressId().equals(shippingListBean.getId())) {
                selectedLogistic = i;
                break;
            }
        }
        wrapper = new SelectGoodsParamWrapper(mActivity, mOptionGoodCur, selectedsku, selectedLogistic, mOptionItemCur.getQuantity());
        wrapper.setOnOptionListener(new SelectGoodsParamWrapper.OnOptionListener() {
            @Override
            public void onSkuChanged(GoodInfoBean.GoodInfo.GoodsSkuListBean goodsSkuListBean, int count) {

            }

            @Override
            public void onExpressChanged(GoodInfoBean.GoodInfo.ShippingListBean shippingListBean, double price, int position) {

            }

            @Override
            public void onConfirm(SelectGoodsParamDialog.ConfirmType type, GoodInfoBean.GoodInfo.GoodsSkuListBean goodsSku, GoodInfoBean.GoodInfo.ShippingListBean logistic, int count) {
                // Whatever the confirm type, the chosen SKU, shipping option and count are sent
                // through update, which replaces the row's old SKU.
                update(goodsSku.getSkuCode(), logistic.getId(), logistic.getExpressName(), logistic.getExpressType(), logistic.getExpressCode(), count);
            }

        });
        wrapper.show(true);

    }

}
