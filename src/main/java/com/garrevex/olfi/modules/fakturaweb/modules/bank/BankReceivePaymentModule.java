/*
 * Registers the incoming-payments bank module as a single shared instance and reports fixed values
 * for its id, name, slogan, icon, sort value and activation state. Its user-facing parts are a
 * status-line split button and a dialog shown on manual activation, both offering the two
 * agreement actions and a "Skjema" action that opens a registration form in the browser. In the
 * dialog each choice is wrapped in SuccessDisposeAction, so the dialog closes itself once an
 * action reports success. The cost text is downloaded on every call, and sync is delegated to the
 * firm and bank-account handler providers.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.modules.AbstractModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.ModuleActivationException;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.action.CreateNewBankAgreement;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.action.UseExistingAgreement;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BankkontoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.web.client.users.Features;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.commons.io.IOUtils;

public class BankReceivePaymentModule extends AbstractModule{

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
     * Holder idiom: the JVM initialises this nested class once, on the first getInstance call, so
     * every caller gets the same instance and none is built before it is needed.
     */
    private static class SingletonHolder {

        private static final BankReceivePaymentModule INSTANCE = new BankReceivePaymentModule();
    }

    public static BankReceivePaymentModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the module.
     */
    private BankReceivePaymentModule() {
    }

    @Override
    public List<Features> getAccessFeatureOnFw() {
        return Collections.emptyList();
    }

    /**
     * Intentionally empty: a finished sync needs no follow-up for this module.
     */
    @Override
    public void moduleSynced(SyncReceipt receipt) {

    }

    @Override
    public FakturawebModule.ActivationInformation isActivateable() {
        // Built with true unconditionally, so activation never depends on client state.
        return new FakturawebModule.ActivationInformation(true);
    }

    @Override
    public String getSlogan() {
        return "Flytt nettbanken inn i Garrevex!";
    }

    @Override
    public String getId() {
        return "BankServicesSyncType";
    }

    @Override
    public String getName() {
        return "OnlineBank - Innbetalinger";
    }

    @Override
    public ImageIcon getIcon() {
        return GarrevexIcons.getIcon("images/32/money2.png");
    }

    @Override
    public JComponent getModuleDashboardView() {
        // Delegates to getActiveModuleComponent, so each call builds a new label and no component
        // is shared between views.
        return getActiveModuleComponent();
    }

    @Override
    public List<Component> getModuleStatuslineComponents() {
        JideSplitButton b = new JideSplitButton("Funksjoner");
        b.setButtonStyle(ButtonStyle.FLAT_STYLE);
        // Always-dropdown makes a click anywhere on the button open the menu instead of running a
        // default action.
        b.setAlwaysDropdown(true);
        b.add(new CreateNewBankAgreement());
        b.add(new UseExistingAgreement());
        // Opens the form in the default browser; an IOException or URISyntaxException is logged
        // and swallowed, so the menu gives the user no feedback on failure.
        b.add(new AbstractAction("Skjema") {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    Desktop.getDesktop().browse(
                            new URL("https://updatecenter.example/UpdateCenter/Registreringskjema_Netstjenester_2018.pdf").
                                    toURI());
                } catch (IOException | URISyntaxException ex) {
                    Logger.getLogger(BankReceivePaymentModule.class.getName())
                            .log(Level.SEVERE, null, ex);
                }
            }
        });
        // One-element, fixed-size list holding only the split button.
        return Arrays.asList(new Component[]{b});
    }

    @Override
    public JComponent getActiveModuleComponent() {
        MultilineLabel l = new MultilineLabel("Motta betalinger direkte i Garrevex med automatiserte bokføringsprosesser.");
        l.setBorder(new EmptyBorder(20, 20, 20, 20));
        return l;
    }

    @Override
    public String getCostText() throws IOException {
        // A new connection is opened on every call with no caching, and any network failure
        // reaches the caller as IOException.
        URL url = new URL("https://updatecenter.example/UpdateCenter/fakturaweb/modules/cost/onlinebetaling.txt");
        URLConnection openConnection = url.openConnection();
        InputStream inputStream = openConnection.getInputStream();
        byte[] byteArray = IOUtils.toByteArray(inputStream);

        // The whole response is read into memory first and then decoded as UTF-8.
        return new String(byteArray, "UTF-8");
    }

    @Override
    public List<Counter> getRequiredCounters() {
        // A fresh empty mutable list on each call, so callers may add to it without affecting
        // later calls.
        return new ArrayList<>();
    }

    @Override
    public int getSortingValue() {
        return 300;
    }

    @Override
    public void activateModule(boolean automaticActivation) throws ModuleActivationException {
        // The base activation runs first; if it throws ModuleActivationException the method exits
        // before any dialog is scheduled.
        super.activateModule(automaticActivation);
        // Only manual activation asks the user what to do next; automatic activation finishes
        // silently.
        if(!automaticActivation){
            // Queued on the Swing event thread, so the dialog appears after activateModule has
            // returned.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                    StandardDialog d = new StandardDialog("Aktivering av Portal / Nets ocr avtale", "Velg handling for å starte prosessen", GarrevexIcons.getIcon("images/32/money2.png"), false);
                    JPanel p = new JPanel(new GridLayout(4, 1, 5, 5));
                    p.setBorder(new EmptyBorder(20, 20, 20, 20));

                    // The wrapper makes each button show the wrapped action's name and icon, and
                    // closes dialog d only when that action reports success through
                    // SuccessSupport.
                    p.add(new JButton(new SuccessDisposeAction(new CreateNewBankAgreement(), d)));
                    p.add(new JButton(new SuccessDisposeAction(new UseExistingAgreement(), d)));
                    // This anonymous action does not implement SuccessSupport, so opening the form
                    // leaves the dialog open for the user to pick an agreement action afterwards.
                    p.add(new JButton(new SuccessDisposeAction(new AbstractAction("Skjema", GarrevexIcons.getExternalFileTypeIcon("pdf", false)) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                Desktop.getDesktop().browse(
                                        new URL("https://updatecenter.example/UpdateCenter/Registreringskjema_Netstjenester_2018.pdf").
                                                toURI());
                            } catch (IOException | URISyntaxException ex) {
                                Logger.getLogger(BankReceivePaymentModule.class.getName())
                                        .log(Level.SEVERE, null, ex);
                            }
                        }
                    }, d)));

                    d.setView(p);
                    // "Lukk" is the way to close the dialog when no action has succeeded.
                    d.addDefaultAbortButton("Lukk");
                    d.showDialogInCenter();
                }
            });

        }
    }

    @Override
    public List<SyncHandlerProvider> getSyncHandlers() {
        // Fixed order: the firm provider first, then the bank-account provider.
        return Arrays.asList(new SyncHandlerProvider[]{FirmaSyncHandlerProvider.getInstance(), BankkontoSyncHandlerProvider.getInstance()});
    }

    @Override
    public URL getReadMoreURL() {
        try {
            // The URL is a constant literal, so the catch only matters if that literal is edited
            // into an invalid form; callers then receive null.
            return new URL("http://www.vendor.example/dms-static/371e5ea4-8a3d-4cfe-9f8e-4e6546741428/OnlineBank_produktark_Portal_2015.pdf");
        } catch (MalformedURLException ex) {
            Logger.getLogger(VoucherApprovalModule.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

}
