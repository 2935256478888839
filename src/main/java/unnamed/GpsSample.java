package unnamed;

/**
 * Filled by the NMEA parser; this one instance is shared between the reader thread and the
 * listeners.
 */
public final class GpsSample {
	public boolean valid;
	public int satellites;
	public int speed;
	public int heading;
	public int count;
	public int maxSpeed;
	public int distance;
	public int altitude;
	public String time;
	public String date;
}
