/*
 * Pairs a key with a value; TripRecorder.deleteRecord takes one of these.
 */
package unnamed;

public final class Track {
	String key;
	String value;
	public Track(String k, String v) { key = k; value = v; }
}
