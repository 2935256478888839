/*
 * Controls the backlight through Nokia's DeviceControl, storing each level in a LightKeeper task
 * started on its own thread.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

import de.velneto.speedo.Speedo;

public final class Host extends Feature {
	private LightKeeper task = new LightKeeper(this);
	
	public Host(Speedo app) {
		super(app);
		new Thread(task).start();
	}

	public final void setBacklight(int time) {
		task.level = time;
		DeviceControl.setLights(0, time);
	}
}
