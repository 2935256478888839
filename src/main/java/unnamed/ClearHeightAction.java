package unnamed;

final class ClearHeightAction implements Callback {
	
	private SpeedoScreen owner;
	
	ClearHeightAction(SpeedoScreen parent) {
		owner = parent;
	}
	
	/**
	 * Only the maximum is cleared; the minimum altitude is left untouched.
	 */
	public final void execute() {
		owner.trip.maxAltitude = 0;
	}
	
}
