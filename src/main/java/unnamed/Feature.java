/*
 * Base class for device-specific features: backlight control plus screen and soft-key traits.
 * Subclasses must implement setBacklight and may override the defaults, and the static instance
 * holds the one in use.
 */
package unnamed;

import de.velneto.speedo.Speedo;

/**
 * Device specific features, like backlight control and soft key codes
 */
public abstract class Feature {
	protected final Speedo app;
	int screenWidth;
	
	protected Feature(Speedo _app) {
		app = _app;
	}
		
	/**
	 * Returns true only if Class.forName succeeds; any Throwable, including a linkage error,
	 * counts as absent.
	 */
	public static boolean classExists(String name) {
		try {
			Class.forName(name);
			return true;
		} catch (Throwable e) { }
		return false;
	}
	
	public abstract void setBacklight(int time);	
	public boolean canFlash() { return true; }
	public boolean needsKeyFlash() { return false; }
	public boolean canDim() { return true; }
	public boolean isLargeScreen() { return true; }
	public boolean isSmallScreen() { return false; }
	public boolean needsWatchdog() { return true; }
	public int leftKey() { return -6; }
	public int rightKey() { return -7; }
	
	// Current feature instance
	public static Feature instance;
}
