/*
 * Lists the kinds of record that a distribution line can point to. Each kind is tied to its stored
 * numeric key, to the model class whose table holds the ids, and to an optional extra where
 * condition. getDistributionTypeFromId turns a stored key back into a constant by linear search
 * and returns null when no key matches.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.GarrevexModel;

public enum DistributionType {
    
    DEPARTMENT(1, avdelingObject.class, null),
    /**
     * Only project rows with tilbud=0 count. This condition text is appended verbatim to the
     * lookup queries.
     */
    PROJECT(2, prosjektObject.class, "prosjekt.tilbud=0"),
    DIMENSION1(3, dimensjon1Object.class, null),
    DIMENSION2(4, dimensjon2Object.class, null),
    ASSET(5, anleggsregisterObject.class, null),
    EMPLOYEE(6, selgerObject.class, null),
    ACCOUNT(7, kontoObject.class, null);
    
    public static DistributionType getDistributionTypeFromId(int dimensjontype) {
        for (DistributionType t : values()) {
            if (t.getDbKey() == dimensjontype) return t;
        }
        return null;
    }
    
    /**
     * The keys 1 to 7 are distinct, so a lookup matches at most one constant.
     */
    private final int dbKey;
    private final Class<? extends GarrevexModel> clazz;
    private final String customWhere;

    DistributionType(
            int dbKey, 
            Class<? extends GarrevexModel> clazz,
            String customWhere
    ) {
        this.dbKey = dbKey;
        this.clazz = clazz;
        this.customWhere = customWhere;
    }

    public int getDbKey() {
        return dbKey;
    }

    public Class<? extends GarrevexModel> getClazz() {
        return clazz;
    }

    public String getCustomWhere() {
        return customWhere;
    }
}
