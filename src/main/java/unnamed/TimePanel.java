/*
 * Draws three rows: the clock time of day, the trip's travel seconds and its total seconds, each
 * formatted as a duration. Labels end right-aligned at half the width past left, since twice the
 * width over four is half, and values start 3 px to the right of that point.
 */
package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.Graphics;

public final class TimePanel extends Widget {
	
	public TimePanel(Widget parent) {
		super(parent);
	}
	
	public final void paint(Graphics g, Entry inf) {
		int itemWidth = width << 1;
		int x = this.left + itemWidth / 4;
		int y = 0;

		Calendar cal = Calendar.getInstance();
		// Time of day becomes seconds since midnight so the duration formatter can print it;
		// 13:05:09 gives 47109.
		int seconds = cal.get(cal.HOUR_OF_DAY) * 60 * 60 + cal.get(cal.MINUTE) * 60 + cal.get(cal.SECOND);

		// each row: label right-aligned, value left-aligned beside it
		font.drawLine(g, Strings.getString("time.current"), x, this.top + 5 + y, Graphics.TOP | Graphics.RIGHT);
		font.drawLine(g, GeoFormat.formatDuration(seconds), x + 3, this.top + 5 + y, Graphics.TOP | Graphics.LEFT);
		y += font.lineHeight();
		font.drawLine(g, Strings.getString("time.travel"), x, this.top + 5 + y, Graphics.TOP | Graphics.RIGHT);
		font.drawLine(g, GeoFormat.formatDuration(inf.getTravelSeconds()), x + 3, this.top + 5 + y, Graphics.TOP | Graphics.LEFT);
		y += font.lineHeight();
		font.drawLine(g, Strings.getString("time.total"), x, this.top + 5 + y, Graphics.TOP | Graphics.RIGHT);
		font.drawLine(g, GeoFormat.formatDuration(inf.getTotalSeconds()), x + 3, this.top + 5 + y, Graphics.TOP | Graphics.LEFT);
		y += font.lineHeight();
	}
	
}
