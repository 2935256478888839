/*
 * Holds the fields of a position fix, which NmeaParser fills and listeners read.
 */
package unnamed;

public final class GpsSample {
	public boolean valid;
	public int longitude;
	public int latitude;
	public int speed;
	public int count;
	public int satellites;
	public int altitude;
	public int course;
	public String time;
	public String date;
}
