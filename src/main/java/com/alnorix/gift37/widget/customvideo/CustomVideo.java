/*
 * Customises the GSYVideoPlayer standard player with a centre play button and a mute toggle.
 * Centre taps go through a storage-permission aspect before playback starts. Most changeUiTo
 * overrides let the base class update its own controls first, then set the centre button's
 * visibility and redraw the speaker icon from the shared isMute flag. clickStartIcon replaces the
 * base start logic with a state switch that checks the network before starting or resuming. On
 * entering or leaving fullscreen, resolveTypeUI is rerun to set the centre button and icon of the
 * player being shown.
 */
package com.alnorix.gift37.widget.customvideo;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.module.common.util.NetworkUtils;
import com.module.common.util.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.alnorix.gift37.R;
import com.module.scoremall.aspect.Permission;
import com.module.scoremall.aspect.PermissionAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomVideo extends StandardGSYVideoPlayer  {
    /**
     * Permission annotation read from centerStartPlay by reflection on the first call and reused
     * afterwards.
     */
    private static Annotation centerStartPlayAnnotation;
    private static JoinPoint.StaticPart centerStartPlayJoinPoint;
    ImageView centerStart,voice;
    /**
     * Static, so mute state is shared by every instance, including a fullscreen copy. init resets
     * it from the video manager each time a player is initialised.
     */
    public static boolean isMute = false;
    GSYVideoManager manager;

    static {
        // Runs at class load, so the static join point exists before any centre-button tap.
        initJoinPoints();
    }

    // Static join point describing centerStartPlay for the permission aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("CustomVideo.java", CustomVideo.class);
        centerStartPlayJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "centerStartPlay", "com.alnorix.gift37.widget.customvideo.CustomVideo", "", "",
                        "", "void"), 59);
    }

    public CustomVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomVideo(Context context) {
        super(context);
    }

    public CustomVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // Base initialisation comes first. The two lookups below expect ids center_start and voice
        // in the layout, since listeners are set on them without a null check.
        super.init(context);
        centerStart = (ImageView) findViewById(R.id.center_start);
        voice = (ImageView) findViewById(R.id.voice);
        centerStart.setOnClickListener(view->centerStartPlay());
        // Toggling flips the shared flag, applies it to the manager and swaps the icon. manager is
        // assigned further down, which works because a click can only arrive after init has
        // returned.
        voice.setOnClickListener(view->{
            isMute = !isMute;
            manager.setNeedMute(isMute);
            voice.setImageResource(isMute?R.mipmap.jingyin:R.mipmap.shengyin);
        });
        manager = (GSYVideoManager)getGSYVideoManager();
        // Overwrites the static flag with the manager's current mute setting, so a new instance
        // starts from the manager's state.
        isMute = manager.isNeedMute();
    }

    @Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void centerStartPlay(){
        try {
            // Builds the runtime join point for this call, with this as both the executing and the
            // target object.
            JoinPoint joinPoint = Factory.makeJP(centerStartPlayJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The aspect decides whether centerStartPlayBody is run
            ProceedingJoinPoint proceedingJoinPoint = new CenterStartPlayClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            // The reflection lookup happens only once; later calls reuse the static copy.
            Annotation annotation = centerStartPlayAnnotation;
            if (annotation == null) {
                annotation = CustomVideo.class.getDeclaredMethod("centerStartPlay").getAnnotation(Permission.class);
                centerStartPlayAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Any throwable from the aspect or the wrapped call, checked or not, propagates
            // unchanged.
            throw rethrow(thrown);
        }
    }

    static final void centerStartPlayBody(CustomVideo video, JoinPoint joinPoint) {
        // The body the aspect proceeds to: the same state switch that a start-button tap uses.
        video.clickStartIcon();
    }

    @Override
    protected void updateStartImage() {
        // Casts mStartButton to ImageView, so the layout's start button must be an image view.
        // Playing shows the pause image, and every other state shows the start image.
        ImageView imageView = (ImageView) mStartButton;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.setImageResource(R.mipmap.zanting);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            imageView.setImageResource(R.mipmap.kaishi);
        } else {
            imageView.setImageResource(R.mipmap.kaishi);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Log.v("fsaafssfa","startWindowFullscreen");
        // The cast expects the base class to return a CustomVideo. resolveTypeUI then sets that
        // fullscreen player's centre button and icon.
        CustomVideo v = (CustomVideo)super.startWindowFullscreen(context, actionBar, statusBar);
        v.resolveTypeUI();
        return v;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // Only when a player is passed in, the centre button and icon of this player are reset.
        if (gsyVideoPlayer != null) {
            Log.v("fsaafssfa","resolveNormalVideoShow");
            CustomVideo v = (CustomVideo) gsyVideoPlayer;
            resolveTypeUI();
        }
    }

    private void resolveTypeUI() {
        Log.v("fsaafssfa","getCurrentState="+getCurrentState());
        // The centre button appears only after playback has completed, for example when switching
        // screens after the video ended. In any other state it is hidden.
        if (getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {
            setViewShowState(centerStart, VISIBLE);
        } else {
            setViewShowState(centerStart, GONE);
        }
        voice.setImageResource(isMute?R.mipmap.jingyin:R.mipmap.shengyin);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        Log.v("fsaafssfa","changeUiToNormal");
        // An idle player shows the centre button as its main start control.
        setViewShowState(centerStart, VISIBLE);
        voice.setImageResource(isMute?R.mipmap.jingyin:R.mipmap.shengyin);
    }

    @Override
    protected void changeUiToPreparingShow() {
        Log.v("fsaafssfa","changeUiToPreparingShow");
        super.changeUiToPreparingShow();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(centerStart, GONE);
        voice.setImageResource(isMute?R.mipmap.jingyin:R.mipmap.shengyin);
    }

    @Override
    protected void changeUiToPlayingShow() {
        Log.v("fsaafssfa","changeUiToPlayingShow");
        super.changeUiToPlayingShow();
        setViewShowState(centerStart, GONE);
        // Re-applies the shared flag when playback begins, so a toggle made earlier, or on another
        // instance, takes effect on the playing stream.
        manager.setNeedMute(isMute);
        voice.setImageResource(isMute?R.mipmap.jingyin:R.mipmap.shengyin);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        Log.v("fsaafssfa","changeUiToPlayingBufferingShow");
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(centerStart, GONE);
        voice.setImageResource(isMute?R.mipmap.jingyin:R.mipmap.shengyin);
    }

    @Override
    protected void changeUiToPauseShow() {
        Log.v("fsaafssfa","changeUiToPauseShow");
        super.changeUiToPauseShow();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(centerStart, GONE);
        voice.setImageResource(isMute?R.mipmap.jingyin:R.mipmap.shengyin);
    }

    @Override
    protected void changeUiToCompleteShow() {
        Log.v("fsaafssfa","changeUiToCompleteShow");
        super.changeUiToCompleteShow();
        setViewShowState(centerStart, VISIBLE);
        // On completion only the centre button stays, with both control bars hidden.
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        voice.setImageResource(isMute?R.mipmap.jingyin:R.mipmap.shengyin);
    }

    @Override
    protected void changeUiToError() {
        Log.v("fsaafssfa","changeUiToError");
        super.changeUiToError();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        Log.v("fsaafssfa","changeUiToPrepareingClear");
        super.changeUiToPrepareingClear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_video_layout;
    }

    /**
     * st takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setCenterStartVisible(int st) {
        centerStart.setVisibility(st);
    }

    @Override
    protected void clickStartIcon() {
        // Without a url it only logs an error and returns, leaving the state unchanged.
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
            return;
        }
        // Start from idle or error. With no connection it shows a toast and stops. On a connection
        // that is not wifi it only warns about data use and still starts.
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {

            if (!NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtils.showShortCenter(getContext().getString(R.string.video_no_net));
                return;
            }

            if (!NetworkUtils.isNetworkUnderWifi(getContext())) {
                ToastUtils.showShortCenter(getContext().getString(R.string.video_use_flow));
            }

            startButtonLogic();

        } else if (mCurrentState == CURRENT_STATE_PLAYING) {


            // A failing pause is printed and ignored, so the state still moves to PAUSE and
            // listeners are still told.
            try {
                onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
            // Listeners hear about the stop only if this player is the manager's current listener.
            // The fullscreen flag picks which callback is used.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, CustomVideo.this);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, CustomVideo.this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {

            if (!NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtils.showShortCenter(getContext().getString(R.string.video_no_net));
                return;
            }

            if (!NetworkUtils.isNetworkUnderWifi(getContext())) {
                ToastUtils.showShortCenter(getContext().getString(R.string.video_use_flow));
            }
            // Resume notifies listeners before asking the manager to start. It then marks the
            // state PLAYING even if start threw.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, CustomVideo.this);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, CustomVideo.this);
                }
            }
            try {
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if(mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtils.showShortCenter(getContext().getString(R.string.video_no_net));
                return;
            }

            if (!NetworkUtils.isNetworkUnderWifi(getContext())) {
                ToastUtils.showShortCenter(getContext().getString(R.string.video_use_flow));
            }

            startButtonLogic();
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
