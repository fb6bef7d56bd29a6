/*
 * Logs a varerObject's lagerstyring flag as a CHANGE entry with message 'true' or 'false'.
 */
package com.garrevex.dataObjects.log;

import com.garrevex.dataObjects.varerObject;

public class VareLog {

    
    public static void setLagerstyring(varerObject v,boolean lagerstyring) {
        LogUtil.createChangeLog(v,"lagerstyring",new Boolean(lagerstyring).toString());
    }
    
}
