/*
 * Lets a user sign in to a remote company service, fetch the companies the account can reach, pick
 * one and save that choice as the connection settings. The fetch button builds a client against
 * the production or beta SOAP endpoint and drops companies flagged as deleted. It then fills the
 * combo box and locks the credential fields and itself, so the list always matches the credentials
 * that will be saved. The OK button stays disabled until a fetch succeeds. When pressed, it
 * compares local and remote organization numbers and asks for confirmation on a mismatch. It then
 * saves username, password and company id, and closes with a distinct exit value.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.company;

import com.jidesoft.swing.ComboBoxSearchable;
import com.garrevex.client.UsersClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.users.CompanyListDTO;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class CompanyConnectorDialog extends IntegerStandardDialog {

    /**
     * The OK action is the only place that sets this exit value. Callers can compare against it to
     * tell a completed connection from any other way the dialog closed.
     */
    public static final Integer COMPANY_CONNECTED_EXIT_VALUE = 1337;
    /**
     * Prefilled with the stored username (and the password below) so an earlier login can be
     * reused; 50 is the column width.
     */
    private final JTextField username = new JTextField(FakturaWebOptions.getGarrevexWsUserName(), 50);
    private final JPasswordField password = new JPasswordField(FakturaWebOptions.getGarrevexWsPassword(), 50);
    /**
     * The action reads the company and okButton fields, which are assigned later in construction.
     * That works because the body runs only on a click, after the constructor has finished.
     */
    private final JButton getCompanies = new JButton(new AbstractAction("Hent selskaper", GarrevexIcons.getIcon("images/16/refresh.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                String url = EndpointService.getEndpoint("prod.soap.zerp");
                // A beta client replaces the production endpoint with the beta one.
                if (FakturaWebOptions.isBetaClient()) {
                    url = EndpointService.getEndpoint("beta.soap.zerp");
                }
                UsersClient c = new UsersClient(SyncConUtils.getConnection(username.getText(), password.getText(), url));
                List<CompanyListDTO> allCompanies = c.getAllCompanies();
                // Only companies not flagged as deleted are kept. If every company is deleted the
                // list is empty and nothing can be selected, so OK shows the no-company message.
                List<CompanyListDTO> filteretCompanies = new ArrayList<>(allCompanies.size());
                for (CompanyListDTO allCompany : allCompanies) {
                    if (!allCompany.isIsDeleted()) {
                        filteretCompanies.add(allCompany);
                    }
                }
                company.setModel(new DefaultComboBoxModel(filteretCompanies.toArray()));
                // After a successful load, the credentials and the fetch button are locked. This
                // keeps the saved username and password the same ones that produced this list.
                okButton.setEnabled(true);
                username.setEditable(false);
                password.setEditable(false);
                getCompanies.setEnabled(false);
            } catch (Exception ex) {
                String message = ex.getMessage();
                // The exact server message "Invalid Credentials", in any letter case, shows a
                // login error. Any other failure, including one with a null message, prints the
                // stack trace and shows the raw message.
                if (message != null && message.equalsIgnoreCase("Invalid Credentials")) {
                    //Feil passord eller brukernavn
                    MessageBox.createErrorMessageBox("Feilmelding", "Ingen tilgang.\nFeil brukernavn eller passord").showDialog();
                } else {
                    //Annen feil
                    ex.printStackTrace();
                    MessageBox.createErrorMessageBox("Feilmelding", ex.getMessage()).showDialog();
                }

            }
        }
    });
    /**
     * Empty until the fetch action fills it. Its items are CompanyListDTO objects, which the OK
     * action and getSelectedCompany cast back.
     */
    private final JComboBox company = new JComboBox();
    private final CompanyConnectorView view = new CompanyConnectorView();
    private final AbstractButton okButton;

    public CompanyConnectorDialog() {
        this(null);
    }

    public CompanyConnectorDialog(java.awt.Component parent) {
        super(parent, "Fakturawebbrukeroppsett", "Fyll inn brukernavn og passord", GarrevexIcons.getIcon("images/32/question.png"), true);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        UiUtils.enterNextFocus(username, password);
        setView(view);
        company.setRenderer(new CompanyListDTORenderer());
        // Type-ahead search text for each entry is the company name followed by the organization
        // number in parentheses, e.g. "Name (123)".
        ComboBoxSearchable comboBoxSearchable = new ComboBoxSearchable(company) {

            protected String convertElementToString(Object object) {
                CompanyListDTO d = (CompanyListDTO) object;
                return d.getCompanyName() + " (" + d.getOrganizationNo() + ")";
            }
        };
        comboBoxSearchable.installListeners();
        okButton = addAffirmativeButton(new AbstractOkAction() {

            public void actionPerformed(ActionEvent e) {
                CompanyListDTO selectedItem = (CompanyListDTO) company.getSelectedItem();
                // With no companies loaded or none chosen, nothing is saved and the dialog stays
                // open.
                if (selectedItem == null) {
                    MessageBox.createMessageBox(CompanyConnectorDialog.this, "Ingen selskap valgt!", "Du må velge et selskap før du kan fortsette").showDialog();
                    return;
                }

                firmaObject firma = Workbench.getFirma();
                if (firma != null) {
                    String orgnr = firma.getOrgnr();
                    if (orgnr != null) {
                        // Only digits are compared, so "123 456 789" and "123456789" match. The
                        // whole check is skipped when there is no local company, no local number,
                        // or a number without digits.
                        String localOrganization = orgnr.replaceAll("[^0-9]", "");
                        if (!localOrganization.isEmpty()) {
                            // Non-digits are stripped from the remote number the same way; a missing one counts as empty.
                            String remoteOrganization = StringUtils.extractNumbers(selectedItem.getOrganizationNo());
                            if (!remoteOrganization.equals(localOrganization)) {
                                // Declining keeps the dialog open with nothing saved. Accepting
                                // goes on to save the mismatched company.
                                if (!QuestionDialogHelper.showQuestionMessageBox(view, "Feil orgnr", "Lokal kilent har orgnr: " + localOrganization + "\n\nEkstern klient har orgnr: " + remoteOrganization + "\n\nDisse stemmer ikke overens. Ønsker du å fortsette?")) {
                                    return;
                                }
                            }
                        }
                    }
                }

                // Settings are written only after every check has passed. The exit value is set
                // before dispose, so the caller sees success.
                FakturaWebOptions.setGarrevexWsUserName(username.getText());
                FakturaWebOptions.setGarrevexWsPassword(password.getText());
                FakturaWebOptions.setGarrevexWsCompanyId(selectedItem.getCompanyId().intValue());

                setExitValue(COMPANY_CONNECTED_EXIT_VALUE);
                dispose();
            }
        });

        // Opens the sign-up page in the system browser; any failure is only logged.
        addOtherButton(new AbstractAction("Ny bruker", GarrevexIcons.getIcon("images/16/document_new.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    Desktop.getDesktop().browse(new URI("https://www.portal.example/"));
                } catch (URISyntaxException ex) {
                    Logger.getLogger(CompanyConnectorDialog.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(CompanyConnectorDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        // OK starts disabled; only a successful fetch enables it.
        okButton.setEnabled(false);
    }

    /**
     * Returns whatever item the combo box holds, which is null before a fetch. It does not show
     * whether OK was pressed, so check the exit value as well.
     */
    public CompanyListDTO getSelectedCompany() {
        return (CompanyListDTO) company.getSelectedItem();
    }
}
