package com.garrevex.olfi.modules.lager.status;

import com.jidesoft.grid.ExpandableRow;

import java.math.BigDecimal;

/**
 * Row in the stock status tree: a display name, a count and info text, backed by the StorageStatus
 * it shows.
 */
public interface StorageStatusRow extends ExpandableRow {

    /**
     * @return the count
     */
    public BigDecimal getCount();

    /**
     * @param count
     *            the count to set
     */
    public void setCount(BigDecimal count);

    /**
     * @return the name
     */
    public String getName();

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name);

    /**
     * @return the info
     */
    public String getInfo();

    /**
     * @param info
     *            the info to set
     */
    public void setInfo(String info);

    /**
     * May be absent for rows that only group others; callers should expect null.
     */
    public StorageStatus getStorageStatus();

    public void setStorageStatus(StorageStatus storageStatus);

}
