package com.samsung.util;

/**
 * Stand-in for Samsung's LCDLight (a phone's backlight): it keeps the last state.
 */
public final class LCDLight {
	public static boolean supported = true;
	public static boolean on;

	public static boolean isSupported() {
		return supported;
	}

	public static void on(int time) {
		on = true;
	}

	public static void off() {
		on = false;
	}
}
