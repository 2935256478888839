package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the track portal, the HTTPS server upload.example that uploads go to. It listens
 * on loopback as the proxy that the phone's HTTPS goes through: it answers the CONNECT for
 * upload.example:443 and passes the TLS on to its own HTTPS server, whose certificate for
 * upload.example keytool makes once in a key store (the phone's trust store, password "portal").
 * It checks X-Username and X-Password against an accounts file (lines "username password") and
 * answers in the header X-Error-Code: 1 for a wrong login, 2 when no 24-byte sample of the body
 * has its valid flag set, else 0 after storing the body as "title.vlx" in a folder, with
 * "title.txt" holding the user and the X-Publish flag.
 *
 * Usage: java standin.TrackPortal port accounts-file folder keystore
 */
public class TrackPortal implements HttpHandler, Runnable {
	static final String HOST = "upload.example", PASSWORD = "portal";
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final File folder;
	private ServerSocket proxy;
	private HttpsServer server;

	public static void main(String[] args) throws Exception {
		TrackPortal portal = start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]), new File(args[3]));
		System.out.println("Track portal on " + portal.proxy.getLocalSocketAddress());
	}

	public static TrackPortal start(int port, File accounts, File folder, File keystore) throws Exception {
		TrackPortal portal = new TrackPortal(accounts, folder);
		portal.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		portal.server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
		portal.server.createContext("/", portal);
		portal.server.start();
		portal.proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(portal, "portal proxy").start();
		return portal;
	}

	public void stop() throws IOException {
		proxy.close();
		server.stop(0);
	}

	/** The portal's key and certificate, made with the JDK's keytool when the key store is missing. */
	private static SSLContext sslContext(File keystore) throws Exception {
		if (!keystore.exists()) {
			keystore.getAbsoluteFile().getParentFile().mkdirs();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD,
				"-alias", HOST, "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST)
				.inheritIO().start();
			if (keytool.waitFor() != 0) throw new IOException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(keystore);
		keys.load(in, PASSWORD.toCharArray());
		in.close();
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	/** Takes the proxy's connections until stop. */
	public void run() {
		while (true) {
			final Socket client;
			try {
				client = proxy.accept();
			} catch (IOException e) {
				return;
			}
			new Thread() {
				public void run() {
					tunnel(client);
				}
			}.start();
		}
	}

	/** Answers the CONNECT for the portal, then passes the bytes both ways to the HTTPS server. */
	private void tunnel(final Socket client) {
		try {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			while (head.indexOf("\r\n\r\n") == -1) {
				int c = in.read();
				if (c == -1) break;
				head.append((char) c);
			}
			if (!head.toString().startsWith("CONNECT " + HOST + ":443 ")) {
				client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
				close(client);
				return;
			}
			final Socket portal = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			new Thread() {
				public void run() {
					pass(portal, client);
				}
			}.start();
			pass(client, portal);
		} catch (IOException e) {
			close(client);
		}
	}

	/** Copies from one socket to the other until either ends, then closes both. */
	private static void pass(Socket from, Socket to) {
		try {
			copy(from.getInputStream(), to.getOutputStream());
		} catch (IOException e) {
		} finally {
			close(from);
			close(to);
		}
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) { }
	}

	TrackPortal(File accountsFile, File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		BufferedReader in = new BufferedReader(new FileReader(accountsFile));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 2) accounts.put(f[0], f[1]);
		}
		in.close();
	}

	public void handle(HttpExchange exchange) throws IOException {
		Headers request = exchange.getRequestHeaders();
		byte[] body = readAll(exchange.getRequestBody());
		String user = request.getFirst("X-Username");
		String code;
		if (user == null || !accounts.containsKey(user) || !accounts.get(user).equals(request.getFirst("X-Password"))) {
			code = "1";
		} else if (!hasValidSample(body)) {
			code = "2";
		} else {
			String title = new File(String.valueOf(request.getFirst("X-Title"))).getName();
			write(new File(folder, title + ".vlx"), body);
			write(new File(folder, title + ".txt"), ("user " + user + "\npublish " + request.getFirst("X-Publish") + "\n").getBytes("UTF-8"));
			code = "0";
		}
		exchange.getResponseHeaders().set("X-Error-Code", code);
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	private static boolean hasValidSample(byte[] body) {
		for (int i = 0; i + 24 <= body.length; i += 24)
			if (body[i] != 0) return true;
		return false;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) out.write(buffer, 0, n);
	}

	private static void write(File file, byte[] data) throws IOException {
		OutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}
}
