/*
 * Collects one handler's results during a sync: running record counts per operation type, error
 * texts grouped by type, and a scratch map for sharing objects between steps.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;

import java.util.HashMap;
import java.util.Map;

public class SyncHandlerReceipt {
    
    private Map<ReceiptType, Integer> recordsModified = new HashMap<>();
    private SetMap<ReceiptType, String> exceptions =new SetMap<ReceiptType, String>();
    /**
     * Declared transient, so Java serialization leaves the scratch values out.
     */
    private transient Map<Object, Object> transientMap = new HashMap<>();

    /**
     * A type with no count yet starts from zero, and the delta may be negative. Adding 3 and then
     * -1 for one type returns 3 and then 2, the stored total.
     */
    public Integer modifyRecordCount(ReceiptType type, int modifyNumber) {
        Integer get = recordsModified.get(type);
        if (get == null) {
            get = 0;
        }
        
        get = get + modifyNumber;
        recordsModified.put(type, get);
        
        return get;
    }

    public Map<ReceiptType, Integer> getRecordsModified() {
        return recordsModified;
    }

    public Map<Object, Object> getTransientMap() {
        return transientMap;
    }
    
    public void addError(ReceiptType type, String error) {
        exceptions.add(type, error);
    }

    public void addException(ReceiptType type, Exception error) {
        addException(type, null, error);
    }

    /**
     * A non-null element becomes a prefix, so element "Order 12" with message "failed" is stored
     * as "Order 12: failed". Exceptions are turned into text by SyncReceiptManager first.
     */
    public void addException(ReceiptType type, String element, Exception error) {
        exceptions.add(type, (element != null ? element + ": " : "") + SyncReceiptManager.throwableToString(error));
    }

    public void addException(ReceiptType type, String element, String error) {
        exceptions.add(type, (element != null ? element + ": " : "") + error);
    }

    public SetMap<ReceiptType, String> getExceptions() {
        return exceptions;
    }

    public void setExceptions(SetMap<ReceiptType, String> exceptions) {
        this.exceptions = exceptions;
    }
    
}
