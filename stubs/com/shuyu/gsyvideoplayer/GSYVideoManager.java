// Stand-in for GSYVideoPlayer 6.x (not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** Tracks the player that is playing and the window full-screen copy; there is no media engine here. */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYBaseVideoPlayer mCurrentPlayer;
    private GSYBaseVideoPlayer mFullPlayer;
    private boolean mNeedMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    public void setCurrentPlayer(GSYBaseVideoPlayer player) {
        mCurrentPlayer = player;
    }

    public void setFullPlayer(GSYBaseVideoPlayer player) {
        mFullPlayer = player;
    }

    public void setNeedMute(boolean needMute) {
        mNeedMute = needMute;
    }

    public boolean isNeedMute() {
        return mNeedMute;
    }

    // Nothing decodes here, so resuming only happens in the player's state.
    public void start() {
    }

    /** Closes the window full-screen player, handing its state back to the player it came from. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer full = INSTANCE.mFullPlayer;
        if (full == null || !(full.getParent() instanceof ViewGroup)) {
            return false;
        }
        INSTANCE.mFullPlayer = null;
        ViewGroup parent = (ViewGroup) full.getParent();
        parent.removeView(full);
        full.returnToSource(parent);
        return true;
    }

    public static void onPause() {
        GSYBaseVideoPlayer player = INSTANCE.mCurrentPlayer;
        if (player != null && player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING) {
            player.onVideoPause();
        }
    }

    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = INSTANCE.mCurrentPlayer;
        INSTANCE.mCurrentPlayer = null;
        if (player != null) {
            player.release();
        }
    }
}
