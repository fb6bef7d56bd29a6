/*
 * Supplies the one shared "Vare" provider, creating a new VareSyncHandler for each createHandler
 * call. It lists the Varegruppe, Enhet and Kontokode providers.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.vare.VareSyncHandler;

public class VareSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static VareSyncHandlerProvider INSTANCE = new VareSyncHandlerProvider();
    }

    public static VareSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VareSyncHandlerProvider() {
        // Kontokode pulls in Konto, which pulls in Avdeling and KontoGruppe, so the first call
        // here may build six other singletons.
        super("Vare",
                VaregruppeSyncHandlerProvider.getInstance(),
                EnhetSyncHandlerProvider.getInstance(),
                KontokodeSyncHandlerProvider.getInstance()
        );
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new VareSyncHandler();
    }
}
