/*
 * Builds and shows a three-step wizard (customer, database user, project) that fills one shared
 * NewCompanyModel. Each step reloads its page from the model whenever its view is requested. Each
 * step writes its page back into the model only after its validation passes, either on Next or, on
 * the last step, on Complete. The model is returned only if the dialog ends with Complete; any
 * other ending returns null, even though the steps already passed have written into the model.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.newcompany;

import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.wizard.AllowNavigation;
import com.garrevex.gui.components.wizard.StepPage;
import com.garrevex.gui.components.wizard.WizardController;
import com.garrevex.gui.components.wizard.WizardDialog;
import com.garrevex.gui.components.wizard.WizardModel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.dataForms.MalStore;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.border.EmptyBorder;

public class NewCompanyWizard {

    /**
     * Seeds the defaults: bank names, a new customer with the default template applied, and the
     * current server's address and user name. The password is left unset, so the database step
     * starts with it empty.
     */
    public static NewCompanyModel showWizard(Component parent) {
        NewCompanyModel newCompanyModel = new NewCompanyModel();
        newCompanyModel.setBankAccountName("Standard");
        newCompanyModel.setBankName("Bank");
        newCompanyModel.setCustomer(EntityService.newObject(kundeObject.class));
        MalStore.setDefaultMalOnObject(newCompanyModel.getCustomer());
        newCompanyModel.setDatabaseHost(Constants.currentserver.getServerAddress());
        newCompanyModel.setDatabaseUser(Constants.currentserver.getUserName());
        return showWizard(parent, newCompanyModel);
    }

    /**
     * The given model is changed in place by each step, so a caller that passes its own model sees
     * partial values after a cancel.
     */
    public static NewCompanyModel showWizard(Component parent, NewCompanyModel newCompanyModel) {
        WizardModel wizardModel = new WizardModel();
        wizardModel.addPage(new StepPage() {
            WizardController controller;

            @Override
            public void setWizardController(WizardController controller) {
                this.controller = controller;
            }
            CustomerPage page = new CustomerPage();
            AbstractButton entiroButton = null;

            @Override
            public AllowNavigation allow(WizardButton button) {
                // On the customer step, Next is allowed only after validation passes and the page
                // is saved into the model. Previous and Complete are refused, and Cancel is always
                // allowed.
                switch (button) {
                    case next:
                        List<String> validationErrors = page.getValidationErrors();
                        if (validationErrors.isEmpty()) {
                            page.saveToModel(newCompanyModel);
                            return new AllowNavigation(true);
                        } else {
                            // All validation errors are shown together in one error box, one per
                            // line, and navigation is refused until they are fixed.
                            String message = StringUtils.listToString(validationErrors, "\r\n");
                            MessageBox.createErrorMessageBox(page, "Feil", message).showDialog();
                            return new AllowNavigation(false);
                        }
                    case complete:
                        return new AllowNavigation(false);
                    case previous:
                        return new AllowNavigation(false);
                    case cancel:
                        return new AllowNavigation(true);
                    default:
                        return new AllowNavigation(false);
                }
            }

            @Override
            public boolean hasButton(WizardButton button) {
                // The first step offers only Next and Cancel.
                switch (button) {
                    case next:
                        return true;
                    case complete:
                        return false;
                    case previous:
                        return false;
                    case cancel:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public String getTitle() {
                return "Kundedetaljer";
            }

            @Override
            public Component getView() {
                // The page is reloaded from the model each time the view is requested, so values
                // saved earlier show again after going back.
                page.setModel(newCompanyModel);
                controller.getDialog().addHelpButton(new AbstractAction("Eniro søk",GarrevexIcons.getIcon("images/16/tk.png")) {
                {
                    putValue(MNEMONIC_KEY, KeyEvent.VK_E);
                }
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(page, "Orgnr", "Fyll inn orgnr", null, "");
                        // A null result means the input box was cancelled; empty input is also
                        // ignored, and anything else starts the org-number lookup on the customer
                        // page.
                        if (showTextInputBoxSingleLine == null) {
                            return;
                        }
                        if (!showTextInputBoxSingleLine.isEmpty()) {
                            page.eniroSearch(showTextInputBoxSingleLine);
                        }
                    }

                });
                return page;
            }

            @Override
            public Component getDefaultFocusedComponent() {
                // Focus starts on the org-number field, whose listener looks up or fills in the
                // customer.
                return page.getOrgnr();
            }
        });

        wizardModel.addPage(new StepPage() {
            WizardController controller;

            @Override
            public void setWizardController(WizardController controller) {
                this.controller = controller;
            }
            DatabasePage page = new DatabasePage();

            @Override
            public AllowNavigation allow(WizardButton button) {
                switch (button) {
                    case next:
                        // Next validates by connecting to the server with the typed credentials,
                        // so a server that cannot be reached keeps the user on this step.
                        List<String> validationErrors = page.getValidationErrors();

                        if (validationErrors.isEmpty()) {
                            page.saveToModel(newCompanyModel);
                            return new AllowNavigation(true);
                        } else {
                            String message = StringUtils.listToString(validationErrors, "\r\n");
                            MessageBox.createErrorMessageBox(page, "Feil", message).showDialog();
                            return new AllowNavigation(false);
                        }
                    case complete:
                        return new AllowNavigation(false);
                    case previous:
                        // Going back is allowed without validation and without saving this page's
                        // fields into the model.
                        return new AllowNavigation(true);
                    case cancel:
                        return new AllowNavigation(true);
                    default:
                        return new AllowNavigation(false);
                }
            }

            @Override
            public boolean hasButton(WizardButton button) {
                switch (button) {
                    case next:
                        return true;
                    case complete:
                        return false;
                    case previous:
                        return true;
                    case cancel:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public String getTitle() {
                return "Databasebruker";
            }

            @Override
            public Component getView() {
                page.setModel(newCompanyModel);
                return page;
            }

            @Override
            public Component getDefaultFocusedComponent() {
                return page.getHostname();
            }
        });

        wizardModel.addPage(new StepPage() {
            WizardController controller;

            @Override
            public void setWizardController(WizardController controller) {
                this.controller = controller;
            }
            ProjectPage page = new ProjectPage();

            @Override
            public AllowNavigation allow(WizardButton button) {
                switch (button) {
                    case next:
                        // The project step is the last one: Next is refused, and Complete
                        // validates and saves the page before the wizard may close.
                        return new AllowNavigation(false);
                    case complete:
                        List<String> validationErrors = page.getValidationErrors();

                        if (validationErrors.isEmpty()) {
                            page.saveToModel(newCompanyModel);
                            return new AllowNavigation(true);
                        } else {
                            String message = StringUtils.listToString(validationErrors, "\r\n");
                            MessageBox.createErrorMessageBox(page, "Feil", message).showDialog();
                            return new AllowNavigation(false);
                        }
                    case previous:
                        return new AllowNavigation(true);
                    case cancel:
                        return new AllowNavigation(true);
                    default:
                        return new AllowNavigation(false);
                }
            }

            @Override
            public boolean hasButton(WizardButton button) {
                switch (button) {
                    case next:
                        return false;
                    case complete:
                        return true;
                    case previous:
                        return true;
                    case cancel:
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public String getTitle() {
                return "Databasebruker";
            }

            @Override
            public Component getView() {
                page.setModel(newCompanyModel);
                return page;
            }

            @Override
            public Component getDefaultFocusedComponent() {
                return page.getProjectNo();
            }
        });
        WizardDialog wizardDialog = new WizardDialog(parent, "Opprett ny klient", GarrevexIcons.getIcon("images/32/data_certificate.png"), true, wizardModel);
        UiUtils.removeFocusableButAllowFocusFromMouse(wizardDialog.getPreviousButton());
        wizardDialog.getViewWrapper().setBorder(new EmptyBorder(10, 10, 10, 10));
        // Only a dialog that ends with Complete returns the model; a cancel or any other ending
        // returns null.
        if (wizardDialog.showDialogInCenter() == StepPage.WizardButton.complete) {
            return newCompanyModel;
        }
        return null;
    }
}
