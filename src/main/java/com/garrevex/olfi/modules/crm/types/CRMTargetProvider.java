package com.garrevex.olfi.modules.crm.types;

/**
 * Finds the CRM event target for a record of one target type.
 */
public interface CRMTargetProvider {

    /**
     * The target for the record with this primary key, or null when there is no such record.
     */
    public CRMEventTarget getLogTargetForPrimaryKey(String primaryKey);
}
