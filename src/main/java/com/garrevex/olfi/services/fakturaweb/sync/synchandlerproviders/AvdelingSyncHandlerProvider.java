/*
 * Supplies the single shared "Avdeling" provider, which has no related providers of its own; its
 * createHandler builds a new AvdelingSync each time.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.AvdelingSync;

public class AvdelingSyncHandlerProvider extends AbstractSyncHandlerProvider {

    /**
     * The instance is created when this holder is first touched by getInstance; later calls return
     * that same object.
     */
    private static class SingletonHolder {

        private static final AvdelingSyncHandlerProvider INSTANCE = new AvdelingSyncHandlerProvider();
    }

    public static AvdelingSyncHandlerProvider getInstance() {
        return AvdelingSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private AvdelingSyncHandlerProvider() {
        super("Avdeling");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new AvdelingSync();
    }

}
