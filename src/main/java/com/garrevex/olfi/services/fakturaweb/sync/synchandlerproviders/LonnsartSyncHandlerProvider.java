/*
 * Supplies the one shared "Lønnsart" provider, listing only the Enhet provider, and creates a new
 * LonnsartSyncHandler for each createHandler call.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.lonnsart.LonnsartSyncHandler;

public class LonnsartSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static LonnsartSyncHandlerProvider INSTANCE = new LonnsartSyncHandlerProvider();
    }

    public static LonnsartSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LonnsartSyncHandlerProvider() {
        // The non-ASCII letter in the name depends on the source encoding used at compile time.
        // Enhet is built first if needed.
        super("Lønnsart", EnhetSyncHandlerProvider.getInstance());
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new LonnsartSyncHandler();
    }
}
