/*
 * Clears a MenuCanvas message after 3 seconds, but only if that same message is still shown, so a
 * newer one survives; the canvas is repainted either way.
 */
package unnamed;

final class TimedClearThread
extends Thread {
    private int delay;
    private String expected;
    private MenuCanvas owner;

    TimedClearThread(MenuCanvas owner, String expected) {
        this.owner = owner;
        this.delay = 3000;
        this.expected = expected;
    }

    public final void run() {
        try {
            Thread.sleep(this.delay);
        }
        catch (InterruptedException e) {
        }
        if (this.owner.getMessage() != null && this.expected.equals(this.owner.getMessage())) {
            this.owner.showMessage(null);
        }
        this.owner.repaint();
    }
}
