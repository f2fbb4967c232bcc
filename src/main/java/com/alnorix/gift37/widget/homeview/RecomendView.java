/*
 * Binds one entry of a home-page recommendation list: a rank badge, the product image, the name
 * and the price, with a tap opening the product detail screen. The three constructors chain to the
 * last, which inflates the layout into this view once. setData then takes the entry's position in
 * the list together with its data bean, and can be called again to rebind the same view to another
 * entry.
 */
package com.alnorix.gift37.widget.homeview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

public class RecomendView extends RelativeLayout{

    private Context context;

    private View itemView;

    private ImageView tagImage;
    private TextView tagTv;
    private UsefulImageView recommendImage;
    private TextView recommendNameTv;
    private TextView priceTv;

    public RecomendView(Context context) {
        this(context,null);
    }

    public RecomendView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecomendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context);
    }

    private void initView(Context context){
        // Attached to this view as root, so itemView is this view and the listener below covers
        // the whole item.
        itemView= LayoutInflater.from(context).inflate(R.layout.itemview_recomend,this);
        tagImage=itemView.findViewById(R.id.tag_image);
        tagTv=itemView.findViewById(R.id.tag_tv);
        recommendImage = itemView.findViewById(R.id.recommend_image);
        recommendNameTv = itemView.findViewById(R.id.recommend_name_tv);
        priceTv = itemView.findViewById(R.id.price_tv);
    }

    public void setData(int position,HomeDataBean.HomeDataInfo.ColumnListBean.ListBean data) {
        // A null bean returns before anything changes, so the badge and price keep their earlier
        // state.
        if (data==null){
            return;
        }
        // Badge and price are set visible on every bind, whatever visibility they had before.
        tagImage.setVisibility(VISIBLE);
        priceTv.setVisibility(VISIBLE);
        // Position is zero-based while the rank shown starts at one: position 0 displays 1, and
        // position 4 displays 5.
        tagTv.setText(String.valueOf(position+1));
        BitmapUtils.displayNetworkImg(context, data.getGoodsImg(), recommendImage);
        // Same price rule as the other product views: the stored user's role, the procurement
        // target, and the honor and standard prices formatted by formatterAmountNoZero, prefixed
        // with the yuan sign.
        priceTv.setText("¥"+MoneyUtils.getGoodsPrice(BaseDataManager.getInstance().readUserInfo(context).getRole(),data.getProcurementTarget(),
                MoneyUtils.formatterAmountNoZero(data.getHonorPrice()),MoneyUtils.formatterAmountNoZero(data.getStandardPrice())));
        recommendNameTv.setText(StringUtils.filterNull(data.getGoodsName()));
        // Requires an Activity context, since the context is cast when the item is tapped; the
        // click uses the goods id of the bean bound last.
        itemView.setOnClickListener(v->ProductDetailActivity.start((Activity) context,data.getGoodsId()));
    }
}
