/*
 * Module definition for the salary product, kept as a single lazily created instance. It is always
 * available and always activatable. It is gated on the SALARY_SYSTEM feature. It has no settings
 * pages, cost text, read-more URL, status-line components or required counters, and its slogan is
 * empty. Its dashboard is the same descriptive label as its active-module view. Its sync covers
 * nine handler providers: company, two dimensions, bank accounts, account groups, accounts,
 * departments, projects, and project section activities. Nothing happens when a sync of this
 * module completes.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.wage;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.modules.AbstractModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.AvdelingSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BankkontoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionOneSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionTwoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontoGruppeSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.ProsjektAvsnittAktivitetSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.ProsjektSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.web.client.users.Features;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

public class WageModule extends AbstractModule {

    @Override
    public boolean isAvailable() {
        // Returns true unconditionally, so no other state is checked.
        return true;
    }

    @Override
    public String getClientSettingsPage() {
        // Returns null, and getMySettingsPage below does the same.
        return null;
    }

    @Override
    public String getMySettingsPage() {
        return null;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches SingletonHolder, and JVM
     * class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private final static WageModule INSTANCE = new WageModule();
    }

    public static WageModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so that getInstance is the only way to obtain the module.
     */
    private WageModule() {
    }

    @Override
    public List<Features> getAccessFeatureOnFw(){
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove features from it.
        return Arrays.asList(Features.SALARY_SYSTEM);
    }

    @Override
    public void moduleSynced(SyncReceipt receipt) {

    }

    @Override
    public FakturawebModule.ActivationInformation isActivateable() {
        // Activation is allowed without any precondition.
        return new ActivationInformation(true);
    }

    @Override
    public String getId() {
        // Identifier string returned for this module.
        return "wageSyncType";
    }

    @Override
    public String getName() {
        return "Garrevex Lønn";
    }

    @Override
    public ImageIcon getIcon() {
        return GarrevexIcons.getIcon("images/32/garrevex_web.png");
    }

    @Override
    public JComponent getModuleDashboardView() {
        // Both views come from getActiveModuleComponent, so each call builds a new label.
        return getActiveModuleComponent();
    }

    @Override
    public List<Component> getModuleStatuslineComponents() {
        // A new empty mutable list on each call, so callers may add to it without affecting other
        // callers.
        return new ArrayList<>();
    }

    @Override
    public JComponent getActiveModuleComponent() {
        MultilineLabel multilineLabel = new MultilineLabel("Garrevex Lønn er et lettvint, skybasert system som er en del av Garrevex Portal. Det er meget enkelt å komme i gang med, og gir deg den funksjonaliteten du trenger.");
        // A 20-pixel empty border on every side keeps the text away from the edges of its
        // container.
        multilineLabel.setBorder(new EmptyBorder(20,20,20,20));
        return multilineLabel;
    }

    @Override
    public List<Counter> getRequiredCounters() {
        return new ArrayList<>();
    }

    @Override
    public String getSlogan() {
        return "";
    }

    @Override
    public String getCostText() throws IOException {
        // Declares IOException but never throws it and returns null.
        return null;
    }

    @Override
    public int getSortingValue() {
        // Constant value reported as this module's sorting value.
        return 900;
    }

    @Override
    public List<SyncHandlerProvider> getSyncHandlers() {
        // The handlers are returned in this fixed order as a fixed-size list; each entry is that
        // provider's shared instance from getInstance.
        return Arrays.asList(
                FirmaSyncHandlerProvider.getInstance(),
                DimensionOneSyncHandlerProvider.getInstance(),
                DimensionTwoSyncHandlerProvider.getInstance(),
                BankkontoSyncHandlerProvider.getInstance(),
                KontoGruppeSyncHandlerProvider.getInstance(),
                KontoSyncHandlerProvider.getInstance(),
                AvdelingSyncHandlerProvider.getInstance(),
                ProsjektSyncHandlerProvider.getInstance(),
                ProsjektAvsnittAktivitetSyncHandlerProvider.getInstance()
        );
    }

    @Override
    public URL getReadMoreURL() {
        // No read-more link is provided.
        return null;
    }

}
