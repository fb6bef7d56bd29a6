/*
 * Supplies the single shared "Budsjett" provider, whose upstream set holds the Avdeling and Konto
 * providers in that order; each createHandler call returns a new BudsjettkontoposterSync.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.BudsjettkontoposterSync;

public class BudsjettSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {

        private static final BudsjettSyncHandlerProvider INSTANCE = new BudsjettSyncHandlerProvider();
    }

    public static BudsjettSyncHandlerProvider getInstance() {
        return BudsjettSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private BudsjettSyncHandlerProvider() {
        // Building this instance fetches both upstream instances first; if either one reached back
        // to this provider while being built, it would find this holder's instance still null.
        super("Budsjett", AvdelingSyncHandlerProvider.getInstance(), KontoSyncHandlerProvider.getInstance());
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new BudsjettkontoposterSync();
    }

}
