/*
 * Every 8 seconds, while level is above 0, reapplies level through DeviceControl.setLights and
 * calls flashBacklight(100). An interrupt ends the loop.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

final class LightKeeper implements Runnable {
    private boolean stopped;
    int level;
    private Host owner;

    LightKeeper(Host owner) {
        this.owner = owner;
        this.stopped = false;
        this.level = 100;
    }

    public final void run() {
        while (!this.stopped) {
            if (this.level > 0) {
                DeviceControl.setLights(0, this.level);
                this.owner.app.display.flashBacklight(100);
            }

            try {
                Thread.sleep(8000L);
            } catch (InterruptedException e) {
                this.stopped = true;
            }
        }

    }
}
