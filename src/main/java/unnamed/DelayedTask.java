package unnamed;

final class DelayedTask
extends Thread {
    private String message;
    private MainScreen view;

    DelayedTask(MainScreen view, String message) {
        this.view = view;
        this.message = message;
    }

    public final void run() {
        MainScreen.sleep(100);
        MainScreen.showLoadedStats(this.view, this.message);
    }
}
