/*
 * Runs the main speed screen: the constructor restores the saved trip counters, lays out the
 * gauge, two distance widgets and four switchable info panels from the screen size, builds the
 * options and reset menus, and starts a thread that repaints once a second. GPS results come in
 * through onResult, which updates the shared Entry trip and feeds a running recorder. drawContent
 * paints everything from that same Entry. Menu choices either act at once or go through a
 * ConfirmPanel. The counters the constructor reads come from saveTripFor, which closeTop calls.
 */
package unnamed;

import de.velneto.speedo.Speedo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * The speedometer: the speed gauge, daily and total distance, and one info panel at a time that
 * UP and DOWN switch
 */
public final class SpeedoScreen extends MenuCanvas implements ResultListener, Runnable {
	/**
	 * Shared state of the screen: onResult writes it, the widgets and panels read it in
	 * drawContent, and the menu actions change it directly.
	 */
	public Entry trip;
	private Speedo app;
	private GaugePanel gauge;
	private Widget daily;
	private Widget total;
	private Widget[] panels;
	/**
	 * Heading for each entry of panels, at the same index; drawContent looks up both arrays with
	 * current, so they must keep the same length and order.
	 */
	private String[] titles = new String[] { "time", "gps", "average", "record" };
	/**
	 * Index of the panel on show; handleKey keeps it within 0 to panels.length - 1.
	 */
	int current = 0;
	/**
	 * Toggled by action 6; it starts true to match the setBacklight(100) at the end of the
	 * constructor.
	 */
	private boolean light = true;

	public SpeedoScreen(Speedo _app) {
		app = _app;
		trip = new Entry(new RecordStorage());
		// the counters saveTripFor wrote
		trip.dailyDistance = MenuItem.readInt("trip.daily");
		trip.totalDistance = MenuItem.readInt("trip.total");
		// The total saved through getTotalSeconds is handed back here as the start offset, not as
		// a total.
		trip.setTravelSeconds(MenuItem.readInt("trip.travel"));
		trip.setStartOffset(MenuItem.readInt("trip.time"));

		int w = getWidth();
		int h = getHeight();
		// One menu-font line plus 2 pixels; it reserves the title rows above the distance widgets
		// and above the panel, where drawContent writes them.
		int line = menuFont.lineHeight() + 2;
		// gauge.height, set by this constructor, fixes where everything below the gauge starts.
		gauge = new GaugePanel(w * 3 / 4, h);
		gauge.width = w;

		// The widgets copy their geometry and font from this placeholder.
		Widget place = new Widget() {
			public final void paint(Graphics g, Entry e) { }
		};
		// The distance widgets sit one title line below the gauge, each half the width and a third
		// of the height left under the gauge; with h 208 and a gauge 100 high that is 36.
		place.top = gauge.height + line;
		place.width = w / 2;
		place.height = (h - gauge.height) / 3;
		place.font = menuFont;
		daily = new SpeedWidget(place);
		total = new TripWidget(place);
		new ChainLink(daily, total, 0);

		// Reusing place for the panels works because the widgets already copied the earlier
		// values; the panels start one title line below the widgets, span the width and stop one
		// line above the bottom.
		place.top = daily.top + daily.height + line;
		place.width = w;
		place.height = h - place.top - line;
		place.font = textFont;
		// This order is the order UP and DOWN walk through and must match titles; the inline
		// fourth panel shows recorder sizes only while a recording runs.
		panels = new Widget[] { new TimePanel(place), new GpsPanel(place), new AverageView(place),
			new Widget(place) {
				public final void paint(Graphics g, Entry e) {
					drawRow(g, this, 0, "rec.status", Strings.getString(e.running ? "rec.status.active" : "rec.status.inactive"));
					if (e.running) {
						drawRow(g, this, 1, "record.size", "" + e.recorder.getSize());
						drawRow(g, this, 2, "record.avail", "" + e.recorder.getSizeAvailable());
					}
				}
			}
		};

		// Action codes: 1 tracks, 2 record, 3 search GPS, 4 internal GPS, 5 units, 6 backlight,
		// 7 language, 8 colors, 9 quit; 10 daily, 11 total, 12 time and 13 all reset.
		addTopItem(new MenuItem(1, "options.recordings"));
		// Items are added in this order, so their position in each menu is the index a caller
		// selects.
		addTopItem(new MenuItem(2, "options.record.startstop"));
		addTopItem(new MenuItem(3, "options.gps.new"));
		addTopItem(new MenuItem(4, "options.gps.internal"));
		addTopItem(new MenuItem(5, "options.units"));
		addTopItem(new MenuItem(6, "options.backlight"));
		addTopItem(new MenuItem(7, "options.language"));
		addTopItem(new MenuItem(8, "options.colors"));
		addTopItem(new MenuItem(9, "quit"));
		setRightLabel("reset");
		addBottomItem(new MenuItem(10, "options.dist.daily.reset"));
		addBottomItem(new MenuItem(11, "options.dist.total.reset"));
		addBottomItem(new MenuItem(12, "options.time.reset"));
		addBottomItem(new MenuItem(13, "options.all.reset"));

		// The thread starts last, after every field that run() and drawContent use is set.
		Feature.instance.setBacklight(100);
		new Thread(this).start();
	}

	/**
	 * One row of an info panel: the label right-aligned at the middle, the value beside it.
	 */
	private static void drawRow(Graphics g, Widget w, int row, String label, String value) {
		// Example: a panel at left 0, top 100, width 176 with 12-pixel lines puts row 2 at y 129,
		// the label ending at x 88 and the value starting at x 91.
		int x = w.left + w.width / 2;
		int y = w.top + 5 + row * w.font.lineHeight();
		w.font.drawLine(g, Strings.getString(label), x, y, Graphics.TOP | Graphics.RIGHT);
		w.font.drawLine(g, value, x + 3, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Stops a running recording and stores the counters that the constructor reads back.
	 */
	static void saveTripFor(SpeedoScreen screen) {
		// Recording stops before the counters are written, so no recording is left running after a
		// save.
		screen.stopRecording();
		MenuItem.writeInt("trip.daily", screen.trip.dailyDistance);
		MenuItem.writeInt("trip.total", screen.trip.totalDistance);
		MenuItem.writeInt("trip.travel", screen.trip.getTravelSeconds());
		MenuItem.writeInt("trip.time", screen.trip.getTotalSeconds());
	}

	/**
	 * Static accessor for the private app field.
	 */
	static Speedo getSpeedo(SpeedoScreen screen) {
		return screen.app;
	}

	/**
	 * A null key starts a new recording, a key continues that one.
	 */
	public final void startRecording(String key) {
		// running is set first; onResult hands samples to the recorder only while it is true.
		trip.running = true;
		trip.recorder.start(key);
		showMessageTimed(Strings.getString("rec.started"));
	}

	public final void stopRecording() {
		// The guard makes a call with nothing recording do nothing, so saveTripFor can call this
		// every time.
		if (trip.running) {
			trip.running = false;
			trip.recorder.stop();
			showMessageTimed(Strings.getString("rec.stopped"));
		}
	}

	public final void pauseUpdates() {
		// While paused, run() skips its repaints until showNotify clears the flag.
		trip.paused = true;
	}

	/**
	 * Saves the trip counters and returns this screen itself.
	 */
	public final SpeedoScreen closeTop() {
		saveTripFor(this);
		return this;
	}

	protected final void showNotify() {
		trip.paused = false;
	}

	/**
	 * Codes: 2 searching a receiver, 1 connecting, 0 a new sample.
	 */
	public final void onResult(int code, GpsSample sample) {
		// The search and connect messages use showMessage, not the timed variant, so they stay up
		// until a sample clears them.
		if (code == 2) {
			showMessage(Strings.getString("gps.searching"));
			return;
		}
		if (code == 1) {
			showMessage(Strings.getString("gps.notconnected"));
			return;
		}
		// A sample clears only the two GPS status messages; any other message, such as a recording
		// notice, stays.
		String message = getMessage();
		if (message != null && (message.equals(Strings.getString("gps.searching")) || message.equals(Strings.getString("gps.notconnected"))))
			showMessage(null);

		long now = System.currentTimeMillis();
		int metres = 0;
		// Speed falls to 0 unless the fix is valid, while the other readings keep their last
		// values.
		trip.speed = 0;
		if (sample.valid) {
			trip.speed = sample.speed;
			trip.satellites = sample.satellites;
			trip.course = sample.course;
			trip.altitude = sample.altitude;
			// Only a fix faster than 1 km/h counts as moving, as in TripRecorder.
			if (trip.lastSampleMs != 0 && sample.speed > 1) {
				long ms = now - trip.lastSampleMs;
				metres = (int)(sample.speed * ms / 3600);
				trip.travelTimeMs += ms;
				trip.dailyDistance += metres;
				trip.totalDistance += metres;
			}
			// One ring slot per fix; the first fix fills them all.
			SpeedHistory history = trip.stats;
			int value = GeoFormat.toDisplayDistance(trip.totalDistance);
			// head -1 marks an empty ring; filling every slot with the first value leaves no slot
			// without a real reading.
			if (history.head == -1) {
				for (int i = 0; i < history.samples.length; i++) history.samples[i] = value;
				history.head = 0;
			} else {
				// Advance, then write, wrapping at the end: with 4 slots, head 3 moves to 0.
				history.head = (history.head + 1) % history.samples.length;
				history.samples[history.head] = value;
			}
			trip.fixes++;
		}
		// Set for every sample, valid or not, so the next interval runs from the latest sample
		// received.
		trip.lastSampleMs = now;
		trip.location = sample;
		if (trip.running) {
			try {
				// metres is 0 for invalid or slow samples; a failed write is dropped and the
				// screen still repaints.
				trip.recorder.recordSample(sample, metres);
			} catch (IOException e) { }
		}
		repaint();
	}

	/**
	 * Repaints every second, so the clock moves without a fix.
	 */
	public final void run() {
		while (true) {
			// The loop never ends; while paused it only sleeps, so painting resumes within a
			// second of showNotify.
			if (!trip.paused) repaint();
			sleep(1000);
		}
	}

	public final boolean handleKey(int key) {
		// Keys go to the menus first; only keys they leave unhandled switch panels.
		boolean handled = super.handleKey(key);
		if (!handled) {
			// getGameAction throws IllegalArgumentException for a key code that is not valid; the
			// catch absorbs it.
			try {
				switch (getGameAction(key)) {
					case UP:
						// Adding panels.length before subtracting keeps the index non-negative:
						// with 4 panels, UP from 0 gives 3.
						current = (current + panels.length - 1) % panels.length;
						break;
					case DOWN:
						current = (current + 1) % panels.length;
						break;
				}
			} catch (Exception e) { }
			repaint();
		}
		// Returns the menu's answer, so a panel switch still reports false.
		return handled;
	}

	private void confirm(String question, Callback callback) {
		new ConfirmPanel(this, Strings.getString(question), callback).show();
	}

	public final void onItemSelected(MenuItem item) {
		switch (item.action) {
			case 1:
				// The tracks screen gets the same recorder the trip records with.
				app.display.setCurrent(new MainScreen(app, trip.recorder));
				break;
			case 2:
				showMessageTimed(Strings.getString(trip.toggleTracking() ? "rec.started" : "rec.stopped"));
				break;
			case 3:
				confirm("gps.search?", new StopTrackingAction());
				break;
			case 4:
				GpsManager.getInstance().setInternal(true);
				break;
			case 5:
				// 1 - x flips the setting between 0 and 1.
				GeoFormat.imperialUnits = 1 - GeoFormat.imperialUnits;
				break;
			case 6:
				light = !light;
				Feature.instance.setBacklight(light ? 100 : 0);
				break;
			case 7:
				Strings.nextTable();
				// MenuCanvas holds its own reference to the table, so it is refreshed after each
				// switch, or the menus would keep the old language.
				MenuCanvas.strings = Strings.getCurrentTable();
				break;
			case 8:
				Theme.nextTheme();
				break;
			case 9:
				confirm("quit?", new ExitAction(this));
				break;
			case 10:
				confirm("dist.reset?", new ClearSpeedAction(this));
				break;
			case 11:
				confirm("dist.reset?", new ClearHeightAction(this));
				break;
			case 12:
				confirm("time.reset?", new ResetCountersAction(this));
				break;
			case 13:
				// Runs the three resets in order under one confirmation; the array is final so the
				// anonymous Callback can read it.
				final Callback[] all = new Callback[] { new ClearSpeedAction(this), new ClearHeightAction(this), new ResetCountersAction(this) };
				confirm("dist.reset?", new Callback() {
					public final void execute() {
						for (int i = 0; i < all.length; i++) all[i].execute();
					}
				});
				break;
		}
		repaint();
	}

	protected final void drawContent(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(Theme.backColor);
		g.fillRect(0, 0, w, h);

		// The gauge clips to itself.
		g.setColor(Theme.frameColor);
		gauge.paint(g, trip);
		// Restores the full-screen clip after the gauge, or everything drawn below would be cut to
		// the gauge area.
		g.setClip(0, 0, w, h);
		g.setColor(Theme.textColor);
		textFont.drawLine(g, Strings.getString(GeoFormat.imperialUnits == 1 ? "mode.imperial" : "mode.metrical"),
			w - 2, gauge.height - 5, Graphics.BOTTOM | Graphics.RIGHT);

		// Titles go in the line the constructor left between gauge and widgets, centred over each
		// widget.
		int titleTop = gauge.height + 1;
		menuFont.drawLine(g, Strings.getString("dist.daily"), daily.left + daily.width / 2, titleTop, Graphics.TOP | Graphics.HCENTER);
		menuFont.drawLine(g, Strings.getString("dist.total"), total.left + total.width / 2, titleTop, Graphics.TOP | Graphics.HCENTER);
		daily.paint(g, trip);
		total.paint(g, trip);

		Widget panel = panels[current];
		g.setColor(Theme.frameColor);
		// A vertical line between the two widgets and a horizontal one under them; the panel title
		// sits just below.
		g.drawLine(total.left, gauge.height, total.left, total.top + total.height);
		g.drawLine(0, total.top + total.height, w, total.top + total.height);
		g.setColor(Theme.textColor);
		menuFont.drawLine(g, Strings.getString(titles[current]), w / 2, total.top + total.height + 1, Graphics.TOP | Graphics.HCENTER);
		panel.paint(g, trip);
	}
}
