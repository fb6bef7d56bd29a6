/*
 * Supplies the one shared "Varegruppe" provider, built with no other providers listed, and returns
 * a new VaregruppeSync on every createHandler call.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.VaregruppeSync;

public class VaregruppeSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static VaregruppeSyncHandlerProvider INSTANCE = new VaregruppeSyncHandlerProvider();
    }

    public static VaregruppeSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VaregruppeSyncHandlerProvider() {
        // With only a name given, constructing this provider triggers no other provider singleton.
        super("Varegruppe");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new VaregruppeSync();
    }
}
