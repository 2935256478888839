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
     * The row height is measured once and cached; -1 marks "not yet measured". The +4 adds 2 pixels
     * of padding above and below.
     */
    public final int textWidth() {
        if (this.cachedWidth != -1) {
            return this.cachedWidth;
        } else {
            return this.cachedWidth = MenuCanvas.textFont.textHeight(this.text) + 4;
        }
    }
}
