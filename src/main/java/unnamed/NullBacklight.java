package unnamed;

import de.velneto.speedo.Speedo;

/**
 * A dummy for not existing backlight device
 */
public final class NullBacklight extends Feature {
	public NullBacklight(Speedo app) { super(app); }
	public final boolean needsKeyFlash() { return false; }
	public final boolean canDim() { return true; }
	/**
	 * Ignores every request, since there is no backlight to control.
	 */
	public final void setBacklight(int time) { }
}
