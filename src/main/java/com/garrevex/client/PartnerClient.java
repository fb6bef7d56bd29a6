package com.garrevex.client;

import com.garrevex.client.partner.Kunder;
import com.garrevex.client.partner.Leverandor;
import com.garrevex.client.partner.Transaksjoner;
import com.garrevex.client.partner.Varer;

import java.net.MalformedURLException;
import java.util.List;

/**
 * Client of the portal's PartnerSyncWS web service (http://ws.partner.zerp.garrevex.com/): the
 * customers, products, supplier and transactions a partner shares with the holder of an access
 * key. It uses the portal connection of the logged-in company. The customers, products and
 * transactions fetched are kept until their buffer is emptied. An address that is not a URL gives
 * a MalformedURLException; a service that cannot be reached gives a WebServiceException.
 */
public class PartnerClient extends ServiceClient {

    /**
     * Each buffer is filled by the first get and kept until emptied. Later calls get the buffered
     * answer whatever key they pass.
     */
    private Kunder kundeBuffer;
    private Varer vareBuffer;
    private Transaksjoner transactionBuffer;

    public PartnerClient() {
        super(portalConnection(), "PartnerSyncWS", "http://ws.partner.zerp.garrevex.com/");
    }

    public void emptyKundeBuffer() {
        kundeBuffer = null;
    }

    public void emptyTransactions() {
        transactionBuffer = null;
    }

    public void emptyVareBuffer() {
        vareBuffer = null;
    }

    public Kunder getKunder(String key) throws MalformedURLException {
        if (kundeBuffer == null) {
            // A null answer leaves the buffer null, so the next call asks the service again.
            kundeBuffer = callPort("getKunder", Kunder.class, key);
        }
        return kundeBuffer;
    }

    public Leverandor getLeverandor(String key) throws MalformedURLException {
        // Not buffered, so every call reaches the service.
        return callPort("getLeverandor", Leverandor.class, key);
    }

    public Transaksjoner getTransactions(String key) throws MalformedURLException {
        if (transactionBuffer == null) {
            transactionBuffer = callPort("getTransactions", Transaksjoner.class, key);
        }
        return transactionBuffer;
    }

    public Varer getVarer(String key) throws MalformedURLException {
        if (vareBuffer == null) {
            vareBuffer = callPort("getVarer", Varer.class, key);
        }
        return vareBuffer;
    }

    public boolean isPartner(String key) throws MalformedURLException {
        // An answer without a return element counts as false.
        return asBoolean(callPort("isPartner", Boolean.class, key));
    }

    /**
     * Marks the given transactions as read, so they are not handed out again.
     */
    public void setRead(String key, List<Integer> transactionIds) throws MalformedURLException {
        // No type, so the answer is not read. Each id becomes its own arg1 element, and an empty
        // list sends no arg1.
        callPort("setRead", null, key, transactionIds);
    }

    public boolean verifyKey(String key) throws MalformedURLException {
        return asBoolean(callPort("verifyKey", Boolean.class, key));
    }

}
