/*
 * Holds a click's fragment, view and join point so UserStatusCheckAspect can proceed. run ignores
 * its argument and calls MineFragment.onViewClickedBody with the stored values.
 */
package com.alnorix.gift37.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnViewClickedClosure extends AroundClosure {
  public OnViewClickedClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    MineFragment.onViewClickedBody((MineFragment) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
