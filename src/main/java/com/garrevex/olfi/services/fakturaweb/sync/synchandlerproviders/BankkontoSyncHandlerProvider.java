/*
 * Supplies the single shared "Bankkonto" provider, which has no upstream or downstream providers;
 * each createHandler call returns a new BankKontoSyncHandler.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.bankaccount.BankKontoSyncHandler;

public class BankkontoSyncHandlerProvider extends AbstractSyncHandlerProvider {

    /**
     * Holder idiom: the instance is built once, on the first getInstance call, when the JVM
     * initialises this nested class.
     */
    private static class SingletonHolder {
        private static final BankkontoSyncHandlerProvider INSTANCE = new BankkontoSyncHandlerProvider();
    }

    public static BankkontoSyncHandlerProvider getInstance() {
        return BankkontoSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private BankkontoSyncHandlerProvider() {
        super("Bankkonto");
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new BankKontoSyncHandler();
    }
}
