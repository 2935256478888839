package com.nokia.mid.ui;

/**
 * Stand-in for Nokia's DeviceControl (a phone's backlight): it keeps the last level set.
 */
public final class DeviceControl {
	public static int lights = -1;

	public static void setLights(int num, int level) {
		if (num == 0) lights = level;
	}
}
