package unnamed;

// Thread, der die gefundenen Bluetooth-Geraete nach einem GPS-Empfaenger durchsucht
// Parameter an Konstruktor: Referenz auf BluetoothScanner
final class InquiryHandler extends Thread
{
	private BluetoothScanner owner;
	
	InquiryHandler(BluetoothScanner scanner)
	{
		super();
		this.owner = scanner;
	}
	
	public final void run()
	{

		// gefundene Geraete durchsuchen
		if (owner.devices.size() > 0)
		{
			for (int i = 0; i < this.owner.devices.size(); i++)
			{
				javax.bluetooth.RemoteDevice device;
				
				device = (javax.bluetooth.RemoteDevice)this.owner.devices.elementAt(i);
				
				String name;
				// The address is the fallback name when the friendly-name query fails.
				name = device.getBluetoothAddress();
				
				try
				{
					name = device.getFriendlyName(true);
				}
				catch (java.io.IOException ioe)
				{
				}

				// The match ignores case. The first device whose name or address contains "gps" is
				// used on RFCOMM channel 1, and no service search is run for it.
				if (name.toLowerCase().indexOf("gps") != -1)
				{
					this.owner.setUrl("btspp://"+
				              device.getBluetoothAddress() +
				              ":1");
					
					return;
				}
			}
			
			// always select first device
			javax.bluetooth.RemoteDevice device = (javax.bluetooth.RemoteDevice)(this.owner.devices.elementAt(0));
			// Removing the head of the list means each run queries a different device. The service
			// search results are reported to owner.
			this.owner.devices.removeElementAt(0);
			
			try
			{
				javax.bluetooth.UUID[] uuids = new javax.bluetooth.UUID[1];
				// Serial Port Profile
				uuids[0] = new javax.bluetooth.UUID(0x1101L);
				
				this.owner.agent.searchServices(null,uuids,device,this.owner);
			}
			catch (java.io.IOException e)
			{
				// A search that does not start ends like one that found nothing
				this.owner.serviceSearchCompleted(0, javax.bluetooth.DiscoveryListener.SERVICE_SEARCH_ERROR);
			}
		}
		else
		{
			synchronized (this.owner)
			{
				this.owner.searching = false;
			}
		}
	}
}
