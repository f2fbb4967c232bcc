// Stand-in for GSYVideoPlayer 6.x (not served here): only the members this app calls.
package com.shuyu.gsyvideoplayer.builder;

public class GSYVideoOptionBuilder {
}
