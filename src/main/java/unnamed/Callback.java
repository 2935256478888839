package unnamed;

/**
 * The action a ConfirmPanel runs when the question is answered with yes
 */
public interface Callback {
	/**
	 * Reset-all wraps the daily, total and time callbacks in one and runs them in that order.
	 */
	void execute();
}
