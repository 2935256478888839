/*
 * Lists the given Bluetooth devices by name. When one is chosen, it starts a thread that sends the
 * file to that device through the owning sender. The constructor fills two parallel vectors, and
 * each item's id is its index in them, so onItemChosen can look up the address and name by id.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.bluetooth.RemoteDevice;

public final class DeviceListScreen extends RouteList {

	private Vector addresses = new Vector();
	private Vector names = new Vector();
	
	BluetoothSender owner;
	
	public DeviceListScreen(BluetoothSender o, Hashtable devices) {
		super(Strings.getString("devicelist"));
		owner = o;
		addBottomItem(new MenuItem(0, Strings.getString("back")));
		addTopItem(new MenuItem(1, Strings.getString("ok")));
		
		int i = 0;
		for (Enumeration e = devices.keys(); e.hasMoreElements();) {
			String address = (String)e.nextElement();
			RemoteDevice rd = (RemoteDevice)devices.get(address);
			String name;
			try {
				name = rd.getFriendlyName(false);
			} catch (IOException ex) {
				// If the name lookup throws, the device's Bluetooth address is shown as its label
				// instead.
				name = rd.getBluetoothAddress();
			}
			addresses.addElement(address);
			names.addElement(name);
			// Ids count up from 0 in enumeration order, matching the vector positions.
			addItem(i++, name);
		}
	}
	
	public final void onItemChosen(int id) {
		String addr = (String)addresses.elementAt(id);
		String n = (String)names.elementAt(id);
		new ConnectThread(this, addr, n).start();
	}

	public final void onItemSelected(MenuItem item) {
		switch (item.action) {
			// Action 0 is the back item and action 1 is the OK item, as added in the constructor.
			case 0:
				owner.finish();
				break;
			case 1:
				onItemChosen(getSelectedId());
				break;
		}
	}
	
}
