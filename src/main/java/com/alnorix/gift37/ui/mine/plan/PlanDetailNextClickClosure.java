/*
 * Lets AspectJ around advice resume the next-plan click. run ignores its argument and calls
 * onClickBody with the listener, view and join point stored in state.
 */
package com.alnorix.gift37.ui.mine.plan;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlanDetailNextClickClosure extends AroundClosure {
  public PlanDetailNextClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    PlanDetailNextClickListener.onClickBody((PlanDetailNextClickListener)state[0], (android.view.View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
