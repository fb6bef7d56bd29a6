/*
 * Supplies the single shared "Fakturahistorikk" provider through the list constructor. It has
 * eight upstream providers, the same set the invoice provider uses but in a different order, and
 * the Payment provider as its only downstream entry. It keeps the base class's null changes
 * checker, and createHandler returns a new FakturahistorikkHandler on each call.
 */
package com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders;

import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.kunde.FakturahistorikkHandler;

import java.util.Arrays;

public class FakturahistorikkSyncHandlerProvider extends AbstractSyncHandlerProvider {

    private static class SingletonHolder {

        private static final FakturahistorikkSyncHandlerProvider INSTANCE = new FakturahistorikkSyncHandlerProvider();
    }

    public static FakturahistorikkSyncHandlerProvider getInstance() {
        return FakturahistorikkSyncHandlerProvider.SingletonHolder.INSTANCE;
    }

    private FakturahistorikkSyncHandlerProvider() {
        // The elements of these lists are copied into the base class's sets, so their order
        // becomes the iteration order of upstream and downstream.
        super("Fakturahistorikk",
                Arrays.asList(
                        VareSyncHandlerProvider.getInstance(),
                        DimensionOneSyncHandlerProvider.getInstance(),
                        DimensionTwoSyncHandlerProvider.getInstance(),
                        AnleggsregisterSyncHandlerProvider.getInstance(),
                        KundeSyncHandlerProvider.getInstance(),
                        AvdelingSyncHandlerProvider.getInstance(),
                        BankkontoSyncHandlerProvider.getInstance(),
                        ProsjektSyncHandlerProvider.getInstance()),
                Arrays.asList(PaymentSyncHandlerProvider.getInstance()));
    }

    @Override
    public FWSyncerHandler createHandler() {
        return new FakturahistorikkHandler();
    }

}
