package unnamed;

final class ClearHeightAction implements Callback {
	
	private SpeedoScreen owner;
	
	ClearHeightAction(SpeedoScreen parent) {
		owner = parent;
	}
	
	/**
	 * Only the total distance is cleared; the daily distance is left untouched.
	 */
	public final void execute() {
		owner.trip.totalDistance = 0;
	}
	
}
