/*
 * Maps each storage status kind to a fixed integer id and back: getType scans all values and
 * throws NotFoundException for an id with no match, such as 4.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.core.exceptions.NotFoundException;

public enum StorageStatusType {

    VAREFIFO(0), ORDRE(1), TOTALSOLD_THIS_YEAR(2),TOTALSOLD_12_MONTHS(3) ;

    private final int id;

    StorageStatusType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static StorageStatusType getType(int id) throws NotFoundException {

        for (StorageStatusType storageStatusType : StorageStatusType.values()) {

            if (id == storageStatusType.getId()) {
                return storageStatusType;
            }
        }
        throw new NotFoundException("Could not find a StorageStatusType with the id: " + id);
    }

}
