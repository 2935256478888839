/*
 * Checks the start-up: the splash comes first, the speedometer only after at least 2.5 s, and the
 * internal GPS is used when no setting is stored. Replayed samples must move speed, distances,
 * altitude and travel time, while DOWN and UP cycle four panels. A pause and resume must keep the
 * same screen. A Recorder with no location provider must report one invalid sample instead of
 * failing.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import de.velneto.speedo.Speedo;

public class SpeedometerTest {

	@Test
	public void startsWithSplashThenSpeedometerOnInternalGps() throws Exception {
		SpeedoScreen screen = Phone.start();
		assertTrue("splash shown first", Phone.splashFirst);
		assertSame(screen, Phone.current());
		// Phone.started is taken just before the emulator is launched, so this bounds the splash
		// from below.
		assertTrue(System.currentTimeMillis() - Phone.started >= 2500);
		assertTrue("no setting stored: internal GPS", GpsManager.getInstance().internal);
	}

	@Test
	public void followsTheReplayedRouteAndSwitchesPanels() throws Exception {
		SpeedoScreen screen = Phone.start();
		Phone.waitFor(2500);
		int daily = screen.trip.dailyDistance, total = screen.trip.totalDistance, fixes = screen.trip.fixes;
		Phone.waitFor(3000);
		Entry trip = screen.trip;
		// Three more seconds of replay must bring at least two new samples.
		assertTrue(trip.fixes >= fixes + 2);
		// The route drives 18 to 54 km/h, climbing around 520 m.
		assertTrue(trip.speed >= 18 && trip.speed <= 54);
		assertTrue(trip.dailyDistance > daily && trip.totalDistance > total);
		assertTrue(trip.altitude > 490 && trip.altitude < 550);
		assertTrue(trip.travelTimeMs > 0);
		assertTrue(trip.stats.averageSpeed(1) > 0);

		int first = screen.current;
		for (int i = 1; i <= 4; i++) {
			Phone.press(Phone.DOWN);
			// Panels wrap modulo 4: starting at 3, the four DOWNs give 0, 1, 2 and 3.
			assertEquals((first + i) % 4, screen.current);
			Phone.paint(screen);
		}
		Phone.press(Phone.UP);
		// UP goes back one panel, which modulo 4 is first + 3.
		assertEquals((first + 3) % 4, screen.current);
	}

	@Test
	public void aResumeAfterAPauseKeepsTheSpeedometer() throws Exception {
		SpeedoScreen screen = Phone.start();
		MIDletAccess access = MIDletBridge.getMIDletAccess(Speedo.instance);
		access.pauseApp();
		access.startApp();
		Phone.waitFor(3000);
		assertSame(screen, Phone.current());
		assertSame(screen, Speedo.instance.canvas);
	}

	@Test
	public void aPhoneWithoutItsOwnGpsGetsNoFixInsteadOfAnError() {
		// Without this property LocationProvider.getInstance returns null. The finally block
		// restores it, so later tests on the running phone still get the replay.
		String replay = System.clearProperty("location.replay");
		final Vector samples = new Vector();
		Recorder recorder = new Recorder();
		recorder.callback = new ResultListener() {
			public void onResult(int code, GpsSample sample) {
				samples.addElement(sample);
			}
		};
		try {
			recorder.start();
			recorder.stop();
		} finally {
			if (replay != null) System.setProperty("location.replay", replay);
		}
		// The one sample received is the reset sample, with valid false.
		assertEquals("the reset sample only", 1, samples.size());
		assertFalse(((GpsSample) samples.elementAt(0)).valid);
	}
}
