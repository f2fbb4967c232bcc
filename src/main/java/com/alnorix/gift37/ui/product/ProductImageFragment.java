/*
 * Shows one product image page inside a pager. The image data arrives in the argument bundle
 * through newInstance, its thumbnail URL is loaded into the bound image view, and a tap on the
 * image is forwarded to a listener that the host sets. Loading happens in init, and lazyLoad has
 * no work.
 */
package com.alnorix.gift37.ui.product;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.module.common.ui.base.LazyLoadFragment;
import com.module.common.util.BitmapUtils;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.SrcBean;

public class ProductImageFragment extends LazyLoadFragment {
    /**
     * Bundle key for the image data. ProductVideoFragment uses the same key string.
     */
    public static String DATA = "ProductTopFragmentData";

    @BindView(R.id.top_image)
    ImageView topImage;
    @BindView(R.id.top_root_layout)
    FrameLayout topRootLayout;

    private SrcBean data;

    /**
     * Host-supplied tap callback. It is read at tap time, so it has to be set before the user can
     * tap the image.
     */
    OnImageClickListener onImageClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_top;
    }

    @Override
    protected void init() {
        // Without arguments nothing is loaded and no click listener is attached. newInstance
        // always supplies arguments.
        if(getArguments() != null){
            data = (SrcBean) getArguments().getSerializable(DATA);
            BitmapUtils.displayNetworkImg(mActivity, data.getThumbUrl(), topImage);
            topImage.setOnClickListener(view -> {
                onImageClickListener.onImageClick(topImage);
            });
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Wraps the data in a Bundle so the image still survives if the system re-creates the
     * fragment.
     */
    public static ProductImageFragment newInstance(SrcBean data){
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        ProductImageFragment fragment = new ProductImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener1){
        this.onImageClickListener = onImageClickListener1;
    }

    public interface OnImageClickListener{
        void onImageClick(ImageView view);
    }

}
