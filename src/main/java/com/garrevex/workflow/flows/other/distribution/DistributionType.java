/*
 * Lists the kinds of dimension an amount can be distributed over. Each kind has a numeric key used
 * in stored records, the model class whose table supplies valid ids, and an optional SQL filter.
 * DistributionTypeService pastes that filter unchanged after "where".
 */
package com.garrevex.workflow.flows.other.distribution;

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
     * Only this type filters its rows; the others pass null, which means no where clause.
     */
    PROJECT(2, prosjektObject.class, "prosjekt.tilbud=0"),
    DIMENSION1(3, dimensjon1Object.class, null),
    DIMENSION2(4, dimensjon2Object.class, null),
    ASSET(5, anleggsregisterObject.class, null),
    EMPLOYEE(6, selgerObject.class, null),
    ACCOUNT(7, kontoObject.class, null);

    /**
     * Searches the declared values in order and returns null for an unknown key, so callers must
     * handle a missing type.
     */
    public static DistributionType getDistributionTypeFromId(int dimensjontype) {
        for (DistributionType t : DistributionType.values()) {
            if (t.getDbKey() == dimensjontype) {
                return t;
            }
        }
        return null;
    }

    private final int dbKey;
    private final Class<? extends GarrevexModel> clazz;
    private final String customWhere;

    private DistributionType(int dbKey, Class<? extends GarrevexModel> clazz, String customWhere) {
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
