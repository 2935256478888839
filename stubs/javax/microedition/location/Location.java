package javax.microedition.location;

/**
 * Stand-in for JSR-179's Location: one replayed fix, always valid, with no NMEA extra info.
 */
public class Location {
	private final QualifiedCoordinates coordinates;
	private final float speed;
	private final float course;
	private final long timestamp;

	Location(QualifiedCoordinates coordinates, float speed, float course, long timestamp) {
		this.coordinates = coordinates;
		this.speed = speed;
		this.course = course;
		this.timestamp = timestamp;
	}

	public boolean isValid() {
		// Always true here; JSR-179 reports false when coordinates could not be determined.
		return true;
	}

	public QualifiedCoordinates getQualifiedCoordinates() {
		return coordinates;
	}

	public float getSpeed() {
		return speed;
	}

	public float getCourse() {
		return course;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getExtraInfo(String mimeType) {
		return null;
	}
}
