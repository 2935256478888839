/*
 * Runs on its own thread to remove the list entry whose row matches index. It keeps the selection
 * in range, deletes the matching Track from storage and repaints.
 */
package unnamed;

final class ItemDeleter extends Thread {
    private MainScreen screen;
    private int index;

    ItemDeleter(MainScreen screen, int index) {
        super();
        this.screen = screen;
        this.index = index;
    }

    public final void run() {
        // Canvas updates are paused before the shared list is changed.
        this.screen.app.canvas.pauseUpdates();

        for (int i = 0; i < this.screen.items.size(); ++i) {
            if (((ListItem) this.screen.items.elementAt(i)).row == this.index) {
                this.screen.items.removeElementAt(i);
                // The selection moves up by one if it now points past the end, but never goes
                // below 0.
                if (this.screen.selected >= this.screen.items.size() && this.screen.selected > 0) {
                    --this.screen.selected;
                }
                break;
            }
        }

        Track track = (Track) this.screen.recordings.elementAt(this.index);
        this.screen.storage.deleteRecord(track);
        this.screen.repaint();
    }
}
