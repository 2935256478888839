/*
 * Calls MainScreen.showLoadedStats for one key on its own thread after a 100 ms pause, so the
 * caller returns first.
 */
package unnamed;

final class DelayedTask
extends Thread {
    private String key;
    private MainScreen view;

    DelayedTask(MainScreen view, String key) {
        this.view = view;
        this.key = key;
    }

    public final void run() {
        MainScreen.sleep(100);
        MainScreen.showLoadedStats(this.view, this.key);
    }
}
