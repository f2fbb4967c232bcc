/*
 * A pager page that plays a product video. The video source and cover thumbnail come from the
 * argument bundle, and the embedded player is set up with a thumbnail cover, hidden title and back
 * controls, and custom fullscreen handling. Starting playback posts PageNumEvent(false) and sets
 * isStart, while natural completion posts PageNumEvent(true), clears isStart and leaves
 * fullscreen. The shared GSYVideoManager is paused in onPause and released in onDestroy. The host
 * has to route back presses through onBackPressed so that a fullscreen window closes first.
 */
package com.alnorix.gift37.ui.product;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.module.common.ui.base.LazyLoadFragment;
import com.module.common.util.BitmapUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.alnorix.gift37.R;
import com.alnorix.gift37.bean.SrcBean;
import com.alnorix.gift37.event.PageNumEvent;
import com.alnorix.gift37.widget.customvideo.CustomVideo;

import org.greenrobot.eventbus.EventBus;

public class ProductVideoFragment extends LazyLoadFragment {

    /**
     * Same key string as ProductImageFragment.DATA, so either fragment can read arguments built
     * for the other.
     */
    public static String DATA = "ProductTopFragmentData";

    @BindView(R.id.video_layout)
    FrameLayout videoLayout;

    @BindView(R.id.video_view)
    CustomVideo videoPlayer;

    private SrcBean data;

    /**
     * True from the moment the user starts the video until it plays to the end. The host reads it
     * through isStart().
     */
    private boolean isStart;

    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * isPlay turns true once the player reports onPrepared. isPause follows the fragment's onPause
     * and onResume.
     */
    private boolean isPlay;
    private boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_video;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            data = (SrcBean) getArguments().getSerializable(DATA);

            // Icons the player shows on its fullscreen toggle, for leaving and for entering
            // fullscreen.
            videoPlayer.setShrinkImageRes(R.mipmap.suoxiao);
            videoPlayer.setEnlargeImageRes(R.mipmap.quanping);

            String source1 = data.getVideo();
            // The title passed here is hidden straight after by resolveNormalVideoUI.
            videoPlayer.setUp(source1, true, "商品视频");

            //增加封面
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            // A separate ImageView is built as the cover so the product thumbnail shows before
            // playback starts, cropped to fill the player.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapUtils.displayNetworkImg(getContext(), data.getThumbUrl(), imageView);

            videoPlayer.setThumbImageView(imageView);

            resolveNormalVideoUI();

            videoPlayer.setIsTouchWiget(true);
            //关闭自动旋转
            videoPlayer.setRotateViewAuto(false);
            // With auto-rotate and the landscape lock both off, orientation during fullscreen is
            // left to setAutoFullWithSize below.
            videoPlayer.setLockLand(false);
            videoPlayer.setShowFullAnimation(false);
            //是否需要全屏锁定屏幕功能
            videoPlayer.setNeedLockFull(true);
            //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
            videoPlayer.setAutoFullWithSize(true);
            //失去音频焦点时不释放
            videoPlayer.setReleaseWhenLossAudio(false);
            // Replaces the player's own fullscreen toggle with a direct call that opens the
            // fullscreen window from this fragment's context.
            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoPlayer.startWindowFullscreen(getContext(), false, true);
                }
            });
            videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onClickStartIcon(String url, Object... objects) {
                    super.onClickStartIcon(url, objects);
                    Log.v("fsaafssfa", "onClickStartIcon");
                    clickStart();
                }

                @Override
                public void onClickStartError(String url, Object... objects) {
                    super.onClickStartError(url, objects);
                    Log.v("fsaafssfa", "onClickStartError");
                    clickStart();
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    Log.v("fsaafssfa", "onPrepared");
                    isPlay = true;
                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    isStart = false;
                    EventBus.getDefault().post(new PageNumEvent(true));
                    Log.v("fsaafssfa", "onAutoComplete");
                    // Leaves fullscreen when the video ends, so the user is back on the inline
                    // page.
                    if (videoPlayer.isIfCurrentIsFullscreen()) {
                        videoPlayer.onBackFullscreen();
                    }
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    super.onQuitFullscreen(url, objects);
                }

                @Override
                public void onClickStop(String url, Object... objects) {
                    super.onClickStop(url, objects);
                    Log.v("fsaafssfa", "stop");
                }

                @Override
                public void onPlayError(String url, Object... objects) {
                    super.onPlayError(url, objects);
                    Log.v("fsaafssfa", "onPlayError");
                }

                @Override
                public void onClickStartThumb(String url, Object... objects) {
                    super.onClickStartThumb(url, objects);
                }
            });
            videoPlayer.setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {

                }
            });

        }
    }

    /**
     * Hides the title and back button, which the player shows by default.
     */
    private void resolveNormalVideoUI() {
        //隐藏标题和返回按钮
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {

    }

    public static ProductVideoFragment newInstance(SrcBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        ProductVideoFragment fragment = new ProductVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 返回键的方法
    public boolean onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(getContext())) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Hides the centre start button and marks playback as started. It then posts
     * PageNumEvent(false), the counterpart of the true event posted on completion.
     */
    public void clickStart() {
        videoPlayer.setCenterStartVisible(View.GONE);
        isStart = true;
        EventBus.getDefault().post(new PageNumEvent(false));
    }
}
