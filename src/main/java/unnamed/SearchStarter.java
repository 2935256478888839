package unnamed;

import javax.bluetooth.LocalDevice;

final class SearchStarter extends Thread {
    private MainScreen screen;
    private String url;
    private String label;
    private String user;
    private String password;

    SearchStarter(MainScreen screen, String url, String label, String user, String password) {
        super();
        this.screen = screen;
        this.url = url;
        this.label = label;
        this.user = user;
        this.password = password;
    }

    public final void run() {
        // Only one sender is created; a second start while one exists does nothing.
        if (this.screen.sender == null) {
            this.screen.sender = new BluetoothSender(this.screen.app, this.url, this.label, this.screen);
            // With credentials the file is sent directly and no device inquiry is made.
            if (this.user != null) {
                this.screen.sender.sendFile(this.user, this.password);
                return;
            }

            BluetoothSender sender;
            (sender = this.screen.sender).view.showMessage(Strings.getString("rec.search"));
            // Tracking is paused before the inquiry and resumed again if the inquiry cannot start.
            GpsManager.getInstance().pauseTracking();
            MainScreen.sleep(2000);

            try {
                BluetoothSender listener = sender;
                sender.localDevice = LocalDevice.getLocalDevice();
                // General inquiry access code
                listener.localDevice.getDiscoveryAgent().startInquiry(10390323, listener);
            } catch (Throwable e) {
                GpsManager.getInstance().resumeTracking();
                sender.view.closeTop();
            }
        }
    }
}
