/*
 * HoursModule is the hours (Timer) module, a single shared instance that ties the desktop client
 * to web time tracking. Activating or deactivating it adds or removes Features.TIME_TRACKER in the
 * company's feature list on the server. Each change is a read-modify-write through UsersClient
 * over the connection from SyncConUtils. When active, it syncs company, dimension, customer,
 * project and time data through seven sync handler providers. Its descriptive views, slogan, cost
 * text and help URL are fixed values.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.hour;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.client.UsersClient;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.modules.AbstractModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.ModuleActivationException;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.AnleggsregisterSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionOneSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.DimensionTwoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KundeSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.ProsjektAvsnittAktivitetSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.TimeSyncHandlerProvider;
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
import javax.xml.soap.SOAPException;

public class HoursModule extends AbstractModule {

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
     * The holder class creates INSTANCE on the first getInstance call, and the private constructor
     * blocks any other instance.
     */
    private static class SingletonHolder {

        private static final HoursModule INSTANCE = new HoursModule();
    }

    public static HoursModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HoursModule() {
    }

    @Override
    public List<Features> getAccessFeatureOnFw() {
        // The module is tied to the TIME_TRACKER feature, the same one the activate and deactivate
        // methods add and remove.
        return Arrays.asList(Features.TIME_TRACKER);
    }

    @Override
    public void moduleSynced(SyncReceipt r) {
    }

    /**
     * This reads the company's current features, removes TIME_TRACKER, and writes the list back.
     * The write happens only when the feature was present, so deactivating twice sends just one
     * update. Every exception, SOAP or other, is wrapped in ModuleActivationException.
     */
    @Override
    public void deactivateModule(boolean automaticDeActivation) throws ModuleActivationException {
        try {
            ConnectionInformation connection = SyncConUtils.getConnection();
            UsersClient c = new UsersClient(connection);
            // Copying into a new ArrayList gives a list this method can change without touching
            // the one the client returned.
            List<Features> features = new ArrayList<>(c.getCompanyFeatures());
            Features f = Features.TIME_TRACKER;
            if (features.remove(f)) {
                c.updateCompanyFeatures(features);
            }
        } catch (SOAPException ex) {
            throw new ModuleActivationException(ex);
        } catch (Exception ex) {
            throw new ModuleActivationException(ex);
        }
    }

    /**
     * This mirrors deactivateModule. TIME_TRACKER is added only when absent, so the list never
     * holds it twice and activating an active module sends no update. The list is read and written
     * in separate calls, so the value sent is based on what was read at the start.
     */
    @Override
    public void activateModule(boolean automaticActivation) throws ModuleActivationException {
        try {
            ConnectionInformation connection = SyncConUtils.getConnection();
            UsersClient c = new UsersClient(connection);
            List<Features> features = new ArrayList<>(c.getCompanyFeatures());
            Features f = Features.TIME_TRACKER;
            if (!features.contains(f)) {
                features.add(f);
                c.updateCompanyFeatures(features);
            }
        } catch (SOAPException ex) {
            throw new ModuleActivationException(ex);
        } catch (Exception ex) {
            throw new ModuleActivationException(ex);
        }
    }

    @Override
    public FakturawebModule.ActivationInformation isActivateable() {
        return new FakturawebModule.ActivationInformation(true);
    }

    @Override
    public String getId() {
        return "HoursSyncType";
    }

    @Override
    public String getName() {
        return "Timer";
    }

    @Override
    public ImageIcon getIcon() {
        return GarrevexIcons.getIcon("images/32/clock.png");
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
     * Swing instances.
     */
    @Override
    public JComponent getActiveModuleComponent() {
        MultilineLabel multilineLabel = new MultilineLabel("Timeføring på web mot Garrevex Prosjekt* som forenkler og reduserer arbeidet med timeregistrering til et minimum.\n\n* Garrevex Prosjekt kreves og danner grunnlaget for Garrevex Portal Timer");
        multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));

        return multilineLabel;
    }

    @Override
    public List<Counter> getRequiredCounters() {
        return new ArrayList<>();
    }

    @Override
    public String getSlogan() {
        return "Når som helst, hvor som helst!";
    }

    @Override
    public String getCostText() throws IOException {
        // The cost is a fixed string here, with no network access, so the declared IOException is
        // never thrown from this body.
        return "Bruker per mnd.: 50,-";
    }

    @Override
    public int getSortingValue() {
        return 500;
    }

    /**
     * This returns seven providers in a fixed-size list: the same Firma provider BasisModule uses,
     * followed by the dimension, Anleggsregister, customer, project-section-activity and time
     * providers.
     */
    @Override
    public List<SyncHandlerProvider> getSyncHandlers() {
        return Arrays.asList(
                FirmaSyncHandlerProvider.getInstance(),
                DimensionOneSyncHandlerProvider.getInstance(),
                DimensionTwoSyncHandlerProvider.getInstance(),
                AnleggsregisterSyncHandlerProvider.getInstance(),
                KundeSyncHandlerProvider.getInstance(),
                ProsjektAvsnittAktivitetSyncHandlerProvider.getInstance(),
                TimeSyncHandlerProvider.getInstance()
        );
    }

    /**
     * A new URL is built on every call. If the literal failed to parse, the exception would be
     * logged at SEVERE and null returned, the same value BasisModule gives when it has no help
     * page.
     */
    @Override
    public URL getReadMoreURL() {
        try {
            return new URL("https://support.example/hjelp/portal/timer/");
        } catch (MalformedURLException ex) {
            Logger.getLogger(VoucherApprovalModule.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
