/*
 * Wizard step where the user either creates a new company remotely or attaches to an existing one
 * picked from a searchable list. It reads the company list, username and password from the
 * wizard's shared values under "companies", "user" and "password", which must be present before
 * this page is shown. All navigation rules live in allow. Next is always refused, while complete
 * saves the connection into the stored options, after either an organization number check or a
 * remote company creation. Only complete, cancel and previous are offered as buttons.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import com.jidesoft.swing.ComboBoxSearchable;
import com.garrevex.client.UsersClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.gui.components.wizard.AllowNavigation;
import com.garrevex.gui.components.wizard.StepPage;
import com.garrevex.gui.components.wizard.WizardController;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.company.CompanyListDTORenderer;
import com.garrevex.olfi.services.fakturaweb.CompanyService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.users.CompanyListDTO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PortalConnectionTypePage extends JPanel implements StepPage {

    private final PortalConnectionTypePageView view = new PortalConnectionTypePageView();
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private final JRadioButton newCompany = new JRadioButton("Nytt selskap");
    private final JRadioButton existingCompany = new JRadioButton("Eksisterende selskap");
    /**
     * Disabled until the existing-company option is chosen.
     */
    final JComboBox companyList = new JComboBox();

    private WizardController controller;

    public PortalConnectionTypePage() {
        super(new BorderLayout());
        buttonGroup.add(newCompany);
        buttonGroup.add(existingCompany);
        // New company is the default, which is why the list starts disabled.
        newCompany.setSelected(true);
        companyList.setRenderer(new CompanyListDTORenderer());

        UiUtils.enterNextFocus(newCompany, existingCompany, companyList);
        UiUtils.enterPressesWhenFocused(newCompany);

        companyList.setEnabled(false);
        //Setter inn søkemulighet på liste over selskaper
        ComboBoxSearchable comboBoxSearchable = new ComboBoxSearchable(companyList) {

            @Override
            protected String convertElementToString(Object object) {
                CompanyListDTO d = (CompanyListDTO) object;
                return CompanyListDTORenderer.getRenderText(d);
            }
        };
        comboBoxSearchable.installListeners();

        // Ties the list's enabled state to the existing-company radio button.
        UiUtils.addEnableOnSelect(existingCompany, companyList);

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        this.add(view);
    }

    @Override
    public Component getView() {
        // The list model is rebuilt from "companies" each time the view is requested, so that
        // value must be set before the page appears.
        List<CompanyListDTO> get = (List<CompanyListDTO>) controller.getValues().get("companies");
        companyList.setModel(new DefaultComboBoxModel(get.toArray()));
        return this;
    }

    @Override
    public String getTitle() {
        return "Hent eller opprett selskap";
    }

    @Override
    public AllowNavigation allow(WizardButton w) {
        // This is the last step, so next is always refused.
        if (w == WizardButton.next) {
            return new AllowNavigation(false);
        }
        if (w == WizardButton.complete) {
            if (existingCompany.isSelected()) {
                CompanyListDTO selectedItem = (CompanyListDTO) companyList.getSelectedItem();
                // With no company picked, control falls through to the final return, which refuses
                // complete.
                if (selectedItem != null) {
                    String local = Workbench.getFirma().getOrgnr();
                    String remote = selectedItem.getOrganizationNo();

                    // Runs only when the local company has a number. Its digits are compared with
                    // the digits extracted from the remote number, so "123 456 789" against
                    // "123456789" passes without a question.
                    if (local != null) {
                    if (!local.replaceAll("[^0-9]", "").equals(StringUtils.extractNumbers(remote))) {
                        // Declining keeps the user on this page with nothing saved.
                        if (!QuestionDialogHelper.showQuestionMessageBox(existingCompany, "Bekreft", "Orgnr på portal avviker fra orgnr(" + remote + ") på ditt selskap(" + local + ")\n\nEr du sikker du vil koble disse klientene?", true)) {
                            return new AllowNavigation(false);
                        }
                    }
                }

                    // Saves the credentials and the chosen company id, and records that this
                    // client did not create the company.
                    FakturaWebOptions.setGarrevexWsUserName((String) controller.getValues().get("user"));
                    FakturaWebOptions.setGarrevexWsPassword((String) controller.getValues().get("password"));
                    FakturaWebOptions.setGarrevexWsCompanyId(selectedItem.getCompanyId().intValue());
                    FakturaWebOptions.setCreatedClientFromGarrevex(false);

                    return new AllowNavigation(true);
                }
            } else if (newCompany.isSelected()) {
                //Vi har valgt å lage et nytt selskap
                try {
                    // The credentials are saved before the connection is opened, and they stay
                    // saved even if creating the company then fails.
                    FakturaWebOptions.setGarrevexWsUserName((String) controller.getValues().get("user"));
                    FakturaWebOptions.setGarrevexWsPassword((String) controller.getValues().get("password"));
                    UsersClient c = new UsersClient(SyncConUtils.getConnection());
                    // Creates the company from the local company information. The returned long id
                    // is stored as an int, and the flag records that this client created it.
                    long createCompany = c.createCompany(CompanyService.getCompanyInformation());
                    FakturaWebOptions.setGarrevexWsCompanyId(Long.valueOf(createCompany).intValue());
                    FakturaWebOptions.setCreatedClientFromGarrevex(true);
                    return new AllowNavigation(true);
                } catch (Exception ex) {
                    // After showing the error, control falls through to the final return, which
                    // refuses complete so the user can retry or go back.
                    MessageBox.createErrorMessageBox(this, "Feil", "Kunne ikke synkronisere firma:\n\n" + ex.getMessage(), ex, false).showDialog();
                }
            }
        }
        // Only cancel and previous are allowed here; complete reaches this line only when neither
        // branch succeeded.
        return new AllowNavigation(w == WizardButton.cancel || w == WizardButton.previous);
    }

    @Override
    public boolean hasButton(WizardButton w) {
        if (!newCompany.isSelected()) {
            ;
        }
        // The set of buttons is the same whichever option is selected.
        return w == WizardButton.complete || w == WizardButton.cancel || w == WizardButton.previous;
    }

    @Override
    public Component getDefaultFocusedComponent() {
        return null;
    }

    @Override
    public void setWizardController(WizardController controller) {
        // getView and both complete paths read shared values through this controller, so it must
        // be set first.
        this.controller = controller;
    }
}
