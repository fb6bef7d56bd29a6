/*
 * Runs the order import from PrilaRen behind the SyncInterface contract and reports progress
 * through property change events. doExport fetches orders by their UpdateInfoExt state and hands
 * them, along with the listener support, to PrilarenOrderToGarrevex.importOrderList. The size of
 * the fetched list is kept in a static counter that getCount returns. getType, getCountSql and
 * getAllUnsynced return null, and the conversion and server-write methods throw
 * UnsupportedOperationException.
 */
package com.prilaren.imports;

import com.prilaren.util.PrilarenException;
import com.prilaren.util.PrilarenSyncState;
import com.prilaren.util.SyncInterface;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Assignment;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * This is an import despite the SyncInterface naming. doExport pulls orders from PrilaRen into
 * Garrevex, and isExport is false.
 */
public class PrilarenImporter implements SyncInterface {

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private String lastSentMessage = null;

    public String getLastSentMessage() {
        return lastSentMessage;
    }

    public void setLastSentMessage(String lastSentMessage) {
        this.lastSentMessage = lastSentMessage;
    }

    @Override
    public boolean isExport() {
        return false;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.pcs.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.pcs.removePropertyChangeListener(listener);
    }

    @Override
    public String getTable() {
        return "Ordre import/eksport";
    }

    @Override
    public String getDescription() {
        return "Ordre import/eksport";
    }

    @Override
    public Class getType() {
        return null;
    }

    @Override
    public String getCountSql() {
        return null;
    }

    @Override
    public int getCount(boolean all) {
        return antall;
    }
    /**
     * Static, so every instance shares it. It is only updated when a fetch returns orders, so
     * after an empty fetch it still holds the previous count. getCount returns it whatever the all
     * flag is.
     */
    private static int antall = 0;

    @Override
    public List getAllUnsynced(boolean all) {
        return null;
    }

    @Override
    public int doExport(boolean all, PrilarenClient client) throws PrilarenException {
        this.pcs.firePropertyChange("status", null, PrilarenSyncState.OPEN_CONNECTION);
        try {
            this.pcs.firePropertyChange("status", "Laster ned ordredata fra SC", PrilarenSyncState.DOWNLOADING_DATA);

            // Hent ut ordre fra speedy craft, alle eller bare importerte/endrede
            List<Assignment> orderListSpeedy = new ArrayList<>();
            // With all set, orders in UpdateInfoExt states 0 to 3 are fetched, otherwise only
            // states 1 and 2. The second filter is the same in both cases.
            if (all) {
                orderListSpeedy = PrilarenUtil.getOrdreByUpdateInfoExt(client, "0,1,2,3", "0,1,2,3,4");
            } else {
                // Henter hvis 1,2 Importert eller endret
                orderListSpeedy = PrilarenUtil.getOrdreByUpdateInfoExt(client, "1,2", "0,1,2,3,4");
            }
            if (orderListSpeedy == null || orderListSpeedy.isEmpty()) {
                return PrilarenImporter.antall;
            }

            PrilarenImporter.antall = orderListSpeedy.size();
            System.out.println("Antall ordre å hente fra PrilaRen : " + PrilarenImporter.antall + "    All: " + all);
            // Any exception from the fetch or the import is printed and not passed on. The counter
            // is then returned just as after a normal run.
            PrilarenOrderToGarrevex.importOrderList(orderListSpeedy, all, this.pcs);
        } catch (Exception ex) {
            ex.printStackTrace();
            return PrilarenImporter.antall;
        }
        return PrilarenImporter.antall;
    }

    @Override
    public byte[] getLastMessage() {
        // The message is encoded with the platform default charset. With no message set, null is
        // returned.
        if (lastSentMessage != null) {
            return lastSentMessage.getBytes();
        } else {
            return null;
        }
    }

    @Override
    public Object convertToPrilaren(List rows) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setValueInServer(PrilarenClient client, Object PrilarenObject, PropertyChangeSupport pcs) throws PrilarenException {
           throw new UnsupportedOperationException("Not supported yet.");
    }
}
