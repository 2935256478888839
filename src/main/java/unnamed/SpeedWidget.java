/*
 * Draws the daily distance, converted by GeoFormat and divided by 100, as four digits with one
 * decimal place.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpeedWidget extends Widget {
	/**
	 * Field initialisers run after super(other) has copied width and height, so the row is sized
	 * at 80% of the width and 60% of the height.
	 */
	private DigitRow digits = new DigitRow((this.width << 3) / 10, this.height * 3 / 5, 4);

	public SpeedWidget(Widget other) {
		super(other);
	}

	public final void paint(Graphics g, Entry entry) {
		int value = GeoFormat.toDisplayDistance(entry.dailyDistance) / 100;
		this.digits.draw(g, this.left + (this.width - this.digits.totalWidth()) / 2, this.top + 10, value, 1, Theme.textColor, Theme.fillColor);
	}
}
