/*
 * Runs each method annotated with SingleClick only if its last run under the same key lies at
 * least timeInterval milliseconds back, the key being the method signature plus the id of the
 * first View argument. The singleton from aspectOf holds one shared timestamp map, which gains an
 * entry per distinct key and has no removal.
 */
package com.alnorix.gift37.aspect;

import android.os.SystemClock;
import android.view.View;

import com.module.common.util.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.HashMap;
import java.util.Map;

@Aspect
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    // last run time per method (and view id)
    private final Map<String, Long> mLastTimes = new HashMap<>();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    @Around("execution(@com.alnorix.gift37.aspect.SingleClick * *(..)) && @annotation(param)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick param) throws Throwable {
        String key = joinPoint.getSignature().toLongString();
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    // Two views sharing one handler get separate throttles: ids 5 and 7 give keys
                    // ending in #5 and #7.
                    key += "#" + ((View) arg).getId();
                    break;
                }
            }
        }
        long now = SystemClock.elapsedRealtime();
        Long last = mLastTimes.get(key);
        // elapsedRealtime is monotonic, so wall-clock changes don't affect the gap; with the
        // default 1000, a call at 1500 after one at 1000 is dropped.
        if (last != null && now - last < param.timeInterval()) {
            if (param.needAlert()) ToastUtils.showShort("操作太频繁，请稍后再试");
            return;
        }
        // Time is stored before proceeding, so a method that throws still blocks repeats for the
        // interval.
        mLastTimes.put(key, now);
        joinPoint.proceed();
    }
}
