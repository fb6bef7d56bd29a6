/*
 * Supplies the single shared "Dimensjon 2" provider, which has empty upstream and downstream sets;
 * each createHandler call returns a fresh DimensionTwoSyncHandler.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.dimension.DimensionTwoSyncHandler;

public class DimensionTwoSyncHandlerProvider extends AbstractSyncHandlerProvider {

    /**
     * The instance comes into being when getInstance first touches this holder and is returned
     * unchanged afterwards.
     */
    private static class SingletonHolder {
        private static final DimensionTwoSyncHandlerProvider INSTANCE = new DimensionTwoSyncHandlerProvider();
    }

    public static DimensionTwoSyncHandlerProvider getInstance() {
        return DimensionTwoSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private DimensionTwoSyncHandlerProvider() {
        super("Dimensjon 2");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new DimensionTwoSyncHandler();
    }
}
