/*
 * Tests SingleClickAspect's throttling by calling its around advice directly with hand-built join
 * points. Each call that the advice lets proceed runs a closure that bumps a counter. onClick uses
 * the annotation's defaults, while refresh asks for an alert and a 10-second interval. The tests
 * move Robolectric's clock with SystemClock.sleep, then check the counter and the latest toast.
 */
package com.alnorix.gift37.aspect;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SingleClickAspectTest {

    /** A listener woven by hand the way the app's @SingleClick callers are. */
    static class Clicks {
        /**
         * Builds the static join-point parts that weaving would otherwise generate for these two
         * methods.
         */
        private static final Factory FACTORY = new Factory("SingleClickAspectTest.java", Clicks.class);
        /**
         * Describes a public void onClick with a single View parameter named v; REFRESH below
         * describes a public void refresh with no parameters.
         */
        private static final JoinPoint.StaticPart ON_CLICK = FACTORY.makeSJP("method-execution", FACTORY.makeMethodSig("1",
                "onClick", Clicks.class.getName(), "android.view.View", "v", "", "void"), 1);
        private static final JoinPoint.StaticPart REFRESH = FACTORY.makeSJP("method-execution", FACTORY.makeMethodSig("1",
                "refresh", Clicks.class.getName(), "", "", "", "void"), 2);
        /**
         * Counts how many calls the advice allowed to proceed.
         */
        int runs;

        @SingleClick
        public void onClick(View v) throws Throwable {
            advise(Factory.makeJP(ON_CLICK, this, this, v), "onClick", View.class);
        }

        @SingleClick(needAlert = true, timeInterval = 10 * 1000)
        public void refresh() throws Throwable {
            advise(Factory.makeJP(REFRESH, this, this), "refresh");
        }

        /**
         * Stands in for a woven method body: proceeding executes the closure's run. The advice
         * gets the annotation read by reflection, so it sees the interval and alert flag that the
         * method itself declares.
         */
        private void advise(JoinPoint joinPoint, String method, Class<?>... params) throws Throwable {
            AroundClosure closure = new AroundClosure(new Object[]{this, joinPoint}) {
                @Override
                public Object run(Object[] args) {
                    runs++;
                    return null;
                }
            };
            // getMethod needs the exact parameter types, which is why onClick passes View.class
            // and refresh passes none.
            SingleClickAspect.aspectOf().aroundJoinPoint(closure.linkClosureAndJoinPoint(69648),
                    Clicks.class.getMethod(method, params).getAnnotation(SingleClick.class));
        }
    }

    /**
     * Trace: view 11 runs at 0 ms and its repeat at 999 ms is dropped. View 12 runs at once,
     * because it is not held back by view 11's interval. At 1000 ms view 11 runs again, which
     * shows the dropped click did not restart the interval. No toast appears, because onClick does
     * not ask for an alert.
     */
    @Test
    public void aRepeatInsideTheIntervalIsDroppedAndOneAfterItRuns() throws Throwable {
        Clicks clicks = new Clicks();
        View button = new View(RuntimeEnvironment.getApplication());
        button.setId(11);
        View other = new View(RuntimeEnvironment.getApplication());
        other.setId(12);

        clicks.onClick(button);
        SystemClock.sleep(999);
        clicks.onClick(button);
        assertEquals(1, clicks.runs);
        clicks.onClick(other);
        assertEquals(2, clicks.runs);
        SystemClock.sleep(1);
        clicks.onClick(button);
        assertEquals(3, clicks.runs);
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * With a 10 s interval, a call at 9 s is dropped and shows a toast alert; a call at 10 s after
     * the first accepted call runs.
     */
    @Test
    public void aDroppedRepeatAlertsWhenAsked() throws Throwable {
        Clicks clicks = new Clicks();
        clicks.refresh();
        SystemClock.sleep(9000);
        clicks.refresh();
        assertEquals(1, clicks.runs);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        SystemClock.sleep(1000);
        clicks.refresh();
        assertEquals(2, clicks.runs);
    }
}
