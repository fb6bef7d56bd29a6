/*
 * Supplies the single shared "Dimensjon 1" provider, which has no related providers; createHandler
 * hands out a new DimensionOneSyncHandler each time it is called.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.dimension.DimensionOneSyncHandler;

public class DimensionOneSyncHandlerProvider extends AbstractSyncHandlerProvider {

    /**
     * The holder's class initialisation runs once, on the first getInstance call, so the instance
     * is created lazily and then reused.
     */
    private static class SingletonHolder {

        private static final DimensionOneSyncHandlerProvider INSTANCE = new DimensionOneSyncHandlerProvider();
    }

    public static DimensionOneSyncHandlerProvider getInstance() {
        return DimensionOneSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private DimensionOneSyncHandlerProvider() {
        super("Dimensjon 1");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new DimensionOneSyncHandler();
    }
}
