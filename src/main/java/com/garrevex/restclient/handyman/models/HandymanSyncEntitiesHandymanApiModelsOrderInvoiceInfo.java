/*
 * Holds a contract id that Gson fills from a parsed answer.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsOrderInvoiceInfo {
    private String contractId;

    public String getContractId() {
        return contractId;
    }

}
