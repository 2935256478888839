/*
 * Quits through the menu twice. The first time it answers no and checks the speedometer stays. The
 * second time it answers yes after setting the trip counters, and checks that the MIDlet has ended
 * and that a new SpeedoScreen reads those counters back.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import de.velneto.speedo.Speedo;

public class QuitTest {
	static final int QUIT = 8;

	@Test
	public void quitAsksThenSavesTheCountersThatTheNextStartReadsBack() throws Exception {
		SpeedoScreen screen = Phone.start();
		// Stops the replayed GPS, so no incoming sample changes the counters set below before they
		// are saved.
		GpsManager.getInstance().recorder.stop();
		Phone.choose(Phone.LEFT_SOFT, QUIT);
		Phone.press(Phone.RIGHT_SOFT);
		assertSame("no keeps running", screen, Phone.current());

		screen.trip.dailyDistance = 4200;
		screen.trip.totalDistance = 98700;
		screen.trip.setTravelSeconds(600);
		screen.trip.setStartOffset(900);
		Phone.choose(Phone.LEFT_SOFT, QUIT);
		Phone.press(Phone.LEFT_SOFT);
		assertNull("the MIDlet has ended", MIDletBridge.getMIDletContext(Speedo.instance));

		Entry next = new SpeedoScreen(Speedo.instance).trip;
		assertEquals(4200, next.dailyDistance);
		assertEquals(98700, next.totalDistance);
		assertEquals(600, next.getTravelSeconds());
		// The total time goes on from the 900 seconds set, so it may have grown by a few seconds
		// by the time it is read back.
		assertTrue(next.getTotalSeconds() >= 900 && next.getTotalSeconds() < 905);
	}
}
