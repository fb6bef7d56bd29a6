/*
 * Imports orders from Handyman as a SyncInterface whose doExport method pulls data rather than
 * sending it. Each round opens a COM bridge, downloads incoming data, reads the order list as XML,
 * logs and parses it, imports the orders and then acknowledges completion. Rounds repeat until an
 * empty list arrives or 50 have run. Progress goes to registered listeners as "status" property
 * changes. The last XML received is kept for both message getters, and the order count lives in a
 * static field shared by all instances.
 */
package com.velreza.imports;

import com.velreza.utils.HandmanSyncState;
import com.velreza.utils.HandymanException;
import com.velreza.utils.SyncInterface;
import com.velreza.utils.XmlLogging;
import com.obtenex.comjni.ComJniException;
import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.handyman.wrapper.HandymanService;
import com.garrevex.handyman.wrapper.ehmInterface.XML;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

public class HandyManImporter implements SyncInterface {

    /**
     * Every fire passes null as the old value, so listeners are notified even when the same state
     * repeats.
     */
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * Holds the XML of the most recent non-empty order list; null until one arrives.
     */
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
        pcs.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    @Override
    public String getTable() {
        return "Ordre import";
    }

    @Override
    public Class getType() {
        return null;
    }

    @Override
    public Object convertToHandyman(List liste) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setValueInComObject(XML initCOMBridge, String[] result) throws ComJniException {
    }

    @Override
    public String getCountSql() {
        return null;
    }

    @Override
    public int getCount(boolean all) {
        // Ignores all and returns the size of the last order list parsed, 0 before any import in
        // this JVM.
        return antall;
    }
    private static int antall = 0;

    @Override
    public List getAllUnsynced(boolean all) {
        return null;
    }

    @Override
    public int doExport(boolean all, HandymanConnection c) throws HandymanException {
        XML initCOMBridge = null;

        try {
            // Round counter; ++i with the i < 50 check stops the loop after the 50th round.
            int i = 0;
            do {
                pcs.firePropertyChange("status", null, HandmanSyncState.OPEN_CONNECTION);
                // Each round takes a fresh bridge from the connection; the variable keeps the
                // latest one so the error path can flag that round.
                initCOMBridge = HandymanService.getComBridge(c);

                pcs.firePropertyChange("status", null, HandmanSyncState.DOWNLOADING_DATA);
                HandymanService.isIncommingData(initCOMBridge);
                HandymanService.importFromHandyman(initCOMBridge);

                String xmlOrderList = initCOMBridge.getXMLOrderList();

                // A null, empty or "empty" (any case) list ends the loop. The result is then the
                // count from the previous round, or from an earlier call when this is the first
                // round.
                if (xmlOrderList == null || xmlOrderList.length() == 0 || xmlOrderList.equalsIgnoreCase("empty")) {
                    return antall;
                }

                setLastSentMessage(xmlOrderList);
                XmlLogging.logXml(lastSentMessage, false, "Ordre");
                pcs.firePropertyChange("status", null, HandmanSyncState.PARSING_HANDYMAN_DATA);
                OrderList orderListFromXML = HandymanOrderToGarrevex.getOrderListFromXML(xmlOrderList);
                // Overwritten, not summed: after rounds of 20 and 5 orders the method returns 5.
                antall = orderListFromXML.getOrder().size();

                pcs.firePropertyChange("status", null, HandmanSyncState.IMPORTING);
                HandymanOrderToGarrevex.importOrderList(orderListFromXML);

                // Reached only after importOrderList returns, so a failure during import goes to
                // the catch block and is reported as incomplete instead.
                HandymanService.exportComplete(initCOMBridge);

                // Henter i høyst 50 runder.
            } while (++i != 50 && i < 50);
        } catch (Exception e) {
            // Any failure ends all remaining rounds. Listeners get FINISHED_WITH_ERROR, the bridge
            // is told the export is incomplete if one was obtained, and the message is rethrown as
            // HandymanException.
            pcs.firePropertyChange("status", null, HandmanSyncState.FINISHED_WITH_ERROR);

            if (initCOMBridge != null) {
                try {
                    HandymanService.exportInComplete(initCOMBridge);
                    System.err.println("Har satt incomplete");
                } catch (Exception es) {
                    es.printStackTrace();
                }
            } else {
                System.err.println("Klarer ikke å gi tilbakemelding om incomplete");
            }
            e.printStackTrace();
            throw new HandymanException(e.getMessage());
        }
        return antall;

    }

    @Override
    public byte[] getLastMessage() {
        // Encoded with the platform default charset; null until doExport has stored a list.
        if (lastSentMessage != null) {
            return lastSentMessage.getBytes();
        }
        return null;
    }
}
