/*
 * Buffers GPS samples as fixed-layout binary entries and keeps running trip statistics, leaving
 * storage to subclasses. start loads or creates the TripStats and opens a fresh buffer.
 * recordSample appends one sample, updates distance, moving time, altitude extremes, top speed and
 * climb, and flushes through saveData and saveRecord every 60 samples. stop saves what remains and
 * then calls close. start must run before recordSample, because the output stream and
 * currentRecord are created there.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public abstract class TripRecorder {

	private ByteArrayOutputStream buffer;
	private DataOutputStream output;
	
	private long lastMoveTime = 0;
	private long movingMs = 0;
	private TripStats currentRecord;
	private int pendingWrites = 0;
	
	public final String start(String key) {
		lastMoveTime = 0;
		movingMs = 0;
		currentRecord = loadRecord(key);
		// A record returned by loadRecord is extended; only when it returns null does a fresh
		// TripStats start.
		if (currentRecord == null) {
			currentRecord = new TripStats();
			currentRecord.duration = 0;
			currentRecord.distance = 0;
			// Extremes make the first moving sample become both minAltitude and maxAltitude;
			// climbBase -1 means no climb baseline yet.
			currentRecord.minAltitude = Integer.MAX_VALUE;
			currentRecord.maxAltitude = Integer.MIN_VALUE;
			currentRecord.maxSpeed = 0;	
			currentRecord.climb = 0;	
			currentRecord.climbBase = -1;	
		}
		else { // extends previous recording
			// duration holds moving seconds, so a resumed record restores movingMs from it.
			movingMs = currentRecord.duration * 1000;
		}
		buffer = new ByteArrayOutputStream();
		output = new DataOutputStream(buffer);
		return createRecord(key);
	}
	
	protected abstract String createRecord(String key);
	
	public final void stop() {
		if (buffer != null) {
			// Stats are saved before the remaining samples; close runs even if start never did.
			byte[] data = buffer.toByteArray();
			saveRecord(currentRecord);
			saveData(data);
		}
		close();
	}

	protected abstract void close();
	protected abstract TripStats loadRecord(String key);
	protected abstract void saveRecord(TripStats record);
	protected abstract void saveData(byte[] data);
	
	public final void recordSample(GpsSample data, int elapsed) throws IOException {
		// Each sample takes 24 bytes: a boolean, three shorts, a byte and four ints.
		pendingWrites++;
		output.writeBoolean(data.valid);
		output.writeShort(data.course);
		output.writeShort(data.speed);
		output.writeShort(data.altitude);
		output.writeByte(data.satellites);
		output.writeInt(data.latitude);
		output.writeInt(data.longitude);
		if (data.date == null || "".equals(data.date))
			data.date = "000000";
		if (data.time == null || "".equals(data.time))
			data.time = "000000";
		// A fractional part after '.' is dropped before parsing, so a time of 123519.50 is stored
		// as the int 123519.
		int pos = data.date.indexOf('.');
		if (pos != -1)
			output.writeInt(Integer.parseInt(data.date.substring(0, pos)));
		else
			output.writeInt(Integer.parseInt(data.date));
		pos = data.time.indexOf('.');
		if (pos != -1)
			output.writeInt(Integer.parseInt(data.time.substring(0, pos)));
		else
			output.writeInt(Integer.parseInt(data.time));
		long time = System.currentTimeMillis();
		// distance accumulates elapsed on every sample, valid or not.
		currentRecord.distance += elapsed;
		if (data.valid) {
			// A speed above 1 counts as moving; time accrues only between consecutive moving
			// samples.
			if (data.speed > 1) {
				// lastMoveTime 0 means the previous sample was not moving, so a first moving
				// sample only sets the mark. Two moving samples 2500 ms apart add 2500 to
				// movingMs, and duration is movingMs/1000 rounded down.
				if (lastMoveTime != 0) {
					movingMs += time - lastMoveTime;
					currentRecord.duration = (int)(movingMs / 1000);
				}
				lastMoveTime = time;
				if (data.altitude < currentRecord.minAltitude)
					currentRecord.minAltitude = data.altitude;
				if (data.altitude > currentRecord.maxAltitude)
					currentRecord.maxAltitude = data.altitude;
				if (data.speed > currentRecord.maxSpeed)
					currentRecord.maxSpeed = data.speed;
			}
			else {
				lastMoveTime = 0;
			}
			// Climb counts only rises of at least 3 over the baseline, and any drop lowers the
			// baseline. So 100, 102, 104 adds 4 and leaves the base at 104, while 100, 98, 101
			// moves the base to 98 and then adds 3.
			if (currentRecord.climbBase == -1)
				currentRecord.climbBase = data.altitude; 
			else if (data.altitude - currentRecord.climbBase >= 3) {
				currentRecord.climb += data.altitude - currentRecord.climbBase;
				currentRecord.climbBase = data.altitude;
			}
			else if (data.altitude < currentRecord.climbBase)
				currentRecord.climbBase = data.altitude;
		}
		// check dump
		if (pendingWrites >= 60) {
			// The buffer is replaced by a fresh one before saving, so later samples start a new
			// chunk. Here the data is saved before the stats, the reverse of stop.
			output.close();
			buffer.close();
			byte[] data1 = buffer.toByteArray();
			buffer = new ByteArrayOutputStream();
			output = new DataOutputStream(buffer);
			saveData(data1);
			saveRecord(currentRecord);
			pendingWrites = 0;
		}
	}
	
	public abstract Vector getRecords();
	public abstract void deleteRecord(Track t);
	public abstract int getSize();
	public abstract int getSizeAvailable();

	
}
