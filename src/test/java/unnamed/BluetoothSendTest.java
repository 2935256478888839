/*
 * Records a short track from the peer's NMEA, then sends it over Bluetooth by search, to the
 * stored device, backs out of the device list, and fails with no device present. The tests run in
 * name order because each builds on the stored device and tracks list of the one before.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.BluetoothPeer;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BluetoothSendTest {
	// Tracks menu: send one DOWN away, "Send to" five (after continue and a separator).
	static final int SEND = 1, SEND_TO = 5;
	static MainScreen list;
	static Track track;
	static File received;

	@BeforeClass
	public static void recordATrack() throws Exception {
		BluetoothGpsTest.startPeer();
		SpeedoScreen screen = Phone.start();
		// A null key starts a new recording, which runs for 2.5 s.
		screen.startRecording(null);
		Phone.waitFor(2500);
		screen.stopRecording();
		list = RecordingTest.tracks();
		track = (Track) list.recordings.elementAt(0);
		// The expected file name is the list text with spaces made underscores and colons dropped;
		// deleting it first keeps a stale file from passing.
		received = new File("target/received", RecordingTest.text(list, 0).replace(' ', '_').replace(":", "") + ".vlx");
		received.delete();
	}

	static DeviceListScreen deviceList() {
		Phone.choose(Phone.LEFT_SOFT, SEND);
		Phone.waitFor(300);
		assertEquals(Strings.getString("rec.search"), list.getMessage());
		// Waits up to 30 s for the search to open the device list.
		for (int i = 0; i < 300 && !(Phone.current() instanceof DeviceListScreen); i++) Phone.waitFor(100);
		return (DeviceListScreen) Phone.current();
	}

	static void assertReceived() throws Exception {
		for (int i = 0; i < 200 && !received.exists(); i++) Phone.waitFor(100);
		assertTrue(received.exists());
		RecordStore store = RecordStore.openRecordStore(track.key, false);
		// Each record fills 1440 bytes, 60 samples of 24 bytes each, whatever it holds.
		assertEquals("a record is padded to 60 samples", store.getNumRecords() * 1440, received.length());
		for (int i = 0; i < 50 && list.sender != null; i++) Phone.waitFor(100);
		assertNull(list.getMessage());
		// After sending, either the Bluetooth tracker runs again or internal GPS is in use.
		assertFalse("the GPS link resumes", GpsManager.getInstance().tracker.paused && !GpsManager.getInstance().internal);
	}

	@Test
	public void a_sendViaSearchPushesTheTrackToTheChosenDevice() throws Exception {
		DeviceListScreen devices = deviceList();
		assertEquals(1, devices.items.size());
		Phone.press(Phone.LEFT_SOFT);
		assertSame(list, Phone.current());
		// Waits for a percentage in the message, which shows the transfer has started.
		for (int i = 0; i < 100 && list.getMessage().indexOf('%') == -1; i++) Phone.waitFor(50);
		assertTrue(list.getMessage().startsWith(Strings.getString("rec.sending")));
		assertReceived();
		// A successful send stores the chosen device's name and its OBEX URL.
		assertEquals(RecordingTest.text(devices, 0), MenuItem.readRecordString("bluetooth.name"));
		assertTrue(MenuItem.readRecordString("bluetooth.url").startsWith("btgoep://"));
	}

	@Test
	public void b_sendToTheStoredDeviceNeedsNoSearch() throws Exception {
		// Leaves the tracks list, then opens it afresh for the next send.
		Phone.press(Phone.RIGHT_SOFT);
		list = RecordingTest.tracks();
		received.delete();
		Phone.choose(Phone.LEFT_SOFT, SEND_TO);
		Phone.waitFor(300);
		assertTrue(list.getMessage().startsWith(Strings.getString("rec.sending")));
		assertReceived();
	}

	@Test
	public void c_backFromTheDeviceListReturnsToTheTracks() throws Exception {
		deviceList();
		// Backing out of the list must also drop the sender.
		Phone.press(Phone.RIGHT_SOFT);
		assertSame(list, Phone.current());
		assertNull(list.sender);
	}

	@Test
	public void d_noDeviceSaysSoAndTheTracksStayUsable() throws Exception {
		// With the peer gone, the search finds nothing; the list stays and the right soft key
		// still leads back to the speed screen.
		BluetoothPeer.stop();
		Phone.choose(Phone.LEFT_SOFT, SEND);
		String none = Strings.getString("rec.nodevice");
		for (int i = 0; i < 300 && !none.equals(list.getMessage()); i++) Phone.waitFor(100);
		assertEquals(none, list.getMessage());
		assertSame(list, Phone.current());
		assertNull(list.sender);
		Phone.press(Phone.RIGHT_SOFT);
		assertTrue(Phone.current() instanceof SpeedoScreen);
	}
}
