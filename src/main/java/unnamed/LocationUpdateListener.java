/*
 * Turns each location update into the recorder's shared sample, then passes that sample to the
 * recorder's callback. For a valid fix it converts speed, course, coordinates and altitude, and
 * formats the fix time as HHMMSS and the date as DDMMYY. It then feeds any NMEA text attached to
 * the location to the parser, which fills the same sample. Provider state changes only adjust the
 * valid flag and satellite count before the same callback.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

final class LocationUpdateListener implements LocationListener {
	
	private Recorder recorder;
	
	LocationUpdateListener(Recorder parent) {
		recorder = parent;
	}
	
	public final void locationUpdated(LocationProvider provider, Location location) {
		recorder.data.valid = location.isValid();
		if (recorder.data.valid) {
			// getSpeed is in metres per second; times 3.6 gives km/h: 10 m/s becomes 36.
			recorder.data.speed = (int)(location.getSpeed() * 3.6);
			recorder.data.course = (int)location.getCourse();
			Coordinates c = location.getQualifiedCoordinates();
			// Degrees times 600000 gives ten-thousandths of a minute as an int, so 48.5 degrees
			// becomes 29100000.
			recorder.data.longitude = (int)(c.getLongitude() * 600000);
			recorder.data.latitude = (int)(c.getLatitude() * 600000);
			recorder.data.altitude = (int)c.getAltitude();
			StringBuffer time = new StringBuffer();
			StringBuffer date = new StringBuffer();
			// If anything here throws, time and date keep their earlier values, since they are
			// only assigned at the end.
			try {
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date(location.getTimestamp()));
				// Each field is zero-padded to two digits, so 9:05:07 becomes 090507.
				if (cal.get(cal.HOUR_OF_DAY) < 10)
					time.append("0");
				time.append(cal.get(cal.HOUR_OF_DAY));
				if (cal.get(cal.MINUTE) < 10)
					time.append("0");
				time.append(cal.get(cal.MINUTE));
				if (cal.get(cal.SECOND) < 10)
					time.append("0");
				time.append(cal.get(cal.SECOND));
				if (cal.get(cal.DAY_OF_MONTH) < 10)
					date.append("0");
				date.append(cal.get(cal.DAY_OF_MONTH));
				// Calendar months start at 0, hence the plus one.
				if (cal.get(cal.MONTH) + 1 < 10)
					date.append("0");
				date.append(cal.get(cal.MONTH) + 1);
				if (cal.get(cal.YEAR) % 100 < 10)
					date.append("0");
				date.append((cal.get(cal.YEAR) % 100));
				recorder.data.time = time.toString();
				recorder.data.date = date.toString();
			} catch (Throwable t) { /* ignore */ }
		}
		// feed the raw NMEA sentences, line by line, to the parser
		String nmea = location.getExtraInfo("application/X-jsr179-location-nmea");
		if (nmea != null) {
			// Each newline-terminated line is trimmed, which drops a trailing carriage return, and
			// then parsed; any text after the last newline is parsed separately afterwards.
			int lineEnd = nmea.indexOf('\n');
			while (lineEnd != -1) {
				String line = nmea.substring(0, lineEnd).trim();
				nmea = nmea.substring(lineEnd + 1);
				NmeaParser.parseSentence(recorder.data, line.getBytes());
				lineEnd = nmea.indexOf('\n');
			}
			if (nmea.length() > 0)
				NmeaParser.parseSentence(recorder.data, nmea.getBytes());
		}
		// The callback fires on every update, whether or not the fix is valid.
		recorder.callback.onResult(0, recorder.data);
	}
	
	public final void providerStateChanged(LocationProvider provider, int newState) {
		switch (newState) {
			case LocationProvider.AVAILABLE:
				recorder.data.valid = true;
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				recorder.data.valid = false;
				break;
			case LocationProvider.OUT_OF_SERVICE:
				// OUT_OF_SERVICE also zeroes the satellites.
				recorder.data.satellites = 0;
				recorder.data.valid = false;
				break;
		}
		recorder.callback.onResult(0, recorder.data);
	}
	
}
