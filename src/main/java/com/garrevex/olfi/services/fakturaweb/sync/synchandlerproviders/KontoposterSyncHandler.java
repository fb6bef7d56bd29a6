/*
 * Supplies the one shared "Kontoposter" provider, creating a new KontoposterSync for each
 * createHandler call. It lists the Avdeling, Konto and KontoposterIB providers. KontoposterIB
 * lists Avdeling and Konto as well, and both routes yield the same singleton instances.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.KontoposterSync;

public class KontoposterSyncHandler extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static KontoposterSyncHandler INSTANCE = new KontoposterSyncHandler();
    }

    public static KontoposterSyncHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private KontoposterSyncHandler() {
        // The first getInstance call here can build Avdeling, KontoGruppe, Konto and KontoposterIB
        // before this object exists.
        super("Kontoposter",
                AvdelingSyncHandlerProvider.getInstance(),
                KontoSyncHandlerProvider.getInstance(),
                KontoposterIBSyncHandlerProvider.getInstance()
        );
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new KontoposterSync();
    }
}
