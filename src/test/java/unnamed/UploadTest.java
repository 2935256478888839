/*
 * Runs a TrackPortal on a local port, reached through the HTTPS proxy settings and trusting its
 * certificate file. It records one track for 2.5 s and one that is stopped at once, then uploads
 * them through the upload and login forms. Each test leaves stored login state that the next one
 * depends on. The alert and stored() helpers poll, because uploads finish on another thread.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.TrackPortal;

/**
 * NAME_ASCENDING runs a_ to f_ in order: b needs the password saved by a, and f stops the portal,
 * so it must come last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UploadTest {
	static final int UPLOAD = 2;
	static final String USER = "rider@velox.example", PASSWORD = "secret";
	static TrackPortal portal;
	static File folder = new File("target/portal-test");
	static MainScreen list;
	static String good, invalid;

	@BeforeClass
	public static void recordTracks() throws Exception {
		// Binding port 0 on loopback gets a free port, and closing it lets the portal bind that
		// port.
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = free.getLocalPort();
		free.close();
		File[] old = folder.listFiles();
		// Removes the files of earlier runs, so the exists and stored checks only see this run's
		// uploads.
		for (int i = 0; old != null && i < old.length; i++) old[i].delete();
		portal = TrackPortal.start(port, new File("stubs/data/accounts"), folder, new File("target/portal.p12"));
		// HTTPS requests go through a proxy at the portal's port, and the trust store is the
		// portal's certificate file.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + port);
		System.setProperty("javax.net.ssl.trustStore", "target/portal.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", "portal");
		SpeedoScreen screen = Phone.start();
		good = RecordingTest.record(screen, 2500);
		// A recording stopped at once; test e expects its upload to be refused as invalid.
		screen.startRecording(null);
		screen.stopRecording();
		list = RecordingTest.tracks();
		for (int i = 0; i < list.recordings.size(); i++) {
			String key = ((Track) list.recordings.elementAt(i)).key;
			// The track that isn't the good one is taken as the invalid one.
			if (!key.equals(good)) invalid = key;
		}
	}

	/**
	 * Calls commandAction directly with the form's private Command field, as pressing that command
	 * would.
	 */
	static void command(Displayable form, String name) throws Exception {
		((CommandListener) form).commandAction((Command) Phone.field(form, name), form);
		Phone.waitFor(100);
	}

	/** Opens the upload form on a track, fills it in and presses OK. */
	static void upload(String key, String title, boolean publish) throws Exception {
		while (list.selected > 0) Phone.press(Phone.UP);
		while (!((Track) list.recordings.elementAt(list.getSelectedId())).key.equals(key)) Phone.press(Phone.DOWN);
		// UPLOAD is two DOWNs away, because the separator in the Tracks menu is skipped.
		Phone.choose(Phone.LEFT_SOFT, UPLOAD);
		UploadForm form = (UploadForm) Phone.current();
		((TextField) Phone.field(form, "titleField")).setString(title);
		((ChoiceGroup) Phone.field(form, "publishGroup")).setSelectedIndex(0, publish);
		command(form, "okCommand");
	}

	static void login(String user, String password, boolean save) throws Exception {
		LoginForm form = (LoginForm) Phone.current();
		((TextField) Phone.field(form, "userField")).setString(user);
		((TextField) Phone.field(form, "passField")).setString(password);
		((ChoiceGroup) Phone.field(form, "saveChoice")).setSelectedIndex(0, save);
		command(form, "okCommand");
	}

	/** The message of the alert the upload ends with. */
	static String alert() throws Exception {
		// Waits up to 10 s for the list's private panel to become an AlertForm, and gives null if
		// it never does.
		for (int i = 0; i < 100 && !(Phone.field(list, "panel") instanceof AlertForm); i++) Phone.waitFor(100);
		AlertForm alert = (AlertForm) Phone.field(list, "panel");
		return alert == null ? null : (String) Phone.field(alert, "message");
	}

	static String stored(String title) throws Exception {
		File info = new File(folder, title + ".txt");
		// Waits up to 5 s for the portal's .txt file, then requires a non-empty .vlx file beside
		// it.
		for (int i = 0; i < 50 && !info.exists(); i++) Phone.waitFor(100);
		assertTrue(new File(folder, title + ".vlx").length() > 0);
		return new String(java.nio.file.Files.readAllBytes(info.toPath()), "UTF-8");
	}

	@Test
	public void a_firstUploadAsksForTheLoginAndStoresTheTrack() throws Exception {
		upload(good, "Morning ride", true);
		login(USER, PASSWORD, true);
		assertSame(list, Phone.current());
		assertEquals(Strings.getString("rec.upload.uploaded"), alert());
		// The portal's info file records the user and the publish choice, one line each.
		assertEquals("user " + USER + "\npublish true\n", stored("Morning ride"));
		assertEquals(PASSWORD, MenuItem.readRecordString("password"));
		// Waits for the alert to close itself, so the next keys reach the list.
		Phone.waitFor(3500);
		assertNull("the alert closes itself", Phone.field(list, "panel"));
	}

	@Test
	public void b_nextUploadUsesTheStoredLogin() throws Exception {
		upload(good, "Evening ride", false);
		assertSame(list, Phone.current());
		assertEquals(Strings.getString("rec.upload.uploaded"), alert());
		assertEquals("user " + USER + "\npublish false\n", stored("Evening ride"));
		Phone.waitFor(3500);
	}

	@Test
	public void c_aLoginNotSavedIsAskedForAgain() throws Exception {
		// An empty stored password makes the upload ask for the login, which this time isn't
		// saved.
		MenuItem.writeRecordString("password", "");
		upload(good, "Night ride", true);
		login(USER, PASSWORD, false);
		assertEquals(Strings.getString("rec.upload.uploaded"), alert());
		stored("Night ride");
		Phone.waitFor(3500);
		upload(good, "Again", true);
		// Because the login wasn't saved, the next upload asks again, and back returns to the
		// list.
		assertTrue(Phone.current() instanceof LoginForm);
		command(Phone.current(), "backCommand");
		assertSame("back to the tracks", list, Phone.current());
	}

	@Test
	public void d_aWrongLoginClearsThePasswordAndAsksAgain() throws Exception {
		upload(good, "Wrong", true);
		login(USER, "guess", true);
		for (int i = 0; i < 50 && !(Phone.current() instanceof LoginForm); i++) Phone.waitFor(100);
		assertTrue(Phone.current() instanceof LoginForm);
		assertEquals(Strings.getString("rec.upload.login.failed"), list.getMessage());
		String password = MenuItem.readRecordString("password");
		// A refused login leaves the stored password null or empty.
		assertTrue("cleared", password == null || "".equals(password));
		assertFalse(new File(folder, "Wrong.vlx").exists());
		command(Phone.current(), "backCommand");
	}

	@Test
	public void e_aTrackWithoutAValidFixIsRefused() throws Exception {
		upload(invalid, "Parked", true);
		login(USER, PASSWORD, true);
		assertEquals(Strings.getString("rec.upload.invalid"), alert());
		assertFalse(new File(folder, "Parked.vlx").exists());
		// FIRE dismisses the alert before the next test.
		Phone.press(Phone.FIRE);
	}

	@Test
	public void f_portalDownIsAConnectionError() throws Exception {
		// With the portal stopped, the stored login is used and the upload ends in a connection
		// error. The upload form's back command still returns to the list.
		portal.stop();
		upload(good, "Offline", true);
		assertEquals(Strings.getString("rec.upload.error.connection"), alert());
		Phone.press(Phone.FIRE);
		Phone.choose(Phone.LEFT_SOFT, UPLOAD);
		command(Phone.current(), "backCommand");
		assertSame(list, Phone.current());
	}
}
