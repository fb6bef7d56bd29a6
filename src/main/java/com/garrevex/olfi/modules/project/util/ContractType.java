/*
 * Maps the integer contract type stored on a project to one of four constants, each with a
 * Norwegian display title.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.dataObjects.prosjektObject;

public enum ContractType {
    
    FIXED_PRICE("Fastpris",0),
    RUNNING_PRICE_COSTPRICE_BASED("Løpende med kostpris",1),
    RUNNING_PRICE_SALESPRICE_BASED("Løpende med salgspris",2),
    A_NOTA("A Nota",3);

    private final String title;
    /**
     * The code stored on the project and the key matched by getContractType.
     */
    private final int dbValue;
    
    ContractType(String title, int dbValue) {
        this.title = title;
        this.dbValue = dbValue;
    }

    public int getDbValue() {
        return dbValue;
    }
    
    public String getTitle() {
        return title;
    }
    
    private boolean isMyContractType(int contractType){
        return (dbValue == contractType);
    }
    
    public static ContractType getContractType(prosjektObject project){
        // project must not be null.
        return getContractType(project.getKontraktstype());
    }
    
    public static ContractType getContractType(int contracttype){
        // This is a linear scan over the constants. A code that matches none of them, such as 7,
        // is reported on stderr and mapped to FIXED_PRICE, so null is never returned.
        for (ContractType c : ContractType.values()) {
            if (c.isMyContractType(contracttype)){
                return c;
            }
        }
        System.err.println("Input: '" + contracttype + "' does not match any known values. Defaulting to FIXED_PRICE");
        return FIXED_PRICE;
    }
    
    @Override
    public String toString() {
        // Returning the title means any component that renders the enum through toString shows,
        // for example, "A Nota" instead of A_NOTA.
        return title;
    }
}
