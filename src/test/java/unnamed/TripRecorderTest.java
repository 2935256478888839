/*
 * Feeds a RecordStorage hand-made samples and checks the statistics it derives, how it writes
 * samples to the record store, and how it reads short statistics records and lists only "rec."
 * stores.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class TripRecorderTest {
	private RecordStorage storage;
	private String key;

	@Before
	public void open() throws Exception {
		Phone.start();
		storage = new RecordStorage();
		// Opens a new track before each test, and keeps its key for loadRecord and the store
		// checks.
		key = storage.start(null);
	}

	private void sample(boolean valid, int kmh, int altitude, int metres) throws Exception {
		GpsSample s = new GpsSample();
		s.valid = valid;
		s.speed = kmh;
		s.altitude = altitude;
		s.time = "101500.00";
		s.date = "121226";
		storage.recordSample(s, metres);
	}

	@Test
	public void movingTimeAltitudesClimbAndMaxSpeed() throws Exception {
		// Distance: 0 + 8 + 0 + 7 + 7 + 7 = 29 m, because the invalid sample adds nothing.
		sample(true, 20, 500, 0);
		Phone.waitFor(1100);
		sample(true, 30, 510, 8);
		// At 1 km/h the trip counts as stopped, so its 505 m is ignored and moving time isn't
		// counted across the stop.
		sample(true, 1, 505, 0);
		Phone.waitFor(1100);
		sample(true, 25, 490, 7);
		// An invalid sample whose 99 km/h and 9999 m would otherwise set the maximum speed and
		// highest altitude.
		sample(false, 99, 9999, 0);
		sample(true, 25, 492, 7);
		sample(true, 25, 494, 7);
		storage.stop();
		TripStats stats = storage.loadRecord(key);
		assertEquals("metres", 29, stats.distance);
		assertEquals("moving seconds, not across the stop", 1, stats.duration);
		assertEquals("lowest moving altitude", 490, stats.minAltitude);
		assertEquals("highest moving altitude", 510, stats.maxAltitude);
		assertEquals("max speed of valid fixes", 30, stats.maxSpeed);
		// Climb: 10 m from 500 to 510, plus 4 m from 490 to 494, where the two 2 m steps count
		// once together they reach 3 m.
		assertEquals("climb counts rises of 3 m and more", 14, stats.climb);
	}

	@Test
	public void everySixtySamplesGoToTheStore() throws Exception {
		for (int i = 0; i < 60; i++) sample(true, 20, 500, 5);
		RecordStore store = RecordStore.openRecordStore(key, false);
		assertEquals(1, store.getNumRecords());
		// Sixty samples are written together as one record of 24 bytes each, and 60 times 5 m
		// gives the 300 m distance.
		assertEquals(60 * 24, store.getRecord(1).length);
		assertEquals(300, storage.loadRecord(key).distance);
		storage.stop();
	}

	@Test
	public void statisticsOfFiveOrSixIntsAndTrackNames() throws Exception {
		storage.stop();
		RecordStore.openRecordStore("rec.1236413100000", true).closeRecordStore();
		RecordStore stat = RecordStore.openRecordStore("statrec.1236413100000", true);
		stat.addRecord(new byte[20], 0, 20);
		stat.closeRecordStore();
		// A 20-byte statistics record holds only five ints, and the missing sixth comes back as a
		// climb of -1.
		assertEquals(-1, storage.loadRecord("rec.1236413100000").climb);
		RecordStore.openRecordStore("other", true).closeRecordStore();
		Vector records = storage.getRecords();
		// The store named "other" is left out, and only the two stores with the "rec." prefix are
		// listed.
		assertEquals(2, records.size());
		for (int i = 0; i < records.size(); i++) {
			Track t = (Track) records.elementAt(i);
			assertTrue(t.key.startsWith("rec."));
			assertEquals(GeoFormat.formatDateTime(Long.parseLong(t.key.substring(4))), t.value);
		}
	}
}
