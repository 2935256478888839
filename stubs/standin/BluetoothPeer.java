package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.bluetooth.UUID;
import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.MicroeditionConnector;

/**
 * Stand-in for the Bluetooth devices around the phone, run on BlueCove's emulator: a GPS receiver
 * (an SPP service, UUID 0x1101, that streams an NMEA file one fix a second, looping) and a phone
 * that takes files (an OBEX Object Push service, UUID 0x1105, that stores each object it is
 * pushed under its name in a folder).
 *
 * Usage: java -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryHost=localhost
 * -Dbluecove.deviceAddress=... standin.BluetoothPeer nmea-file folder
 */
public class BluetoothPeer {
	private static final List<Connection> open = new ArrayList<Connection>();

	public static void main(String[] args) throws Exception {
		start(new File(args[0]), new File(args[1]));
		System.out.println("Bluetooth peer: GPS receiver and OBEX Object Push on BlueCove's emulator");
	}

	/** Opens both services and serves them on threads of this thread's Bluetooth stack. */
	public static void start(File nmea, final File folder) throws IOException {
		final List<String> lines = read(nmea);
		final StreamConnectionNotifier spp = (StreamConnectionNotifier) MicroeditionConnector
			.open("btspp://localhost:" + new UUID(0x1101) + ";name=GPS");
		final SessionNotifier obex = (SessionNotifier) MicroeditionConnector
			.open("btgoep://localhost:" + new UUID(0x1105) + ";name=OBEX Object Push");
		folder.mkdirs();
		keep(spp);
		keep(obex);
		serve(new Runnable() {
			public void run() {
				while (true) {
					try {
						final StreamConnection connection = spp.acceptAndOpen();
						keep(connection);
						serve(new Runnable() {
							public void run() {
								stream(connection, lines);
							}
						});
					} catch (IOException e) {
						return;
					}
				}
			}
		});
		serve(new Runnable() {
			public void run() {
				while (true) {
					try {
						obex.acceptAndOpen(new ObjectPush(folder));
					} catch (IOException e) {
						return;
					}
				}
			}
		});
	}

	/** Closes the services and the open links, as when the devices are switched off. */
	public static synchronized void stop() {
		for (int i = 0; i < open.size(); i++) {
			try {
				open.get(i).close();
			} catch (IOException e) { }
		}
		open.clear();
	}

	private static synchronized void keep(Connection connection) {
		open.add(connection);
	}

	private static void serve(final Runnable task) throws IOException {
		final Object stack = BlueCoveImpl.getThreadBluetoothStackID();
		Thread t = new Thread() {
			public void run() {
				try {
					BlueCoveImpl.setThreadBluetoothStackID(stack);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				task.run();
			}
		};
		t.start();
	}

	private static List<String> read(File file) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader in = new BufferedReader(new FileReader(file));
		for (String line = in.readLine(); line != null; line = in.readLine())
			if (line.length() > 0) lines.add(line);
		in.close();
		return lines;
	}

	/** Sends the sentences in a loop; each RMC starts a new fix, a second after the last. */
	private static void stream(StreamConnection connection, List<String> lines) {
		try {
			OutputStream out = connection.openOutputStream();
			for (int i = 0; ; i = (i + 1) % lines.size()) {
				String line = lines.get(i);
				if (line.indexOf("RMC,") == 3) Thread.sleep(1000);
				out.write((line + "\r\n").getBytes("US-ASCII"));
				out.flush();
			}
		} catch (Exception e) {
			// the receiver went away
		} finally {
			try {
				connection.close();
			} catch (IOException e) { }
		}
	}

	/** Stores every object pushed to it under its NAME header. */
	static class ObjectPush extends ServerRequestHandler {
		private final File folder;

		ObjectPush(File folder) {
			this.folder = folder;
		}

		public int onConnect(HeaderSet request, HeaderSet reply) {
			return ResponseCodes.OBEX_HTTP_OK;
		}

		public int onPut(Operation op) {
			try {
				String name = new File((String) op.getReceivedHeaders().getHeader(HeaderSet.NAME)).getName();
				InputStream in = op.openInputStream();
				File part = new File(folder, name + ".part");
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[1024];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) out.write(buffer, 0, n);
				out.close();
				in.close();
				part.renameTo(new File(folder, name));
				return ResponseCodes.OBEX_HTTP_OK;
			} catch (IOException e) {
				return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
			}
		}
	}
}
