/*
 * When run, calls CustomVideo.centerStartPlayBody with the video and join point from its state
 * array; run's own arguments are unused.
 */
package com.alnorix.gift37.widget.customvideo;

import org.aspectj.runtime.internal.AroundClosure;

public class CenterStartPlayClosure extends AroundClosure {public CenterStartPlayClosure(Object[] args) { super(args); }public java.lang.Object run(Object[] args) { CustomVideo.centerStartPlayBody((CustomVideo)state[0],(org.aspectj.lang.JoinPoint)state[1]); return null; }
}
