package unnamed;

final class ClearSpeedAction implements Callback {
	
	private SpeedoScreen owner;
	
	ClearSpeedAction(SpeedoScreen parent) {
		owner = parent;
	}
	
	/**
	 * Clears only the trip's minimum altitude; other trip fields stay unchanged.
	 */
	public final void execute() {
		owner.trip.minAltitude = 0;
	}
	
}
