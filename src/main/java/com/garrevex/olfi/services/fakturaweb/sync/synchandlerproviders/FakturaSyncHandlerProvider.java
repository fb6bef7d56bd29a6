/*
 * Supplies the single shared "Fakturaer" provider, whose eight upstream providers, from Vare
 * through Prosjekt, keep the listed order. Its changes checker reports whether the invoice service
 * returns any new invoice ids. createHandler returns a new FakturaSync each time.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.client.InvoiceClient;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.FakturaSync;

public class FakturaSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {
        private static final FakturaSyncHandlerProvider INSTANCE = new FakturaSyncHandlerProvider();
    }

    public static FakturaSyncHandlerProvider getInstance() {
        return FakturaSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private FakturaSyncHandlerProvider() {
        // Each upstream instance is fetched while this one is being built, so none of them may
        // refer back to this provider during its own construction.
        super("Fakturaer", VareSyncHandlerProvider.getInstance(),
                DimensionOneSyncHandlerProvider.getInstance(),
                DimensionTwoSyncHandlerProvider.getInstance(), KundeSyncHandlerProvider.getInstance(),
                AvdelingSyncHandlerProvider.getInstance(), AnleggsregisterSyncHandlerProvider.getInstance(),
                 BankkontoSyncHandlerProvider.getInstance(),
                ProsjektSyncHandlerProvider.getInstance());
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new FakturaSync();
    }

    @Override
    public ChangesChecker getChangesChecker() {
        // A new checker is made on each call, and each hasChanges creates a fresh InvoiceClient on
        // the connection from SyncConUtils; any failure in that query reaches the caller as an
        // exception.
        return new ChangesChecker() {
            @Override
            public boolean hasChanges() throws Exception {
                return !new InvoiceClient(SyncConUtils.getConnection()).getNewInvoiceIds().isEmpty();
            }
        };
    }
}
