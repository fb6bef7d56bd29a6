/*
 * Supplies the one shared "Kontokode" provider, creating a new KontoKodeSyncHandler for each
 * createHandler call. It lists only the Konto provider.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.kontokode.KontoKodeSyncHandler;

public class KontokodeSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static KontokodeSyncHandlerProvider INSTANCE = new KontokodeSyncHandlerProvider();
    }

    public static KontokodeSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private KontokodeSyncHandlerProvider() {
        // Obtaining the Konto provider here in turn constructs the Avdeling and KontoGruppe
        // providers if they do not exist yet.
        super("Kontokode",
                KontoSyncHandlerProvider.getInstance()
        );
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new KontoKodeSyncHandler();
    }
}
