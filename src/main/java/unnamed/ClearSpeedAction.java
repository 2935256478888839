package unnamed;

final class ClearSpeedAction implements Callback {
	
	private SpeedoScreen owner;
	
	ClearSpeedAction(SpeedoScreen parent) {
		owner = parent;
	}
	
	/**
	 * Clears only the daily distance; other trip fields stay unchanged.
	 */
	public final void execute() {
		owner.trip.dailyDistance = 0;
	}
	
}
