/*
 * Calls setInternal(false) on the GPS manager, then clears the tracker's url and closes its
 * connection.
 */
package unnamed;

final class StopTrackingAction implements Callback {
	
	public final void execute() {
		GpsManager.getInstance().setInternal(false);
		GpsManager.getInstance().tracker.url = null;
		GpsManager.getInstance().tracker.closeConnection();
	}
	
}
