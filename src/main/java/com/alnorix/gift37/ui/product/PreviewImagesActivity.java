/*
 * Shows a full-screen, pageable viewer for a list of image URLs, starting at the index passed in
 * the Intent. It builds one zoomable PhotoView per thumbnail URL, starts a Glide load for each,
 * and pages through them in a ViewPager while a counter shows "n/total". Each successful load is
 * recorded in mLoadSuccessPosList and mImageMap. The long-press menu reads both: the first to
 * decide whether to open at all, the second as the placeholder when swapping in the detail image.
 * Saving goes through saveBitmap, which hands a closure around doSaveBitmap, plus the method's
 * @Permission annotation, to PermissionAspect.aroundJoinPoint.
 */
package com.alnorix.gift37.ui.product;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.module.common.ui.base.BaseActivity;
import com.module.common.util.BitmapUtils;
import com.module.common.util.FileUtils;
import com.module.common.util.ToastUtils;
import com.module.common.widget.BottomPopupDialog;
import com.alnorix.gift37.R;
import com.module.scoremall.aspect.Permission;
import com.module.scoremall.aspect.PermissionAspect;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PreviewImagesActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read back in init.
     */
    private static final String THUMB_IMAGES = "thumb_images";
    private static final String DETAIL_IMAGES = "detail_images";
    private static final String POSITION = "position";

    // saveBitmap上@Permission注解的缓存
    private static Annotation permissionAnnotation;
    // saveBitmap的AspectJ连接点
    private static JoinPoint.StaticPart saveBitmapJoinPoint;

    private TextView mTvNum;
    private ViewPager mViewPager;
    private ArrayList<String> mThumbImgUrlsList;
    private ArrayList<String> mDetailImgUrlsList;
    private int mPosition;
    private ImageView mIvBack;
    /**
     * Static, so one listener is shared by every instance; onPageSelected calls it with the new
     * zero-based page index.
     */
    private static OnPosChangedListener mListener;
    // 加载成功的图片位置集合
    private ArrayList<Integer> mLoadSuccessPosList = new ArrayList<>();
    // 保存的Glide加载图片数据源
    private Map<Integer, Drawable> mImageMap = new HashMap<>();

    static {
        // Builds the static join-point description once at class initialization; saveBitmap passes
        // it to Factory.makeJP on every call.
        Factory factory = new Factory("PreviewImagesActivity.java", PreviewImagesActivity.class);
        saveBitmapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "saveBitmap", "com.alnorix.gift37.ui.product.PreviewImagesActivity",
                        "java.lang.String", "imagePath", "", "void"), 258);
    }

    /**
     * The listener stays set until this is called again, including with null.
     */
    public static void setOnPosChangedListener(OnPosChangedListener listener) {
        mListener = listener;
    }

    public interface OnPosChangedListener {
        void onPosChanged(int pos);
    }

    /**
     * thumbImgUrlsList must be non-null, because init calls size() on it. With a shared element,
     * the view gets the transition name "share", matching the name given to
     * makeSceneTransitionAnimation so the two activities can pair it; without one the activity
     * starts with no transition.
     */
    public static void start(Activity activity, ArrayList<String> thumbImgUrlsList,
                             ArrayList<String> detailImgUrlsList, int pos, View sharedElement) {
        Intent intent = new Intent(activity, PreviewImagesActivity.class);
        intent.putExtra(THUMB_IMAGES, thumbImgUrlsList);
        intent.putExtra(DETAIL_IMAGES, detailImgUrlsList);
        intent.putExtra(POSITION, pos);
        if (sharedElement != null) {
            // 设置共享元素
            sharedElement.setTransitionName("share");
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, "share").toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Wires the postponed enter transition, reads the extras and builds the pager. It also
     * registers the callback that fades the controls in once the shared element settles.
     */
    @Override
    protected void init() {
        // 黑色背景设为屏幕宽度的正方形
        View rootView = findViewById(R.id.black_view);
        // 延迟共享效果
        postponeEnterTransition();
        // 延迟开始执行共享效果(100毫秒)
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Releases the transition postponed above; without this call the enter transition
                // would not start.
                supportStartPostponedEnterTransition();
            }
        }, 100);
        // Example: on a 1080-pixel-wide screen the view becomes 1080 by 1080.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        int width = getScreenWidth();
        params.width = width;
        params.height = width;
        rootView.setLayoutParams(params);

        mIvBack = findViewById(R.id.back_image);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        FrameLayout flytBg = findViewById(R.id.flyt_bg);
        mThumbImgUrlsList = (ArrayList<String>) getIntent().getSerializableExtra(THUMB_IMAGES);
        // May be null or differ in length from the thumbnail list; the "view original" option
        // checks both before using it.
        mDetailImgUrlsList = (ArrayList<String>) getIntent().getSerializableExtra(DETAIL_IMAGES);
        // Falls back to the first image when no index was passed.
        mPosition = getIntent().getIntExtra(POSITION, 0);
        mTvNum = findViewById(R.id.tv_num);
        mViewPager = findViewById(R.id.vp_images);
        // 初始化数量显示
        mTvNum.setText((mPosition + 1) + "/" + mThumbImgUrlsList.size());
        // Every page view is created and starts loading here, before the first page is shown.
        // Setting the current item after the adapter makes the index valid; for example, index 2
        // of 5 images shows "3/5".
        mViewPager.setAdapter(new ImagePagerAdapter(getImageViews()));
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // The counter is one-based while the pager position is zero-based.
                mTvNum.setText((pos + 1) + "/" + mThumbImgUrlsList.size());
                if (mListener != null) { // 选择图片后的回调
                    mListener.onPosChanged(pos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 共享元素进入的回调
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                // A single animation instance fades in up to three views together.
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(500);
                // 做一个渐明效果
                if (mIvBack.getVisibility() == View.INVISIBLE) {
                    mIvBack.startAnimation(animation);
                    mIvBack.setVisibility(View.VISIBLE);
                    flytBg.startAnimation(animation);
                    flytBg.setVisibility(View.VISIBLE);
                }
                // A lone image shows no counter.
                if (mThumbImgUrlsList.size() > 1) {
                    if (mTvNum.getVisibility() == View.INVISIBLE) {
                        mTvNum.startAnimation(animation);
                        mTvNum.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取PhotoView图片数组
     */
    private PhotoView[] getImageViews() {
        // The array length equals the thumbnail count, so the pager has exactly one page per
        // thumbnail URL.
        PhotoView[] imageViews = new PhotoView[mThumbImgUrlsList.size()];
        for (int i = 0; i < mThumbImgUrlsList.size(); i++) {
            PhotoView photoView = new PhotoView(this);
            // 点击关闭
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    onBackPressed();
                }
            });
            // 空白处也点击关闭
            photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                @Override
                public void onOutsidePhotoTap(ImageView imageView) {
                    onBackPressed();
                }
            });

            // Effectively final copy of the loop index, captured by the listeners below.
            int finalI = i;
            // 添加长按回调
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean isDestroy = isDestroyed();
                    // 如果活动没有被销毁且图片已加载成功
                    if (!isDestroy && mLoadSuccessPosList.contains(finalI)) {
                        // Option index 0 loads the original image; any other index saves.
                        new BottomPopupDialog(mActivity, new String[]{"查看原图", "保存"}, new BottomPopupDialog.OnOptionClickListener() {
                            @Override
                            public void onOptionClick(BottomPopupDialog dialog, int pos) {
                                if (pos == 0) {
                                    // The detail URL is used only when the lists have equal length
                                    // and the entry is non-null. For example, 3 thumbnails with 2
                                    // detail URLs loads nothing.
                                    if (mDetailImgUrlsList != null && mDetailImgUrlsList.size() == mThumbImgUrlsList.size()
                                            && mDetailImgUrlsList.get(finalI) != null) {
                                        if (!mDetailImgUrlsList.get(finalI).equals(mThumbImgUrlsList.get(finalI))) {
                                            Glide.with(mActivity)
                                                    .load(mDetailImgUrlsList.get(finalI))
                                                    .apply(new RequestOptions().placeholder(mImageMap.get(finalI)))
                                                    .listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            // On success the thumbnail URL is replaced by the
                                                            // detail URL. A second "view original" then finds
                                                            // the URLs equal and skips, and "save" stores the
                                                            // detail image.
                                                            mThumbImgUrlsList.set(finalI, mDetailImgUrlsList.get(finalI));
                                                            return false;
                                                        }
                                                    })
                                                    .into(photoView);

                                        }
                                    }
                                } else {
                                    // Saves whatever URL currently sits in the thumbnail list for
                                    // this position.
                                    saveBitmap(mThumbImgUrlsList.get(finalI));
                                }
                                // Dismisses after either option, even when "view original" did
                                // nothing.
                                dialog.dismiss();
                            }
                        }).show();
                    }
                    // Returns false, so the long click is not reported as consumed.
                    return false;
                }
            });
            imageViews[i] = photoView;

            // The gray holder covers both loading and failure; all variants are cached on disk.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.common_pic_holder_gray)
                    .placeholder(R.mipmap.common_pic_holder_gray)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(mActivity)
                    .load(mThumbImgUrlsList.get(i))
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide to show the error drawable; the
                            // position is never added to the success list.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Records the drawable and position read by the long-press menu.
                            // Returning false lets Glide still set the image into the view.
                            mImageMap.put(finalI, resource);
                            mLoadSuccessPosList.add(finalI);
                            return false;
                        }
                    })
                    .into(photoView);
        }
        return imageViews;
    }

    /**
     * 保存图片
     */
    @Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void saveBitmap(String imgUrl) {
        // Builds a join point with this activity as target and the URL as argument, then wraps the
        // activity, URL and join point in a SaveBitmapClosure. The closure and the @Permission
        // annotation go to PermissionAspect.aroundJoinPoint, which decides whether to proceed into
        // doSaveBitmap.
        try {
            JoinPoint joinPoint = Factory.makeJP(saveBitmapJoinPoint, this, this, imgUrl);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new SaveBitmapClosure(new Object[]{this, imgUrl, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            // The annotation is read by reflection on the first call only and cached in the static
            // field for later calls.
            if (annotation == null) {
                annotation = PreviewImagesActivity.class.getDeclaredMethod("saveBitmap", String.class).getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * The file is named by the MD5 of the URL plus ".jpg", so saving the same URL twice targets
     * the same file.
     */
    final static void doSaveBitmap(PreviewImagesActivity activity, String imgUrl, JoinPoint joinPoint) {
        File parentFile = FileUtils.makeFile(FileUtils.getSDCardFilePath(activity.mActivity), FileUtils.MD5(imgUrl) + ".jpg");
        BitmapUtils.saveImgToFile(activity.mActivity, imgUrl, parentFile);
        ToastUtils.showShort("保存成功");
        // Asks the media scanner to index the new file so it can appear in galleries.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(parentFile));
        activity.sendBroadcast(intent);
    }

    // 不包装直接重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    /**
     * Serves the prebuilt views. Each page's key object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private PhotoView[] imageViews;

        public ImagePagerAdapter(PhotoView[] imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageViews.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews[position], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageViews[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
            // existing ones.
            return POSITION_NONE ;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 获取屏幕宽度
     *
     * @return int
     */
    public int getScreenWidth() {
        // Width in pixels of the default display, read through the window manager.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return  outMetrics.widthPixels;
    }

    // 点击返回
    @Override
    public void onBackPressed() {
        // Hides the arrow and counter before the reverse transition. GONE rather than INVISIBLE
        // keeps the enter callback from fading them in again.
        mIvBack.setVisibility(View.GONE);
        mTvNum.setVisibility(View.GONE);
        supportFinishAfterTransition();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_images;
    }
}
