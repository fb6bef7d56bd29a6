/*
 * Presents voucher and payment approval as a module in the same framework as BankModule, built
 * from fixed values only. It gives the texts, icon, cost line, sort value and the ATTESTATION
 * access feature, and it always reports itself activatable. Both the dashboard and active views
 * return a newly built descriptive label. It has no status-line components and does no work after
 * a sync. Its sync needs are the nine providers returned by getSyncHandlers.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.approval;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.modules.AbstractModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.AnleggsregisterSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.AvdelingSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BankkontoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionOneSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionTwoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.LeverandorSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.ProsjektAvsnittAktivitetSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.web.client.users.Features;

import java.awt.Component;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

/**
 * Holds no state; every method returns a constant or a newly built object.
 */
public class VoucherApprovalModule extends AbstractModule {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getClientSettingsPage() {
        return null;
    }

    @Override
    public String getMySettingsPage() {
        return null;
    }

    private static class SingletonHolder {

        /**
         * Typed as FakturawebModule, so callers of getInstance see only the module interface, not
         * this class.
         */
        private static final FakturawebModule INSTANCE = new VoucherApprovalModule();
    }

    public static FakturawebModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so only the holder creates the instance.
     */
    private VoucherApprovalModule() {
    }

    @Override
    public List<Features> getAccessFeatureOnFw() {
        // The feature that gates access to this module on the web side.
        return Arrays.asList(Features.ATTESTATION);
    }

    @Override
    public String getId() {
        return "VoucherApprovalSyncType";
    }

    @Override
    public String getName() {
        return "Attestasjon";
    }

    @Override
    public List<Counter> getRequiredCounters() {
        // No counters must be in place before the module is used.
        return new ArrayList<>();
    }

    @Override
    public String getSlogan() {
        return "Godkjenning satt i system!";
    }

    @Override
    public ImageIcon getIcon() {
        return GarrevexIcons.getIcon("images/32/voucher_ok.png");
    }

    @Override
    public JComponent getModuleDashboardView() {
        // Reuses the active view, giving a new label on each call.
        return getActiveModuleComponent();
    }

    @Override
    public List<Component> getModuleStatuslineComponents() {
        // A new empty list means this module adds nothing to the status line.
        return new ArrayList<>();
    }

    @Override
    public JComponent getActiveModuleComponent() {
        // The same static description is used whether the view appears on the dashboard or as the
        // active component.
        MultilineLabel multilineLabel = new MultilineLabel("Systematiserer og sikrer godkjenning av bilag og betalinger ut fra Nordvik til definerte brukere via Nordvik Portal.");
        multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
        return multilineLabel;
    }

    @Override
    public int getSortingValue() {
        // Sorts after BankModule's 310 when modules are ordered by this value.
        return 400;
    }

    @Override
    public String getCostText() throws IOException {
        return "Bruker per mnd.: 50,-";
    }

    @Override
    public FakturawebModule.ActivationInformation isActivateable() {
        // Activation is always allowed; no precondition is checked.
        return new FakturawebModule.ActivationInformation(true);
    }

    @Override
    public List<SyncHandlerProvider> getSyncHandlers() {
        // Nine providers, including the three that BankModule also requests.
        return Arrays.asList(FirmaSyncHandlerProvider.getInstance(),
            DimensionOneSyncHandlerProvider.getInstance(),
            DimensionTwoSyncHandlerProvider.getInstance(),
            BankkontoSyncHandlerProvider.getInstance(),
            KontoSyncHandlerProvider.getInstance(),
            AvdelingSyncHandlerProvider.getInstance(),
            AnleggsregisterSyncHandlerProvider.getInstance(),
            LeverandorSyncHandlerProvider.getInstance(),
            ProsjektAvsnittAktivitetSyncHandlerProvider.getInstance());
    }

    @Override
    public void moduleSynced(SyncReceipt r) {
    }

    @Override
    public URL getReadMoreURL() {
        try {
            // Fixed literal; on a MalformedURLException the error is logged and null returned to
            // the caller.
            return new URL("https://support.vendor.example/hjelp/portal/attestasjon/");
        } catch (MalformedURLException ex) {
            Logger.getLogger(VoucherApprovalModule.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }

    }

}
