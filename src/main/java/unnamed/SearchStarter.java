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
        if (this.screen.inquiry == null) {
            this.screen.inquiry = new BluetoothSender(this.screen.app, this.url, this.label, this.screen);
            // With credentials the file is sent directly and no device inquiry is made.
            if (this.user != null) {
                this.screen.inquiry.sendFile(this.user, this.password);
                return;
            }

            BluetoothSender sender;
            (sender = this.screen.inquiry).view.showMessage(Strings.getString("rec.search"));
            // Tracking is started before the inquiry and reset again if the inquiry cannot start.
            GpsManager.getInstance().startTracking();
            MainScreen.sleep(2000);

            try {
                BluetoothSender listener = sender;
                sender.localDevice = LocalDevice.getLocalDevice();
                // General inquiry access code
                listener.localDevice.getDiscoveryAgent().startInquiry(10390323, listener);
            } catch (Throwable e) {
                GpsManager.getInstance().resetTracking();
                sender.view.closeTop();
            }
        }
    }
}
