package unnamed;

/**
 * A listener for the results of a GPS receiver
 */
public interface ResultListener {
	/**
	 * Called for each result of the receiver
	 * @param code 0 a new sample, 1 connecting, 2 searching a receiver
	 * @param sample the current sample
	 */
	void onResult(int code, GpsSample sample);
}
