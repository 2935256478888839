/*
 * Checks that creating the app picks a backlight driver from the microedition.platform property
 * and keeps one already set, that each driver switches the light it drives, and the screen flags
 * and key codes of ProductBacklight.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import com.nokia.mid.ui.DeviceControl;
import com.samsung.util.LCDLight;

import de.velneto.speedo.Speedo;

public class BacklightTest {

	/**
	 * Resets the properties and the static driver, so the next test starts with no driver chosen.
	 */
	@After
	public void clear() {
		System.clearProperty("microedition.platform");
		System.clearProperty("funlights.product");
		Feature.instance = null;
	}

	private static Feature driverFor(String platform) throws Exception {
		Phone.start();
		// Cleared before the app is created, so the app has to choose a driver afresh; a null
		// platform leaves the property as it is.
		Feature.instance = null;
		if (platform != null) System.setProperty("microedition.platform", platform);
		new Speedo();
		return Feature.instance;
	}

	@Test
	public void speedoPicksTheDriverByPlatform() throws Exception {
		assertTrue(driverFor("SonyEricssonK800i/R1KG001") instanceof Host);
		assertTrue(driverFor("Nokia6230i/2.0") instanceof BacklightDriver);
		assertTrue(driverFor("SAMSUNG-SGH-E250") instanceof SamsungBacklight);
		assertTrue(driverFor("SEC-SGH-D900") instanceof SamsungBacklight);
		// The Siemens class is on the class path, as on MicroEmulator.
		assertTrue(driverFor("MicroEmulator") instanceof SiemensLightControl);
		Feature set = Feature.instance;
		new Speedo();
		assertSame("an existing driver is kept", set, Feature.instance);
	}

	@Test
	public void driversSwitchTheirLight() throws Exception {
		Phone.start();
		Speedo app = Speedo.instance;
		// Each driver's level is read back from the light class it drives; Samsung's is only on or
		// off, so 100 turns it on and 0 turns it off.
		new BacklightDriver(app).setBacklight(40);
		assertEquals(40, DeviceControl.lights);
		new Host(app).setBacklight(0);
		assertEquals(0, DeviceControl.lights);
		SamsungBacklight samsung = new SamsungBacklight(app);
		samsung.setBacklight(100);
		assertTrue(LCDLight.on);
		samsung.setBacklight(0);
		assertFalse(LCDLight.on);
	}

	@Test
	public void productBacklightFlagsASmallScreen() throws Exception {
		Phone.start();
		// The headless device is 176 pixels wide.
		ProductBacklight product = new ProductBacklight(Speedo.instance);
		assertTrue(product.isSmallScreen());
		assertFalse(product.isLargeScreen() || product.canFlash() || product.canDim());
		// The asserted soft-key codes for the small screen.
		assertEquals(-21, product.leftKey());
		assertEquals(-22, product.rightKey());
	}
}
