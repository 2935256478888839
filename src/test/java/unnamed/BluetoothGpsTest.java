/*
 * Runs Bluetooth GPS scenarios against a peer on an in-process BlueCove emulator that replays an
 * NMEA file. The tests share one peer, one screen and the stored receiver URL, so they run in name
 * order: search and follow, reconnect from the kept URL, recover a lost link, then switch to
 * internal GPS.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

import standin.BluetoothPeer;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BluetoothGpsTest {
	/**
	 * Option-menu indexes; in the screen's order they are search GPS (action 3) and internal GPS
	 * (action 4).
	 */
	static final int SEARCH = 2, INTERNAL = 3;
	static Object peerStack;
	static SpeedoScreen screen;

	/** Starts BlueCove's emulator in-process, the phone's stack and the peer on a stack of its own. */
	static void startPeer() throws Exception {
		EmulatorTestsHelper.startInProcessServer();
		// The phone's own stack serves the threads that have none of their own.
		EmulatorTestsHelper.useThreadLocalEmulator();
		// Threads without a stack of their own, such as those the app starts, fall back to the
		// phone's stack.
		BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
		EmulatorTestsHelper.runNewEmulatorStack(new Runnable() {
			public void run() {
				try {
					// The peer's stack id is kept so restartPeer can bring back the same device.
					peerStack = BlueCoveImpl.getThreadBluetoothStackID();
					BluetoothPeer.start(new File("stubs/data/route.nmea"), new File("target/received"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}).join();
	}

	/** Switches the same peer device on again. */
	static void restartPeer() throws Exception {
		Thread t = new Thread() {
			public void run() {
				try {
					// Binding this thread to the saved stack makes the peer appear again as the
					// same device.
					BlueCoveImpl.setThreadBluetoothStackID(peerStack);
					BluetoothPeer.start(new File("stubs/data/route.nmea"), new File("target/received"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		t.start();
		t.join();
	}

	@BeforeClass
	public static void start() throws Exception {
		startPeer();
		screen = Phone.start();
	}

	@Test
	public void a_searchFindsThePeerKeepsItsUrlAndFollowsItsNmea() throws Exception {
		// The stack is busy with another inquiry at first: the search tries again after it.
		DiscoveryAgent agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
		DiscoveryListener other = new DiscoveryListener() {
			public void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass) { }
			public void inquiryCompleted(int discType) { }
			public void servicesDiscovered(int transID, ServiceRecord[] records) { }
			public void serviceSearchCompleted(int transID, int respCode) { }
		};
		agent.startInquiry(DiscoveryAgent.GIAC, other);
		Phone.choose(Phone.LEFT_SOFT, SEARCH);
		// The left soft key answers yes to the search question.
		Phone.press(Phone.LEFT_SOFT);
		assertFalse(GpsManager.getInstance().internal);
		Phone.waitFor(2500);
		assertEquals(Strings.getString("gps.searching"), screen.getMessage());
		agent.cancelInquiry(other);
		// Waits up to 40 s for the replayed fixes, which carry 8 satellites.
		for (int i = 0; i < 400 && screen.trip.satellites != 8; i++) Phone.waitFor(100);
		assertEquals("satellites of the NMEA", 8, screen.trip.satellites);
		assertTrue(MenuItem.readRecordString("gps").startsWith("btspp://"));
		int fixes = screen.trip.fixes;
		Phone.waitFor(2500);
		// At least two more fixes in 2.5 s show the stream keeps flowing; the sample also clears
		// the searching message.
		assertTrue(screen.trip.fixes >= fixes + 2);
		assertTrue(screen.trip.speed >= 18 && screen.trip.altitude >= 520 && screen.trip.course > 0);
		assertNull(screen.getMessage());
	}

	@Test
	public void b_theNextStartConnectsToTheKeptUrl() throws Exception {
		// The running scanner lets go of the peer first.
		GpsManager.getInstance().tracker.pause();
		final BluetoothScanner next = new BluetoothScanner();
		assertEquals(MenuItem.readRecordString("gps"), next.url);
		final Vector codes = new Vector();
		next.listener = new ResultListener() {
			public void onResult(int code, GpsSample sample) {
				codes.addElement(new Integer(code));
				// The first sample ends the scanner, so join returns without waiting out its 10 s.
				if (code == 0) {
					next.finished = true;
					next.closeConnection();
				}
			}
		};
		next.start();
		next.join(10000);
		GpsManager.getInstance().tracker.paused = false;
		assertTrue(codes.contains(new Integer(0)));
		// Starting from the kept URL must skip code 2, the search.
		assertFalse("no search", codes.contains(new Integer(2)));
	}

	@Test
	public void c_aLostReceiverIsShownAndReconnects() throws Exception {
		BluetoothPeer.stop();
		String lost = Strings.getString("gps.notconnected");
		// Waits up to 15 s for the screen to show the lost link, then up to 20 s for two fixes
		// after the peer returns.
		for (int i = 0; i < 150 && !lost.equals(screen.getMessage()); i++) Phone.waitFor(100);
		assertEquals(lost, screen.getMessage());
		restartPeer();
		int fixes = screen.trip.fixes;
		for (int i = 0; i < 200 && screen.trip.fixes < fixes + 2; i++) Phone.waitFor(100);
		assertTrue("going on by itself", screen.trip.fixes >= fixes + 2);
		assertNull(screen.getMessage());
	}

	@Test
	public void d_internalGpsClosesTheLink() throws Exception {
		Phone.choose(Phone.LEFT_SOFT, INTERNAL);
		assertTrue(GpsManager.getInstance().internal);
		assertTrue(GpsManager.getInstance().tracker.paused);
		// The replay has no satellite count.
		for (int i = 0; i < 50 && screen.trip.satellites != 0; i++) Phone.waitFor(100);
		assertEquals(0, screen.trip.satellites);
		int fixes = screen.trip.fixes;
		Phone.waitFor(2500);
		assertTrue(screen.trip.fixes >= fixes + 2);
		assertEquals(0, screen.trip.satellites);
	}
}
