/*
 * Runs the owning sender's sendFile for one chosen device address and name on its own thread, so
 * the caller is not blocked.
 */
package unnamed;

final class ConnectThread extends Thread {

	private String address;
	private String name;
	private DeviceListScreen owner;
	
	ConnectThread(DeviceListScreen own, String addr, String name) {
		owner = own;
		address = addr;
		this.name = name;
	}
	
	public final void run() {
		owner.owner.sendFile(address, name);
	}
	
}
