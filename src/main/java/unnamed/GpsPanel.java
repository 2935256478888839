package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A simple panel showing the GPS satellites, direction and height
 */
public final class GpsPanel extends Widget {
	public GpsPanel(Widget parent) {
		super(parent);
	}
	
	/**
	 * Shows the satellites, the course with a degree sign as direction, and the altitude in metres
	 * as height.
	 */
	public final void paint(Graphics g, Entry entry) {
		int lh = 0;
		// Labels end at 3/5 of the width, right-aligned; values start 5 pixels to the right of
		// them.
		int x = left + width * 3 / 5;
		
		font.drawLine(g, Strings.getString("gps.satellites"), x, top + 5, Graphics.TOP | Graphics.RIGHT);
		font.drawLine(g, "" + entry.satellites, x + 5, top + 5, Graphics.TOP | Graphics.LEFT);
		
		lh += font.lineHeight();
		font.drawLine(g, Strings.getString("gps.direction"), x, top + 5 + lh, Graphics.TOP | Graphics.RIGHT);
		font.drawLine(g, "" + entry.course + "\u00b0", x + 5, top + 5 + lh, Graphics.TOP | Graphics.LEFT);
		
		lh += font.lineHeight();
		
		font.drawLine(g, Strings.getString("gps.height"), x, top + 5 + lh, Graphics.TOP | Graphics.RIGHT);
		font.drawLine(g, "" + entry.altitude + " m", x + 5, top + 5 + lh, Graphics.TOP | Graphics.LEFT);		
		lh += font.lineHeight();
	}
}
