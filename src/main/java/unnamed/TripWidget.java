/*
 * Draws the total distance, converted by GeoFormat and divided by 1000, as four whole digits
 * centred horizontally.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TripWidget extends Widget {
	private DigitRow digits = new DigitRow((this.width << 3) / 10, this.height * 3 / 5, 4);

	public TripWidget(Widget other) {
		super(other);
	}

	public final void paint(Graphics g, Entry entry) {
		int value = GeoFormat.toDisplayDistance(entry.totalDistance) / 1000;
		// With decimals 0, no glyph gets the decimal-point flag.
		this.digits.draw(g, this.left + (this.width - this.digits.totalWidth()) / 2, this.top + 10, value, 0, Theme.textColor, Theme.fillColor);
	}
}
