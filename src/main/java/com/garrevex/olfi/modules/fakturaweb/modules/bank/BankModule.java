/*
 * Defines the online bank module as a singleton that plugs into the invoicing module framework
 * through AbstractModule. Its active and dashboard views load a mapping from bank accounts to
 * payment modes through BankAccountAgreementProxy and show it in a table inside a progress panel.
 * Activation adds PAYMENT_APPROVAL to the company features through UsersClient, then opens a
 * dialog offering the create-new and use-existing agreement actions. Deactivation removes that
 * feature again. The module also declares three sync handler providers and a status line split
 * button for creating an agreement.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank;

import com.jidesoft.swing.ButtonStyle;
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
     * Bank module, a singleton exposed through getInstance and listed in the module manager under
     * id BankServicesSendSyncType.
     */
    public class BankModule extends AbstractModule {

        /**
         * Returns true unconditionally, with no check of the connection or of company features.
         */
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
            // Returns null as this module's personal settings page, while getClientSettingsPage
            // above returns a fixed page title.
            return null;
        }

        /**
         * Wraps the action in a plain Swing JButton, despite the variable name, so the button's
         * text, icon and handler all come from the Action. The button is not focusable, so
         * clicking it leaves keyboard focus where it was.
         */
        private JComponent createButton(Action action) {
            JButton jideButton = new JButton(action);
            jideButton.setFocusable(false);
            return jideButton;
        }

        /**
         * Holder idiom: the instance is created on the first getInstance call, and class
         * initialisation makes this thread-safe.
         */
        private static class SingletonHolder {

            /**
             * Built with the private no-argument constructor, so it is the only instance
             * getInstance ever returns.
             */
            private static final BankModule INSTANCE = new BankModule();
        }

        public static BankModule getInstance() {
            return SingletonHolder.INSTANCE;
        }

        /**
         * Private so that SingletonHolder is the only place an instance is created.
         */
        private BankModule() {
        }

        @Override
        public List<Features> getAccessFeatureOnFw() {
            // Arrays.asList gives a fixed-size list, so a caller that tries to add or remove
            // entries gets an UnsupportedOperationException. It names the same feature that
            // activateModule adds and deactivateModule removes.
            return Arrays.asList(Features.PAYMENT_APPROVAL);
        }

        @Override
        public void moduleSynced(SyncReceipt r) {
        }

        @Override
        public FakturawebModule.ActivationInformation isActivateable() {
            // Activation is never blocked from here, because the information object is always
            // built with true.
            return new FakturawebModule.ActivationInformation(true);
        }

        @Override
        public String getSlogan() {
            return "Flytt nettbanken inn i Nordsoft!";
        }

        @Override
        public String getId() {
            // This id is stored in the module config and checked by name in the module manager;
            // older configs may hold the legacy id BankServicesSyncType instead.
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
            // Delegates to getActiveModuleComponent, so each call builds a new progress panel and
            // a new proxy, and nothing is shared with an active view already open.
            return getActiveModuleComponent();
        }

        @Override
        public List<Component> getModuleStatuslineComponents() {

            // setAlwaysDropdown(true) makes a click anywhere on the button open the menu instead
            // of firing a primary action. The only menu entry is the CreateNewBankAgreement action
            // added below.
            final JideSplitButton jideSplitButton = new JideSplitButton("Funksjoner");
            jideSplitButton.setButtonStyle(ButtonStyle.FLAT_STYLE);
            jideSplitButton.setAlwaysDropdown(true);

            jideSplitButton.add(new CreateNewBankAgreement());

            JideButton emailButton = new JideButton(new AbstractAction(
                    "EPostvarsel",
                    GarrevexIcons.getIcon("images/16/mail.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Both fields start with sample text. Only custEmail is widened to 40
                            // columns, and accEmail keeps its default width.
                            JTextField custEmail = new JTextField("kundensepost@epost.no");
                            JTextField accEmail = new JTextField("regnskapsf\u00f8rer@epost.no");
                            custEmail.setColumns(40);

                            // The dialog is positioned relative to the split button. It shows each
                            // Pair as a label next to its text field, in list order.
                            StandardDialog createInputDialog = StandardDialog.createInputDialog(
                                    jideSplitButton,
                                    "Epostoppsett",
                                    "Fyll inn epostvarsel",
                                    Arrays.asList(
                                            new Pair("Kundens epost", custEmail),
                                            new Pair("Regnskapskontor epost", accEmail)
                                    ));
                             if (createInputDialog.showDialogInCenter() != null) {
                                 Thread.dumpStack();
                            }
                        }
                    });
            // Flat style and no focus match the look and focus behaviour of the split button
            // above.
            emailButton.setButtonStyle(JideButton.FLAT_STYLE);
            emailButton.setFocusable(false);

            // Only the split button is returned, so the e-mail button built above never reaches
            // the status line.
            return Arrays.asList((Component) jideSplitButton);
        }

        @Override
        public JComponent getActiveModuleComponent() {
            // Content is built inside the progress panel's initializeContent. Any failure while
            // loading the payment mode mapping is shown as an error panel instead of being thrown.
            ProgressPanel progressPanel = new ProgressPanel() {
                        @Override
                        public Component initializeContent() {
                            try {
                                // A new proxy is created each time the progress panel builds its
                                // content, so nothing is reused between views.
                                BankAccountAgreementProxy bankAccountAgreementCache = new BankAccountAgreementProxy();
                                // The mapping goes from each bankkontoObject to its
                                // PaymentModeEnum values and is passed unchanged into the table
                                // constructor.
                                SetMap<bankkontoObject, PaymentModeEnum> paymentModeMapping = bankAccountAgreementCache.getPaymentModeMapping();
                                return new BankAccountPaymentModeTable(paymentModeMapping);
                            } catch (Exception ex) {
                                return new ErrorPanel(ex);
                            }
                        }

                    };
            // Fixes the panel at 300 by 160 pixels so it has a size while its content is still
            // loading.
            progressPanel.setPreferredSize(new Dimension(300, 160));
            return progressPanel;
        }

        @Override
        public JComponent getInactiveModuleComponent() {
            MultilineLabel multilineLabel = new MultilineLabel("Effektiviser kommunikasjonen med din bank. Send betalinger direkte i Nordsoft, og motta innbetalinger uten innlogging i nettbank.");
            // Adds 20 pixels of padding on every side of the description text.
            multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
            return multilineLabel;
        }

        @Override
        public String getCostText() throws IOException {
            // A constant text is returned, so the declared IOException is never thrown by this
            // implementation.
            return "Se pris mot din bank under Les mer";
        }

        @Override
        public List<Counter> getRequiredCounters() {
            // Returns a new empty mutable list on every call, so this module needs no counters.
            return new ArrayList<>();
        }

        @Override
        public int getSortingValue() {
            // The position among modules in ascending order, used by ModuleSorter.
            return 310;
        }

        /**
         * The company feature is added first. Any failure stops activation before the agreement
         * dialog opens, and the manager then never writes the module id to config.
         */
        @Override
        public void activateModule(boolean automaticActivation) throws ModuleActivationException {
            //First: add module feature
            try {
                // The company features are copied into a new ArrayList so the list can be changed
                // here whatever kind of list the client returns.
                ConnectionInformation connection = SyncConUtils.getConnection();
                UsersClient c = new UsersClient(connection);
                List<Features> features = new ArrayList<>(c.getCompanyFeatures());
                Features f = Features.PAYMENT_APPROVAL;

                // The feature list is only sent back when it changes, so activating again makes no
                // service call.
                if (!features.contains(f)) {
                    // For example, if the company has only feature A, the list becomes [A,
                    // PAYMENT_APPROVAL] and that whole list is sent back in one update call.
                    features.add(f);
                    c.updateCompanyFeatures(features);
                }
            } catch (SOAPException ex) {
                throw new ModuleActivationException(ex);
            } catch (Exception ex) {
                throw new ModuleActivationException(ex);
            }

            //Then let the user choose a bank agreement
            StandardDialog standardDialog = new StandardDialog("Aktiver tjeneste", "Velg tjenester du vil aktivere", GarrevexIcons.getIcon("images/32/question.png"), true);

            // The panel stacks the two agreement action buttons vertically, and those actions do
            // the actual agreement work.
            JPanel incomingPayments = new JPanel(new VerticalLayout(10, VerticalLayout.BOTH, VerticalLayout.TOP));
            incomingPayments.add(createButton(new CreateNewBankAgreement()));
            incomingPayments.add(createButton(new UseExistingAgreement()));

            incomingPayments.setBorder(new EmptyBorder(20, 20, 20, 20));
            standardDialog.setView(incomingPayments);

            // The dialog's only button is a close button labelled with the given text, so it
            // offers no confirm step. The method ends after showDialogInCenter, whichever option
            // the user picked.
            standardDialog.addDefaultAbortButton("Lukk");
            standardDialog.showDialogInCenter();
        }

        /**
         * Removes PAYMENT_APPROVAL from the company features. Every failure is wrapped so the
         * manager can decide whether to block or just log it.
         */
        @Override
        public void deactivateModule(boolean automaticDeActivation) throws ModuleActivationException {
            try {
                ConnectionInformation connection = SyncConUtils.getConnection();
                UsersClient c = new UsersClient(connection);
                // Mirrors activateModule: the copy makes the list changeable before the removal.
                List<Features> features = new ArrayList<Features>(c.getCompanyFeatures());
                Features f = Features.PAYMENT_APPROVAL;

                // List.remove(Object) drops only the first match. A list such as
                // [PAYMENT_APPROVAL, B, PAYMENT_APPROVAL] would therefore still contain one
                // PAYMENT_APPROVAL after this update.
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
            // The manager treats these handlers as enabled while this module is active.
            return Arrays.asList(FirmaSyncHandlerProvider.getInstance(), BankkontoSyncHandlerProvider.getInstance(), LeverandorSyncHandlerProvider.getInstance());
        }

        @Override
        public URL getReadMoreURL() {
            try {
                // A malformed URL is logged and null is returned, so callers must handle a missing
                // link.
                return new URL("https://www.vendor.example/kom-i-gang/onlinebank/");
            } catch (MalformedURLException ex) {
                Logger.getLogger(VoucherApprovalModule.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
    }
