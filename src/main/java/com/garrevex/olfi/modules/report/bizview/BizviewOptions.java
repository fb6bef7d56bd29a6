/*
 * Reads and writes a sync id stored as the property "syncid" in the "bizview" section of the
 * shared configuration property store. The get and put calls pass the same pair of false flags.
 */
package com.garrevex.olfi.modules.report.bizview;

import com.garrevex.core.config.ConfigManager;

public class BizviewOptions
{
    public static String getBizviewSyncId()
    {
        return ConfigManager.getPropertyStore().getValue(false, false, "syncid", "bizview");
    }

    public static void setBizviewSyncId(String bizviewSyncId)
    {
        ConfigManager.getPropertyStore().putValue(false, false, "syncid", bizviewSyncId, "bizview");
    }
}
