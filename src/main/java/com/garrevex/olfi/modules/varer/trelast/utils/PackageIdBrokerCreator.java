/*
 * On login, reads the "PackageIdBrokerCreated" flag with "false" as its fallback. Only while the
 * flag is false does it set it to "true" and call IDBroker.getNextID for "autoPakkeNr" with 64999.
 * The other login events do nothing.
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.IDBroker;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class PackageIdBrokerCreator implements LogListener{



    @Override
    public void loggedIn(LogEvent le) {
        boolean done = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "PackageIdBrokerCreated", "woodwork", "false"));
        if(!done){
            // The flag is stored before the broker call, so later logins skip this block even if
            // that call throws.
            ConfigManager.getPropertyStore().putValue(false, false, "PackageIdBrokerCreated", "true", "woodwork");
            IDBroker.getInstance().getNextID("autoPakkeNr", 64999);
            System.out.println("PackageIdBrokerCreator created IDBroker \"autoPakkeNr\"");
        }
    }

    @Override
    public void loggedOff(LogEvent le) {
    }

    @Override
    public void loginStarted(LogEvent le, ProgressRunnable pr) {
    }

    @Override
    public void logOffStarted(LogEvent le) {
    }




}
