/*
 * Lists the storage status kinds, each with a fixed integer id, and a lookup from an id back to
 * its constant.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.core.exceptions.NotFoundException;

public enum StorageStatusType {
    VAREFIFO(0), ORDRE(1), TOTALSOLD_THIS_YEAR(2), TOTALSOLD_12_MONTHS(3), RESERVERTLAGER_IKKEGOGKJENTORDRE(4);

    private final int id;

    StorageStatusType(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Scans values() in order; an unmatched id, such as 5, throws NotFoundException.
     */
    public static StorageStatusType getType(int id) throws NotFoundException {
        for (StorageStatusType storageStatusType : StorageStatusType.values()) {
            if (id == storageStatusType.getId()) {
                return storageStatusType;
            }

        }

        throw new NotFoundException("Could not find a StorageStatusType with the id: " + id);
    }

}
