/*
 * Sets the phone backlight through DeviceControl and also stores the level in a LightFlasher,
 * which runs on its own thread started by the constructor.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

import de.velneto.speedo.Speedo;

public final class BacklightDriver extends Feature {
	private LightFlasher flasher = new LightFlasher();

	public BacklightDriver(Speedo speedo) {
		super(speedo);
		(new Thread(this.flasher)).start();
	}

	public final void setBacklight(int level) {
		this.flasher.level = level;
		DeviceControl.setLights(0, level);
	}
}
