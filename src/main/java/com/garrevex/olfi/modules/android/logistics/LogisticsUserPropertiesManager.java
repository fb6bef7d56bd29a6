/*
 * Stores per-user logistics rights as boolean strings in the property store, keyed by right id and
 * user id under one fixed category, so setRight and getRight read and write the same entry.
 */
package com.garrevex.olfi.modules.android.logistics;

import com.garrevex.config.PropertyStoreImplementation;

public class LogisticsUserPropertiesManager
{
    private static String LOGISTICS_RIGHTS_CATEGORY="Droid_logistics_rights";
    
    public static void setRight(String userId, String rightId,boolean hasAccess)
    {
        PropertyStoreImplementation.putValueDB(rightId, Boolean.toString(hasAccess), userId, LOGISTICS_RIGHTS_CATEGORY);
    }
    
    public static boolean getRight(String userId,String rightId)
    {
        // Any stored text other than true, ignoring case, and a null value both read as false.
        return Boolean.parseBoolean(PropertyStoreImplementation.getValueDB(rightId, userId, LOGISTICS_RIGHTS_CATEGORY));
    }
}
