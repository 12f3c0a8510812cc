/*
 * Opens or creates a named RMS record store, reads every record back as a String, and closes the
 * store. openStore must run first because the other methods use the store it sets. Every method
 * prints any exception instead of throwing it.
 */
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/** The best-score record store. */
public class ScoreStore {
    RecordStore recordStore;

    public void openStore(String name) {
        try {
            this.recordStore = RecordStore.openRecordStore(name, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Returns each record's bytes as a String. */
    public Vector readRecords() {
        Vector records = new Vector();
        try {
            RecordEnumeration enumeration = this.recordStore.enumerateRecords(null, null, false);
            while (enumeration.hasNextElement()) {
                records.addElement(new String(enumeration.nextRecord()));
            }
            enumeration.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    public void closeStore() {
        try {
            this.recordStore.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
