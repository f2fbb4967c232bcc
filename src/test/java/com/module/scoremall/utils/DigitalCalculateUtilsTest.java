package com.module.scoremall.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DigitalCalculateUtilsTest {

    @Test
    public void formatScoreUsesTheLargestUnitWithOneDecimal() {
        // Pins formatScore by example: 999 stays as digits, while larger values take the largest
        // unit that fits with one decimal, dropped when it is zero, so 10000 gives 1万 and
        // 123456789 gives 1.2亿.
        assertEquals("999", DigitalCalculateUtils.formatScore(999));
        assertEquals("1万", DigitalCalculateUtils.formatScore(10000));
        assertEquals("1.5千万", DigitalCalculateUtils.formatScore(15000000));
        assertEquals("1.2亿", DigitalCalculateUtils.formatScore(123456789));
    }
}
