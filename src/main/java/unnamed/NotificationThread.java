package unnamed;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.UUID;

/**
 * Runs the next step of the Bluetooth search: queries the services of the next
 * device, shows the found services or reports that none was found
 */
final class NotificationThread extends Thread {
	private BluetoothSender owner;
	NotificationThread(BluetoothSender parent) {
		owner = parent;
	}
	
	/**
	 * Perform the next inquiry step
	 */
	public final void run() {
		// Once the search is cancelled, no further step runs.
		if (owner.cancelled) return;
		
		// Execute each inquiry step sequentially
		if (owner.devices.size() > 0) {
			// One device per run. It is removed before its search, so it is never queried twice.
			final RemoteDevice remote = (RemoteDevice) owner.devices.elementAt(0);
			owner.devices.removeElementAt(0);
			// Bluetooth UUID 0x1105 is the OBEX Object Push service class, and attribute 0x0100 is
			// the service name.
			final UUID[] uuids = new UUID[] { new UUID(0x1105) };
			final int[] attrs = new int[] { 0x0100 };
			try {
				// The results are reported to the owner as the discovery listener.
				owner.localDevice.getDiscoveryAgent().searchServices(
					attrs, uuids, remote, owner);
			} catch (BluetoothStateException e) {
				// A search that does not start ends like one that found nothing
				owner.serviceSearchCompleted(0, DiscoveryListener.SERVICE_SEARCH_ERROR);
			}
		} else if (owner.services.size() > 0) {
			// Show the device dialog
			owner.app.display.setCurrent(new DeviceListScreen(owner, owner.services));
		} else {
			// No services found
			owner.view.showMessageTimed(Strings.getString("rec.nodevice"));
			owner.finish();
		}
	}
}
