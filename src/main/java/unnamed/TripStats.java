/*
 * Holds the values of one trip: altitude range, top speed, climb, duration and distance.
 */
package unnamed;

public final class TripStats {
	public int minAltitude;
	public int maxAltitude;
	public int maxSpeed;
	public int climbBase;
	public int climb;
	public int duration;
	public int distance;
}
