/*
 * Binds one home-page product entry into an inflated layout showing its image, a tag, its name and
 * a price, and opens the product detail screen when tapped. The constructors chain to the
 * three-argument form, which inflates the layout once; setData can then be called again and again
 * to rebind.
 */
package com.alnorix.gift37.widget.homeview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.manager.BaseDataManager;
import com.module.common.util.BitmapUtils;
import com.module.common.util.MoneyUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.UsefulImageView;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.HomeDataBean;
import com.alnorix.gift37.ui.product.ProductDetailActivity;

public class NewGoodsView extends RelativeLayout{

    private Context context;

    private View itemView;

    private UsefulImageView newGoodsImage;
    private TextView tagTv;
    private TextView nameTv;
    private TextView priceTv;

    public NewGoodsView(Context context) {
        this(context,null);
    }

    public NewGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // itemView and the click target below are the whole widget.
        itemView= LayoutInflater.from(context).inflate(R.layout.itemview_new_goods,this);
        newGoodsImage = itemView.findViewById(R.id.new_goods_image);
        tagTv = itemView.findViewById(R.id.tag_tv);
        nameTv = itemView.findViewById(R.id.name_tv);
        priceTv = itemView.findViewById(R.id.price_tv);
    }

    public void setData(HomeDataBean.HomeDataInfo.ColumnListBean.ListBean data,String title) {
        // A null bean leaves the previous image, texts and click listener unchanged.
        if (data==null){
            return;
        }
        BitmapUtils.displayNetworkImg(context, data.getGoodsImg(), newGoodsImage);
        // An empty or null title falls back to the new_goods string resource.
        tagTv.setText(StringUtils.isEmpty(title)?context.getString(R.string.new_goods):title);
        nameTv.setText(StringUtils.filterNull(data.getGoodsName()));
        // The price comes from MoneyUtils.getGoodsPrice, given the stored user's role, the item's
        // procurement target, and the honor and standard prices formatted by
        // formatterAmountNoZero; it is then prefixed with the yuan sign.
        priceTv.setText("¥"+ MoneyUtils.getGoodsPrice(BaseDataManager.getInstance().readUserInfo(context).getRole(),data.getProcurementTarget(),
                MoneyUtils.formatterAmountNoZero(data.getHonorPrice()),MoneyUtils.formatterAmountNoZero(data.getStandardPrice())));
        // The cast needs the view to have been created with an Activity context. The listener
        // captures data, so each setData call replaces it with one for the new item.
        itemView.setOnClickListener(v->ProductDetailActivity.start((Activity) context,data.getGoodsId()));
    }
}
