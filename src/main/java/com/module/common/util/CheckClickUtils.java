/*
 * Debounces taps with static timestamps shared across the whole process, so every caller of a
 * method competes with all other callers of it. Each method is synchronized on the class and
 * stores the current time even when it reports a fast click, so a steady stream of quick taps
 * keeps being reported as fast.
 */
package com.module.common.util;

/**
 * 检测点击频率
 */

public class CheckClickUtils {

	/**
	 * Shared by isFastClick and isFastClick300, so a call to either resets the window of the
	 * other.
	 */
	private static long lastClickTime;
	private static long lastClickTimeIn5;
	private static long last5ClickTime;
	private static int clickTimes = 0;

	/**
	 * 是否是忽略点击事件
	 */
	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// Example: taps at 0, 400 and 1000 ms give false, true, false, since 1000 ms is 600 ms
		// after the 400 ms tap.
		if (time - lastClickTime < 500) {
			lastClickTime = time;
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 是否是忽略点击事件
	 */
	public synchronized static boolean isFastClick300() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 300) {
			lastClickTime = time;
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 是否是忽略点击事件
	 */
	public synchronized static boolean is2sFastClick() {
		long time = System.currentTimeMillis();
		// Uses its own timestamp, independent of the 500 and 300 ms checks.
		if (time - last5ClickTime < 2000) {
			last5ClickTime = time;
			return true;
		}
		last5ClickTime = time;
		return false;
	}

	/**
	 * 是否在短时间内连续点击了5次
	 */
	public synchronized static boolean isFastClick5Times() {
		long time = System.currentTimeMillis();
		// Taps at 0, 200, 400, 600 and 800 ms: the first starts a count of 1, each later one falls
		// within 500 ms of the previous, so the fifth reaches 5 and returns true.
		if (time - lastClickTimeIn5 < 500) {
			lastClickTimeIn5 = time;//500ms内的连续点击
			clickTimes++;
			if (clickTimes == 5) {
				clickTimes = 0;
				// Zeroing the timestamp makes the next tap start a new count of 1 instead of
				// continuing the burst.
				lastClickTimeIn5 = 0;
				return true;
			}
			return false;
		}
		lastClickTimeIn5 = time;//间隔过长，重新计数
		clickTimes = 1;
		return false;
	}
}
