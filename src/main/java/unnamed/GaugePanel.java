/*
 * Draws the current speed as a centred three-digit row near the top of its area. The digit size
 * comes from the given width and height, and the widget's own height is set to fit the digits plus
 * 5 px margins above and below.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GaugePanel extends Widget {
	
	private DigitRow gauge;

	public GaugePanel(int w, int h) {
		initializeGauge(w, h);
	}
	
	private void initializeGauge(int w, int h) {
		gauge = new DigitRow(w - 20, h * 40 / 100, 3);
		this.height = 5 + gauge.glyphHeight + (gauge.padding << 2) + (gauge.glyphWidth << 1) + 5;
	}
	
	public final void paint(Graphics g, Entry i) {
		clipTo(g);
		gauge.draw(g, this.left + (this.width - gauge.totalWidth()) / 2, this.top + 5, GeoFormat.toDisplaySpeed(i.speed), 0, Theme.textColor, Theme.fillColor);
		drawBottomLine(g);
	};	
	
}
