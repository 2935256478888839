/*
 * Draws three rows of average speed for one entry, over windows of 60, 300 and 600 passed to
 * SpeedHistory.averageSpeed. Each row has a label right-aligned to end at the widget's horizontal
 * middle and a value starting 3 pixels to its right, with rows stacked one font line apart.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AverageView extends Widget{
	
	public AverageView(Widget parent) {
		super(parent);

	}
	
	
	public final void paint(Graphics g, Entry e) {

		SpeedHistory sh = e.stats;
		

		String units = " " + Strings.getString("mode.metrical");
		
		// The units suffix is metric unless GeoFormat.imperialUnits is exactly 1.
		if (GeoFormat.imperialUnits == 1) {
			units = " " + Strings.getString("mode.imperial");
		}
		
		int currentHeight = 0;
		
		int startX = left + (width * 2) / 4;

		int avgW = 0;
		font.drawText(g, Strings.getString("average.60"), (startX), top + currentHeight + 5, Graphics.TOP | Graphics.RIGHT);
		avgW = 3;
		// Integer division by 10 drops the last digit, so an average of 473 prints as 47 followed
		// by the units.
		font.drawText(g,"" + (sh.averageSpeed(60) / 10) + units, (startX + avgW), top + currentHeight + 5, Graphics.TOP | Graphics.LEFT);
		currentHeight += font.lineHeight();

		font.drawText(g, Strings.getString("average.300"), (startX), top + currentHeight + 5, Graphics.TOP | Graphics.RIGHT);
		avgW = 3;
		font.drawText(g,"" + (sh.averageSpeed(300) / 10) + units, (startX + avgW), top + currentHeight + 5, Graphics.TOP | Graphics.LEFT);
		currentHeight += font.lineHeight();					

		font.drawText(g, Strings.getString("average.600"), (startX), top + currentHeight + 5, Graphics.TOP | Graphics.RIGHT);
		avgW = 3;
		font.drawText(g,"" + (sh.averageSpeed(600) / 10) + units, (startX + avgW), top + currentHeight + 5, Graphics.TOP | Graphics.LEFT);
		currentHeight += font.lineHeight();					
		

	}
}
