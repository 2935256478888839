/*
 * Runs on its own thread and acts only when the screen has no BluetoothSender yet. It creates one
 * and then either sends the file to a known URL or starts a device inquiry. Before the inquiry it
 * shows a search message, pauses GPS tracking and waits 2 seconds.
 */
package unnamed;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;

final class SearchStarter extends Thread {
    private MainScreen screen;
    private String storeName;
    private String fileBase;
    private String url;
    private String name;

    SearchStarter(MainScreen screen, String storeName, String fileBase, String url, String name) {
        super();
        this.screen = screen;
        this.storeName = storeName;
        this.fileBase = fileBase;
        this.url = url;
        this.name = name;
    }

    public final void run() {
        // While a sender exists, a second starter does nothing.
        if (this.screen.sender == null) {
            this.screen.sender = new BluetoothSender(this.screen.app, this.storeName, this.fileBase, this.screen);
            // With a stored device the file is sent directly and no device inquiry is made.
            if (this.url != null) {
                this.screen.sender.sendFile(this.url, this.name);
                return;
            }

            BluetoothSender sender = this.screen.sender;
            sender.view.showMessage(Strings.getString("rec.search"));
            // Tracking is paused before the inquiry and resumed again if the inquiry cannot start.
            GpsManager.getInstance().pauseTracking();
            MainScreen.sleep(2000);

            try {
                sender.localDevice = LocalDevice.getLocalDevice();
                sender.localDevice.getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, sender);
            } catch (Throwable e) {
                GpsManager.getInstance().resumeTracking();
                sender.view.closeTop();
            }
        }
    }
}
