package javax.microedition.location;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JSR-179's LocationProvider (a phone's own GPS). Once a listener is set, it hands
 * it one Location per interval, taken in turn from the replay file that the system property
 * "location.replay" names (lines "latitude longitude altitude speed-m/s course", read again
 * from the top at its end). A null listener stops it. Without that property the phone has no GPS
 * of its own: getInstance returns null, as JSR-179 does when no provider meets the criteria.
 */
public class LocationProvider implements Runnable {
	public static final int AVAILABLE = 1;
	public static final int TEMPORARILY_UNAVAILABLE = 2;
	public static final int OUT_OF_SERVICE = 3;

	private LocationListener listener;
	private int interval = 1;
	private Thread thread;

	public static LocationProvider getInstance(Criteria criteria) throws LocationException {
		if (System.getProperty("location.replay") == null) return null;
		return new LocationProvider();
	}

	public synchronized void setLocationListener(LocationListener listener, int interval, int timeout, int maxAge) {
		this.listener = listener;
		// Zero and negatives become one second, unlike JSR-179, where -1 asks for the default and
		// 0 for state changes only.
		this.interval = interval > 0 ? interval : 1;
		if (listener != null && thread == null) {
			thread = new Thread(this, "location replay");
			thread.setDaemon(true);
			thread.start();
		}
	}

	public void run() {
		List<Location> fixes = load(System.getProperty("location.replay"));
		for (int i = 0; !fixes.isEmpty(); i = (i + 1) % fixes.size()) {
			LocationListener l;
			synchronized (this) {
				l = listener;
				if (l == null) break;
			}
			Location fix = fixes.get(i);
			l.locationUpdated(this, new Location(fix.getQualifiedCoordinates(), fix.getSpeed(), fix.getCourse(), System.currentTimeMillis()));
			try {
				Thread.sleep(interval * 1000L);
			} catch (InterruptedException e) {
				break;
			}
		}
		synchronized (this) {
			thread = null;
		}
	}

	private static List<Location> load(String file) {
		List<Location> fixes = new ArrayList<Location>();
		if (file == null) return fixes;
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] f = line.trim().split("\\s+");
				if (f.length < 5 || f[0].startsWith("#")) continue;
				QualifiedCoordinates c = new QualifiedCoordinates(Double.parseDouble(f[0]), Double.parseDouble(f[1]), Float.parseFloat(f[2]));
				fixes.add(new Location(c, Float.parseFloat(f[3]), Float.parseFloat(f[4]), 0));
			}
			in.close();
		} catch (IOException e) {
			System.err.println("location replay: " + e);
		}
		return fixes;
	}
}
