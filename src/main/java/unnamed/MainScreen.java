/*
 * Menu of stored recordings, built from TripRecorder.getRecords, with actions dispatched by
 * numeric action code in onItemSelected. Each recording is added with its position as item id, so
 * getSelectedId and onItemChosen index the recordings Vector directly. Sending, deleting and
 * loading statistics are handed to background threads that receive this screen. A remembered
 * Bluetooth service adds a direct "send to" entry.
 */
package unnamed;

import de.velneto.speedo.Speedo;

import java.util.Vector;

import javax.bluetooth.LocalDevice;

/**
 * A menu listing the recordings, with actions to show, send, upload, delete and continue them
 */
public final class MainScreen extends RouteList {
	Vector recordings;
	
	public BluetoothSender sender = null;
	public String btUrl = null, btName = null;	
	Speedo app;
	TripRecorder storage;
	
	// The main menu
	public MainScreen(Speedo x, TripRecorder _storage) {
		super(Strings.getString("options.recordings"));
		app = x;
		storage = _storage;
		
		addBottomItem(new MenuItem(0, Strings.getString("back")));
		addTopItem(new MenuItem(5, Strings.getString("rec.statistics")));
		addTopItem(new MenuItem(6, "---"));
		addTopItem(new MenuItem(1, Strings.getString("rec.send")));
		addTopItem(new MenuItem(8, Strings.getString("rec.upload")));
		addTopItem(new MenuItem(3, Strings.getString("rec.delete")));
		addTopItem(new MenuItem(7, Strings.getString("rec.continue")));
		
		// Read the stored Bluetooth service if possible
		btName = MenuItem.readRecordString("bluetooth.name");
		btUrl = MenuItem.readRecordString("bluetooth.url");
			
		// The direct send entry needs both the service name and URL; if either record is missing,
		// only the generic send action is offered.
		if (btName != null && btUrl != null) {
			// Add bluetooth selection
			putItem(new MenuItem(4, "---"));
			addTopItem(new MenuItem(2, Strings.getString("rec.sendto") + "\n" + btName));
		}
		
		// Add the recordings
		final Vector records = storage.getRecords();
		recordings = records;
		// Item ids run 0..size-1 in the Vector's order, which every recordings.elementAt(id) call
		// relies on.
		for (int i = 0; i < records.size(); i++)
			addItem(i, ((Track) records.elementAt(i)).value);
	}

	/**
	 * Loading runs on a DelayedTask thread given this screen and the recording key rather than on
	 * the UI thread.
	 */
	public final void onItemChosen(int id) {
		final String key = ((Track) recordings.elementAt(id)).key;

		// Load and show the statistics in the background
		new DelayedTask(this, key).start();
	}

  	// Sends a recording
	private void sendRecording(int id, String url, String properName) {
		// Retrieve and prepare the file name
		app.canvas.stopRecording();				
		// The key identifies the store, while the file name comes from the display label.
		final String key = ((Track) recordings.elementAt(id)).key;
		String name = ((Track) recordings.elementAt(id)).value.replace(' ', '_');		
		// indexOf restarts from the beginning after each removal, and every pass removes one
		// colon, so the loop ends. For example "1.2.2024 14:30" becomes "1.2.2024_1430".
		for (int i = name.indexOf(':'); i != -1; i = name.indexOf(':'))
			name = name.substring(0, i) + name.substring(i + 1);
					
		new SearchStarter(this, key, name, url, properName).start();
	}


	/**
	 * Dropping the sender means a later back action no longer cancels an inquiry or resumes
	 * tracking.
	 */
	public final void closeTop() {
		showMessage(null);
		sender = null;
	}
	
	public final void onItemSelected(MenuItem item) {
		switch (item.action) {
			// cancelInquiry failures are ignored; tracking is resumed only when a send was in
			// progress.
			case 0:
				// Cancel a running Bluetooth inquiry and go back to the canvas
				if (sender != null) {
					sender.cancelled = true;
					try {
						LocalDevice.getLocalDevice().getDiscoveryAgent().cancelInquiry(sender);
					} catch (Exception e) { }

					GpsManager.getInstance().resumeTracking();
				}
				app.display.setCurrent(app.canvas);
				break;
				
			// Upload
			case 8:
				// getSelectedId returns -1 when nothing is selected; every action that uses a
				// recording checks for this first.
				if (getSelectedId() != -1) {
					UploadForm form = new UploadForm(app, this, getSelectedId(), ((Track) recordings.elementAt(getSelectedId())).value);
					app.display.setCurrent(form);
				}
				break;
			
			// Stop recording and send the selected recording
			case 1:
				// A null URL and name make the send start without a preset device, unlike action
				// 2, which passes the stored service.
				if (getSelectedId() != -1) sendRecording(getSelectedId(), null, null);
				break;
			case 2:
				if (getSelectedId() != -1) sendRecording(getSelectedId(), btUrl, btName);
				break;
			case 3:
				if (getSelectedId() != -1) {
					final int id = getSelectedId();
					new ItemDeleter(this, id).start();						
				}
				
				break;
			case 5:
				if (getSelectedId() != -1) onItemChosen(getSelectedId());
				break;
			// Continuing stops any current recording, then restarts recording under the selected
			// store's key, so new data goes to that store.
			case 7:
				if (getSelectedId() != -1) {
					app.canvas.stopRecording();
					String key = ((Track) recordings.elementAt(getSelectedId())).key;
					app.canvas.startRecording(key);
					app.display.setCurrent(app.canvas);
				}
				break;
		}
		
		// Repaints after every action, including unknown codes.
		repaint();
	}

	public final void closeBottom() {
		app.display.setCurrent(this);
	}
	
	/**
	 * loadRecord returns null when the statistics cannot be read; in that case a timed "no
	 * statistics" message is shown instead of the screen.
	 */
	static void showLoadedStats(MainScreen menu, String key) {
		final TripStats stats = menu.storage.loadRecord(key);
		if (stats != null) {
			menu.app.display.setCurrent(new StatisticsScreen(menu, stats.minAltitude, stats.maxAltitude, stats.maxSpeed,
				stats.duration, stats.distance));
			menu.showMessage(null);
		} else menu.showMessageTimed(Strings.getString("stat.none"));
		
	}
}
