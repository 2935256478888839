/*
 * Drives the track list through key presses. With no track yet, every track action leaves the list
 * empty and showing. Two recordings of different length then appear, each labelled with its start
 * time. The longer track's statistics screen matches its stored statistics, and continuing it
 * makes them grow. Without its statistics store, the track gives a message instead of the screen.
 * Deleting it removes the row and both stores.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class RecordingTest {
	// Options: 0 tracks, 1 record. Tracks: 0 statistics, 2 send, 3 upload, 4 delete, 5 continue;
	// the separator is skipped, so delete is three DOWNs away and continue four.
	static final int TRACKS = 0, RECORD = 1, DELETE = 3, CONTINUE = 4;

	/**
	 * Records for ms milliseconds and returns the key of the new track: the first key that differs
	 * from the first key listed before. With one earlier track A and the later list [B, A], that
	 * gives B.
	 */
	static String record(SpeedoScreen screen, int ms) {
		Vector before = screen.trip.recorder.getRecords();
		Phone.choose(Phone.LEFT_SOFT, RECORD);
		assertTrue(screen.trip.running);
		assertEquals(Strings.getString("rec.started"), screen.getMessage());
		// Selects panel 3 and paints it while the recording is running, so drawing with an open
		// store is exercised.
		screen.current = 3;
		Phone.paint(screen);
		assertTrue("the store is open", screen.trip.recorder.getSize() >= 0 && screen.trip.recorder.getSizeAvailable() > 0);
		Phone.waitFor(ms);
		Phone.choose(Phone.LEFT_SOFT, RECORD);
		assertFalse(screen.trip.running);
		assertEquals(Strings.getString("rec.stopped"), screen.getMessage());
		Phone.waitFor(20);
		Vector after = screen.trip.recorder.getRecords();
		for (int i = 0; i < after.size(); i++) {
			String key = ((Track) after.elementAt(i)).key;
			if (before.size() == 0 || !key.equals(((Track) before.elementAt(0)).key)) return key;
		}
		return null;
	}

	static MainScreen tracks() {
		Phone.choose(Phone.LEFT_SOFT, TRACKS);
		return (MainScreen) Phone.current();
	}

	static StatisticsScreen statistics() {
		Phone.press(Phone.FIRE);
		Phone.waitFor(400);
		// Gives null when FIRE opened no statistics screen, as for a track whose statistics store
		// is gone.
		return Phone.current() instanceof StatisticsScreen ? (StatisticsScreen) Phone.current() : null;
	}

	static String text(RouteList list, int i) {
		return ((ListItem) list.items.elementAt(i)).text;
	}

	@Test
	public void recordListShowStatisticsDeleteAndContinue() throws Exception {
		SpeedoScreen screen = Phone.start();
		// With no track yet, the actions that need one do nothing.
		MainScreen list = tracks();
		Phone.press(Phone.FIRE);
		// Chooses every Tracks action from 0 to CONTINUE, none of which may change the screen
		// while the list is empty.
		for (int i = 0; i <= CONTINUE; i++) Phone.choose(Phone.LEFT_SOFT, i);
		Phone.waitFor(300);
		assertSame(list, Phone.current());
		assertEquals(0, list.items.size());
		Phone.press(Phone.RIGHT_SOFT);

		String shortTrack = record(screen, 2500);
		// Keeps the two recordings' start times more than a second apart.
		Phone.waitFor(1100);
		String longTrack = record(screen, 5000);
		assertFalse(shortTrack.equals(longTrack));

		list = tracks();
		assertEquals(2, list.items.size());
		for (int i = 0; i < 2; i++) {
			Track t = (Track) list.recordings.elementAt(i);
			// Each row's text is the date and time held in the key after its four-character "rec."
			// prefix.
			assertEquals(GeoFormat.formatDateTime(Long.parseLong(t.key.substring(4))), text(list, i));
		}
		Phone.paint(list);
		Phone.press(Phone.RIGHT_SOFT);
		assertSame("back to the speedometer", screen, Phone.current());

		// Statistics of the long track match what was recorded.
		list = tracks();
		// The list order isn't assumed: the long track's row is looked up, and DOWN moves the
		// selection to it when it is the second row.
		int longRow = ((Track) list.recordings.elementAt(0)).key.equals(longTrack) ? 0 : 1;
		if (longRow == 1) Phone.press(Phone.DOWN);
		TripStats stats = list.storage.loadRecord(longTrack);
		// Five seconds on a route driven at 18 km/h or more covers at least 25 m, so the bounds of
		// more than 15 m, at least 3 s and at least 18 km/h leave a margin.
		assertTrue(stats.distance + " m " + stats.duration + " s " + stats.maxSpeed + " km/h", stats.distance > 15 && stats.duration >= 3 && stats.maxSpeed >= 18);
		StatisticsScreen statistics = statistics();
		assertNotNull(statistics);
		// The five rows include altitude range, distance, duration and maximum speed, in rows 0 to
		// 3.
		assertEquals(5, statistics.items.size());
		assertTrue(text(statistics, 0).endsWith(stats.minAltitude + " m - " + stats.maxAltitude + " m"));
		assertTrue(text(statistics, 1).endsWith(GeoFormat.formatDistance(stats.distance)));
		assertTrue(text(statistics, 2).endsWith(GeoFormat.formatDuration(stats.duration)));
		assertTrue(text(statistics, 3).endsWith(GeoFormat.formatSpeed(stats.maxSpeed)));
		Phone.paint(statistics);
		Phone.press(Phone.RIGHT_SOFT);
		assertSame(list, Phone.current());

		// Continue the long track: the statistics then cover both parts.
		Phone.choose(Phone.LEFT_SOFT, CONTINUE);
		assertSame(screen, Phone.current());
		assertTrue(screen.trip.running);
		Phone.waitFor(3000);
		Phone.choose(Phone.LEFT_SOFT, RECORD);
		TripStats both = screen.trip.recorder.loadRecord(longTrack);
		// After continuing for three more seconds, one track holds both parts, so its distance and
		// duration exceed the first part's and there are still two tracks.
		assertTrue(both.distance > stats.distance && both.duration > stats.duration);
		assertEquals(2, screen.trip.recorder.getRecords().size());

		// A track without its statistics store says so.
		list = tracks();
		if (longRow == 1) Phone.press(Phone.DOWN);
		// Deletes only the statistics store, which is named "stat" plus the track key.
		RecordStore.deleteRecordStore("stat" + longTrack);
		assertNull(statistics());
		assertEquals(Strings.getString("stat.none"), list.getMessage());

		// Delete removes the selected track from the list and both its stores.
		Phone.choose(Phone.LEFT_SOFT, DELETE);
		Phone.waitFor(300);
		assertEquals(1, list.items.size());
		assertEquals(0, list.selected);
		// After the delete the single row is selected, and its id leads to the short track.
		assertEquals(shortTrack, ((Track) list.recordings.elementAt(list.getSelectedId())).key);
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; i < stores.length; i++) assertTrue(stores[i].indexOf(longTrack) == -1);
		assertEquals(1, screen.trip.recorder.getRecords().size());
	}
}
