/*
 * Supplies the single shared "Anlegg" provider, which has no upstream or downstream providers; its
 * createHandler returns a new AnleggsregisterSyncHandler on each call.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.asset.AnleggsregisterSyncHandler;

public class AnleggsregisterSyncHandlerProvider extends AbstractSyncHandlerProvider {

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * once, so every call returns the same instance.
     */
    private static class SingletonHolder {
        private static final AnleggsregisterSyncHandlerProvider INSTANCE = new AnleggsregisterSyncHandlerProvider();
    }

    public static AnleggsregisterSyncHandlerProvider getInstance() {
        return AnleggsregisterSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private AnleggsregisterSyncHandlerProvider() {
        super("Anlegg");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new AnleggsregisterSyncHandler();
    }
}
