/*
 * Runs a background thread that reads text lines from a Bluetooth stream connection and passes
 * each line to NmeaParser.parseSentence, which fills one shared GpsSample. A ResultListener is
 * told the state on each pass: 1 while connecting or connected, 0 after each line that parses, and
 * 2 while no URL is known. With no URL, run starts a general device inquiry. The DiscoveryListener
 * callbacks collect devices and hand the end of the inquiry to an InquiryHandler thread.
 * servicesDiscovered stores the first service URL in the "gps" record and ends the search. An
 * optional WatchdogThread closes the connection when lines stop arriving, and the loop then
 * reconnects.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class BluetoothScanner extends Thread implements DiscoveryListener, Runnable {
	private LocalDevice localDevice;
	/**
	 * Ring buffer for incoming bytes. writePos is where the next read lands, and readPos is the
	 * start of the line not yet returned.
	 */
	private byte[] buffer = new byte[256];
	private int writePos = 0;
	private int readPos = 0;
	private StreamConnection connection;
	private InputStream input;
	private OutputStream output;
	Vector devices;
	DiscoveryAgent agent;
	public boolean finished = false;
	boolean searching = false;
	boolean paused = false;
	/**
	 * Makes servicesDiscovered take only the first URL of an inquiry; it is reset when a new
	 * inquiry starts.
	 */
	private boolean urlFound = false;
	public String url;
	public ResultListener listener;
	private WatchdogThread watchdog;

	/**
	 * Loads the URL saved by setUrl, if one exists. With none saved, url is null and run begins
	 * with an inquiry.
	 */
	public BluetoothScanner() {
		byte[] stored = MenuItem.readRecord("gps");
		this.url = (stored != null) ? new String(stored) : null;
	}

	/**
	 * The run loop then only sleeps in 2-second steps while paused is true; closing the connection
	 * makes readLine return null.
	 */
	public final void pause() {
		this.paused = true;
		this.closeConnection();
	}

	/**
	 * Clearing searching lets a later inquiry start. The URL is persisted so the constructor finds
	 * it on the next start.
	 */
	final void setUrl(String url) {
		this.searching = false;
		MenuItem.writeRecord("gps", url.getBytes());
		this.url = url;
	}

	private static void sleepBriefly() {
		try {
			sleep(2000L);
		} catch (InterruptedException e) {
		}

	}

	/**
	 * Also called from the watchdog thread. The watchdog is stopped first, then each stream and
	 * the connection are closed, with close errors ignored, and set to null. A second call does
	 * nothing, and run reopens the connection once input is null.
	 */
	public final void closeConnection() {
		if (this.watchdog != null) {
			this.watchdog.stopped = true;
			this.watchdog = null;
		}

		if (this.output != null) {
			try {
				this.output.close();
			} catch (IOException e) {
			}

			this.output = null;
		}

		if (this.input != null) {
			try {
				this.input.close();
			} catch (IOException e) {
			}

			this.input = null;
		}

		if (this.connection != null) {
			try {
				this.connection.close();
			} catch (IOException e) {
			}

			this.connection = null;
		}

	}

	// Returns the next line from the ring buffer without its line ending, or null.
	private byte[] readLine() throws IOException {
		// count is the size of the latest read. It stays 0 when unread bytes remain, so the loop
		// below scans them without reading.
		int count = 0;
		// Data is read only when everything buffered has been consumed.
		if (this.readPos == this.writePos) {
			if (this.input == null) {
				return null;
			}

			// A read fills at most up to the end of the array and never wraps within one call.
			count = this.input.read(this.buffer, this.writePos, this.buffer.length - this.writePos);

			// Keep reading while bytes are pending, advancing writePos each time, up to the end of
			// the array, so that unread bytes are never overwritten. A read that ended the stream
			// (the watchdog may have closed it meanwhile) asks for nothing more.
			for (int available = count == -1 ? 0 : this.input.available(); available > 0 && this.writePos + count < this.buffer.length; available = this.input.available()) {
				this.writePos = (this.writePos + count) % this.buffer.length;
				count = this.input.read(this.buffer, this.writePos, this.buffer.length - this.writePos);
			}
		}

		int end = this.readPos;
		int start = this.readPos;

		// Each pass moves writePos past the new bytes and looks for a '\n' from readPos up to
		// writePos, wrapping past the end of the array when needed. End of stream (-1) leaves the
		// loop.
		while (count != -1) {
			this.writePos = (this.writePos + count) % this.buffer.length;
			int pos;
			// The data wraps, so the scan covers readPos to the array end and then 0 to writePos.
			if (this.writePos < this.readPos) {
				pos = this.readPos;

				search:
				while (true) {
					if (pos >= this.buffer.length) {
						pos = 0;

						while (true) {
							if (pos >= this.writePos) {
								break search;
							}

							if (this.buffer[pos] == '\n') {
								end = pos;
								break search;
							}

							++pos;
						}
					}

					if (this.buffer[pos] == '\n') {
						end = pos;
						break;
					}

					++pos;
				}
			} else if (this.writePos != this.readPos || count != this.buffer.length) {
				pos = this.readPos;

				while (true) {
					if (pos >= this.writePos) {
						break;
					}

					if (this.buffer[pos] == '\n') {
						end = pos;
						break;
					}

					++pos;
				}
			} else {
				pos = 0;

				while (true) {
					if (pos >= this.buffer.length) {
						break;
					}

					if (this.buffer[pos] == '\n') {
						end = pos;
						break;
					}

					++pos;
				}
			}

			// If end still equals start, no line end was found from readPos.
			if (end != start) {
				if (start < end) {
					int trim = 0;
					// A trailing '\r' is dropped, so CRLF lines come back without it. For example,
					// with start 10, end 15 and '\r' at 14, a 4-byte line is returned and readPos
					// becomes 16.
					if (this.buffer[end - 1] == '\r') {
						trim = 1;
					}

					byte[] line = new byte[end - start - trim];
					System.arraycopy(this.buffer, start, line, 0, line.length);
					this.readPos = (end + 1) % this.buffer.length;
					return line;
				} else {
					// For a line that wraps, start 250 and end 3 give 6 bytes from the tail plus 3
					// from the head, and readPos becomes 4. When end is 0, a '\r' at the last
					// array index stays in the line.
					int trim = 0;
					if (end > 0 && this.buffer[end - 1] == '\r') {
						trim = 1;
					}

					byte[] line = new byte[this.buffer.length - start + end - trim];
					System.arraycopy(this.buffer, start, line, 0, this.buffer.length - start);
					System.arraycopy(this.buffer, 0, line, this.buffer.length - start, end - trim);
					this.readPos = (end + 1) % this.buffer.length;
					return line;
				}
			}

			// With no line end, the buffered partial line is dropped and reading continues at
			// writePos.
			this.readPos = this.writePos;
			// input may have been set to null by closeConnection on the watchdog thread.
			if (this.input == null) {
				return null;
			}

			count = this.input.read(this.buffer, this.writePos, this.buffer.length - this.writePos);
		}

		return null;
	}

	public final void run() {
		// One sample object is reused, so the listener receives the same instance on every
		// callback.
		GpsSample sample = new GpsSample();

		while (!this.finished) {
			if (this.paused) {
				sleepBriefly();
				continue;
			}

			try {
				if (this.url != null) {
					if (this.listener != null) {
						this.listener.onResult(1, sample);
					}

					// A new connection is opened only after closeConnection has cleared input.
					if (this.input == null && !this.paused) {
						if (this.url != null) {
							this.connection = (StreamConnection) Connector.open(this.url, Connector.READ_WRITE);
							this.input = this.connection.openInputStream();
							this.output = this.connection.openOutputStream();
							// The watchdog starts only when Feature.instance.needsWatchdog()
							// returns true.
							if (this.watchdog == null && Feature.instance.needsWatchdog()) {
								this.watchdog = new WatchdogThread(this);
								this.watchdog.start();
							}
						}
					}

					// Lines are read until the stream ends or is closed. Each line resets the
					// watchdog clock.
					for (byte[] line = this.readLine(); line != null; line = this.readLine()) {
						if (this.watchdog != null) {
							this.watchdog.lastTick = System.currentTimeMillis();
						}

						if (NmeaParser.parseSentence(sample, line) && this.listener != null) {
							this.listener.onResult(0, sample);
						}
					}

					// After the stream ends, the connection is closed and the next pass
					// reconnects.
					this.closeConnection();
				} else {
					if (this.listener != null) {
						this.listener.onResult(2, sample);
					}

					inquiry:
					{
						// The lock keeps two threads from both starting an inquiry. The lock is
						// reentrant, so the inner block on the same object does not wait.
						synchronized (this) {
							// searching stays true until setUrl clears it, so a new inquiry starts
							// only after a URL has been chosen, or after one that did not start.
							if (!this.searching) {
								this.urlFound = false;
								synchronized (this) {
									if (this.searching) {
										break inquiry;
									}

									this.searching = true;
								}

								// Each inquiry gets a fresh list, which deviceDiscovered fills.
								this.devices = new Vector();

								try {
									this.localDevice = LocalDevice.getLocalDevice();
									this.agent = this.localDevice.getDiscoveryAgent();
									this.agent.startInquiry(DiscoveryAgent.GIAC, this);
								} catch (BluetoothStateException e) {
									// If the inquiry cannot start, searching is cleared so it is
									// retried after the 2-second sleep.
									this.searching = false;
								}
							}
						}
					}

					// While a search is running, each pass only reports state 2 and waits 2
					// seconds.
					sleepBriefly();
				}
			} catch (IOException e) {
				this.closeConnection();
				sleepBriefly();
			} catch (RuntimeException e) {
				// Runtime exceptions leave run, which ends this thread.
				throw e;
			}
		}

	}

	public final void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass) {
		this.devices.addElement(device);
	}

	/**
	 * The end of the inquiry is handled by a new InquiryHandler thread, not inside this callback.
	 */
	public final void inquiryCompleted(int discType) {
		(new InquiryHandler(this)).start();
	}

	public final void serviceSearchCompleted(int transId, int respCode) {
		// The end of a service search is handled the same way, passing 0 as the discovery type.
		this.inquiryCompleted(0);
	}

	/**
	 * The URL asks for no authentication or encryption and does not require the master role. Once
	 * urlFound is set, the loop stops after the first record.
	 */
	public final void servicesDiscovered(int transId, ServiceRecord[] records) {
		if (this.urlFound) {
			return;
		}

		for (int i = 0; i < records.length && !this.urlFound; ++i) {
			this.setUrl(records[i].getConnectionURL(0, false));
			this.devices = new Vector();
			this.urlFound = true;
		}
	}
}
