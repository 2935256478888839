/*
 * Shows an AlertForm and then, on a new thread, waits delayMs before calling back(). An interrupt
 * cuts the wait short.
 */
package unnamed;

public final class TimedMessage extends AlertForm implements Runnable {
	private int delayMs;

	public final void run() {
		try {
			Thread.sleep(this.delayMs);
		} catch (InterruptedException e) {
		}

		this.back();
	}

	public TimedMessage(MenuCanvas canvas, String message, int delayMs) {
		super(canvas, message);
		this.delayMs = delayMs;
	}

	public final void show() {
		super.show();
		(new Thread(this)).start();
	}
}
