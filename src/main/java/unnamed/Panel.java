/*
 * Base for a full-screen layer on the canvas. show installs the layer as the canvas's panel and
 * back clears it. By default it handles no keys and paints only the background.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Panel {

	protected MenuCanvas canvas;

	public Panel(MenuCanvas mc) {
		canvas = mc;
	}

	public boolean handleKeyPress(int code) {
		return false;
	}
	
	public void paintScreen(Graphics g) {
		canvas.drawBackground(g, 0, 0, canvas.getWidth(), canvas.getHeight());
	}
	
	public void show() {
		canvas.setPanel(this);
	}
	
	public final void back() {
		canvas.setPanel(null);
	}
	
}
