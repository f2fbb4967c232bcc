/*
 * Shows a splash screen that fades in its background image and, two seconds later, opens the main
 * screen if auto-login is possible or the plan start screen if not, then closes itself. init
 * schedules that navigation on the image view, and onDestroy cancels it. If the activity was
 * started with the brought-to-front flag, it finishes at once and schedules nothing.
 */
package com.alnorix.gift37.ui;

import android.content.Intent;
import android.os.Build;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.module.common.ui.base.BaseActivity;
import com.module.common.util.StatusBarUtil;
import com.alnorix.gift37.R;
import com.alnorix.gift37.manager.AppManager;
import com.alnorix.gift37.ui.mine.plan.start.PlanStartMainActivity;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        // Already running underneath: just bring the existing task forward
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The delay is posted through ivBg, so onDestroy must remove the runnable from the same
        // view to cancel it.
        ivBg.postDelayed(mStartRunnable, 2000);
        // Fades from half to full opacity over 500 ms, which ends well before the 2000 ms
        // navigation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(500);
        ivBg.startAnimation(alphaAnimation);
    }

    /**
     * Runs once after the delay. It calls finish after starting the next screen, so Back does not
     * return to the splash.
     */
    private Runnable mStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppManager.getInstance().canAutoLogin(mActivity)) {
                MainActivity.start(mActivity, true);
            } else {
                startActivity(PlanStartMainActivity.class);
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops navigation from firing after the activity is gone,
        // for example when the user leaves within the two seconds.
        ivBg.removeCallbacks(mStartRunnable);
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        // Both branches call the same helper, but they pick a different overload depending on
        // whether the API level is below 23 (M).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        } else {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        }
    }

}
