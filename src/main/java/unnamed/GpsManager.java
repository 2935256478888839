/*
 * Lazily created singleton that switches position input between the Recorder (internal) and the
 * BluetoothScanner, and persists the choice under gps.internal.
 */
package unnamed;

public final class GpsManager {
    public boolean internal = false;
    public BluetoothScanner tracker = new BluetoothScanner();
    public Recorder recorder = new Recorder();
    private static GpsManager instance;

    private GpsManager() {
        int v = MenuItem.readInt("gps.internal");
        // A stored 0 or 1 means internal; setInternal writes 1 or 2, so any value other than 0 or
        // 1 selects Bluetooth.
        this.internal = v == 1 || v == 0;
    }

    public static GpsManager getInstance() {
        if (instance == null) {
            instance = new GpsManager();
        }
        return instance;
    }

    public final void setInternal(boolean i) {
        this.internal = i;
        MenuItem.writeInt("gps.internal", i ? 1 : 2);
        if (i) {
            this.tracker.pause();
            this.recorder.start();
        } else {
            this.tracker.paused = false;
            this.recorder.stop();
        }
    }

    /**
     * Pause and resume touch the scanner only in Bluetooth mode and do nothing while internal GPS
     * is on.
     */
    public final void resumeTracking() {
        if (!this.internal) {
            this.tracker.paused = false;
        }
    }

    public final void pauseTracking() {
        if (!this.internal) {
            this.tracker.pause();
        }
    }
}
