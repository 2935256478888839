/*
 * Ring of 601 samples, where head -1 means empty. For head 10 and span 60, averageSpeed returns
 * (samples[10] - samples[551]) * 36 / 60.
 */
package unnamed;

public final class SpeedHistory {
	public int head = -1;
	public int[] samples;

	public SpeedHistory() {
		this.samples = new int[601];
	}

	public final int averageSpeed(int span) {
		return this.head == -1 ? 0 : (this.samples[this.head] - this.samples[(this.head - span + this.samples.length) % this.samples.length]) * 36 / span;
	}
}
