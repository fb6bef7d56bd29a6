/*
 * Presents the online-bank features as a single module in the module framework, giving fixed
 * texts, an icon, a sort value and three sync providers. Activating it adds PAYMENT_APPROVAL to
 * the company's feature list on the server through UsersClient, then opens a dialog offering the
 * two bank-agreement actions. Deactivating it removes that feature again. The dashboard and active
 * views build a ProgressPanel that loads the bank-account payment-mode mapping through a new
 * BankAccountAgreementProxy. That panel shows the mapping in a BankAccountPaymentModeTable, or
 * shows an ErrorPanel if loading fails. The status line gets a drop-down button holding the
 * new-agreement action.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.client.UsersClient;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.olfi.modules.fakturaweb.modules.AbstractModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.ModuleActivationException;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.BankAccountPaymentModeTable;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.action.CreateNewBankAgreement;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.action.UseExistingAgreement;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.Counter;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.BankkontoSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FirmaSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.LeverandorSyncHandlerProvider;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.web.client.invoice.PaymentModeEnum;
import com.garrevex.web.client.users.Features;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.xml.soap.SOAPException;

/**
 * Reached only through getInstance, so all callers share one module object and its framework
 * callbacks.
 */
public class BankModule extends AbstractModule {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getClientSettingsPage() {
        return "Direkteremitter funksjoner";
    }

    @Override
    public String getMySettingsPage() {
        return null;
    }

    private JComponent createButton(Action action) {
        // A plain JButton wraps the action, so the label, icon and enabled state all come from the
        // Action.
        JButton jideButton = new JButton(action);
        // Not focusable, so clicking one of these buttons in the activation dialog does not take
        // keyboard focus.
        jideButton.setFocusable(false);
        return jideButton;
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when getInstance first touches this
     * class, and class initialization runs once, so every caller gets the same object.
     */
    private static class SingletonHolder {

        private static final BankModule INSTANCE = new BankModule();
    }

    public static BankModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so the holder is the only place that creates an instance.
     */
    private BankModule() {
    }

    @Override
    public List<Features> getAccessFeatureOnFw() {
        // The web-side feature that activateModule and deactivateModule add to and remove from the
        // company's feature list.
        return Arrays.asList(Features.PAYMENT_APPROVAL);
    }

    @Override
    public void moduleSynced(SyncReceipt r) {
    }

    @Override
    public FakturawebModule.ActivationInformation isActivateable() {
        return new FakturawebModule.ActivationInformation(true);
    }

    @Override
    public String getSlogan() {
        return "Flytt nettbanken inn i Nordvik!";
    }

    @Override
    public String getId() {
        return "BankServicesSendSyncType";
    }

    @Override
    public String getName() {
        return "OnlineBank";
    }

    @Override
    public ImageIcon getIcon() {
        return GarrevexIcons.getIcon("images/32/money_envelope.png");
    }

    @Override
    public JComponent getModuleDashboardView() {
        // Reuses the active view, so every call builds a new panel and a new proxy and reloads the
        // mapping.
        return getActiveModuleComponent();
    }

    @Override
    public List<Component> getModuleStatuslineComponents() {
        JideSplitButton jideSplitButton = new JideSplitButton("Funksjoner");
        jideSplitButton.setButtonStyle(2);
        // Every click opens the menu, since the split button has no default action of its own.
        jideSplitButton.setAlwaysDropdown(true);
        // The new-agreement action is the one menu entry added here.
        jideSplitButton.add(new CreateNewBankAgreement());
        // Final local so the anonymous action below can capture the split button as its dialog
        // parent.
        final JideSplitButton fjideSplitButton = jideSplitButton;
        JideButton emailButton = new JideButton(new AbstractAction("EPostvarsel", GarrevexIcons.getIcon("images/16/mail.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                final JTextField custEmail = new JTextField("kundensepost@epost.no");
                final JTextField accEmail = new JTextField("regnskapsfører@epost.no");
                custEmail.setColumns(40);

                // Two labelled text fields are shown in an input dialog anchored on the split
                // button, with placeholder addresses prefilled.
                StandardDialog createInputDialog = StandardDialog.createInputDialog(fjideSplitButton, "Epostoppsett", "Fyll inn epostvarsel",
                    Arrays.asList(new Pair<>("Kundens epost", custEmail),
                        new Pair<>("Regnskapskontor epost", accEmail)));
                String positiveText = createInputDialog.showDialogInCenter();
                // A non-null result from the dialog is treated as the user confirming it.
                if (positiveText != null) {
                    Thread.dumpStack();
                }

            }

        });
        emailButton.setButtonStyle(2);

        emailButton.setFocusable(false);

        return Arrays.asList(jideSplitButton);
    }

    @Override
    public JComponent getActiveModuleComponent() {
        // The table is built inside the ProgressPanel's initializeContent hook rather than here.
        ProgressPanel p = new ProgressPanel() {

            @Override
            public Component initializeContent() {
                try {
                    // A fresh proxy starts with loaded = 0, so this first getPaymentModeMapping
                    // call always fetches from FWRemittanceHelper, and the two-minute cache only
                    // helps within this one panel.
                    BankAccountAgreementProxy bankAccountAgreementCache = new BankAccountAgreementProxy();
                    SetMap<bankkontoObject, PaymentModeEnum> paymentModeMapping = bankAccountAgreementCache.getPaymentModeMapping();
                    System.out.println(paymentModeMapping.size());
                    return new BankAccountPaymentModeTable(paymentModeMapping);
                } catch (Exception ex) {
                    return new ErrorPanel(ex);
                }

            }
        };
        p.setPreferredSize(new Dimension(300, 160));
        return p;

    }

    @Override
    public JComponent getInactiveModuleComponent() {
        MultilineLabel multilineLabel = new MultilineLabel("Effektiviser kommunikasjonen med din bank. Send betalinger direkte i Nordvik, og motta innbetalinger uten innlogging i nettbank.");
        multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
        return multilineLabel;
    }

    @Override
    public String getCostText() throws IOException {
        return "Se pris mot din bank under Les mer";
    }

    @Override
    public List<Counter> getRequiredCounters() {
        // An empty list: no counters are required before this module can be used.
        return new ArrayList<>();
    }

    @Override
    public int getSortingValue() {
        // Used to order modules; VoucherApprovalModule uses 400 on the same scale.
        return 310;
    }

    @Override
    public void activateModule(boolean automaticActivation) throws ModuleActivationException {

        try {
            // Read, modify, write: fetch the current company features, add the one this module
            // needs, and send the whole list back.
            ConnectionInformation connection = SyncConUtils.getConnection();
            UsersClient c = new UsersClient(connection);
            // Copied into an ArrayList so it can be changed whatever kind of list the client
            // returns.
            List<Features> features = new ArrayList<>(c.getCompanyFeatures());
            Features f = Features.PAYMENT_APPROVAL;
            // The check avoids a duplicate entry and skips the server update when the feature is
            // already on.
            if (!features.contains(f)) {
                features.add(f);
                c.updateCompanyFeatures(features);
            }

        } catch (SOAPException ex) {
            throw new ModuleActivationException(ex);
        } catch (Exception ex) {
            throw new ModuleActivationException(ex);
        }

        // The service-choice dialog is reached only after the feature update has succeeded.
        StandardDialog standardDialog = new StandardDialog("Aktiver tjeneste", "Velg tjenester du vil aktivere", GarrevexIcons.getIcon("images/32/question.png"), true);
        JPanel incomingPayments = new JPanel(new VerticalLayout(10, 3, 1));
        incomingPayments.add(createButton(new CreateNewBankAgreement()));
        incomingPayments.add(createButton(new UseExistingAgreement()));
        incomingPayments.setBorder(new EmptyBorder(20, 20, 20, 20));
        standardDialog.setView(incomingPayments);
        // The only dialog button is a close button; the agreement actions run from their own
        // buttons inside the view.
        standardDialog.addDefaultAbortButton("Lukk");
        standardDialog.showDialogInCenter();

    }

    @Override
    public void deactivateModule(boolean automaticDeActivation) throws ModuleActivationException {
        // Mirrors activateModule, but removes the feature instead of adding it.
        try {
            ConnectionInformation connection = SyncConUtils.getConnection();
            UsersClient c = new UsersClient(connection);
            List<Features> features = new ArrayList<>(c.getCompanyFeatures());
            Features f = Features.PAYMENT_APPROVAL;
            // Only writes back when the feature was present, so deactivating an inactive module
            // makes no server call.
            if (features.contains(f)) {
                features.remove(f);
                c.updateCompanyFeatures(features);
            }

        } catch (SOAPException ex) {
            throw new ModuleActivationException(ex);
        } catch (Exception ex) {
            throw new ModuleActivationException(ex);
        }
    }

    @Override
    public List<SyncHandlerProvider> getSyncHandlers() {
        // These three providers are a subset of the providers VoucherApprovalModule lists.
        return Arrays.asList(FirmaSyncHandlerProvider.getInstance(), BankkontoSyncHandlerProvider.getInstance(), LeverandorSyncHandlerProvider.getInstance());
    }

    @Override
    public URL getReadMoreURL() {
        // The address is a fixed literal; if it were malformed, the error would be logged and null
        // returned.
        try {
            return new URL("https://www.vendor.example/kom-i-gang/onlinebank/");
        } catch (MalformedURLException ex) {
            Logger.getLogger(VoucherApprovalModule.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
