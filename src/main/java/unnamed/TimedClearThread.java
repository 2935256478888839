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
        catch (InterruptedException interruptedException) {
        }
        if (MenuCanvas.messageOf(this.owner) != null && this.expected.equals(MenuCanvas.messageOf(this.owner))) {
            MenuCanvas.clearMessageOf(this.owner);
        }
        this.owner.repaint();
    }
}
