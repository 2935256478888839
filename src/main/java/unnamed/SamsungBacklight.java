package unnamed;

import com.samsung.util.LCDLight;

import de.velneto.speedo.Speedo;

/**
 * Backlight control through Samsung's LCDLight class, falling back to the
 * display's flashBacklight
 */
public final class SamsungBacklight extends Feature {
	public SamsungBacklight(Speedo app) {
		super(app);
	}

	public final void setBacklight(int time) {
		// Uses LCDLight when the device supports it. Otherwise flashBacklight with MAX_VALUE keeps
		// the light on.
		if (LCDLight.isSupported()) {
			if (time > 0) LCDLight.on(0);
			else LCDLight.off();
		} else app.display.flashBacklight(time > 0 ? Integer.MAX_VALUE : 0);
	}

	public final boolean needsKeyFlash() { return true; }
	public final boolean canDim() { return false; }
}
