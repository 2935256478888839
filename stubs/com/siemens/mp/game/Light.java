package com.siemens.mp.game;

/**
 * Stand-in for Siemens' Light (a phone's backlight): it keeps the last state.
 */
public final class Light {
	public static boolean on;

	public static void setLightOn() {
		on = true;
	}

	public static void setLightOff() {
		on = false;
	}
}
