/*
 * Shows one recording's statistics as read-only rows: altitude range, distance, time, maximum
 * speed and average speed. The back item closes the screen through the main screen.
 */
package unnamed;

public final class StatisticsScreen extends RouteList {
	
	private MainScreen owner;
	
	public StatisticsScreen(MainScreen o, int minAlt, int maxAlt, int maxSpeed, int duration, int distance) {
		super(Strings.getString("rec.statistics"));
		owner = o;
		this.addBottomItem(new MenuItem(0, Strings.getString("back")));
		// A minAlt still at Integer.MAX_VALUE means no altitude was ever taken in, so a dash
		// replaces the range.
		if (minAlt == Integer.MAX_VALUE)
			addItem(0, new StringBuffer().append(Strings.getString("stat.height")).append("-").toString());
		else
			addItem(0, new StringBuffer().append(Strings.getString("stat.height"))
											.append(minAlt).append(" m - ")
											.append(maxAlt).append(" m").toString());
		addItem(0, new StringBuffer()
						.append(Strings.getString("stat.distance"))
						.append(GeoFormat.formatDistance(distance)).toString());
		addItem(0, new StringBuffer()
						.append(Strings.getString("stat.time"))
						.append(GeoFormat.formatDuration(duration)).toString());
		addItem(0, 	new StringBuffer()
						.append(Strings.getString("stat.speed.max"))
						.append(GeoFormat.formatSpeed(maxSpeed)).toString());
		// Integer steps: distance*100/duration, then times 36/1000, which amounts to
		// distance/duration times 3.6. For example, 1000 over 100 gives 1000, then 36. A zero
		// duration yields 0 instead of dividing.
		int v = (duration != 0) ? distance * 100 / duration : 0;
		v = (v * 36) / 1000; 
		addItem(0, 	new StringBuffer()
						.append(Strings.getString("stat.speed.avg"))
						.append(GeoFormat.formatSpeed(v)).toString());
	}

	public final void onItemSelected(MenuItem v) {
		switch (v.action) {
			case 0:
				owner.closeBottom();
				break;
		}
	}
	
}
