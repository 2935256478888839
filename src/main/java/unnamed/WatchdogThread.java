/*
 * Checks every 5.5 seconds how long ago the scanner last set lastTick. After a gap of more than
 * 5.5 seconds it closes the scanner's connection and exits. Setting stopped also ends it, and
 * interrupts are ignored.
 */
package unnamed;

public final class WatchdogThread extends Thread {
	private BluetoothScanner scanner;
	long lastTick;
	boolean stopped = false;

	public WatchdogThread(BluetoothScanner scanner) {
		super();
		this.scanner = scanner;
	}

	public final void run() {
		this.lastTick = System.currentTimeMillis();
		while (!this.stopped) {
			try {
				sleep(5500L);
				if (this.stopped || System.currentTimeMillis() - this.lastTick <= 5500L) {
					continue;
				}

				this.scanner.closeConnection();
				return;
			} catch (InterruptedException e) {
			}
		}

	}
}
