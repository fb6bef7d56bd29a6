/*
 * Supplies the one shared "Leverandør" provider, built with no other providers listed, and returns
 * a new LeverandorSync on every createHandler call.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.LeverandorSync;

public class LeverandorSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private final static LeverandorSyncHandlerProvider INSTANCE = new LeverandorSyncHandlerProvider();
    }

    public static LeverandorSyncHandlerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LeverandorSyncHandlerProvider() {
        // The name has a non-ASCII letter, so the source must be compiled with an encoding that
        // keeps it intact.
        super("Leverandør");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new LeverandorSync();
    }
}
