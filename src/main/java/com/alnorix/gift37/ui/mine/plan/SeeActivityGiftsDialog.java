/*
 * A dialog at the bottom of the screen listing a plan's gifts, each with an image, a name and a
 * price worked out from the user's role. Tapping a gift opens its product page and closes the
 * dialog. setData must be called before the first show, because onCreate runs then and hands the
 * list held at that moment to the adapter.
 */
package com.alnorix.gift37.ui.mine.plan;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.util.BitmapUtils;
import com.module.common.util.DensityUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.ScreenUtils;
import com.module.common.widget.SpaceItemDecoration;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.PlanDetailBean;
import com.alnorix.gift37.ui.product.ProductDetailActivity;

import java.util.List;

public class SeeActivityGiftsDialog extends AlertDialog {
    private Activity context;
    private List<PlanDetailBean.PlanDetail.GoodsListDTOListBean> data;

    public SeeActivityGiftsDialog(Activity context) {
        // The context is kept as an Activity because onCreate reads its window manager for the
        // screen width and the adapter starts a product page from it.
        super(context, R.style.dialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomInOutAnimation);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_activity_gifts, null);
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics display = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(display);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog spans the full screen width and about two thirds of its height, so a
        // 1920-pixel screen gives (int)(1920 * 0.666f) = 1278.
        layoutParams.width = display.widthPixels;
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) * 0.666f);
        setCanceledOnTouchOutside(true);

        RecyclerView recyclerView = view.findViewById(R.id.gifts_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context, 7.0f), false));
        ItemAdapter adapter = new ItemAdapter(data);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Edits the given items in place, keeping only the text before the first semicolon of each
     * image value, so "a;b" becomes "a". Values without a semicolon and null values are left
     * alone, and a null list is stored as is.
     */
    public void setData(List<PlanDetailBean.PlanDetail.GoodsListDTOListBean> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                String img = data.get(i).getGoodsImg();
                if (img != null) {
                    int index = img.indexOf(";");
                    if (index != -1) {
                        data.get(i).setGoodsImg(img.substring(0, index));
                    }
                }
            }
        }
        this.data = data;
    }

    private class ItemAdapter extends BaseQuickAdapter<PlanDetailBean.PlanDetail.GoodsListDTOListBean, BaseViewHolder> {

        public ItemAdapter(List<PlanDetailBean.PlanDetail.GoodsListDTOListBean> data) {
            super(R.layout.itemview_gifts_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlanDetailBean.PlanDetail.GoodsListDTOListBean item) {
            // User info is read again for each bound row. Its role is passed to MoneyUtils with
            // the procurement target, honor price and standard price, and the result is formatted
            // for display.
            UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(mContext);
            ImageView iv = helper.getView(R.id.iv_goods);
            BitmapUtils.displayNetworkImg(mContext, item.getGoodsImg(), iv);
            helper.setText(R.id.tv_title, item.getGoodsName());
            String price = MoneyUtils.getFormatMoney(MoneyUtils.getGoodsPrice(userInfo.getRole(), String.valueOf(item.getProcurementTarget()), String.valueOf(item.getHonorPrice()), String.valueOf(item.getStandardPrice())));
            helper.setText(R.id.tv_price, price);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product page for this gift, then closes the dialog.
                    ProductDetailActivity.start(context, item.getGoodsId());
                    dismiss();
                }
            });
        }
    }
}
