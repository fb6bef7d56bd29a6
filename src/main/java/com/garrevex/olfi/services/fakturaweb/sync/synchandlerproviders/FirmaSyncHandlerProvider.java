/*
 * Supplies the one shared provider named "Firma", whose createHandler returns a new FirmaSync on
 * every call. Unlike its sibling providers, it passes only a name to the base constructor and
 * links the Bankkonto provider afterwards.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.FirmaSync;

public class FirmaSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static FirmaSyncHandlerProvider INSTANCE = new FirmaSyncHandlerProvider();
    }

    public static FirmaSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private FirmaSyncHandlerProvider() {
        super("Firma");
        // Adds to the set that getUpstreamHandlers returns, so that set must accept additions.
        // Calling getInstance here also builds the Bankkonto provider first if it has not been
        // built yet.
        getUpstreamHandlers().add(BankkontoSyncHandlerProvider.getInstance());
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new FirmaSync();
    }
}
