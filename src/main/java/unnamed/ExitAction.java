/*
 * Saves the owner's trip first and only then tells the application it is destroyed, so the trip is
 * stored before exit.
 */
package unnamed;

final class ExitAction implements Callback {
	
	private SpeedoScreen owner;
	
	ExitAction(SpeedoScreen parent) {
		owner = parent;
	}
	
	public final void execute() {
		SpeedoScreen.saveTripFor(owner);
		SpeedoScreen.getSpeedo(owner).notifyDestroyed();
	}
}
