/*
 * Handles clicks on the main screen's tab views by passing each one through
 * UserStatusCheckAspect's around advice before switching pages. onClick builds a join point from
 * the static part prepared at class load. It wraps listener, view and join point in a
 * MainTabClickClosure and hands that to the advice with the cached UserStatusCheck annotation.
 * When the advice proceeds, onClickBody selects the tab and pager page named by the view's id.
 */
package com.alnorix.gift37.ui;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.alnorix.gift37.aspect.UserStatusCheck;
import com.alnorix.gift37.aspect.UserStatusCheckAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 底部标签点击监听，切换到对应页面
 */
class MainTabClickListener implements View.OnClickListener {
    /**
     * onClickBody is static and reaches the activity's tab layout and pager through this field.
     */
    final MainActivity activity;
    /**
     * Found by reflection on the first click and reused on later ones.
     */
    private static  Annotation onClickAnnotation;
    private static  JoinPoint.StaticPart onClickJoinPoint  =
            null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "MainTabClickListener.java", MainTabClickListener.class);
        // Describes execution of the public onClick(View view) of this class, returning void.
        onClickJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig(
                        "1", "onClick", "com.alnorix.gift37.ui.MainTabClickListener",
                        "android.view.View", "view", "", "void"), 307);
    }

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @UserStatusCheck( status = {2,0},value={2,3})
    public void onClick(View view) {
        try {
            JoinPoint joinPoint  =  Factory.makeJP(
                    onClickJoinPoint, this, this,
                    view);
            UserStatusCheckAspect aspect  =  UserStatusCheckAspect.aspectOf();
            // The array order must match what MainTabClickClosure.run reads: listener, view, join
            // point.
            ProceedingJoinPoint closure  =  new MainTabClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation  =  onClickAnnotation;
            if (annotation  ==  null) {
                annotation  =  MainTabClickListener.class.getDeclaredMethod(
                        "onClick", View.class).getAnnotation(UserStatusCheck.class);
                onClickAnnotation  =  annotation;
            }
            aspect.aroundJoinPoint(closure, (UserStatusCheck)annotation);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The view id is the tab index; example: a click on the third tab view (id 2) selects tab 2
     * and pager item 2, the shop cart. An id with no tab skips the select but still moves the
     * pager.
     */
    static final  void onClickBody(MainTabClickListener listener,View view,  JoinPoint joinPoint) {
        int position = view.getId();
        TabLayout.Tab tab = listener.activity.viewpagertab.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        listener.activity.viewPager.setCurrentItem(position);
    }

    /**
     * Rethrows any Throwable, checked ones included, unwrapped and without a throws clause; it
     * never returns.
     */
    private static  <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
       throw (T)t;
    }
}
