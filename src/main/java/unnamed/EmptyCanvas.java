package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas that paints nothing; it is only built to measure the screen.
 */
final class EmptyCanvas extends Canvas {
	/**
	 * Left empty, since the canvas serves only for its width and height.
	 */
	protected final void paint(Graphics g) {
	}
}
