/*
 * BasisModule is the basic module, a single shared instance that is always available and always
 * activatable and needs no web features. Its dashboard and active views are the same fixed
 * description label. It syncs only company (Firma) data, and its cost text is fetched from a
 * remote text file.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.basis;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.modules.AbstractModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.web.client.users.Features;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

import org.apache.commons.io.IOUtils;

public class BasisModule extends AbstractModule {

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

    /**
     * The holder class creates INSTANCE the first time getInstance is called. The JVM's class
     * initialization makes this thread-safe, and the private constructor keeps it the only
     * instance.
     */
    private static class SingletonHolder {

        private static final BasisModule INSTANCE = new BasisModule();
    }

    public static BasisModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BasisModule() {
    }

    @Override
    public List<Features> getAccessFeatureOnFw() {
        // This returns the shared immutable empty list, so callers must not try to add to it.
        return Collections.EMPTY_LIST;
    }

    @Override
    public void moduleSynced(SyncReceipt r) {
    }

    @Override
    public FakturawebModule.ActivationInformation isActivateable() {
        return new FakturawebModule.ActivationInformation(true);
    }

    @Override
    public String getId() {
        return "BasisSyncType";
    }

    @Override
    public String getName() {
        return "Basis";
    }

    @Override
    public ImageIcon getIcon() {
        return GarrevexIcons.getIcon("images/32/garrevex_web.png");
    }

    @Override
    public JComponent getModuleDashboardView() {
        return getActiveModuleComponent();
    }

    @Override
    public List<Component> getModuleStatuslineComponents() {
        return new ArrayList<>();
    }

    /**
     * Each call builds a new label, so the dashboard view and the active component are separate
     * Swing instances and can sit in different containers.
     */
    @Override
    public JComponent getActiveModuleComponent() {
        MultilineLabel multilineLabel = new MultilineLabel("Basismodul for bruk mot byråklienter uten direktetilgang");
        multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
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

    /**
     * The text is downloaded on every call and decoded as UTF-8. Any network or read failure
     * reaches the caller as an IOException.
     */
    @Override
    public String getCostText() throws IOException {
        URL url = new URL("https://updates.example/NetbeansUpdateCenter/fakturaweb/modules/cost/basis.txt");
        URLConnection openConnection = url.openConnection();
        InputStream inputStream = openConnection.getInputStream();
        byte[] toByteArray = IOUtils.toByteArray(inputStream);
        return new String(toByteArray, "UTF-8");
    }

    @Override
    public int getSortingValue() {
        return 700;
    }

    /**
     * This returns a fixed-size list holding only the company provider, so this module syncs
     * company data and nothing else.
     */
    @Override
    public List<SyncHandlerProvider> getSyncHandlers() {
        return Arrays.asList(
                FirmaSyncHandlerProvider.getInstance()
        );
    }

    @Override
    public URL getReadMoreURL() {
        return null;
    }
}
