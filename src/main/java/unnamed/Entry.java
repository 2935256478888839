/*
 * Holds the live state of one trip for display: the latest sample, speed, altitude, distance
 * counters and two clocks. Travel time is a millisecond counter set from outside. Total time is
 * measured from a start instant, which setStartOffset can move back. toggleTracking flips running
 * and starts or stops the recorder to match.
 */
package unnamed;

public final class Entry {

	public GpsSample location = new GpsSample();
	public SpeedHistory stats = new SpeedHistory();
	public boolean running = false;
	public boolean paused;
	private long startTime;
	public long travelTimeMs;
	public int dailyDistance;
	public int totalDistance;
	public int speed;
	public int course;
	public int altitude;
	public int climb;
	public int minAltitude;
	public int maxAltitude;
	public int satellites;
	public int fixes;
	public long lastSampleMs;
	public TripRecorder recorder;
	
	public Entry(TripRecorder rec) {
		recorder = rec;
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * A null key lets loadRecord decide whether to extend an earlier record.
	 */
	public final boolean toggleTracking() {
		if (!running) {
			running = true;
			recorder.start(null);
		}
		else {
			running = false;
			recorder.stop();
		}
		return running;
	}
	
	public final int getTravelSeconds() {
		return (int)(travelTimeMs / 1000);
	}
	
	public final void setTravelSeconds(int seconds) {
		travelTimeMs = seconds * 1000;
	}
	
	public final int getTotalSeconds() {
		return (int)((System.currentTimeMillis() - startTime) / 1000);
	}
	
	public final void setStartOffset(int seconds) {
		// An offset of 10 puts startTime 10000 ms in the past, so getTotalSeconds returns 10 at
		// once.
		startTime = System.currentTimeMillis() - (seconds * 1000);
	}
	
}
