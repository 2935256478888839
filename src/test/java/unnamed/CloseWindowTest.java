/*
 * Destroys the app as a closing window does, and checks that the GPS tracker finishes and the trip
 * counters are saved.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import de.velneto.speedo.Speedo;

public class CloseWindowTest {

	@Test
	public void closingTheWindowDestroysTheAppAndSavesTheCounters() throws Exception {
		SpeedoScreen screen = Phone.start();
		Phone.waitFor(2000);
		MIDletBridge.getMIDletAccess(Speedo.instance).destroyApp(true);
		assertTrue(GpsManager.getInstance().tracker.finished);
		assertEquals(screen.trip.totalDistance, MenuItem.readInt("trip.total"));
		// After 2 s of running, the saved time is at least 2 seconds.
		assertTrue(MenuItem.readInt("trip.time") >= 2);
	}
}
