package unnamed;

import java.util.Vector;

/**
 * Fills a GpsSample from the NMEA sentences RMC and GGA of any talker
 */
public final class NmeaParser {

	/**
	 * Parses one sentence without its line end. A sentence with a wrong checksum, or one that is
	 * cut short, changes nothing; empty fields keep the value the sample had. Returns true after
	 * an RMC sentence, which ends a fix.
	 */
	public static boolean parseSentence(GpsSample sample, byte[] line) {
		String[] f = split(line);
		// f[0] is the address after the '$'; under 5 characters it cannot hold a talker and a
		// three-letter type.
		if (f == null || f[0].length() < 5) return false;
		// Only the last three characters count, so GPRMC and GNRMC both give RMC.
		String type = f[0].substring(f[0].length() - 3);
		// A NumberFormatException or a bad index from any field throws before the sample is
		// written, and ends as no change.
		try {
			if ("RMC".equals(type) && f.length >= 10) {
				// Everything is parsed before the sample changes, so a bad field changes nothing.
				int lat = parseCoordinate(f[3], f[4], sample.latitude);
				int lon = parseCoordinate(f[5], f[6], sample.longitude);
				// The speed field is in knots; times 1.852 gives km/h, truncated: 10 knots give
				// 18.
				int speed = f[7].length() > 0 ? (int)(Double.parseDouble(f[7]) * 1.852) : sample.speed;
				int course = f[8].length() > 0 ? (int)Double.parseDouble(f[8]) : sample.course;
				// Status A marks a valid fix; V or an empty field clears valid, while the position
				// still updates.
				sample.valid = "A".equals(f[2]);
				sample.latitude = lat;
				sample.longitude = lon;
				sample.speed = speed;
				sample.course = course;
				if (f[1].length() > 0) sample.time = f[1];
				if (f[9].length() > 0) sample.date = f[9];
				return true;
			}
			// GGA never ends a fix, and it leaves valid and the date alone.
			if ("GGA".equals(type) && f.length >= 10) {
				int lat = parseCoordinate(f[2], f[3], sample.latitude);
				int lon = parseCoordinate(f[4], f[5], sample.longitude);
				int satellites = f[7].length() > 0 ? Integer.parseInt(f[7]) : sample.satellites;
				int altitude = f[9].length() > 0 ? (int)Double.parseDouble(f[9]) : sample.altitude;
				sample.latitude = lat;
				sample.longitude = lon;
				sample.satellites = satellites;
				sample.altitude = altitude;
				if (f[1].length() > 0) sample.time = f[1];
			}
		} catch (RuntimeException e) { }
		return false;
	}

	/**
	 * "ddmm.mmmm" or "dddmm.mmmm" in 1/10000 minute (degrees x 600000); S and W are negative.
	 */
	private static int parseCoordinate(String value, String hemisphere, int old) {
		if (value.length() == 0) return old;
		int dot = value.indexOf('.');
		if (dot == -1) dot = value.length();
		// The two digits before the dot are minutes and the rest are degrees. Fewer than three
		// digits before the dot throw, and the caller catches that.
		int degrees = Integer.parseInt(value.substring(0, dot - 2));
		// "4807.038" gives 48 * 600000 + 70380 = 28870380.
		int result = degrees * 600000 + (int)(Double.parseDouble(value.substring(dot - 2)) * 10000 + 0.5);
		return "S".equals(hemisphere) || "W".equals(hemisphere) ? -result : result;
	}

	/**
	 * Splits "$...*hh" at the commas after checking the checksum; null when it does not match.
	 */
	private static String[] split(byte[] line) {
		int star = -1;
		// Searching from the end makes the last star count.
		for (int i = line.length - 1; i >= 0 && star == -1; i--)
			if (line[i] == '*') star = i;
		// star + 3 > length means fewer than two hex digits follow the star.
		if (line.length == 0 || line[0] != '$' || star == -1 || star + 3 > line.length) return null;
		int sum = 0;
		// XOR of every byte between '$' and '*', both excluded. Bytes are signed, but the mask
		// below keeps the low eight bits, which XOR never mixes.
		for (int i = 1; i < star; i++) sum ^= line[i];
		try {
			// Base 16 accepts both upper- and lower-case hex digits.
			if (Integer.parseInt(new String(line, star + 1, 2), 16) != (sum & 0xff)) return null;
		} catch (NumberFormatException e) {
			return null;
		}
		Vector fields = new Vector();
		int start = 1;
		// i runs up to the star, so the last field ends there. Empty fields between commas stay as
		// "", so field indexes never shift.
		for (int i = 1; i <= star; i++) {
			if (i == star || line[i] == ',') {
				fields.addElement(new String(line, start, i - start));
				start = i + 1;
			}
		}
		String[] result = new String[fields.size()];
		fields.copyInto(result);
		return result;
	}
}
