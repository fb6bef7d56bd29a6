/*
 * Gathers the results of pre-sync checks and decides through blockSync() whether a sync may
 * proceed. Callers record missing setup through the boolean setters and record bad groupings
 * through the add methods, then throw or inspect the instance. Every flag starts false, so a new
 * instance blocks the sync until each requirement is explicitly marked as met.
 */
package com.garrevex.pos.export;

import java.util.ArrayList;
import java.util.List;

public class WincorSyncException extends Exception {
    
    /**
     * Returned directly by its getter, so callers can add to it through either the getter or the
     * add method.
     */
    private final List<String> erronousMerchandiseGrouping;

    public boolean isDefaultCashCustomerExists() {
        return defaultCashCustomerExists;
    }

    public boolean isHasAkontoVare() {
        return hasAkontoVare;
    }

    public void setHasAkontoVare(boolean hasAkontoVare) {
        this.hasAkontoVare = hasAkontoVare;
    }
    
    public void setDefaultCashCustomerExists(boolean defaultCashCustomerExists) {
        this.defaultCashCustomerExists = defaultCashCustomerExists;
    }
    private final List<String> erronousGroup;
    private boolean hasDefaultCashCustomer = false;
    private boolean defaultCashCustomerExists = false;
    private boolean folderIsSet = false;
    private boolean hasAkontoVare = false;

    public WincorSyncException() {
        erronousMerchandiseGrouping = new ArrayList<>();
        erronousGroup = new ArrayList<>();
        
    }

    public List<String> getErroneousMerchandiseGrouping() {
        return erronousMerchandiseGrouping;
    }

    public boolean isHasDefaultCashCustomer() {
        return hasDefaultCashCustomer;
    }

    public void setHasDefaultCashCustomer(boolean hasDefaultCashCustomer) {
        this.hasDefaultCashCustomer = hasDefaultCashCustomer;
    }

    public boolean isFolderIsSet() {
        return folderIsSet;
    }

    public void setFolderIsSet(boolean folderIsSet) {
        this.folderIsSet = folderIsSet;
    }

    public List<String> getErroneousGroup() {
        return erronousGroup;
    }

    public boolean addErroneousGroup(String e) {
        return erronousGroup.add(e);
    }

    public boolean addErroneousMerchandiseGrouping(String e) {
        return erronousMerchandiseGrouping.add(e);
    }

    /**
     * Blocks when an akonto item is missing, any merchandise grouping is flagged, no default cash
     * customer is configured or it does not exist, or the folder is unset. For example, with every
     * flag set true and one grouping added, it still returns true.
     */
    public boolean blockSync() {
        if (!hasAkontoVare) return true;
        if (erronousMerchandiseGrouping.size() > 0) return true;
        if (!hasDefaultCashCustomer) return true;
        if (!folderIsSet) return true;
        if (erronousMerchandiseGrouping.size() > 0) return true;
        if (!defaultCashCustomerExists)return true;
        return false;
        
        
    }

}
