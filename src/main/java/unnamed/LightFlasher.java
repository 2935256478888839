/*
 * Reapplies the backlight level every eight seconds in an endless loop; a level of 0 or below
 * skips the call without ending the loop.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

final class LightFlasher implements Runnable {
	
	int level = 100;
	
	public final void run() {
		while (true) {
			if (level > 0)
				DeviceControl.setLights(0, level);
			try {
				Thread.sleep(8000);
			} catch (InterruptedException ex) {}
		}
	}
	
}
