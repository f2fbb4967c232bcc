// Stand-in for GSYVideoPlayer 6.x (not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * The player frame and its state. There is no decoder here: a started video counts as playing at once and
 * nothing is drawn. The controls are taken from getLayoutId() by the ids start, layout_top, layout_bottom,
 * title, back, fullscreen and thumb; the ones the layout lacks are made in code.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    /**
     * Only these states exist in this stub. The library also defines others, such as preparing (1)
     * and buffering start (3), which this player never enters.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View mStartButton;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    private TextView mTitleTextView;
    private ImageView mBackButton;
    private ImageView mFullscreenButton;
    private int mShrinkImageRes;
    private int mEnlargeImageRes;
    private GSYBaseVideoPlayer mSourcePlayer;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected abstract int getLayoutId();

    protected abstract void updateStartImage();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToPrepareingClear();

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        mThumbImageViewLayout = find("thumb", new FrameLayout(context), this, Gravity.FILL);
        mTopContainer = find("layout_top", new LinearLayout(context), this, Gravity.TOP);
        mBottomContainer = find("layout_bottom", new LinearLayout(context), this, Gravity.BOTTOM);
        mBackButton = find("back", new ImageView(context), mTopContainer, 0);
        mTitleTextView = find("title", new TextView(context), mTopContainer, 0);
        mFullscreenButton = find("fullscreen", new ImageView(context), mBottomContainer, 0);
        mStartButton = find("start", new ImageView(context), this, Gravity.CENTER);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, GSYBaseVideoPlayer.this);
                }
                startButtonLogic();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    onBackFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFullscreen();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(String name, V fallback, ViewGroup parent, int gravity) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        if (view == null) {
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
            int match = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.addView(fallback, gravity == Gravity.FILL ? 0 : -1, parent == this
                    ? new LayoutParams(gravity == Gravity.CENTER ? wrap : match, gravity == Gravity.FILL ? match : wrap, gravity)
                    : new LinearLayout.LayoutParams(wrap, wrap));
            view = fallback;
        }
        return (V) view;
    }

    /**
     * In this stub cacheWithPlay is ignored, while the library uses it to cache the video as it
     * plays.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
        updateFullscreenImage();
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
        updateFullscreenImage();
    }

    private void updateFullscreenImage() {
        int res = mIfCurrentIsFullscreen ? mShrinkImageRes : mEnlargeImageRes;
        if (res != 0) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // No touch gestures, rotation, screen lock or audio focus here: these settings change nothing.
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public boolean isCurrentMediaListener() {
        return GSYVideoManager.instance().getCurrentPlayer() == this;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_NORMAL) {
            changeUiToNormal();
        } else if (state == CURRENT_STATE_PLAYING) {
            changeUiToPlayingShow();
        } else if (state == CURRENT_STATE_PAUSE) {
            changeUiToPauseShow();
        } else if (state == CURRENT_STATE_AUTO_COMPLETE) {
            changeUiToCompleteShow();
        } else if (state == CURRENT_STATE_ERROR) {
            changeUiToError();
        }
        updateStartImage();
    }

    /**
     * Unlike the library, this stub does not refuse an empty or null url, so the player still goes
     * to playing.
     */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else {
            startButtonLogic();
        }
    }

    protected void startButtonLogic() {
        if (mVideoAllCallBack != null) {
            if (mCurrentState == CURRENT_STATE_ERROR) {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
        }
        GSYBaseVideoPlayer previous = GSYVideoManager.instance().getCurrentPlayer();
        if (previous != null && previous != this) {
            previous.release();
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        changeUiToPreparingShow();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * In this stub release only resets the state and the controls. The library also frees the
     * media it was playing.
     */
    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onBackFullscreen() {
        GSYVideoManager.backFromWindowFull(getContext());
    }

    /** Puts a copy of this player, in the same state, over the whole activity window. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // In this stub actionBar and statusBar are ignored, while the library hides those bars
        // when they are true.
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        try {
            GSYBaseVideoPlayer full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
            full.mSourcePlayer = this;
            full.mShrinkImageRes = mShrinkImageRes;
            full.mEnlargeImageRes = mEnlargeImageRes;
            full.setVideoAllCallBack(mVideoAllCallBack);
            full.setUp(mOriginUrl, true, mTitle);
            full.setStateAndUi(mCurrentState);
            ViewGroup content = ((Activity) base).findViewById(android.R.id.content);
            content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (isCurrentMediaListener()) {
                GSYVideoManager.instance().setCurrentPlayer(full);
            }
            GSYVideoManager.instance().setFullPlayer(full);
            return full;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Called on the full-screen copy once it is removed from parent. */
    public void returnToSource(ViewGroup parent) {
        GSYBaseVideoPlayer source = mSourcePlayer;
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setCurrentPlayer(source);
        }
        source.resolveNormalVideoShow(this, parent, (GSYVideoPlayer) this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, source);
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer != null) {
            setStateAndUi(gsyVideoPlayer.getCurrentState());
        }
    }
}
