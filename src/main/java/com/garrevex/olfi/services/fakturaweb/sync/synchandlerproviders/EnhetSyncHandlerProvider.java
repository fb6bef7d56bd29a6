/*
 * Supplies the single shared "Enheter" provider, which has no related providers; createHandler
 * returns a new UnitSyncHandler each time.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.enhet.UnitSyncHandler;

public class EnhetSyncHandlerProvider extends AbstractSyncHandlerProvider {

    /**
     * The holder is initialised once, on the first getInstance call, and that one instance is
     * returned from then on.
     */
    private static class SingletonHolder {
        private static final EnhetSyncHandlerProvider INSTANCE = new EnhetSyncHandlerProvider();
    }

    public static EnhetSyncHandlerProvider getInstance() {
        return EnhetSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private EnhetSyncHandlerProvider() {
        super("Enheter");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new UnitSyncHandler();
    }
    
}
