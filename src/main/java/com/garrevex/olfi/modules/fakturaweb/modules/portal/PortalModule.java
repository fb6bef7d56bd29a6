/*
 * Describes the client-portal module to the surrounding module framework through fixed answers:
 * icon, name, slogan, sort value, cost text, id and the two invoice features it needs on the web
 * side. Its dashboard and active views are the same bordered description label, built fresh on
 * each call. getSyncHandlers names nineteen provider singletons, from company data through
 * registers to invoices and payments. It requires every Counter value and is always available and
 * activatable. Callers reach it only through the shared instance from getInstance, typed as
 * FakturawebModule.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.portal;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.modules.AbstractModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.AnleggsregisterSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.AvdelingSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BankkontoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BetBetSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionOneSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionTwoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.EnhetSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FakturaSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontoGruppeSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontokodeSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KundeSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.LeverandorSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.PaymentSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.ProsjektAvsnittAktivitetSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.ProsjektSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.VareSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.VaregruppeSyncHandlerProvider;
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

public class PortalModule extends AbstractModule {

   /**
    * Pixel gap applied on all four sides of the description label, so the text sits 20 pixels in
    * from each edge of its container.
    */
   public final static int DEFAULT_EMPTY_BORDER_GAP_SIZE = 20;

    @Override
    public ImageIcon getIcon() {
        return GarrevexIcons.getIcon("images/32/garrevex_web.png");
    }

    @Override
    public String getName() {
        return "KlientPortal";
    }

    @Override
    public String getSlogan() {
        return "Din løsning til dine kunder!";
    }

    @Override
    public List<Component> getModuleStatuslineComponents() {
        // A new empty ArrayList on each call, so this module adds nothing to the status line, and
        // a caller may add to the list without touching other modules.
        return new ArrayList<Component>();
    }

    @Override
    public JComponent getModuleDashboardView() {
        // Delegates, so the dashboard and the active view show the same text; each call still
        // makes a new label, so the two are never one shared component.
        return getActiveModuleComponent();
    }

    @Override
    public JComponent getActiveModuleComponent() {
        MultilineLabel multilineLabel = new MultilineLabel("Tilrettelegger for at klienter av regnskapskontoret, via egen pålogging aktivt kan delta med fakturering, registrering av inngående bilag og tilgang til oppdatert regnskapsstatus.");
        multilineLabel.setBorder(new EmptyBorder(DEFAULT_EMPTY_BORDER_GAP_SIZE, DEFAULT_EMPTY_BORDER_GAP_SIZE, DEFAULT_EMPTY_BORDER_GAP_SIZE, DEFAULT_EMPTY_BORDER_GAP_SIZE));
        return multilineLabel;
    }

    @Override
    public int getSortingValue() {
        // Ordering key relative to the other modules' values; ReportingModule uses 600.
        return 100;
    }

    @Override
    public List<Counter> getRequiredCounters() {
        // Arrays.asList over Counter.values() gives a fixed-size list holding every constant in
        // declaration order; adding a Counter constant makes this module require it too.
        return Arrays.asList(Counter.values());
    }

    @Override
    public ActivationInformation isActivateable() {
        return new ActivationInformation(true);
    }

    @Override
    public List<Features> getAccessFeatureOnFw() {
        // The module asks for both the outbound and inbound invoice features; callers get a
        // fixed-size list and cannot add or remove entries.
        return Arrays.asList(Features.OUTBOUND_INVOICE, Features.INBOUND_INVOICE);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getClientSettingsPage() {
        // Null here and in getMySettingsPage means this module supplies no settings page of either
        // kind.
        return null;
    }

    @Override
    public String getMySettingsPage() {
        return null;
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, so the one
     * instance is built lazily and only once, even with several threads.
     */
    private static class SingletonHolder {

        private final static FakturawebModule INSTANCE = new PortalModule();
    }

    public static FakturawebModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getCostText() throws IOException {
        return "Per måned: 130,-";
    }

    @Override
    public String getId() {
        return "PortalSyncType";
    }

    @Override
    public List<SyncHandlerProvider> getSyncHandlers() {
        // Returns the providers in a fixed order, with the company provider first and invoices and
        // payments last; anyone relying on that order must keep it when inserting a provider.
        return Arrays.asList(FirmaSyncHandlerProvider.getInstance(),
            DimensionOneSyncHandlerProvider.getInstance(),
            DimensionTwoSyncHandlerProvider.getInstance(),
            AnleggsregisterSyncHandlerProvider.getInstance(),
            BankkontoSyncHandlerProvider.getInstance(),
            LeverandorSyncHandlerProvider.getInstance(),
            KontoGruppeSyncHandlerProvider.getInstance(),
            KontoSyncHandlerProvider.getInstance(),
            EnhetSyncHandlerProvider.getInstance(),
            VaregruppeSyncHandlerProvider.getInstance(),
            AvdelingSyncHandlerProvider.getInstance(),
            KontokodeSyncHandlerProvider.getInstance(),
            VareSyncHandlerProvider.getInstance(),
            ProsjektSyncHandlerProvider.getInstance(),
            ProsjektAvsnittAktivitetSyncHandlerProvider.getInstance(),
            BetBetSyncHandlerProvider.getInstance(),
            KundeSyncHandlerProvider.getInstance(),
            FakturaSyncHandlerProvider.getInstance(),
            PaymentSyncHandlerProvider.getInstance());
    }

    /**
     * Empty on purpose: a finished sync for this module triggers no extra work here.
     */
    @Override
    public void moduleSynced(SyncReceipt r) {
    }

    @Override
    public URL getReadMoreURL() {
        // The URL is a constant literal, so the catch branch only runs if that text is changed
        // into a malformed URL; it then logs at SEVERE and returns null, and callers must allow
        // for null.
        try {
            return new URL("https://www.vendor.example/kom-i-gang/kraftpakke-for-regnskapskontoret/");
        } catch (MalformedURLException ex) {
            Logger.getLogger(PortalModule.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

}
