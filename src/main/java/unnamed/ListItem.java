package unnamed;

public final class ListItem {
    public int row;
    String text;
    private int cachedWidth = -1;

    public ListItem(int row, String text) {
        this.row = row;
        this.text = text;
    }

    /**
     * Width is measured once and cached; -1 marks "not yet measured". The +4 adds 2 pixels of
     * padding each side.
     */
    public final int textWidth() {
        if (this.cachedWidth != -1) {
            return this.cachedWidth;
        } else {
            return this.cachedWidth = MenuCanvas.textFont.stringWidth(this.text) + 4;
        }
    }
}
