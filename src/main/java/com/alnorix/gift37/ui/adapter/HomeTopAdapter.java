/*
 * Binds the home screen's column list into a multi-type list: an auto-playing image banner, a grid
 * of navigation icons, or a titled ViewPager of recommended goods, new goods or plans. convert
 * dispatches on the view type to one init method, which rebuilds its child widget and adapter from
 * the column bean on every bind. Banner and grid taps both go to bannerClick, which maps a
 * jumpType/chooseType pair to a screen. The last bound Banner is kept in mBanner so
 * setBannerAutoScrool can pause or resume it, and banner page changes post a BannerColorEvent on
 * the default EventBus.
 */
package com.alnorix.gift37.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.common.util.BitmapUtils;
import com.module.common.util.DeviceUtils;
import com.module.common.util.StringUtils;
import com.module.common.widget.CircleIndicator;
import com.module.common.widget.UsefulImageView;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.HomeDataBean;
import com.alnorix.gift37.event.BannerColorEvent;
import com.alnorix.gift37.manager.UiManager;
import com.alnorix.gift37.ui.mine.plan.PlanDetailActivity;
import com.alnorix.gift37.ui.mine.plan.inapp.PlanActivity;
import com.alnorix.gift37.ui.product.ProductDetailActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeTopAdapter extends BaseMultiItemQuickAdapter<HomeDataBean.HomeDataInfo.ColumnListBean, BaseViewHolder> {
    /**
     * 首页顶部banner
     */
    public static final int TYPE_TOP_BANNER = 1;
    /**
     * 网格图标
     */
    public static final int TYPE_GRID_ICON = 2;
    /**
     * 推荐商品
     */
    public static final int TYPE_RECOMMEND_GOODS = 3;
    /**
     * 新品商品
     */
    public static final int TYPE_NEW_GOODS = 4;
    /**
     * 方案
     */
    public static final int TYPE_PLAN = 5;
    private boolean autoScrool = true;
    /**
     * Holds only the most recently bound banner; the delayed start and setBannerAutoScrool both
     * act on it, and it stays null until a banner column with a non-null banner list has been
     * bound.
     */
    private Banner mBanner;
    /**
     * Used to start screens from taps; bannerClick casts it to Activity for the product-detail
     * target, so it must be an Activity whenever such a banner or icon can be tapped.
     */
    private Context context;

    /**
     * The three goods and plan types share one title-plus-ViewPager layout and differ only in the
     * PagerAdapter their init method builds.
     */
    public HomeTopAdapter(Context context, List<HomeDataBean.HomeDataInfo.ColumnListBean> data) {
        super(data);
        this.context = context;
        addItemType(TYPE_TOP_BANNER, R.layout.fg_home_top_banner);
        addItemType(TYPE_GRID_ICON, R.layout.fg_home_grid_icon);
        addItemType(TYPE_RECOMMEND_GOODS, R.layout.fg_home_title_viewpager);
        addItemType(TYPE_NEW_GOODS, R.layout.fg_home_title_viewpager);
        addItemType(TYPE_PLAN, R.layout.fg_home_title_viewpager);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeDataBean.HomeDataInfo.ColumnListBean homeDataInfo) {
        // Each case rebuilds its whole section from the column bean, so a recycled holder shows
        // nothing left over from its previous column.
        switch (holder.getItemViewType()) {
            case TYPE_TOP_BANNER:
                initBanner(holder, homeDataInfo);
                break;
            case TYPE_GRID_ICON:
                initGridIcon(holder, homeDataInfo);
                break;
            case TYPE_RECOMMEND_GOODS:
                initRecommend(holder, homeDataInfo);
                break;
            case TYPE_NEW_GOODS:
                initNewGoods(holder, homeDataInfo);
                break;
            case TYPE_PLAN:
                initPlan(holder, homeDataInfo);
                break;
        }
    }

    /**
     * Sizes the banner to the screen, feeds it the banner image URLs, wires click, image loading
     * and page-change handling, then starts it. A null banner list returns at once, leaving
     * mBanner pointing at whatever banner was bound before.
     */
    private void initBanner(BaseViewHolder holder, final HomeDataBean.HomeDataInfo.ColumnListBean item) {
        if (item.getBanners() == null) {
            return;
        }
        mBanner = holder.getView(R.id.fg_home_top_item_banner);
        // Integer steps truncate: for a 1080px screen, 1080*352/375 = 1013, then 1013*141/352 =
        // 405, so the banner is 405px tall, close to width*141/375.
        int bannerHeight = DeviceUtils.getScreenWidth() * 352 / 375 * 141 / 352;
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        params.width = DeviceUtils.getScreenWidth();
        params.height = bannerHeight;
        mBanner.setLayoutParams(params);

        List<String> mImageUrlList = new ArrayList<>();
        if (item.getBanners() != null && item.getBanners().size() > 0) {
            for (int i = 0; i < item.getBanners().size(); i++) {
                mImageUrlList.add(item.getBanners().get(i).getBannerImg());
            }
        }
        mBanner.setBannerStyle(1);
        mBanner.setImages(mImageUrlList);
        mBanner.setBannerAnimation(Transformer.Default);
        // Keeps every image page plus one more alive; for example 4 images give a limit of 5.
        mBanner.setOffscreenPageLimit(mImageUrlList.size() + 1);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Passes null as the name, so a chooseType 6 banner always opens the goods list
                // under the default title.
                final HomeDataBean.HomeDataInfo.BannersBean bean = item.getBanners().get(position);
                bannerClick(bean.getJumpType(), bean.getChooseType(), bean.getTypeId(), null);
            }
        });
        mBanner.setImageLoader(new ImageLoaderInterface<UsefulImageView>() {
            @Override
            public void displayImage(final Context context, Object path, final UsefulImageView imageView) {
                // Centre-crops each image, shows the white holder picture while loading and on
                // failure, and caches both source and transformed results on disk.
                Glide.with(context)
                        .load(path)
                        .apply(new RequestOptions().centerCrop()
                                .error(R.mipmap.common_pic_holder_white)
                                .placeholder(R.mipmap.common_pic_holder_white) // 占位符 也就是加载过程中显示的图片
                                .diskCacheStrategy(DiskCacheStrategy.ALL))  //设置缓存
                        .into(imageView);
            }

            @Override
            public UsefulImageView createImageView(Context context) {
                UsefulImageView imageView = new UsefulImageView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Side padding is 23/750 of the screen width, e.g. 23*1080/750 = 33px on a 1080px
                // screen, with corners rounded to 6dp below.
                int padding = (23 * DeviceUtils.getScreenWidth()) / 750;
                imageView.setPadding(padding, 0, padding, 0);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setCornerRadius(DeviceUtils.dp2px(6));
                return imageView;
            }
        });

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends the banner's own background colour when StringUtils.isColor accepts it,
                // otherwise the image URL, so listeners can derive a colour from the picture.
                final HomeDataBean.HomeDataInfo.BannersBean bean = item.getBanners().get(position);
                BannerColorEvent event = new BannerColorEvent();
                if (StringUtils.isColor(bean.getBgColor())) {
                    event.setColor(bean.getBgColor());
                } else {
                    event.setSrc(bean.getBannerImg());
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts playback 100 ms after the banner is configured, and only if mBanner is still set
        // at that point.
        mBanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBanner != null) {
                    mBanner.start();
                }
            }
        }, 100);
    }

    /**
     * Lays the navigation icons out in a grid of 4 or 5 columns with a fresh adapter each bind; a
     * null navbar list skips the section.
     */
    private void initGridIcon(BaseViewHolder holder, final HomeDataBean.HomeDataInfo.ColumnListBean item) {
        if (item.getNavbars() == null) {
            return;
        }
        final RecyclerView gridIconRv = holder.getView(R.id.grid_icon_rv);
        int layoutId, spanCount = 5;
        // Four columns when there are fewer than 4 icons or the count is a multiple of 4 but not
        // of 5 (3 or 8 icons); otherwise five (6, 10 or 20 icons), with narrower side padding.
        if (item.getNavbars().size() < 4 || (item.getNavbars().size() % 4 == 0 && item.getNavbars().size() % 5 != 0)) {
            layoutId = R.layout.item_grid_icon;
            spanCount = 4;
            gridIconRv.setPadding(DeviceUtils.dp2px(6), DeviceUtils.dp2px(10), DeviceUtils.dp2px(6), 0);
        } else {
            layoutId = R.layout.item_grid_icon5;
            gridIconRv.setPadding(DeviceUtils.dp2px(2), DeviceUtils.dp2px(10), DeviceUtils.dp2px(2), 0);
        }
        // Uses the library's mContext rather than the context field.
        gridIconRv.setLayoutManager(new GridLayoutManager(mContext, spanCount, RecyclerView.VERTICAL, false));
        final BaseQuickAdapter mGridIconAdapter = new BaseQuickAdapter<HomeDataBean.HomeDataInfo.NavbarsBean, BaseViewHolder>(layoutId) {
            @Override
            protected void convert(BaseViewHolder holder, final HomeDataBean.HomeDataInfo.NavbarsBean item) {
                holder.setText(R.id.grid_icon_tv, StringUtils.filterNull(item.getNavbarName()));
                ImageView img = holder.getView(R.id.grid_icon_image);
                BitmapUtils.displayNetworkImg2(mContext, item.getNavbarImg(), img);
                // Unlike banners, icons pass their own name, which chooseType 6 uses as the goods
                // list title.
                holder.itemView.setOnClickListener(v -> bannerClick(item.getJumpType(), item.getChooseType(), item.getTypeId(), item.getNavbarName()));
            }
        };
        // The adapter is attached and filled 100 ms later, after this bind has returned.
        gridIconRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gridIconRv != null && mGridIconAdapter != null) {
                    gridIconRv.setAdapter(mGridIconAdapter);
                    mGridIconAdapter.setNewData(item.getNavbars());
                }
            }
        }, 100);
    }

    private void initRecommend(BaseViewHolder holder, final HomeDataBean.HomeDataInfo.ColumnListBean item) {
        holder.setText(R.id.title_tv, StringUtils.filterNull(item.getColumnName()));
        // The more button opens the goods list for the column's advertAllId, titled with the
        // column name.
        holder.getView(R.id.more_image).setOnClickListener(view -> UiManager.startGoodsMoreActivity(context, item.getAdvertAllId(), item.getColumnName()));
        RecomandAdapter adapter = new RecomandAdapter(context, item.getList());
        initItemViewPager(holder, adapter);
    }

    private void initNewGoods(BaseViewHolder holder, HomeDataBean.HomeDataInfo.ColumnListBean item) {
        holder.setText(R.id.title_tv, StringUtils.filterNull(item.getColumnName()));
        holder.getView(R.id.more_image).setOnClickListener(view -> UiManager.startGoodsMoreActivity(context, item.getAdvertAllId(), item.getColumnName()));
        // Also passes the column's index tag name to the pager adapter.
        NewGoodsAdapter adapter = new NewGoodsAdapter(context, item.getList(), item.getIndexTagName());
        initItemViewPager(holder, adapter);
    }

    private void initPlan(BaseViewHolder holder, HomeDataBean.HomeDataInfo.ColumnListBean item) {
        holder.setText(R.id.title_tv, StringUtils.filterNull(item.getColumnName()));
        holder.getView(R.id.more_image).setOnClickListener(view -> {
            // Plan columns open the plan list for the column's advertAllId instead of the goods
            // list.
            PlanActivity.start(context, item.getAdvertAllId());
        });
        PlanAdapter adapter = new PlanAdapter(context, item.getList());
        initItemViewPager(holder, adapter);
    }

    /**
     * Shared by the three ViewPager columns: attaches the pager adapter and keeps the dot
     * indicator in step with the selected page.
     */
    private void initItemViewPager(BaseViewHolder holder, PagerAdapter adapter) {
        ViewPager plan_viewpager = holder.getView(R.id.plan_viewpager);
        CircleIndicator circle_indicator = holder.getView(R.id.circle_indicator);
        // The dot count comes from the adapter's page count, so there is one dot per page.
        circle_indicator.setCount(adapter.getCount());
        plan_viewpager.setAdapter(adapter);
        // A recycled holder already carries the listener from its last bind; clearing first keeps
        // only one listener per pager.
        plan_viewpager.clearOnPageChangeListeners();
        plan_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                circle_indicator.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 控制banner是否能自动滚动
     *
     * @param isscrool true--自动滚动   false--不自动滚动
     */
    public void setBannerAutoScrool(boolean isscrool) {
        // Does nothing until a banner has been bound.
        if (mBanner == null) {
            return;
        }
        if (isscrool) {
            mBanner.startAutoPlay();
        } else {
            mBanner.stopAutoPlay();
        }
    }


    /**
     * Routes a tap by jumpType, then chooseType: (1,0) product detail, (1,6) goods list, (2,4)
     * plan screen in custom mode, (2,5) plan detail. Any other pair leaves the screen unchanged.
     */
    private void bannerClick(int jumpType, int chooseType, String typeId, String typeName) {
        switch (jumpType) {// 0:不跳转 1:进入活动 2:进入方案 3:跳转H5
            case 0:// 0:不跳转
                break;
            case 1:// 1:进入活动
                if (chooseType == 0) {// 0进商品详情
                    // The cast requires context to be an Activity.
                    ProductDetailActivity.start((Activity) context, typeId);
                } else if (chooseType == 6) {// chooseType= 6 ：进商品聚合页
                    // An empty or null name falls back to the default title "商品推荐".
                    UiManager.startGoodsMoreActivity(context, typeId, StringUtils.isEmpty(typeName) ? "商品推荐" : typeName);
                }
                break;
            case 2:// 2:进入方案
                if (chooseType == 4) {// 4-》自定义配送
                    PlanActivity.start(context, null, typeId, true);
                } else if (chooseType == 5) {// 5-》普通方案 进方案详情页
                    // Wraps the single plan id in a one-element array and opens it at index 0.
                    PlanDetailActivity.start(context, new String[]{typeId}, 0, true);
                }
                break;
            case 3:// 3:跳转H5
                break;
        }

    }

}
