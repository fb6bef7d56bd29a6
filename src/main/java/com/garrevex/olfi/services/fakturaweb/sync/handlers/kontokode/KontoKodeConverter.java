/*
 * Copies fields between a local kontokodeObject and a remote AccountingCodeDTO. Toward the DTO,
 * the local sale and purchase konto ids are turned into remote ids through the stored sync pairs.
 * Back toward the local object, the sale and purchase numbers are copied only when the DTO has
 * them.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.kontokode;

import com.garrevex.core.util.NotNull;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.web.client.config.AccountingCodeDTO;

public class KontoKodeConverter {

    public static void updateAccountingCode(AccountingCodeDTO accountingCode, kontokodeObject kontokode) {

        accountingCode.setAccountingCode(kontokode.getKontokodeid());
        // The name passes through NotNull.notEmpty with "NA" as its fallback value.
        accountingCode.setAccountingCodeName(NotNull.notEmpty(kontokode.getNavn(), "NA", true));
 
        // Salgpliktig and kjoppliktig hold local konto ids; getExtId looks up the paired remote id
        // as a string, and when that is null or empty the DTO field is left untouched.
        String salg = SyncUtils.getExtId(kontokode.getSalgpliktig(), "konto");
        String kjop = SyncUtils.getExtId(kontokode.getKjoppliktig(), "konto");

        if (salg != null && salg.length() != 0) {
        	// parseLong throws NumberFormatException if the stored remote id is not numeric.
        	long saleId = Long.parseLong(salg);
            String intId = SyncUtils.getIntId(saleId, "konto");
            System.out.println(intId + " " + kontokode.getSalgpliktig());
            accountingCode.setAccountingSaleId(saleId);
        }

        if (kjop != null && kjop.length() != 0) {
        	long purchaseId = Long.parseLong(kjop);
        	 accountingCode.setAccountingPurchaseId(purchaseId);
		}
        
        // These checks run after the lookups, so a local id of 0 always clears the remote field,
        // whatever the lookup found.
        if(kontokode.getSalgpliktig() == 0){
        	accountingCode.setAccountingSaleId(null);
        }

        if(kontokode.getKjoppliktig() == 0){
        	accountingCode.setAccountingPurchaseId(null);
        }
    }

    /**
     * Reads the AccountingSaleNo and AccountingPurchaseNo fields, not the Id fields set above; a
     * null number keeps the local value.
     */
    public static void updatekontokodeObject(AccountingCodeDTO accountingCode, kontokodeObject kontokode) {
        kontokode.setKontokodeid(accountingCode.getAccountingCode());
        kontokode.setNavn(accountingCode.getAccountingCodeName());
    	
    	if(accountingCode.getAccountingSaleNo() != null){
    		kontokode.setSalgpliktig(accountingCode.getAccountingSaleNo().intValue());
    	}
    	
    	if(accountingCode.getAccountingPurchaseNo() != null){
    		kontokode.setKjoppliktig(accountingCode.getAccountingPurchaseNo().intValue());
    	}
    }
}
