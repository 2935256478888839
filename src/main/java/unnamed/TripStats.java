package unnamed;

/**
 * Plain holder of trip totals; units are set by the code that fills it.
 */
public final class TripStats {
	public int distance;
	public int duration;
	public int altitude;
	public int maxAltitude;
	public int minAltitude;
	public int avgSpeed;
	public int maxSpeed;
}
