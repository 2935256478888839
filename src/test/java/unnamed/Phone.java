package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import de.velneto.speedo.Speedo;

/**
 * Starts Velox once per test run on MicroEmulator's headless device, with an in-memory record
 * store and the replayed route as the phone's GPS, and presses its keys.
 */
final class Phone {
	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static boolean splashFirst;
	static long started;

	static synchronized SpeedoScreen start() throws Exception {
		// Only the first call starts the MIDlet; later tests share it and whatever state earlier
		// tests left.
		if (Speedo.instance == null) {
			System.setProperty("location.replay", "stubs/data/route.txt");
			started = System.currentTimeMillis();
			Headless.main(new String[] { "--usesystemclassloader", "de.velneto.speedo.Speedo" });
			// Up to 1 s for a first screen, so the splash is seen before it gives way.
			for (int i = 0; i < 20 && current() == null; i++) Thread.sleep(50);
			splashFirst = current() instanceof SplashCanvas;
			// Up to 10 s for the speedometer to replace the splash.
			for (int i = 0; i < 100 && !(current() instanceof SpeedoScreen); i++) Thread.sleep(100);
		}
		return Speedo.instance.canvas;
	}

	static Displayable current() {
		return Speedo.instance.display.getCurrent();
	}

	/** Presses the keys on what the display shows, as the emulator's key events do. */
	static void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			((MenuCanvas) current()).handleKey(keys[i]);
			// The display changes screens on the emulator's event thread.
			waitFor(50);
		}
	}

	/** Opens the soft key's menu and chooses its item at index. */
	static void choose(int softKey, int index) {
		press(softKey);
		for (int i = 0; i < index; i++) press(DOWN);
		press(LEFT_SOFT);
	}

	/** Draws the canvas as the display would, so that drawing errors surface. */
	static void paint(MenuCanvas canvas) {
		canvas.paint(Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics());
	}

	/** Reads a private field, as a user reads it off the screen. */
	static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees only one class's own fields, so the superclasses are searched in
		// turn.
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) { }
		}
		throw new NoSuchFieldException(name);
	}

	static void waitFor(long ms) {
		MenuCanvas.sleep((int) ms);
	}
}
