/*
 * Finds Bluetooth OBEX targets and pushes a stored recording to one of them. As a
 * DiscoveryListener it gathers discovered devices, maps each found service's connection URL to its
 * host device, and hands the end of an inquiry or service search to a NotificationThread. sendFile
 * remembers the chosen target, pauses Bluetooth GPS tracking and streams the records of the named
 * store as one file. Once its try block is entered, it closes every resource, resumes tracking and
 * closes the top screen. Setting cancelled makes each callback and sendFile stop early.
 */
package unnamed;

import de.velneto.speedo.Speedo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.io.Connector;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;

public final class BluetoothSender implements DiscoveryListener {
    Speedo app;
    private String storeName;
    private String fileBase;
    public LocalDevice localDevice;
    public MainScreen view;
    Vector devices = new Vector();
    /**
     * Maps connection URL to RemoteDevice; a URL found twice keeps the later device.
     */
    Hashtable services = new Hashtable();
    public boolean cancelled = false;

    public BluetoothSender(Speedo app, String storeName, String fileBase, MainScreen view) {
        this.app = app;
        this.storeName = storeName;
        this.fileBase = fileBase;
        this.view = view;
    }

    public final void deviceDiscovered(RemoteDevice remDevice, DeviceClass devClass) {
        if (this.cancelled) {
            return;
        }
        this.devices.addElement(remDevice);
    }

    public final void inquiryCompleted(int discType) {
        if (this.cancelled) {
            return;
        }
        this.notifyFinished();
    }

    public final void serviceSearchCompleted(int transID, int respCode) {
        if (this.cancelled) {
            return;
        }
        this.notifyFinished();
    }

    public final void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
        if (this.cancelled) {
            return;
        }
        for (int i = 0; i < servRecord.length; ++i) {
            // Requirement 0 asks for no authentication or encryption, and false lets the local
            // device be either master or slave.
            this.services.put(servRecord[i].getConnectionURL(0, false), servRecord[i].getHostDevice());
        }
    }

    private void notifyFinished() {
        // The follow-up work runs on a new thread, so the discovery callback returns at once.
        new NotificationThread(this).start();
    }

    /**
     * Closes the lower screen, detaches this sender from the view and lets the Bluetooth tracker
     * run again.
     */
    public final void finish() {
        this.view.closeBottom();
        this.view.sender = null;
        GpsManager.getInstance().resumeTracking();
    }

    public final void sendFile(String url, String name) {
        if (this.cancelled) {
            return;
        }
        // The target is kept on the view and in the record store under bluetooth.url and
        // bluetooth.name, then listed in the menu after a separator.
        this.view.btUrl = url;
        this.view.btName = name;
        MenuItem.writeRecordString("bluetooth.url", url);
        MenuItem.writeRecordString("bluetooth.name", name);
        this.view.putItem(new MenuItem(4, "---"));
        this.view.putItem(new MenuItem(2, (new StringBuffer()).append(Strings.getString("rec.sendto")).append("\n").append(this.view.btName).toString()));
        this.view.closeBottom();
        this.view.showMessage((new StringBuffer()).append(Strings.getString("rec.sending")).append("\n0 %").toString());
        view.repaint();
        // The short sleep gives the 0 % message time to paint. Tracking is then paused, only when
        // GPS is not internal, and a two-second wait follows before the connection opens.
        MainScreen.sleep(50);
        GpsManager.getInstance().pauseTracking();
        MainScreen.sleep(2000);
        RecordStore store = null;
        ClientSession clientSession = null;
        Operation putOperation = null;
        OutputStream outputStream = null;
        try {
            store = RecordStore.openRecordStore(this.storeName, true);
            int fileSize = 0;
            int recordCount = store.getNumRecords();
            // The declared length is 1440 bytes per record, not the real byte count. For example,
            // 3 records declare 4320 bytes; if they hold 4000, the remaining 320 are sent as zeros
            // below.
            fileSize = recordCount * 24 * 60;
            clientSession = (ClientSession)Connector.open(url);
            // the same header set is used for connecting and for the put
            HeaderSet headers = clientSession.createHeaderSet();
            clientSession.connect(headers);
            headers.setHeader(HeaderSet.NAME, (new StringBuffer()).append(this.fileBase).append(".vlx").toString());
            headers.setHeader(HeaderSet.TYPE, "application/octet-stream");
            headers.setHeader(HeaderSet.LENGTH, new Long(fileSize));
            putOperation = clientSession.put(headers);
            outputStream = putOperation.openOutputStream();
            // With no filter or comparator, RMS defines no enumeration order, so records are
            // written in whatever order it yields.
            RecordEnumeration re = store.enumerateRecords(null, null, false);
            int progress = 0;
            int percent = 0;
            while (re.hasNextElement() && !this.cancelled) {
                byte[] nextElement = re.nextRecord();
                outputStream.write(nextElement);
                progress += nextElement.length;
                // The percentage is relative to the declared size: after one 1440-byte record of
                // two, it reads 50.
                percent = progress * 100 / fileSize;
                this.view.showMessage((new StringBuffer()).append(Strings.getString("rec.sending")).append("\n").append(percent).append(" %").toString());
            }
            re.destroy();
            // A cancelled transfer is aborted, not filled up and reported as complete
            if (this.cancelled) {
                putOperation.abort();
                // The finally block still closes everything and resumes tracking after this
                // return.
                return;
            }
            if (progress < fileSize) {
                byte[] b = new byte[fileSize - progress];
                outputStream.write(b);
            }
            outputStream.flush();
            this.view.showMessage((new StringBuffer()).append(Strings.getString("rec.sending")).append("\n100 %").toString());
            return;
        }
        catch (IOException e) {
            new AlertForm(this.view, Strings.getString("rec.upload.error.connection")).show();
            return;
        }
        catch (RecordStoreException e) {
            // A storage failure ends the transfer without a message.
            return;
            
        }
        finally {
            // Each resource is closed in its own try, so one failing close does not skip the rest.
            if (store != null) {
                try {
                    store.closeRecordStore();
                }
                catch (RecordStoreException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException e) {}
            }
            if (putOperation != null) {
                try {
                    putOperation.close();
                }
                catch (IOException e) {}
            }
            if (clientSession != null) {
                try {
                    clientSession.disconnect(null);
                }
                catch (IOException e) {}
                try {
                    clientSession.close();
                }
                catch (IOException e) {}
            }
            MainScreen.sleep(1000);
            GpsManager.getInstance().resumeTracking();
            this.view.closeTop();
        }
    }
}
