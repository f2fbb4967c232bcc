/*
 * Intercepts calls to methods marked with UserStatusCheck and decides whether the original body
 * runs, based on the View passed in and the signed-in user's state. aroundJoinPoint takes the
 * first View argument's id, finds its index in the annotation's value array, and uses the status
 * entry at that index as the required level. The checks run in order: login, then company
 * authentication and approval, then member role. When a check fails, the method opens a login
 * screen or shows a prompt through showDialog instead of proceeding. The one shared mDialog lets
 * each new call close the previous prompt. On the main page, the status view fades out while a
 * prompt shows and fades back in when a prompt button is pressed.
 */
package com.alnorix.gift37.aspect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.module.common.BaseApplication;
import com.module.common.bean.UserInfo;
import com.module.common.manager.BaseDataManager;
import com.module.common.util.BitmapUtils;
import com.module.common.util.DensityUtils;
import com.module.common.util.ScreenUtils;
import com.module.common.widget.CustomDialog;
import com.alnorix.gift37.ui.MainActivity;
import com.alnorix.gift37.ui.login.auth.AuthScanActivity;
import com.alnorix.gift37.ui.login.auth.AuthStatusActivity;
import com.alnorix.gift37.ui.login.user.LoginActivity;
import com.alnorix.gift37.ui.viph5.VipH5Activity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class UserStatusCheckAspect {

    /**
     * Single shared instance returned by aspectOf, so every advised call reads and writes the same
     * mDialog.
     */
    private static final UserStatusCheckAspect INSTANCE = new UserStatusCheckAspect();

    public static UserStatusCheckAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * This is the prompt currently on screen, if any. It is kept so the next intercepted call can
     * close it before deciding again.
     */
    private MaterialDialog mDialog = null;

    /**
     * Matches execution of any method carrying UserStatusCheck and binds that annotation as param,
     * so its value and status arrays are read on each call.
     */
    @Around("execution(@com.alnorix.gift37.aspect.UserStatusCheck * *(..)) && @annotation(param)")
    public void aroundJoinPoint(final ProceedingJoinPoint joinPoint, UserStatusCheck param) throws Throwable {
        // This happens before any decision, so an old prompt is closed even when the call then
        // proceeds unchecked.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Object[] args = joinPoint.getArgs();

        boolean checkView = false;

        // With no arguments there is no View to match, so the check applies and index 0 of status
        // is used.
        if (args == null || args.length == 0) {
            checkView = true;
        }

        if (!checkView) {
            // A first value of -1 means check whichever View was passed; the index stays 0.
            if (param.value()[0] == -1) {
                checkView = true;
            }
        }

        int targetViewIndex = 0;

        if (!checkView) {
            // Only the first View argument is considered, because the outer loop breaks after it
            // whether or not its id is listed. If no argument is a View, or its id is not in
            // value, the call proceeds unchecked.
            for (Object arg : args) {
                if (arg instanceof View) {
                    int viewId = ((View) arg).getId();

                    for (int i = 0; i < param.value().length; i++) {
                        if (param.value()[i] == viewId) { // viewIds中有这个id的元素
                            checkView = true;
                            // The position of the matching id selects the status entry. For
                            // example, with value {idA, idB} and status {0, 2}, a click on idB
                            // gives index 1 and required status 2.
                            targetViewIndex = i;
                            break;
                        }
                    }
                    break;
                }
            }
        }

        if (!checkView) {
            joinPoint.proceed();
            return;
        }

        // Login and status are read for the activity currently in front, and any screen or prompt
        // opens there.
        final Activity activity = BaseApplication.getInstance().getCurActivity();

        final UserInfo userInfo = BaseDataManager.getInstance().readUserInfo(activity);

        // Logged-out users go to login and the original method is not run, even when the status
        // entry is 0.
        if (!userInfo.isLoggedIn()) {
            LoginActivity.start(activity);
            return;
        }

        boolean checkStatus = false;

        // A status entry that is missing (index past the array's end) or is 0 or less means being
        // logged in is enough. With status {0, 2}, idA stops here and proceeds.
        if (targetViewIndex < param.status().length) {
            if (param.status()[targetViewIndex] > 0) {
                checkStatus = true;
            }
        }

        if (!checkStatus) {
            joinPoint.proceed();
            return;
        }

        // Levels are cumulative. Every level above 0 first needs the company authenticated and
        // approved; 1 then proceeds, 2 also needs a role other than NORMAL, and 3 also needs a
        // role other than MEMBER_STANDARD.
        int status = param.status()[targetViewIndex];

        // An authentication flag of 0 shows the prompt whose positive action opens the
        // authentication screen.
        if (userInfo.getIsAuthentication() == 0) {
            showDialog(activity, "企业认证信息", "您的企业还未认证，请尽快填写企业信息进行认证", "立即认证", "稍后再去", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // The fly-out and status-view restore run before the next screen is started.
                    dialogDismissAnimation(activity, dialog.getView());
                    AuthScanActivity.start(activity);
                }
            });
            return;
        }

        // Any value other than 1 shows the pending-review prompt, whose action opens the progress
        // screen.
        if (userInfo.getIsPassAuthentication() != 1) {
            showDialog(activity, "企业信息待审核", "您的企业信息已提交，请等待平台审核", "查看进度", "再逛逛", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialogDismissAnimation(activity, dialog.getView());
                    AuthStatusActivity.start(activity);
                }
            });
            return;
        }

        // Status 1 needs nothing beyond an approved company.
        if (status == 1) {
            joinPoint.proceed();
            return;
        }

        // NORMAL users are offered membership; VipH5Activity is started with true here and with
        // false in the standard-member prompt below.
        if (userInfo.getRole() == UserInfo.Role.NORMAL) {

            showDialog(activity, "会员购买开通", "您还未购买会员，不可购物，是否开通", "立即开通", "再看看", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialogDismissAnimation(activity, dialog.getView());
                    VipH5Activity.start(activity, true);
                }
            });

            return;
        }

        if (status == 2) {
            joinPoint.proceed();
            return;
        }

        // MEMBER_STANDARD users reaching a status 3 feature get the diamond-member-only prompt
        // instead.
        if (userInfo.getRole() == UserInfo.Role.MEMBER_STANDARD) {
            showDialog(activity, "提示", "该功能为钻石会员专享！请开通钻石会员后进行使用", "确定", "取消", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialogDismissAnimation(activity, dialog.getView());
                    VipH5Activity.start(activity, false);
                }
            });
            return;
        }

        // Reached only by roles other than NORMAL and MEMBER_STANDARD.
        if (status == 3) {
            joinPoint.proceed();
            return;
        }

    }

    /**
     * The first callback only plays the fly-out, while the caller's listener also opens a screen.
     * The dialog is stored in mDialog before it is shown.
     */
    private void showDialog(final Activity activity, String title, String content, String positiveText, String negativeText,
                            MaterialDialog.SingleButtonCallback listener) {
        mDialog = CustomDialog.alert(activity, title, content, positiveText, negativeText, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialogDismissAnimation(activity, dialog.getView());
            }
        }, listener);

        // Fades out the main page's status view before the dialog appears; dialogDismissAnimation
        // fades it back in.
        hideStatusView(activity);

        mDialog.show();

        final MaterialDialog shown = mDialog;
        // When the dialog's window detaches, the field is cleared so a dialog that is gone is not
        // kept.
        shown.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removes itself so it runs once per dialog.
                v.removeOnAttachStateChangeListener(this);
                // Clears the field only if it still holds this dialog, because a newer prompt may
                // already have replaced it and must stay reachable for the next call to dismiss.
                if (mDialog == shown) {
                    mDialog = null;
                }
            }
        });
    }

    /**
     * Acts only on MainActivity, on page 0, when the status view exists and is visible; otherwise
     * nothing changes.
     */
    private void hideStatusView(Activity activity) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;

            if (mainActivity.getCurrentPage() != 0) {
                return;
            }

            View statusView = mainActivity.getStatusView();

            if (statusView == null || statusView.getVisibility() != View.VISIBLE) {
                return;
            }

            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(300);
            statusView.startAnimation(alphaAnimation);
            // Visibility is set at once rather than after the 300 ms fade, so the final state does
            // not depend on the animation finishing.
            statusView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on MainActivity page 0 only, and only if the status view exists. A snapshot of the
     * dialog shrinks and slides away, then the status view fades back in.
     */
    private void dialogDismissAnimation(Activity activity, View dialogView) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;

            if (mainActivity.getCurrentPage() != 0) {
                return;
            }

            View statusView = mainActivity.getStatusView();

            if (statusView == null) {
                return;
            }

            // A bitmap copy of the dialog is what moves, drawn in a temporary ImageView.
            Bitmap bitmap = BitmapUtils.convertViewToBitmap(dialogView);

            final ImageView imageView = new ImageView(activity);
            imageView.setImageBitmap(bitmap);

            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            params.gravity = Gravity.CENTER;
            params.topMargin = DensityUtils.dp2px(activity, 20.0f);
            // The overlay goes into the activity's content frame above the page, centred and
            // pushed down by 20 dp.
            frameLayout.addView(imageView, params);

            // Shrinks to a tenth of its size about its own centre.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            // Each offset is half the screen size minus a fixed dp amount, which moves the centre
            // toward the lower right. On 1080 x 1920 with dp2px(105) = 315 and dp2px(165) = 495,
            // the snapshot moves 225 px right and 465 px down.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, ScreenUtils.getScreenWidth(activity) / 2 - DensityUtils.dp2px(activity, 105),
                    0, ScreenUtils.getScreenHeight(activity) / 2 - DensityUtils.dp2px(activity, 165));

            // true makes both parts share one interpolator, and the 300 ms set on the set applies
            // to both.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(300);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the temporary overlay when the fly-out ends, so snapshots do not
                    // pile up in the content frame.
                    frameLayout.removeView(imageView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imageView.startAnimation(animationSet);

            // The status view fades in over 500 ms, longer than the 300 ms fly-out.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(500);
            statusView.startAnimation(alphaAnimation);
            statusView.setVisibility(View.VISIBLE);
        }
    }

}
