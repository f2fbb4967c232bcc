package com.alnorix.gift37.ui.mine.plan;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the click body with the listener, the view and the join point taken from state, in the
 * order they were passed to the constructor.
 */
public class PlanDetailActivity$2$AjcClosure1 extends AroundClosure {
  public PlanDetailActivity$2$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    PlanDetailActivity$2.onClickBody((PlanDetailActivity$2)state[0], (android.view.View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
