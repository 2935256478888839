package unnamed;

import de.velneto.speedo.Speedo;

/**
 * At application start, this task loads in a thread without blocking the splash
 * screen's progress
 */
public final class StartupThread extends Thread {
	private Speedo app;
	
	public StartupThread(Speedo parent) {
		app = parent;
	}

	public final void run() {
		try {
			final long startTime = System.currentTimeMillis();
			Thread.sleep(100);
			
			// Create and initialize the speedo canvas
			app.canvas = new SpeedoScreen(app);
			app.canvas.setFullScreenMode(true);

			// Connect the tracker and recorder to the canvas and start tracking
			GpsManager manager = GpsManager.getInstance();
			// The canvas listens to both the Bluetooth tracker and the internal receiver.
			manager.tracker.listener = manager.recorder.callback = app.canvas;
			manager.setInternal(manager.internal);
			manager.tracker.start();
			
			// Without the internal receiver, the recorder is stopped right after tracking starts.
			if (!manager.internal) manager.recorder.stop();
				
			// The elapsed time includes the first 100 ms sleep; the splash stays up at least 2500
			// ms in all.
			int passed = (int) (System.currentTimeMillis() - startTime);
			if (passed < 2500) {
				// Keep the splash screen up for at least 2.5 secs
				SpeedoScreen.sleep(2500 - passed);
			}
			app.display.setCurrent(app.canvas);
		} catch (Exception e) {
			app.splash.status = "Error: " + e.getMessage();
			app.splash.repaint();
		}
	}
}
