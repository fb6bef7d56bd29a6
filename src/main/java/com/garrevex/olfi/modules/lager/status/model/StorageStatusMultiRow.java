/*
 * A tree-table row holding three middle columns, name, count and info, plus a StorageStatus
 * reference. Each typed getter and setter goes through getValueAtMiddle or setValueAtMiddle by
 * column index. A subclass that overrides those, as CountChildrenRow does for column 1, therefore
 * changes the typed accessors too.
 */
package com.garrevex.olfi.modules.lager.status.model;

import com.garrevex.gui.components.ztreetable.row.SimpleMultiRow;
import com.garrevex.olfi.modules.lager.status.StorageStatus;
import com.garrevex.olfi.modules.lager.status.StorageStatusRow;

import java.math.BigDecimal;

public class StorageStatusMultiRow extends SimpleMultiRow implements StorageStatusRow {

    protected String name; //middle col 1
    protected BigDecimal count = BigDecimal.ZERO; //middle col 2
    protected String info; //middle col 3

    private StorageStatus storageStatus;

    public StorageStatusMultiRow(String name, String info) {
        super();
        this.name = name;
        this.info = info;
    }

    /**
     * Name and info start as empty strings, and count starts at zero from its field initializer.
     */
    public StorageStatusMultiRow() {
        this("", "");
    }

    @Override
    public BigDecimal getCount() {
        return (BigDecimal) getValueAtMiddle(1);
    }

    @Override
    public void setCount(BigDecimal count) {
        setValueAtMiddle(count, 1);
    }

    @Override
    public String getName() {
        return (String) getValueAtMiddle(0);
    }

    @Override
    public void setName(String name) {
        setValueAtMiddle(name, 0);
    }

    @Override
    public String getInfo() {
        return (String) getValueAtMiddle(2);
    }

    @Override
    public void setInfo(String info) {
        setValueAtMiddle(info, 2);
    }

    /**
     * Matches the three indices, 0 to 2, that getValueAtMiddle and setValueAtMiddle handle.
     */
    public int getColumnsCount() {
        return 3;
    }

    public Object getValueAtMiddle(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return name;
            case 1:
                return count;
            case 2:
                return info;
            default:
                return null;
        }
    }

    /**
     * The value is cast to the column's type, so a wrong type throws ClassCastException. An index
     * outside 0 to 2 is ignored, just as getValueAtMiddle returns null for it.
     */
    public void setValueAtMiddle(Object aValue, int columnIndex) {
        switch (columnIndex) {
            case 0:
                name = (String) aValue;
                break;
            case 1:
                count = (BigDecimal) aValue;
                break;
            case 2:
                info = (String) aValue;
                break;
            default:
        }
    }

    @Override
    public StorageStatus getStorageStatus() {
        return storageStatus;
    }

    @Override
    public void setStorageStatus(StorageStatus storageStatus) {
        this.storageStatus = storageStatus;
    }

}
