/*
 * Describes the reporting module to the same framework and adds two flat status-line buttons: one
 * clears all synced ledger-entry state and then syncs the whole module, the other sends budgets
 * through their own register action. Office-type workbenches also get a remembered checkbox whose
 * value isServerSync reads back through the shared SERVER_SYNC_CONFIG_ID key. Its sync handlers
 * are only the company and ledger-entry providers, it needs no counters, and it gives no cost text
 * or read-more link. One instance is shared through getInstance.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.reporting;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.AbstractModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.KontoposterSync;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BudsjettSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KontoposterSyncHandler;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.web.client.users.Features;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

public class ReportingModule extends AbstractModule {

    /**
     * Settings key shared by the checkbox in getModuleStatuslineComponents and by isServerSync;
     * renaming it in only one place splits the stored value from what isServerSync reads.
     */
    public final static String SERVER_SYNC_CONFIG_ID = "serverSyncReportingModule";
    public final static int DEFAULT_EMPTY_BORDER_GAP_SIZE = 20;

    @Override
    public ImageIcon getIcon() {
        return GarrevexIcons.getIcon("images/32/column-chart.png");
    }

    @Override
    public String getName() {
        return "Rapportering";
    }

    @Override
    public String getSlogan() {
        return "Få oversikt hvor som helst når som helst!";
    }

    @Override
    public List<Component> getModuleStatuslineComponents() {
        JideButton syncButton = new JideButton(new AbstractAction("Synkroniser alt på nytt", GarrevexIcons.getIcon("images/16/refresh.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The reset runs before the module sync starts; if either throws, the user gets an
                // error dialog with the exception and no sync happens after a failed reset.
                try {
                    // kontoposter
                    KontoposterSync.resetAllSynced();
                    (new SyncModuleAction(ReportingModule.getInstance(), null)).actionPerformed(e);
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox("Feil", "Kunne ikke kontakte portal.example for å slette gammel data!", ex).showDialog();
                }
            }
        });
        syncButton.setButtonStyle(JideButton.FLAT_STYLE);
        
        
         // Syncs only the budget provider, not the whole module; unlike the first button it has no
         // catch, so an exception from this action is not turned into a dialog here.
         JideButton syncBudsjettButton = new JideButton(new AbstractAction("Send budsjetter", GarrevexIcons.getIcon("images/16/refresh.png")) {

             @Override
             public void actionPerformed(ActionEvent e) {
                 (new SyncRegisterAction(BudsjettSyncHandlerProvider.getInstance(), null)).actionPerformed(e);
             }
         });
        syncBudsjettButton.setButtonStyle(JideButton.FLAT_STYLE);
       
        
        // The checkbox is shown only when Workbench.isByraa() is true; otherwise the list holds
        // just the two buttons, and isServerSync still answers from the stored or default value.
        if(Workbench.isByraa()){
            // Defaults to checked under SERVER_SYNC_CONFIG_ID, the same key and default of true
            // that isServerSync uses, so both agree before the user has touched the box.
            RememberingCheckBox checkbox = new RememberingCheckBox(SERVER_SYNC_CONFIG_ID, true, "Server synkroniserer modul");
            // Not opaque, so the status line's background shows through behind the checkbox.
            checkbox.setOpaque(false);
            return Arrays.asList(syncButton,syncBudsjettButton, checkbox);
        }
        return Arrays.asList(syncButton,syncBudsjettButton);
       
    }

    @Override
    public JComponent getModuleDashboardView() {
        return getActiveModuleComponent();
    }

    public static boolean isServerSync() {
        // Reads the remembered value for SERVER_SYNC_CONFIG_ID with true as its fallback, matching
        // the checkbox default.
        return RememberingCheckBox.getValue(false, false, false, SERVER_SYNC_CONFIG_ID, true);
    }

    @Override
    public JComponent getActiveModuleComponent() {
        MultilineLabel multilineLabel = new MultilineLabel("Tilgjengeliggjør regnskapet ute på portalen for rapportering");
        multilineLabel.setBorder(new EmptyBorder(DEFAULT_EMPTY_BORDER_GAP_SIZE, DEFAULT_EMPTY_BORDER_GAP_SIZE, DEFAULT_EMPTY_BORDER_GAP_SIZE, DEFAULT_EMPTY_BORDER_GAP_SIZE));
        return multilineLabel;
    }

    @Override
    public int getSortingValue() {
        return 600;
    }

    @Override
    public List<Counter> getRequiredCounters() {
        // No counters are required; the list is a new mutable ArrayList on each call.
        return new ArrayList<Counter>();
    }

    @Override
    public ActivationInformation isActivateable() {
        return new ActivationInformation(true);
    }

    @Override
    public List<Features> getAccessFeatureOnFw() {
        return Arrays.asList(Features.REPORTS);
    }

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

        private final static FakturawebModule INSTANCE = new ReportingModule();
    }

    public static FakturawebModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getCostText() throws IOException {
        // Null rather than a price string, unlike PortalModule; callers must handle a null cost
        // text.
        return null;
    }

    @Override
    public String getId() {
        return "Reporting";
    }

    @Override
    public List<SyncHandlerProvider> getSyncHandlers() {
        // Only two providers: the company provider first, then the ledger-entry handler whose
        // synced state the first status-line button resets.
        return Arrays.asList(FirmaSyncHandlerProvider.getInstance(),
                KontoposterSyncHandler.getInstance());
    }

    @Override
    public void moduleSynced(SyncReceipt r) {
    }

    @Override
    public URL getReadMoreURL() {
        return null;
    }

}
