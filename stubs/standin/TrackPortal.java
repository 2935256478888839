package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the track portal, the HTTP server that uploads go to. It listens on loopback and
 * takes the request as a proxy gets it. It checks X-Username and X-Password against an accounts
 * file (lines "username password") and answers in the header X-Error-Code: 1 for a wrong login,
 * 2 when no 24-byte sample of the body has its valid flag set, else 0 after storing the body as
 * "title.vlx" in a folder, with "title.txt" holding the user and the X-Publish flag.
 *
 * Usage: java standin.TrackPortal port accounts-file folder
 */
public class TrackPortal implements HttpHandler {
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final File folder;

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
		System.out.println("Track portal on " + server.getAddress());
	}

	public static HttpServer start(int port, File accounts, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new TrackPortal(accounts, folder));
		server.start();
		return server;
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
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private static void write(File file, byte[] data) throws IOException {
		OutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}
}
