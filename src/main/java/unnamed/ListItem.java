package unnamed;

public final class ListItem {
    public int row;
    String text;
    private int cachedHeight = -1;

    public ListItem(int row, String text) {
        this.row = row;
        this.text = text;
    }

    /**
     * The row height is measured once and cached; -1 marks "not yet measured". The +4 adds 2 pixels
     * of padding above and below.
     */
    public final int rowHeight() {
        if (this.cachedHeight != -1) {
            return this.cachedHeight;
        } else {
            return this.cachedHeight = MenuCanvas.textFont.textHeight(this.text) + 4;
        }
    }
}
