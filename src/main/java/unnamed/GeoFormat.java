package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Converts speeds and distances to the chosen units and formats them, and times and dates, for
 * display
 */
public final class GeoFormat {
	/** 0 metric, 1 imperial */
	public static int imperialUnits = 0;

	/**
	 * km/h, or mph when imperial.
	 */
	public static int toDisplaySpeed(int kmh) {
		// Integer division truncates: 100 km/h gives 100000 / 1609 = 62 mph.
		return imperialUnits == 1 ? kmh * 1000 / 1609 : kmh;
	}

	/**
	 * Metres, or thousandths of a mile when imperial.
	 */
	public static int toDisplayDistance(int metres) {
		// Widened to long because metres * 1000 overflows int past 2147483 m; 3000000 m gives
		// 1864512.
		return imperialUnits == 1 ? (int)((long)metres * 1000 / 1609) : metres;
	}

	public static String formatSpeed(int kmh) {
		return new StringBuffer().append(toDisplaySpeed(kmh)).append(' ')
			.append(Strings.getString(imperialUnits == 1 ? "mode.imperial" : "mode.metrical")).toString();
	}

	/**
	 * One decimal, e.g. 12345 m gives "12.3 km".
	 */
	public static String formatDistance(int metres) {
		// Truncates and never rounds: 12345 m is 123 tenths, shown as 12.3; imperial 7672 gives
		// 76, shown as 7.6.
		int tenths = toDisplayDistance(metres) / 100;
		return new StringBuffer().append(tenths / 10).append('.').append(tenths % 10)
			.append(imperialUnits == 1 ? " mi" : " km").toString();
	}

	/**
	 * "h:mm:ss", e.g. 47110 gives "13:05:10".
	 */
	public static String formatDuration(int seconds) {
		StringBuffer sb = new StringBuffer();
		// Hours do not wrap at 24, so 100000 s gives "27:46:40".
		sb.append(seconds / 3600).append(':');
		appendTwoDigits(sb, seconds / 60 % 60).append(':');
		return appendTwoDigits(sb, seconds % 60).toString();
	}

	/**
	 * Local "dd.mm.yyyy hh:mm".
	 */
	public static String formatDateTime(long ms) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(ms));
		StringBuffer sb = new StringBuffer();
		appendTwoDigits(sb, cal.get(Calendar.DAY_OF_MONTH)).append('.');
		// Calendar months count from 0.
		appendTwoDigits(sb, cal.get(Calendar.MONTH) + 1).append('.');
		// The year is not padded.
		sb.append(cal.get(Calendar.YEAR)).append(' ');
		appendTwoDigits(sb, cal.get(Calendar.HOUR_OF_DAY)).append(':');
		return appendTwoDigits(sb, cal.get(Calendar.MINUTE)).toString();
	}

	private static StringBuffer appendTwoDigits(StringBuffer sb, int value) {
		if (value < 10) sb.append('0');
		return sb.append(value);
	}
}
