/*
 * Restarts both trip clocks: total time counts again from now, and travel time from zero.
 */
package unnamed;

final class ResetCountersAction implements Callback {
	
	private SpeedoScreen owner;
	
	ResetCountersAction(SpeedoScreen parent) {
		owner = parent;
	}
	
	public final void execute() {
		owner.trip.setStartOffset(0);
		owner.trip.setTravelSeconds(0);
	}
	
}
