/*
 * Drives a goods option dialog where the user picks a SKU, a shipping method and a quantity, and
 * reports the choices to an OnOptionListener. show checks the goods data and stock, builds the
 * dialog once with option items and a change handler, then shows it. Each selection change
 * recomputes price, image and stock into a DynamicInfo; when both a SKU and a shipping method are
 * chosen, it also requests freight, and the reply updates that same DynamicInfo and the dialog.
 * skuPos, expPos, dynamicInfo and disposable are shared by the change handler and the freight
 * callbacks, and the listener must be set before the user selects a SKU.
 */
package com.alnorix.gift37.ui.product;

import android.app.Activity;

import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.net.base.exception.ErrorException;
import com.module.common.net.base.observer.ApiObserver;
import com.module.common.util.RxUtils;
import com.module.common.util.StringUtils;
import com.module.common.util.ToastUtils;
import com.alnorix.gift37.bean.GoodFreightBean;
import com.alnorix.gift37.bean.GoodInfoBean;
import com.alnorix.gift37.net.api.RetrofitUtils;
import com.alnorix.gift37.ui.mine.order.SelectGoodsParamDialog;
import com.alnorix.gift37.ui.mine.order.SelectGoodsParamDialog.DynamicInfo;
import com.alnorix.gift37.ui.mine.order.SelectGoodsParamDialog.ItemBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SelectGoodsParamWrapper {

    private Activity activity;
    private int skuPos;// -1未指定
    private int expPos;// -1未指定
    private OnOptionListener listener;
    private SelectGoodsParamDialog dialog;
    private GoodInfoBean.GoodInfo goodInfo;
    /**
     * Built by each selection change and updated in place by the freight reply.
     */
    private DynamicInfo dynamicInfo;
    /**
     * Latest freight request, kept so that a newer selection can cancel it.
     */
    private Disposable disposable;

    /**
     * A value above -1 fixes the quantity: the dialog receives it, and a SKU change no longer
     * resets the number to the minimum sale quantity.
     */
    private int fixedNum = -1;

    /**
     * skuPos and expPos are the preselected indexes; fixedNum stays at -1.
     */
    public SelectGoodsParamWrapper(Activity activity, GoodInfoBean.GoodInfo goodInfo, int skuPos, int expPos) {
        this.goodInfo = goodInfo;
        this.activity = activity;
        this.skuPos = skuPos;
        this.expPos = expPos;
    }

    public SelectGoodsParamWrapper(Activity activity, GoodInfoBean.GoodInfo goodInfo, int skuPos, int expPos, int fixedNum) {
        this.goodInfo = goodInfo;
        this.activity = activity;
        this.skuPos = skuPos;
        this.expPos = expPos;
        this.fixedNum = fixedNum;
    }

    /**
     * This and dismiss do nothing until show has created the dialog.
     */
    public void notifyDataChanged() {
        if (dialog != null) {
            dialog.notifyDataChanged();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show(boolean isNeedTab) {
        // If any list is missing, show returns silently without a dialog; the lists may still be
        // empty.
        if (goodInfo == null || goodInfo.getGoodsList() == null || goodInfo.getGoodsSkuList() == null
                || goodInfo.getShippingList() == null) {
            return;
        }

        // Without enough stock for any SKU, a toast is shown and the dialog is not created.
        if (!hasStock()) {
            ToastUtils.showShort("没有库存");
            return;
        }

        // The dialog and its items are built on the first successful show only; later calls reuse
        // them, so changes to goodInfo after that are not reflected.
        if (dialog == null) {
            dialog = new SelectGoodsParamDialog(activity);

            GoodInfoBean.GoodInfo.GoodsListBean goodBean = goodInfo.getGoodsList();
            List<GoodInfoBean.GoodInfo.GoodsSkuListBean> goodsSkuList = goodInfo.getGoodsSkuList();
            List<ItemBean> attrs = new ArrayList<>();
            //默认选择唯一的sku
            if (goodsSkuList.size() == 1) {
                skuPos = 0;
            }
            for (int i = 0; i < goodsSkuList.size(); i++) {
                GoodInfoBean.GoodInfo.GoodsSkuListBean goodsSkuListBean = goodsSkuList.get(i);
                // Each item is enabled only when its stock is above zero, and it is selected when
                // its index equals skuPos.
                ItemBean itemBean = new ItemBean(goodsSkuListBean.getAttrProperty(),
                        goodsSkuListBean.getStockSkuNumber() > 0, skuPos == i);
                attrs.add(itemBean);
            }
            List<GoodInfoBean.GoodInfo.ShippingListBean> shippingList = goodInfo.getShippingList();
            List<ItemBean> shippings = new ArrayList<>();
            //默认选择唯一的物流
            if (shippingList.size() == 1) {
                expPos = 0;
            }
            for (int i = 0; i < shippingList.size(); i++) {
                String expName = "";
                // A null shipping entry still gets an item, with an empty name, so item indexes
                // stay aligned with shippingList.
                if (shippingList.get(i) != null) {
                    GoodInfoBean.GoodInfo.ShippingListBean sp = shippingList.get(i);
                    expName = StringUtils.filterNull(sp.getExpressName());
                }
                // Every shipping item is enabled.
                ItemBean shippingBean = new ItemBean(expName, true, expPos == i);
                shippings.add(shippingBean);
            }

            dialog.setOnOptionListener(new SelectGoodsParamDialog.OnOptionListener() {

                @Override
                public DynamicInfo onChanged(int number, int goodsSkuPosition, int shippingPosition) {
                    UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(activity);
                    GoodInfoBean.GoodInfo.GoodsSkuListBean skuBean = null;
                    double price;
                    String img;
                    int minSale = 0;
                    int changeQty = 0;
                    int stockNum = 0;
                    // With no SKU selected, the goods-level price and main image are used, stock
                    // is summed over all SKUs (stocks 3 and 5 give 8), the quantity is forced to
                    // 0, and the minimum and step stay 0.
                    if (goodsSkuPosition < 0) {
                        // The standard price applies only when the user is not a diamond member
                        // and the procurement target is not "1"; either condition alone switches
                        // to the honor price.
                        price = (userInfo.getRole() != UserInfo.Role.MEMBER_DIAMOND)
                                && !"1".equals(goodBean.getProcurementTarget()) ?
                                goodBean.getStandardPrice() : goodBean.getHonorPrice();
                        img = goodBean.getMainImg();
                        for (int i = 0; i < goodsSkuList.size(); i++) {
                            GoodInfoBean.GoodInfo.GoodsSkuListBean bean = goodsSkuList.get(i);
                            stockNum += bean.getStockSkuNumber();
                        }
                        number = 0;
                    } else {
                        skuBean = goodsSkuList.get(goodsSkuPosition);
                        // Same price rule as above, taken from the selected SKU.
                        price = (userInfo.getRole() != UserInfo.Role.MEMBER_DIAMOND)
                                && !"1".equals(goodBean.getProcurementTarget()) ?
                                skuBean.getStandardPrice() : skuBean.getHonorPrice();
                        img = skuBean.getSkuImg();
                        minSale = skuBean.getMinSaleQty();
                        changeQty = skuBean.getChangeQtyUnit();
                        stockNum = skuBean.getStockSkuNumber();
                        // skuPos still holds the previous selection here. Picking another SKU, or
                        // any SKU while the quantity is 0, resets the quantity to its minimum sale
                        // quantity unless fixedNum is set, then reports it. For example, switching
                        // to a SKU with minimum 10 reports number 10.
                        if (goodsSkuPosition != skuPos || number == 0) {
                            if (fixedNum <= -1) {
                                number = skuBean.getMinSaleQty();
                            }
                            listener.onSkuChanged(skuBean, number);
                        }
                    }
                    GoodInfoBean.GoodInfo.ShippingListBean shippingBean = null;
                    // Cancels the request still running for an earlier selection, also when the
                    // new one asks for none, so only the latest selection's freight is applied.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    // Freight is requested only when both a shipping method and a SKU are
                    // selected, using the quantity computed above.
                    if (shippingPosition >= 0) {
                        shippingBean = shippingList.get(shippingPosition);
                        if (goodsSkuPosition >= 0) {
                            getGoodFreight(shippingBean, number, skuBean.getSkuCode());
                        }
                    }
                    // The new positions are stored only after the comparison above, so the next
                    // change compares against this one.
                    skuPos = goodsSkuPosition;
                    expPos = shippingPosition;
                    // The returned object is also kept in dynamicInfo, so the freight reply can
                    // fill in its shipping fields.
                    dynamicInfo = new DynamicInfo(
                            price,
                            number,
                            img,
                            minSale,
                            changeQty,
                            stockNum,
                            -1,
                            null,null);
                    return dynamicInfo;
                }

                @Override
                public void onConfirm(SelectGoodsParamDialog.ConfirmType type, int number,
                                      int goodsSkuPosition, int shippingPosition) {
                    // Confirming requires a SKU, a shipping method and at least the SKU's minimum
                    // sale quantity; each failed check shows a toast, and nothing is reported.
                    if (goodsSkuPosition < 0) {
                        ToastUtils.showShort("请选择规格");
                        return;
                    }
                    if (shippingPosition < 0) {
                        ToastUtils.showShort("请选择物流");
                        return;
                    }
                    if (number < goodsSkuList.get(goodsSkuPosition).getMinSaleQty()) {
                        ToastUtils.showShort("商品数量必需大于起批量");
                        return;
                    }
                    listener.onConfirm(type, goodsSkuList.get(goodsSkuPosition),
                            shippingList.get(shippingPosition), number);
                }
            });

            // With a fixed quantity, the dialog receives it as an extra argument; otherwise the
            // three-argument form is used.
            if(fixedNum > -1){//固定数量
                dialog.setData(StringUtils.filterNull(goodBean.getTitleName())
                        , attrs//商品规格
                        , shippings//物流
                        , fixedNum
                );
            }else {
                dialog.setData(StringUtils.filterNull(goodBean.getTitleName())
                        , attrs//商品规格
                        , shippings //物流
                );
            }
        }
        // Reached on every show that passes the checks, whether the dialog was just built or
        // reused.
        dialog.show(isNeedTab);
    }

    /**
     * Returns true as soon as one SKU's stock reaches its minimum sale quantity. Stock 5 with
     * minimum 10 does not count, and an empty list gives false.
     */
    private boolean hasStock() {
        if (goodInfo == null || goodInfo.getGoodsSkuList() == null) {
            return false;
        }
        List<GoodInfoBean.GoodInfo.GoodsSkuListBean> goodsSkuList = goodInfo.getGoodsSkuList();
        for (int i = 0; i < goodsSkuList.size(); i++) {
            if (goodsSkuList.get(i).getStockSkuNumber() >= goodsSkuList.get(i).getMinSaleQty()) {
                return true;
            }
        }
        return false;
    }

    public void setOnOptionListener(OnOptionListener listener) {
        this.listener = listener;
    }

    /**
     * onSkuChanged comes from the change handler, onExpressChanged after a freight reply, and
     * onConfirm after the confirm checks pass.
     */
    public interface OnOptionListener {
        void onSkuChanged(GoodInfoBean.GoodInfo.GoodsSkuListBean skuBean, int number);

        void onExpressChanged(GoodInfoBean.GoodInfo.ShippingListBean shippingBean,
                              double money, int number);

        void onConfirm(SelectGoodsParamDialog.ConfirmType type,
                       GoodInfoBean.GoodInfo.GoodsSkuListBean skuBean,
                       GoodInfoBean.GoodInfo.ShippingListBean shippingBean, int number);
    }

    /**
     * Sends the address code, shipping id, quantity, SKU code and a member flag (1 for diamond
     * members, 0 otherwise).
     */
    private void getGoodFreight(GoodInfoBean.GoodInfo.ShippingListBean sdb, int number, String goodsSkuCode) {
        UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(activity);
        UserInfo.DeliveryAddress addressBean = userInfo.getDeliveryAddress();
        // Without an address, the dialog is dismissed and no request is sent.
        if (addressBean == null) {
            ToastUtils.showShort("未获取到用户地址信息");
            dismiss();
            return;
        }
        RetrofitUtils.getApiService()
                .getGoodFreight(addressBean.getCode(), sdb.getId(), number,
                        goodsSkuCode, userInfo.getRole() == UserInfo.Role.MEMBER_DIAMOND ? 1 : 0)
                .compose(RxUtils.ioToMain()).subscribe(new ApiObserver<GoodFreightBean>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                // Stored as soon as the request starts, before any reply, so the next selection
                // change can cancel it.
                SelectGoodsParamWrapper.this.disposable = disposable;
            }

            @Override
            public void onSuccess(GoodFreightBean goodFreightBean) {
                // A reply that arrives after the dialog has closed is dropped. Otherwise the
                // freight, piece total and description go into the current dynamicInfo before the
                // dialog and the listener are updated.
                if (dialog != null && dialog.isShowing()) {
                    GoodFreightBean.GoodFreightInfo info = goodFreightBean.getData();
                    dynamicInfo.setExpressPrice(info.getFreight());
                    dynamicInfo.setTotalWeight(info.getSumPiece());
                    dynamicInfo.setExpressDesc(info.getFreightInfo());
                    dialog.setDynamicInfo(dynamicInfo);
                    listener.onExpressChanged(sdb, info.getFreight(), number);
                }
            }

            @Override
            public boolean onFailed(ErrorException errorException) {
                // Every path of this method returns false.
                if (dialog == null || !dialog.isShowing()) {
                    return false;
                }
                // An error message mentioning delivery unselects the shipping item with the same
                // name as the failed one and sets the express price to -2 before the dialog is
                // refreshed.
                if (errorException.getMessage().contains("配送")) {
                    List<ItemBean> list = dialog.getExpresssList();
                    for (ItemBean b : list) {
                        if (b.getName().equals(sdb.getExpressName())) {
                            b.setSeledcted(false);
                            break;
                        }
                    }
                    dynamicInfo.setExpressPrice(-2);
                    dialog.setDynamicInfo(dynamicInfo);
                    dialog.notifyDataChanged();
                    return false;
                }
                return false;
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Null until the first show that passes its checks.
     */
    public SelectGoodsParamDialog getSelectGoodsParamDialog() {
        return dialog;
    }
}
