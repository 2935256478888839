/*
 * Feeds the scanner's private readLine from a stream of bursts through reflection, checking line
 * ends, a line that wraps around its buffer, and trailing text with no newline.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

public class BluetoothScannerTest {

	/** A link that delivers its bursts one after the other, each available at once. */
	static class Bursts extends InputStream {
		private final byte[][] bursts;
		private int burst, pos;

		Bursts(String... parts) {
			bursts = new byte[parts.length][];
			for (int i = 0; i < parts.length; i++) bursts[i] = parts[i].getBytes();
		}

		public int read() {
			// Reading single bytes fails the test, so the scanner must use the block read.
			throw new UnsupportedOperationException();
		}

		public int read(byte[] b, int off, int len) {
			// A call never crosses into the next burst, so each burst arrives as its own read; -1
			// comes only after the last.
			if (burst < bursts.length && pos == bursts[burst].length) {
				burst++;
				pos = 0;
			}
			if (burst == bursts.length) return -1;
			int n = Math.min(len, bursts[burst].length - pos);
			System.arraycopy(bursts[burst], pos, b, off, n);
			pos += n;
			return n;
		}

		public int available() {
			// Reports just the rest of the current burst, as a link would for the bytes already
			// arrived.
			return burst < bursts.length ? bursts[burst].length - pos : 0;
		}
	}

	private static String[] lines(String... parts) throws Exception {
		BluetoothScanner scanner = new BluetoothScanner();
		Field input = BluetoothScanner.class.getDeclaredField("input");
		input.setAccessible(true);
		input.set(scanner, new Bursts(parts));
		Method readLine = BluetoothScanner.class.getDeclaredMethod("readLine");
		readLine.setAccessible(true);
		java.util.Vector result = new java.util.Vector();
		// Reads until readLine returns null, which marks the end of the stream.
		for (byte[] line = (byte[]) readLine.invoke(scanner); line != null; line = (byte[]) readLine.invoke(scanner))
			result.addElement(new String(line));
		String[] array = new String[result.size()];
		result.copyInto(array);
		return array;
	}

	private static String repeat(char c, int n) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++) sb.append(c);
		return sb.toString();
	}

	@Test
	public void crlfAndLfLinesComeOutAlike() throws Exception {
		assertArrayEquals(new String[] { "$GPRMC,1", "$GPGGA,2" }, lines("$GPRMC,1\r\n$GPGGA,2\n"));
	}

	@Test
	public void aLineAcrossTheRingBuffersEnd() throws Exception {
		// The first line with its newline is 200 bytes, so the second one starts 200 bytes into
		// the stream.
		String first = repeat('A', 199), second = repeat('B', 97);
		assertArrayEquals(new String[] { first, second }, lines(first + "\n", second + "\r\n"));
	}

	@Test
	public void textWithoutNewlineIsNoLine() throws Exception {
		// Text still without a newline at the end of the stream yields no line.
		assertEquals(0, lines("$GPRMC,no end").length);
	}
}
