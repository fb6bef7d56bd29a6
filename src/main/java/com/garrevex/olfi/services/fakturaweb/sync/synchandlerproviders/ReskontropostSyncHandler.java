/*
 * Supplies the one shared "Reskontroposter" provider, creating a new ReskontoposterSync for each
 * createHandler call. It lists exactly the same three providers as the Kontoposter class:
 * Avdeling, Konto and KontoposterIB.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.ReskontoposterSync;

public class ReskontropostSyncHandler extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static ReskontropostSyncHandler INSTANCE = new ReskontropostSyncHandler();
    }

    public static ReskontropostSyncHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ReskontropostSyncHandler() {
        // Avdeling and Konto are also reached through KontoposterIB. Every route returns the same
        // singleton, so no second copy is made.
        super("Reskontroposter",
                AvdelingSyncHandlerProvider.getInstance(),
                KontoSyncHandlerProvider.getInstance(),
                KontoposterIBSyncHandlerProvider.getInstance()
        );
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new ReskontoposterSync();
    }
}
