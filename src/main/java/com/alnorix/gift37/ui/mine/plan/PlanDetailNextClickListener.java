/*
 * Handles a "next" click on the plan detail screen. onClick does no work itself: it builds a join
 * point for the call and passes SingleClickAspect's around advice a closure over this listener, v
 * and that join point, together with the method's SingleClick annotation. onClickBody does the
 * click's work. It moves the activity's mIndex forward, then either reloads data when
 * mShowGoodsDialog is set, or hides mPageSwitch and loads the detail page for the new id. The
 * static initializer builds the join point's static part. The annotation is looked up reflectively
 * on the first click and cached.
 */
package com.alnorix.gift37.ui.mine.plan;

import android.view.View;

import com.module.common.common.Consts;
import com.alnorix.gift37.aspect.SingleClick;
import com.alnorix.gift37.aspect.SingleClickAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("ALL")
class PlanDetailNextClickListener implements View.OnClickListener {
    final PlanDetailActivity activity;

    PlanDetailNextClickListener(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        /** AspectJ Auto Generate **/
        try {
        JoinPoint joinPoint =Factory.makeJP(onClickJoinPoint,this,this,v);
        SingleClickAspect singleClickAspect= SingleClickAspect.aspectOf();ProceedingJoinPoint proceedingJoinPoint = new PlanDetailNextClickClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(69648);Annotation annotation = onClickAnnotation;if (annotation == null) {{annotation = PlanDetailNextClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);onClickAnnotation = annotation;}}singleClickAspect.aroundJoinPoint(proceedingJoinPoint,(SingleClick)annotation);
        } catch (Throwable throwable) {
            // Lets checked throwables from the advice leave onClick unwrapped.
            throw rethrow(throwable);
        }
    }
    static final void onClickBody(final PlanDetailNextClickListener listener, View v, JoinPoint joinPoint){
        listener.activity.mIndex++;
        if (listener.activity.mShowGoodsDialog) {
            listener.activity.loadData();
        } else {
            listener.activity.mPageSwitch.hide();
            // With mIndex at 0, a click loads the page for mIds[1].
            listener.activity.pwvContent.loadUrl(String.format(Consts.PLAN_DEATIL, listener.activity.mIds[listener.activity.mIndex]));
        }
        // For three ids, the second click sets mIndex to 2, and 2 + 1 == 3 hides the right button.
        if (listener.activity.mIndex + 1 == listener.activity.mIds.length) {
            listener.activity.ntlyt.setRightVisibility(View.INVISIBLE);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged.
        throw (T) throwable;
    }

    private static Annotation onClickAnnotation;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private static void initJoinPoints(){
        Factory factory = new Factory("PlanDetailNextClickListener.java", PlanDetailNextClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.alnorix.gift37.ui.mine.plan.PlanDetailNextClickListener", "android.view.View", "v", "", "void"),99);
    }
    static{
        initJoinPoints();
    }

}
