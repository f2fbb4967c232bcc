/*
 * Lets the aspect proceed into MainTabClickListener.onClickBody, reading the listener, the clicked
 * view and the join point from state in the order onClick packs them.
 */
package com.alnorix.gift37.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainTabClickClosure extends AroundClosure {
    public MainTabClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        MainTabClickListener.onClickBody((MainTabClickListener) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
