/*
 * Runs a one-time data migration at login. When a login finds the flag attachmentUtilConvert unset
 * in category OneTimeConverters, it rewrites a path prefix in every rep_node row and then sets the
 * flag, so later logins skip the work. The other login and logoff callbacks do nothing.
 */
package com.garrevex.olfi.modules.ordre.orderattachment;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class AttachmentUtilConverterLoginListener implements LogListener
{

    @Override
    public void loggedIn(LogEvent event)
    {
        if (!ConfigManager.getPropertyStore().getBoolean(false, false, "attachmentUtilConvert", "OneTimeConverters", false))
        {
            jData sql = new jData();
            try
            {
                sql.queryUpdateInt("update rep_node set path = replace(path,'/ziriusconfig/orderattachment','/objectconfig/orderattachment')");
                // The flag is set only after the update returns, so a failed update is tried again
                // at the next login.
                ConfigManager.getPropertyStore().putBoolean(false, false, "attachmentUtilConvert", true, "OneTimeConverters");
            }
            finally
            {
                // The connection is closed whether or not the update succeeds.
                sql.close();
            }
        }
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable)
    {
    }

    @Override
    public void loggedOff(LogEvent event)
    {
    }

    @Override
    public void logOffStarted(LogEvent event)
    {
    }
    
}
