/*
 * Abstract base that holds a rectangle and a font for drawing one Entry. The copy constructor lets
 * a subclass take over another widget's layout. clipTo limits drawing to the rectangle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    public int left;
    public int top;
    public int width;
    public int height;
    public BitmapFont font;

    public Widget() {
    }

    public Widget(Widget other) {
        this.top = other.top;
        this.left = other.left;
        this.width = other.width;
        this.height = other.height;
        this.font = other.font;
    }

    public abstract void paint(Graphics g, Entry entry);

    public final void drawBottomLine(Graphics g) {
        // The line runs along the last pixel row, from left to left + width.
        g.drawLine(this.left, (this.top + this.height) - 1, this.left + this.width, (this.top + this.height) - 1);
    }

    public final void clipTo(Graphics g) {
        g.setClip(this.left, this.top, this.width, this.height);
    }
}
