package com.garrevex.client;

import com.garrevex.client.partner.Kunder;
import com.garrevex.client.partner.Leverandor;
import com.garrevex.client.partner.Transaksjoner;
import com.garrevex.client.partner.Varer;

import java.util.List;

public class PartnerClient {

    public Object emptyKundeBuffer() {
        // TODO-PC
        return null;
    }

    public Object emptyTransactions() {
        // TODO-PC
        return null;
    }

    public Object emptyVareBuffer() {
        // TODO-PC
        return null;
    }

    public Kunder getKunder(String arg0) {
        // TODO-PC
        return null;
    }

    public Leverandor getLeverandor(String arg0) {
        // TODO-PC
        return null;
    }

    public Transaksjoner getTransactions(String arg0) {
        // TODO-PC
        return null;
    }

    public Varer getVarer(String arg0) {
        // TODO-PC
        return null;
    }

    public boolean isPartner(String arg0) {
        // TODO-PC
        return false;
    }

    public Object setRead(String arg0, List<Integer> arg1) {
        // TODO-PC
        return null;
    }

    public boolean verifyKey(String arg0) {
        // TODO-PC
        return false;
    }

}
