/*
 * Checks unit conversion and the duration and date formats; the unit setting is static, so @After
 * sets it back to metric for later tests.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

public class GeoFormatTest {

	@After
	public void metric() {
		GeoFormat.imperialUnits = 0;
	}

	@Test
	public void metricAndImperialUnits() {
		assertEquals("100 km/h", GeoFormat.formatSpeed(100));
		assertEquals("12.3 km", GeoFormat.formatDistance(12345));
		assertEquals(12345, GeoFormat.toDisplayDistance(12345));
		GeoFormat.imperialUnits = 1;
		// 100 * 1000 / 1609 = 62 mph; 12345 m gives 7672 thousandths of a mile, 76 tenths, so "7.6
		// mi".
		assertEquals("62 mph", GeoFormat.formatSpeed(100));
		assertEquals("7.6 mi", GeoFormat.formatDistance(12345));
		assertEquals(7672, GeoFormat.toDisplayDistance(12345));
		// 3000000 * 1000 exceeds the int range, so the long arithmetic is needed; 3e9 / 1609 is
		// 1864512.
		assertEquals("no overflow past 2147 km", 1864512, GeoFormat.toDisplayDistance(3000000));
	}

	@Test
	public void durationsAndDates() {
		assertEquals("13:05:10", GeoFormat.formatDuration(47110));
		assertEquals("0:00:59", GeoFormat.formatDuration(59));
		// Hours do not wrap at 24: 100000 s is 27 h 46 min 40 s.
		assertEquals("27:46:40", GeoFormat.formatDuration(100000));
		Calendar cal = Calendar.getInstance();
		cal.set(2009, Calendar.MARCH, 7, 8, 5, 0);
		assertEquals("07.03.2009 08:05", GeoFormat.formatDateTime(cal.getTime().getTime()));
	}
}
