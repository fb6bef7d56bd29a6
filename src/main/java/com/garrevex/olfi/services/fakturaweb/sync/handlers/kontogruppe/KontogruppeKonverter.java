/*
 * Copies fields between a local kontosortObject and a remote LedgerGroupDTO in both directions;
 * toward the DTO it sets number, description and parent number.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.kontogruppe;

import com.garrevex.dataObjects.kontosortObject;
import com.garrevex.web.client.invoice.LedgerGroupDTO;

public class KontogruppeKonverter {
    
    public static void updateLedgerAccount(LedgerGroupDTO ledgerGroup, kontosortObject kontosort) throws Exception {
        ledgerGroup.setNumber(new Long(kontosort.getKontosortid()));
        ledgerGroup.setDescription(kontosort.getNavn());
        ledgerGroup.setParentNo(new Long(kontosort.getParent()));
    }
    
    /**
     * Only the id and name come back from the DTO, so the local parent is left as it was.
     */
    public static void updatekontosortObject(LedgerGroupDTO ledgerGroup, kontosortObject kontosort) {
        kontosort.setKontosortid(ledgerGroup.getNumber().intValue());
        kontosort.setNavn(ledgerGroup.getDescription());
    }
}
