/*
 * Plays an AnimationDrawable as a back-and-forth frame loop that starts as soon as the view is
 * constructed. The drawable is taken from the view's image, or from its background when there is
 * no image. Each constructor calls init(false, true) and then start. reStart, start and stop do
 * nothing when no drawable was found.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FrameAnimationImageView extends AppCompatImageView {

    private AnimationDrawable animationDrawable;

    public FrameAnimationImageView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(false, true);
        this.start();
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false, true);
        this.start();
    }

    public FrameAnimationImageView(Context context) {
        super(context);
        init(false, true);
        this.start();
    }


    /**
     * The frame list is extended only on the first call that finds a drawable; later calls only
     * change the one-shot setting. Reversal appends frames from the second-to-last back to the
     * first, so frames A, B, C become A, B, C, B, A. The loop bound is computed once, so appended
     * frames are never read again.
     */
    public void init(boolean oneShot, boolean reverse) {
       
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) this.getDrawable();
            if (animationDrawable == null) {
                animationDrawable = (AnimationDrawable) this.getBackground();
                if (animationDrawable == null) {
                    return;
                }
            }
 
            if (reverse){
                for (int i = animationDrawable.getNumberOfFrames() - 2; i >= 0; i--) {
                 
                    animationDrawable.addFrame(animationDrawable.getFrame(i), animationDrawable.getDuration(i));
                }
            }
        }
        animationDrawable.setOneShot(oneShot);
        
    }
  
    /**
     * Stopping first rewinds the animation, so start plays from the first frame even if the
     * animation was already running.
     */
    public void reStart(){
        if (animationDrawable != null) {
          
            animationDrawable.stop();
            animationDrawable.start();
            
        }
    }
    /**
     * The isRunning check makes repeated calls no-ops instead of restarting a running animation.
     */
    public void start() {
        if (animationDrawable != null) {
           
            if(!animationDrawable.isRunning()){
                animationDrawable.start();
               
            }

        }
    }
   
    /**
     * Like start, this does nothing when the animation is already stopped.
     */
    public void stop() {
        if (animationDrawable != null) {
           
            if(animationDrawable.isRunning()){
                animationDrawable.stop();
               
            }
        }

    }

}
