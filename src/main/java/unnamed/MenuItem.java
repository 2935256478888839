/*
 * Menu entry pairing an action code with a label; a "---" label marks a non-selectable separator.
 * Static helpers keep a single value per named RecordStore, using its first enumerated record.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class MenuItem {
	public int action;
	public String label;
	boolean selectable = false;
	
	public MenuItem(int _action, String _label) {
		action = _action; label = _label;
		// Any label other than "---", including null, is selectable.
		selectable = !"---".equals(label);
	}

	public MenuItem() { }
	
	// storage --------------------------------------------------
	public static byte[] readRecord(String name) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
			RecordEnumeration recs = rs.enumerateRecords(null,null,false);
			int recId = -1;
			
			// Only the first enumerated record is used; other records in the store are ignored.
			if (recs.hasNextElement()) recId = recs.nextRecordId();
			recs.destroy();
			// Returns null when the store is empty or when any step throws.
			if (recId == -1) return null;

			return rs.getRecord(recId);
		} catch (Exception e) {
			return null;
		} finally {
			try { rs.closeRecordStore(); } catch (Exception e) { }
		}
	}
	
	public static String readRecordString(String name) {
		byte[] data = readRecord(name);
		return data != null ? new String(data) : null;
	}
	
	public static void writeRecordString(String name, String value) {
		writeRecord(name, value.getBytes());			
	}

	public static int readInt(String name) {
		byte[] data = readRecord(name);
		// Decodes four bytes big-endian, for example 00 00 01 2C as 300; a missing record reads as
		// 0.
		return data != null ? ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) |
			((data[2] & 0xff) << 8) | (data[3] & 0xff) : 0;
	}
	
	public static void writeRecord(String name, byte[] data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
			RecordEnumeration recs = rs.enumerateRecords(null,null,false);
			int recId = -1;
			
			if (recs.hasNextElement()) recId = recs.nextRecordId();
			recs.destroy();
			
			// Overwriting the first record when one exists keeps the store at one value instead of
			// appending.
			if (recId != -1) rs.setRecord(recId, data, 0, data.length);
			else rs.addRecord(data, 0, data.length);
		} catch (Exception e) { } 
		finally {
			try { rs.closeRecordStore(); } catch (Exception e) { }			
		}
	}
	
	public static void writeInt(String name, int _value) {
		byte[] data = new byte[4];
		// Stores the high byte first, the order readInt decodes.
		data[0] = (byte) (_value >> 24);
		data[1] = (byte) (_value >> 16);
		data[2] = (byte) (_value >> 8);
		data[3] = (byte) (_value);
		writeRecord(name, data);
	}	
}
