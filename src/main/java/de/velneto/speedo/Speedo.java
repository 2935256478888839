/*
 * Boots the application: the constructor records the static instance, fetches the Display, builds
 * the splash screen and picks a backlight driver into Feature.instance only if none is set yet.
 * startApp shows the splash on the first start and leaves the rest of startup to a StartupThread.
 * destroyApp stops the Bluetooth scanner and the recorder and closes screens before reporting the
 * MIDlet destroyed.
 */
package de.velneto.speedo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BluetoothScanner;
import unnamed.BacklightDriver;
import unnamed.Feature;
import unnamed.GpsManager;
import unnamed.Host;
import unnamed.MenuCanvas;
import unnamed.NullBacklight;
import unnamed.ProductBacklight;
import unnamed.SamsungBacklight;
import unnamed.SiemensLightControl;
import unnamed.SpeedoScreen;
import unnamed.SplashCanvas;
import unnamed.StartupThread;
import unnamed.Strings;

public class Speedo extends MIDlet {
	public Display display;
	public SpeedoScreen canvas;
	public SplashCanvas splash;
	public static Speedo instance;
	
	public Speedo() {
		instance = this;
		display = Display.getDisplay(this);
		splash = new SplashCanvas();

		// The driver is chosen once; an already set Feature.instance is left untouched.
		if (Feature.instance == null) {
			String platform = System.getProperty("microedition.platform");
			if (platform == null) {
				platform = "";
			}
			String product = System.getProperty("funlights.product");
			if (product == null) {
				product = "";
			}
			
			// Tests are case-insensitive substring or class checks that run in order, and the
			// first hit wins. A non-empty product property counts only after every platform and
			// class test has failed, and NullBacklight is the fallback.
			String lowcasePlatform = platform.toLowerCase();
			String lowcaseProduct = product.toLowerCase();
			if (lowcasePlatform.indexOf("sonyericsson") != -1) {
				// platform = SonyEricsson
				Feature.instance = new Host(this);
			} else if (lowcasePlatform.indexOf("nokia") != -1) {
				// platform = Nokia
				Feature.instance = new BacklightDriver(this);
			} else if (lowcasePlatform.indexOf("samsung") != -1 || lowcasePlatform.indexOf("sec-sgh") != -1 || Feature.classExists("samsung.util.LCDLight")) {				
				// platform = Samsung
				Feature.instance = new SamsungBacklight(this);
			} else if (Feature.classExists("com.siemens.mp.game.Light")) {
				Feature.instance = new SiemensLightControl(this);
			} else if (!"".equals(lowcaseProduct)) {
				Feature.instance = new ProductBacklight(this);
			} else {
				Feature.instance = new NullBacklight(this);
			}		
		}
	}
	
	protected void destroyApp(boolean unconditional) {
        GpsManager manager = GpsManager.getInstance();
		BluetoothScanner tracker = manager.tracker;
		tracker.finished = true;
		tracker.closeConnection();
		manager.recorder.stop();
		// Precondition: canvas is non-null here. closeTop returns an object on which closeTop is
		// called again, so two screen levels are closed.
		canvas.closeTop().closeTop();
		notifyDestroyed();
	}
	
	protected void pauseApp() {
	}
	
	protected void startApp() {
		// Resumed after pauseApp: the screens and threads of the first start are still there
		if (display.getCurrent() != null) return;
        // The string table is set before the StartupThread starts, so code running on that thread
        // already sees it.
        MenuCanvas.strings = Strings.getCurrentTable();
		display.setCurrent(splash);
		new StartupThread(this).start();
	}
}
