// Stand-in for GSYVideoPlayer 6.x (not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Eleven callbacks only; the library's also has onEnterFullscreen, onClickSeekbar and more.
 */
public interface VideoAllCallBack {

    void onClickStartIcon(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onClickStartThumb(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);
}
