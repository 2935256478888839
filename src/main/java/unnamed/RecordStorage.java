/*
 * Stores trips in MIDP record stores. Each recording is a store named "rec." plus its start time
 * in milliseconds, with data chunks appended as records, and a companion store named "stat" plus
 * that name holds one record of six ints. createRecord must open the store before saveData appends
 * anything, and close ends both appending and statistics saving. getRecords finds recordings by
 * their prefix.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage extends TripRecorder {
	private RecordStore store;
	private String recordName = null;
	
	/**
	 * Returns -1 when no store is open or the query fails.
	 */
	public final int getSizeAvailable() {
		try { if (store != null) return store.getSizeAvailable(); }
		catch (Exception e) { }
		return -1;
	}
	
	public final int getSize() {
		try { if (store != null) return store.getSize(); }
		catch (Exception e) { }
		return -1;
	}
	
	/**
	 * The recording and its statistics are deleted independently, so a missing store does not stop
	 * the other deletion.
	 */
	public final void deleteRecord(Track track) {
		final String name = track.key;
		final String statisticsName = "stat" + name;
		
		// Recording
		try { RecordStore.deleteRecordStore(name); }
		catch (RecordStoreException e) { }
	
		// Statistics
		try { RecordStore.deleteRecordStore(statisticsName); }
		catch (RecordStoreException e) { }	
	}

	public final Vector getRecords() {
		final Vector result = new Vector();

		// Find the recording stores and format their start times
		final String[] names = RecordStore.listRecordStores();
		for (int i = 0; i < names.length; i++) {
			// The text after the four-character prefix is the start time; for example, "rec.1000"
			// is listed with 1000 ms formatted as date and time.
			if (names[i].startsWith("rec.")) {
				final long ms = Long.parseLong(names[i].substring(4));
				result.addElement(new Track(names[i], GeoFormat.formatDateTime(ms)));
			}
		}
		return result;
	}

	protected final void saveRecord(TripStats stats) {
		// Does nothing unless createRecord has set a name since the last close.
		if (recordName == null) return;
		RecordStore sstore = null;
		try {
			// Write statistics to record store
			final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			final DataOutputStream output = new DataOutputStream(buffer);
			
			// Writes six ints, 24 bytes, in the order loadRecord reads them back.
			output.writeInt(stats.distance);
			output.writeInt(stats.duration);
			output.writeInt(stats.minAltitude);
			output.writeInt(stats.maxAltitude);
			output.writeInt(stats.maxSpeed);
			output.writeInt(stats.climb);
			output.flush();
			
			final byte[] data = buffer.toByteArray();
			
			// Check if a statistics record exists, in that case update else add
			sstore = RecordStore.openRecordStore("stat" + recordName, true);
			// Overwrites the first record if one exists, so the store keeps a single statistics
			// record.
			if (sstore.getNumRecords() > 0) {
				final RecordEnumeration recs = sstore.enumerateRecords(null, null, false); 
				sstore.setRecord(recs.nextRecordId(), data, 0, data.length);
				recs.destroy();
			} else sstore.addRecord(data, 0, data.length);
		} catch (Exception e) { }
		finally { try { if (sstore != null) sstore.closeRecordStore(); } catch (Exception e) { } }
	}

	/**
	 * If a store is already open, the given name is returned unchanged and nothing new is opened;
	 * a null name becomes "rec." plus the current time, which getRecords can parse.
	 */
	protected final String createRecord(String name) {
		// Create the record store and start recording the log
		if (store != null) return name;
		if (name == null) name = "rec." + System.currentTimeMillis();
		recordName = name;
			
		try {
			store = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
			// The checked RecordStoreException is rethrown as an IOException through sneakyThrow,
			// so the method needs no throws clause.
			throw sneakyThrow(new IOException("RecordImpl.startRecording: " + e.toString()));
		}
		return name;
	}
	
	protected final TripStats loadRecord(String name) {
		RecordStore sstore = null;
		
		try {
			// Opening with create set makes an empty store when none exists; nextRecord then
			// throws and the method returns null.
			sstore = RecordStore.openRecordStore("stat" + name, true);
			final RecordEnumeration recs = sstore.enumerateRecords(null, null, false);
			final byte[] data = recs.nextRecord();
			recs.destroy();
			
			// Try to parse data
			final DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
			
			TripStats stats = new TripStats();
			stats.distance = input.readInt();
			stats.duration = input.readInt();
			stats.minAltitude = input.readInt();
			stats.maxAltitude = input.readInt();
			stats.maxSpeed = input.readInt();
			stats.climb = -1;
			// A record of only five ints (20 bytes) leaves climb at -1.
			if (input.available() > 0) stats.climb = input.readInt();
			return stats;
		}
		catch (Exception e) { e.printStackTrace(); return null; }
		finally { try { if (sstore != null) sstore.closeRecordStore(); } catch (Exception e) { } }	
	}
	
	/**
	 * Silently drops data when no store is open.
	 */
	protected final void saveData(byte[] data) {
		if (store != null) {
			try {
				store.addRecord(data, 0, data.length);
			} catch (RecordStoreException e) {
				throw sneakyThrow(new IOException("RecordImpl.startRecording: " + e.toString()));
			}
		}
	}

	protected final void close() {
		if (store != null) {
			try { store.closeRecordStore(); }
			catch (RecordStoreException e) { }
			store = null;
			recordName = null;
		}
		// Cleared even without an open store, so saveRecord always stops after close.
		recordName = null;
	}

	/** Throws the given throwable without declaring it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased, so the cast does no check and the checked throwable passes undeclared; the
		// RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
