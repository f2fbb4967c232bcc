/*
 * Shows a bottom dialog where the user picks one spec item, one delivery option and a quantity for
 * a product, then reports the choice. The host must call setData and setOnOptionListener before
 * the first show, because onCreate builds the views and setView immediately runs callback, which
 * walks both lists and asks the listener. Every selection or quantity change runs callback with
 * isChanged true, and the listener answers with a DynamicInfo that setDynamicInfo applies to
 * price, stock, image, quantity limits and freight views. The confirm, add-to-cart and buy buttons
 * instead run callback with isChanged false, so the listener gets onConfirm and nothing is
 * applied.
 */
package com.alnorix.gift37.ui.mine.order;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.BitmapUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.ScreenUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.CustomCommonButton;
import com.module.common.widget.FlowLayoutManager;
import com.module.common.widget.UsefulImageView;
import com.alnorix.gift37.R;

import java.util.List;

public class SelectGoodsParamDialog extends Dialog {
    /**
     * The Activity is needed both for inflating the layout and for its WindowManager, which gives
     * the display width.
     */
    private Activity mContext;
    private String mTitle;
    private List<ItemBean> mTypeList;
    private List<ItemBean> mExpresssList;
    private double mPrice;
    /**
     * Current quantity. In product-detail mode it is overwritten from each DynamicInfo; in cart
     * mode it keeps the value passed to setData unless the plus and minus buttons change it.
     */
    private int mNum;
    /**
     * Index of the selected spec item, or -1 when none. Every callback run recomputes it, and the
     * plus and minus buttons check it.
     */
    private int mTypePos = -1;
    /**
     * Index of the selected delivery option, or -1 when none; recomputed the same way on every
     * callback run.
     */
    private int mExpressPos = -1;
    private ViewHolder mViewHolder;
    private ItemAdapter mTypeItemAdapter;
    private ItemAdapter mExpressItemAdapter;
    private OnOptionListener mListener;
    /**
     * Minimum purchase quantity from the latest DynamicInfo, the lower bound for the minus button.
     */
    private int mNumStart;
    /**
     * Stock from the latest DynamicInfo, the upper bound for the plus button.
     */
    private int mStock;
    //变化数量单位
    private int mNumInterval;
    //当前选择商品界面 类型:true,购物车界面:false
    private boolean mIsProductDetail = true;


    /**
     * Which button ended the dialog. CONFIRM is also passed on every change query, where callback
     * ignores it.
     */
    public enum ConfirmType {
        CONFIRM,
        //加入购物车
        ADD_TO_SHOPCART,
        //立即购买
        BUY
    }

    /**
     * Only applies the dialog style. Views are built later in onCreate, so getDialogImage returns
     * null until the first show.
     */
    public SelectGoodsParamDialog(Activity context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomInOutAnimation);
        // Inflated without a parent because the window becomes its container.
        View mView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_goods_param, null);
        window.setContentView(mView);

        //设置显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置显示宽度
        DisplayMetrics d = new DisplayMetrics();
        // Width comes from the activity's display metrics, and height is two thirds of the screen
        // height. For a screen 1920 px tall, 1920 × 0.666 = 1278.72, which is truncated to 1278.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = d.widthPixels;
        wl.height = (int) (ScreenUtils.getScreenHeight(mContext) * 0.666f);
        //设置可以取消
        setCanceledOnTouchOutside(true);
        // Binding must come before setView, which reads and wires these views.
        mViewHolder = new ViewHolder(mView);
        //初始化选择控件状态;
        setView();
    }

    /**
     * Re-queries the listener with the current choices and redraws both lists, for use after the
     * host edits the lists or their flags. Only valid after onCreate, since the adapters are
     * created there.
     */
    public void notifyDataChanged() {
        setDynamicInfo(callback(ConfirmType.CONFIRM, true));
        mTypeItemAdapter.notifyDataSetChanged();
        mExpressItemAdapter.notifyDataSetChanged();
    }

    public void setOnOptionListener(OnOptionListener listener) {
        this.mListener = listener;
    }

    /**
     * @param title        参数标题
     * @param typeList     类型:颜色 尺寸等
     * @param expresssList 快递配送方式
     */
    public void setData(String title, List<ItemBean> typeList, List<ItemBean> expresssList) {
        // Keeps product-detail mode, so the quantity will come from the listener's DynamicInfo.
        // Must be called before the first show; the lists go straight to the adapters, and their
        // selection flags are changed in place.
        this.mTitle = title;
        this.mTypeList = typeList;
        this.mExpresssList = expresssList;
    }

    /**
     * @param title        参数标题
     * @param typeList     类型:颜色 尺寸等
     * @param expresssList 快递配送方式
     * @param number       商品数量
     */
    public void setData(String title, List<ItemBean> typeList, List<ItemBean> expresssList, int number) {
        // Switches to cart mode: the given quantity is kept, the quantity controls are hidden and
        // the cart title is shown. Must be called before the first show, as setView reads the mode
        // only once.
        this.mTitle = title;
        this.mTypeList = typeList;
        this.mExpresssList = expresssList;
        this.mNum = number;
        this.mIsProductDetail = false;
    }

    public List<ItemBean> getTypeList() {
        return mTypeList;
    }

    public void setTypeList(List<ItemBean> typeList) {
        this.mTypeList = typeList;
    }

    public List<ItemBean> getExpresssList() {
        return mExpresssList;
    }

    public void setExpresssList(List<ItemBean> expresssList) {
        this.mExpresssList = expresssList;
    }

    /**
     * Calls show first so that onCreate has created the holder. It then shows either the single
     * confirm button or the add-to-cart and buy pair; the hidden one is INVISIBLE, so it still
     * takes its space.
     */
    public void show(boolean showConfirmButton) {
        show();
        if (showConfirmButton) {
            mViewHolder.ccbConfirm.setVisibility(View.VISIBLE);
            mViewHolder.llytAddAndBuy.setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.ccbConfirm.setVisibility(View.INVISIBLE);
            mViewHolder.llytAddAndBuy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the listener's answer to the dialog. A null answer, which callback returns for
     * confirm actions, is ignored.
     */
    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        if (dynamicInfo == null) {
            return;
        }
        mPrice = dynamicInfo.getPrice();
        // Only product-detail mode takes the quantity from the listener.
        if (mIsProductDetail) {
            mNum = dynamicInfo.getNum();
        }
        mNumStart = dynamicInfo.getMinSaleQty();
        mNumInterval = dynamicInfo.getChangeQtyUnit();
        mStock = dynamicInfo.getStock();
        BitmapUtils.displayNetworkImg(mContext, dynamicInfo.getImage(), mViewHolder.ivImg);
        //如果数量比库存还多,则恢复最小购买限制
        if (mIsProductDetail && mStock < mNum) {
            // Example: stock 8, quantity 10 and minimum 5 reset the quantity to 5.
            mNum = mNumStart;
        }
        mViewHolder.tvNum.setText(mNum + "");
        mViewHolder.tvStock.setText("库存：" + mStock + "件");
        MoneyUtils.setBigSmallPrice(mViewHolder.tvPrice, mPrice);
        MoneyUtils.setBigSmallPrice(mViewHolder.tvPrice2, mPrice);
        //数量为0时不更新加减按钮状态
        if (mNum != 0) {
            //数量不大于起批量时禁止减法
            if (mNum <= mNumStart) {
                // The selected state draws the button as unavailable. With quantity 10 and minimum
                // 10, minus is marked; with 15 it is not. This whole block is skipped when the
                // quantity is 0, which leaves the previous states.
                mViewHolder.ivSub.setSelected(true);
            } else {
                mViewHolder.ivSub.setSelected(false);
            }
            //再加一次会超过库存,或库存不大于起批量时禁止加法
            if (mNum + mNumInterval > mStock||mStock<=mNumStart) {
                // Example: quantity 10, step 5 and stock 12 give 15 > 12, so plus is marked. Stock
                // not above the minimum marks it whatever the quantity.
                mViewHolder.ivAdd.setSelected(true);
            } else {
                mViewHolder.ivAdd.setSelected(false);
            }
        }

        // The rule text appears only when both the minimum and the step are non-zero. For example,
        // 5 and 5 read 起批量5件起，每5件累加.
        if (mNumStart != 0 && mNumInterval != 0) {
            StringBuilder msg = new StringBuilder();
            msg.append("起批量").append(mNumStart).append("件起，每").append(mNumInterval).append("件累加");
            mViewHolder.tvMsg.setVisibility(View.VISIBLE);
            mViewHolder.tvMsg.setText(msg);
        } else {
            mViewHolder.tvMsg.setVisibility(View.GONE);
        }

        //运费不小于0时显示运费信息,为-2时隐藏
        if (dynamicInfo.getExpressPrice() >= 0) {
            // Freight of 0 or more shows the freight block. Exactly -2 hides it and collapses the
            // description, and any other negative value leaves these views as they were.
            mViewHolder.expressPriceLayout.setVisibility(View.VISIBLE);
            if (dynamicInfo.getExpressPrice() > 0) {
                SpannableString csx = new SpannableString("运费：¥" + MoneyUtils.formatterAmount2(String.valueOf(dynamicInfo.getExpressPrice()))); //小数点前后文字大小设置
                // With text 运费：¥12.50, index 3 is ¥, so ¥12.50 turns red and the last two
                // characters, 50, drop to 70% size.
                csx.setSpan(new ForegroundColorSpan(Color.parseColor("#ee2432")), 3, csx.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                csx.setSpan(new RelativeSizeSpan(0.7f), csx.length() - 2, csx.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mViewHolder.tvExpressPrice.setText(csx);
            } else {
                // Zero freight shows 包邮 after the label, or nothing after it when the quantity is
                // 0.
                mViewHolder.tvExpressPrice.setText("运费：" + (mNum == 0 ? "" : "包邮"));
            }
            mViewHolder.tvTotalWeight.setText(dynamicInfo.getTotalWeight());
            mViewHolder.tvExpressDesc.setText("运费说明：" + dynamicInfo.getExpressDesc());
            mViewHolder.llytExpressEcOption.setVisibility(View.VISIBLE);
        } else if (dynamicInfo.getExpressPrice() == -2) {
            mViewHolder.expressPriceLayout.setVisibility(View.GONE);
            mViewHolder.llytExpressEcOption.setVisibility(View.INVISIBLE);
            // Deselecting the toggle keeps it in step with the description it hides.
            mViewHolder.llytExpressEcOption.setSelected(false);
            mViewHolder.llytExpressDesc.setVisibility(View.GONE);
        }

    }

    /**
     * Wires every control once, from onCreate, and ends by asking the listener for the first
     * DynamicInfo. Mode, title, both lists and the listener must already be set.
     */
    private void setView() {
        mViewHolder.numOperateLayout.setVisibility(mIsProductDetail ? View.VISIBLE : View.GONE);
        if (mIsProductDetail) {
            mViewHolder.flytGoodsTitle.setVisibility(View.VISIBLE);
            mViewHolder.flytShopcartTitle.setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.flytGoodsTitle.setVisibility(View.INVISIBLE);
            mViewHolder.flytShopcartTitle.setVisibility(View.VISIBLE);
        }
        mViewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mViewHolder.tvTitle.setText(mTitle);
        mViewHolder.rvType.setLayoutManager(new FlowLayoutManager());
        mTypeItemAdapter = new ItemAdapter(mTypeList);
        mViewHolder.rvType.setAdapter(mTypeItemAdapter);
        // Both buttons start marked unavailable until the first DynamicInfo decides their state.
        mViewHolder.ivSub.setSelected(true);
        //数量不大于起批量时不能再减
        mViewHolder.ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity changes need a spec. mTypePos comes from the last callback run, which
                // also happens on every item click.
                if (mTypePos < 0) {
                    ToastUtils.showShort("请先选择规格");
                    return;
                }
                if (mNum <= mNumStart) {
                    ToastUtils.showShort("亲！不能再少了！");
                    return;
                }
                // Subtracts one step; for example, 15 with step 5 becomes 10.
                mNum = mNum - mNumInterval;
                mViewHolder.tvNum.setText(mNum + "");
                // The new quantity goes to the listener, whose answer redraws the price, stock and
                // button states.
                setDynamicInfo(callback(ConfirmType.CONFIRM, true));
            }
        });
        mViewHolder.ivAdd.setSelected(true);
        mViewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTypePos < 0) {
                    ToastUtils.showShort("请先选择规格");
                    return;
                }
                // The stock check comes before the minimum check, so quantity 10, step 5 and stock
                // 12 show 不能再多了.
                if (mNum + mNumInterval > mStock) {
                    ToastUtils.showShort("亲！不能再多了！");
                    return;
                }
                if(mStock <=mNumStart){
                    ToastUtils.showShort("库存不足");
                    return ;
                }
                mNum = mNum + mNumInterval;
                mViewHolder.tvNum.setText(mNum + "");
                setDynamicInfo(callback(ConfirmType.CONFIRM, true));
            }
        });

        //快递
        mViewHolder.rvExpress.setLayoutManager(new FlowLayoutManager());
        mExpressItemAdapter = new ItemAdapter(mExpresssList);
        mViewHolder.rvExpress.setAdapter(mExpressItemAdapter);

        //展示快递详情
        mViewHolder.llytExpressEcOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old selected state decides the outcome: if it was selected, the details are
                // hidden; if not, they are shown.
                boolean isSelected = mViewHolder.llytExpressEcOption.isSelected();
                mViewHolder.llytExpressEcOption.setSelected(!isSelected);
                mViewHolder.llytExpressDesc.setVisibility(isSelected ? View.GONE : View.VISIBLE);
            }
        });

        mViewHolder.ccbConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChanged false sends onConfirm with the current choices; the null result is not
                // used.
                callback(ConfirmType.CONFIRM, false);
            }
        });
        mViewHolder.ccbAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback(ConfirmType.ADD_TO_SHOPCART, false);
            }
        });
        mViewHolder.ccbBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback(ConfirmType.BUY, false);
            }
        });
        //初始化选择项目价格图片装态等
        setDynamicInfo(callback(ConfirmType.CONFIRM, true));
    }

    /**
     * Rescans both lists for their first selected item, updating the indices and the 已选 and 配送
     * labels. It then either asks the listener for a fresh DynamicInfo or reports a confirmation.
     * When nothing is selected the index stays -1 and the label keeps its old text. Needs non-null
     * lists and a listener.
     */
    private DynamicInfo callback(ConfirmType confirmType, boolean isChanged) {
        DynamicInfo dynamicInfo = null;
        mTypePos = -1;
        for (int i = 0; i < mTypeList.size(); i++) {
            if (mTypeList.get(i).isSeledcted()) {
                mTypePos = i;
                mViewHolder.tvType.setText("已选：" + mTypeList.get(i).getName());
                break;
            }
        }
        mExpressPos = -1;
        for (int i = 0; i < mExpresssList.size(); i++) {
            if (mExpresssList.get(i).isSeledcted()) {
                mViewHolder.tvExpress.setText("配送：" + mExpresssList.get(i).getName());
                mExpressPos = i;
                break;
            }
        }
        if (isChanged) {
            // confirmType is not used on this path.
            dynamicInfo = mListener.onChanged(mNum, mTypePos, mExpressPos);
        } else {
            mListener.onConfirm(confirmType, mNum, mTypePos, mExpressPos);
        }

        return dynamicInfo;
    }


    /**
     * Host side of the dialog. onChanged should return data for the current choices, or null to
     * leave the views untouched.
     */
    public interface OnOptionListener {
        /**
         * @param number     商品数量
         * @param typePos    选中规格的位置
         * @param expressPos 选中快递的位置
         * @return 新的动态信息
         */
        DynamicInfo onChanged(int number, int typePos, int expressPos);

        /**
         * 用户点了确定,即确定了数量，规格，快递
         *
         * @param number     商品数量
         * @param typePos    选中规格的位置
         * @param expressPos 选中快递的位置
         */
        void onConfirm(ConfirmType confirmType, int number, int typePos, int expressPos);
    }

    /**
     * Snapshot the listener returns after each change. setDynamicInfo copies its numbers into the
     * dialog fields and uses the freight value to pick a display branch.
     */
    public static class DynamicInfo {
        //商品单价
        private double price;
        //当前商品数量
        private int num;
        private String image;
        //最小购买数量限制
        private int minSaleQty;
        //变化值
        private int changeQtyUnit;
        //库存
        private int stock;
        //总运费
        private double expressPrice;
        //总重量
        private String totalWeight;
        //快递说明
        private String expressDesc;

        /**
         * priceExpress is stored as expressPrice, whose sign steers the freight views.
         */
        public DynamicInfo(double price, int num, String image, int minSaleQty, int changeQtyUnit
                , int stock, double priceExpress, String totalWeight, String expressDesc) {
            this.price = price;
            this.num = num;
            this.image = image;
            this.minSaleQty = minSaleQty;
            this.changeQtyUnit = changeQtyUnit;
            this.stock = stock;
            this.expressPrice = priceExpress;
            this.totalWeight = totalWeight;
            this.expressDesc = expressDesc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public double getExpressPrice() {
            return expressPrice;
        }

        public void setExpressPrice(double expressPrice) {
            this.expressPrice = expressPrice;
        }

        public String getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(String totalWeight) {
            this.totalWeight = totalWeight;
        }

        public String getExpressDesc() {
            return expressDesc;
        }

        public void setExpressDesc(String expressDesc) {
            this.expressDesc = expressDesc;
        }

        public int getChangeQtyUnit() {
            return changeQtyUnit;
        }

        public void setChangeQtyUnit(int changeQtyUnit) {
            this.changeQtyUnit = changeQtyUnit;
        }

        public int getMinSaleQty() {
            return minSaleQty;
        }

        public void setMinSaleQty(int minSaleQty) {
            this.minSaleQty = minSaleQty;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    /**
     * One selectable entry in either list. callback picks the first entry whose flag is set, and
     * the item click clears the first set flag before setting its own.
     */
    public static class ItemBean {
        private String name;
        /**
         * Defaults to true; false disables the item row and its text.
         */
        private boolean hasStock = true;
        private boolean isSeledcted = false;

        public ItemBean(String name) {
            this.name = name;
        }

        public ItemBean(String name, boolean hashStock, boolean isSeledcted) {
            this.name = name;
            this.hasStock = hashStock;
            this.isSeledcted = isSeledcted;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isHasStock() {
            return hasStock;
        }

        public void setHasStock(boolean hasStock) {
            this.hasStock = hasStock;
        }

        public boolean isSeledcted() {
            return isSeledcted;
        }

        public void setSeledcted(boolean seledcted) {
            isSeledcted = seledcted;
        }
    }

    /**
     * Renders one list of ItemBean entries. The same class serves both the spec list and the
     * delivery list, each instance with its own data.
     */
    private class ItemAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

        public ItemAdapter(List<ItemBean> data) {
            super(R.layout.itemview_select_good_param_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ItemBean item) {
            helper.setText(R.id.tv_content, item.getName());
            // Out-of-stock entries are disabled on both the text and the row.
            helper.getView(R.id.tv_content).setEnabled(item.isHasStock());
            helper.itemView.setSelected(item.isSeledcted);
            helper.itemView.setEnabled(item.isHasStock());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the first flagged entry, flags the clicked one, redraws this list and
                    // re-queries the listener. The listener's view of the choice comes from
                    // callback reading these flags back.
                    for (ItemBean bean : mData) {
                        if (bean.isSeledcted()) {
                            bean.setSeledcted(false);
                            break;
                        }
                    }
                    item.setSeledcted(true);
                    notifyDataSetChanged();
                    setDynamicInfo(callback(ConfirmType.CONFIRM, true));
                }
            });

        }
    }

    /**
     * Holds the dialog's views. The constructor binds every annotated field from the inflated
     * root.
     */
    static class ViewHolder {
        @BindView(R.id.iv_img)
        UsefulImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.flyt_goods_title)
        FrameLayout flytGoodsTitle;
        @BindView(R.id.tv_price2)
        TextView tvPrice2;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_express)
        TextView tvExpress;
        @BindView(R.id.flyt_shopcart_title)
        FrameLayout flytShopcartTitle;
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.rv_type)
        RecyclerView rvType;
        @BindView(R.id.iv_sub)
        ImageView ivSub;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.num_operate_layout)
        LinearLayout numOperateLayout;
        @BindView(R.id.rv_express)
        RecyclerView rvExpress;
        @BindView(R.id.tv_express_price)
        TextView tvExpressPrice;
        @BindView(R.id.llyt_express_ec_option)
        LinearLayout llytExpressEcOption;
        @BindView(R.id.express_price_layout)
        FrameLayout expressPriceLayout;
        @BindView(R.id.tv_total_weight)
        TextView tvTotalWeight;
        @BindView(R.id.tv_express_desc)
        TextView tvExpressDesc;
        @BindView(R.id.llyt_express_desc)
        LinearLayout llytExpressDesc;
        @BindView(R.id.ccb_confirm)
        CustomCommonButton ccbConfirm;
        @BindView(R.id.ccb_add)
        TextView ccbAdd;
        @BindView(R.id.ccb_buy)
        TextView ccbBuy;
        @BindView(R.id.llyt_add_and_buy)
        LinearLayout llytAddAndBuy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null before the dialog has been shown once.
     */
    public UsefulImageView getDialogImage() {
        return mViewHolder != null ? mViewHolder.ivImg : null;
    }

}
