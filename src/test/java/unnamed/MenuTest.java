/*
 * Drives the options and reset menus of the speed screen through the phone's soft keys and checks
 * units, language, colours, backlight and each reset.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.siemens.mp.game.Light;

public class MenuTest {
	// Options: 0 tracks, 1 record, 2 search GPS, 3 internal GPS, 4 units, 5 backlight,
	// 6 language, 7 colors, 8 quit. Reset: 0 daily, 1 total, 2 time, 3 all.
	static final int UNITS = 4, BACKLIGHT = 5, LANGUAGE = 6, COLORS = 7;
	static final int DAILY = 0, TOTAL = 1, TIME = 2, ALL = 3;

	private SpeedoScreen screen;

	@Before
	public void startWithoutGps() throws Exception {
		screen = Phone.start();
		// The recorder is stopped so the tests start without a recording running.
		GpsManager.getInstance().recorder.stop();
	}

	@Test
	public void unitsSwitchToMphAndBack() {
		screen.trip.speed = 100;
		Phone.choose(Phone.LEFT_SOFT, UNITS);
		assertEquals(1, GeoFormat.imperialUnits);
		assertEquals("62 mph", GeoFormat.formatSpeed(screen.trip.speed));
		// Painting in imperial mode must get through the whole screen.
		Phone.paint(screen);
		Phone.choose(Phone.LEFT_SOFT, UNITS);
		assertEquals(0, GeoFormat.imperialUnits);
	}

	@Test
	public void languageGoesItalianGermanEnglish() {
		assertEquals("Options", Strings.getString("options"));
		String[] next = new String[] { "Opzioni", "Optionen", "Options" };
		// Each switch moves to the next language table; after three it is back to English.
		for (int i = 0; i < next.length; i++) {
			Phone.choose(Phone.LEFT_SOFT, LANGUAGE);
			assertEquals(next[i], Strings.getString("options"));
			assertEquals("the menus follow", next[i], MenuCanvas.strings.get("options"));
		}
	}

	@Test
	public void colorSchemeSwapsLightAndDark() {
		assertEquals(0xffffff, Theme.backColor);
		Phone.choose(Phone.LEFT_SOFT, COLORS);
		assertEquals(0, Theme.backColor);
		assertEquals(0xffffff, Theme.textColor);
		Phone.paint(screen);
		Phone.choose(Phone.LEFT_SOFT, COLORS);
		assertEquals(0xffffff, Theme.backColor);
	}

	@Test
	public void backlightSwitchesThroughTheChosenDriver() {
		// The default platform gives the Siemens driver, and the light starts on because the
		// screen switches it on when built.
		assertTrue(Feature.instance instanceof SiemensLightControl);
		assertTrue(Light.on);
		Phone.choose(Phone.LEFT_SOFT, BACKLIGHT);
		assertFalse(Light.on);
		Phone.choose(Phone.LEFT_SOFT, BACKLIGHT);
		assertTrue(Light.on);
	}

	private void setCounters() {
		screen.trip.dailyDistance = 12000;
		screen.trip.totalDistance = 345000;
		screen.trip.setTravelSeconds(3600);
		screen.trip.setStartOffset(7200);
	}

	@Test
	public void resetsAskAndClearOnlyTheirCounter() {
		setCounters();
		Phone.choose(Phone.RIGHT_SOFT, DAILY);
		Phone.paint(screen);
		// In the confirm panel the right soft key answers no and the left one yes.
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("no changes nothing", 12000, screen.trip.dailyDistance);
		Phone.choose(Phone.RIGHT_SOFT, DAILY);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, screen.trip.dailyDistance);
		assertEquals(345000, screen.trip.totalDistance);

		Phone.choose(Phone.RIGHT_SOFT, TOTAL);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, screen.trip.totalDistance);

		setCounters();
		Phone.choose(Phone.RIGHT_SOFT, TIME);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, screen.trip.getTravelSeconds());
		// A time reset restarts the total, so under 2 seconds have passed by the check; distances
		// are untouched.
		assertTrue(screen.trip.getTotalSeconds() < 2);
		assertEquals(12000, screen.trip.dailyDistance);

		setCounters();
		Phone.choose(Phone.RIGHT_SOFT, ALL);
		Phone.press(Phone.LEFT_SOFT);
		// The all reset clears both distances and the travel time together.
		assertEquals(0, screen.trip.dailyDistance + screen.trip.totalDistance + screen.trip.getTravelSeconds());
		assertTrue(screen.trip.getTotalSeconds() < 2);
	}
}
