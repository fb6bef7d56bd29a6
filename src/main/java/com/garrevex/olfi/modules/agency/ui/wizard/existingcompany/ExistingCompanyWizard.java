/*
 * Builds and runs a modal four-step wizard that fills one ExistingCompanyModel: database
 * credentials, a client step, customer details and project details. Each step is an anonymous
 * StepPage that wraps a panel, and getView loads the shared model into that panel. Moving forward
 * first runs the panel's validation. Only an empty result saves the panel back into the model;
 * otherwise an error box lists the messages one per line and navigation is refused. Only the last
 * step offers complete, and the caller gets the filled model when the dialog ends with complete,
 * or null otherwise.
 */
package com.garrevex.olfi.modules.agency.ui.wizard.existingcompany;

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

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

public class ExistingCompanyWizard {
	/**
	 * Convenience entry that starts from a fresh customer object and prefills host and user from
	 * the current server, so the first page opens with them filled in.
	 */
	public static ExistingCompanyModel showWizard(Component parent) {
		ExistingCompanyModel newCompanyModel = new ExistingCompanyModel();
		newCompanyModel.setCustomer(EntityService.newObject(kundeObject.class));
		newCompanyModel.setDatabaseHost(Constants.currentserver
		        .getServerAddress());
		newCompanyModel.setDatabaseUser(Constants.currentserver.getUserName());
		return showWizard(parent, newCompanyModel);
	}

	/**
	 * The model is final and captured by every page, so all steps read and write the same
	 * instance; passing a prefilled model lets a caller reopen the wizard with earlier answers.
	 */
	public static ExistingCompanyModel showWizard(Component parent,
	        final ExistingCompanyModel newCompanyModel) {
		WizardModel wizardModel = new WizardModel();

		// Databasebruker
		wizardModel.addPage(new StepPage() {
			WizardController controller;
			DatabasePage page = new DatabasePage();

			@Override
			public void setWizardController(WizardController controller) {
				this.controller = controller;
			}

			@Override
			public AllowNavigation allow(
			        com.garrevex.gui.components.wizard.StepPage.WizardButton button) {
				switch (button) {
					case previous:
						// Going back neither validates nor saves this page's edits.
						return new AllowNavigation(true);
					case next:
						// Validation here makes the remote rights check, so a wrong password or an
						// unreachable host is caught before the next step can use these
						// credentials.
						List<String> validationErrors = page
						        .getValidationErrors();
						if (validationErrors.isEmpty()) {
							page.saveToModel(newCompanyModel);
							return new AllowNavigation(true);
						} else {
							// Joining with CRLF puts each error on its own line in the message
							// box.
							String s = StringUtils.listToString(
							        validationErrors, "\r\n");
							MessageBox.createErrorMessageBox(page, "Feil", s)
							        .showDialog();
						}
						// Reached only after the error box has been shown, keeping the user on
						// this step.
						return new AllowNavigation(false);
					case cancel:
						return new AllowNavigation(true);
					case complete:
					default:
						return new AllowNavigation(false);
				}
			}

			@Override
			public boolean hasButton(
			        com.garrevex.gui.components.wizard.StepPage.WizardButton button) {
				switch (button) {
					// This is the first step, so it has no previous button.
					case previous:
						return false;
					case next:
						return true;
					case cancel:
						return true;
					case complete:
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
				// Reloads the panel from the model each time the view is fetched, so values set by
				// the caller or by other steps appear.
				page.setModel(newCompanyModel);
				return page;
			}

			@Override
			public Component getDefaultFocusedComponent() {
				return page.getHostname();
			}
		});

		// Klient
		wizardModel.addPage(new StepPage() {
			WizardController controller;
			DatabaseNamePage page = new DatabaseNamePage();

			@Override
			public void setWizardController(WizardController controller) {
				this.controller = controller;
			}

			public boolean hasButton(WizardButton button) {
				switch (button) {
					case previous:
						return true;
					case next:
						return true;
					case cancel:
						return true;
					case complete:
					default:
						return false;
				}
			}

			public AllowNavigation allow(WizardButton button) {
				switch (button) {
					case previous:
						return new AllowNavigation(true);
					case next:
						List<String> validationErrors = page
						        .getValidationErrors();
						if (validationErrors.isEmpty()) {
							// Saving only after validation passes keeps the model free of rejected
							// values from this step.
							page.saveToModel(newCompanyModel);
							return new AllowNavigation(true);
						} else {
							String s = StringUtils.listToString(
							        validationErrors, "\r\n");
							MessageBox.createErrorMessageBox(page, "Feil", s)
							        .showDialog();
						}
						return new AllowNavigation(false);
					case cancel:
						return new AllowNavigation(true);
					case complete:
					default:
						return new AllowNavigation(false);
				}
			}

			public String getTitle() {
				return "Klient";
			}

			public Component getView() {
				page.setModel(newCompanyModel);
				return page;
			}

			@Override
			public Component getDefaultFocusedComponent() {
				// Focus starts on the combo, the step's main choice.
				return page.getCombo();
			}
		});

		// Kundedetaljer
		wizardModel.addPage(new StepPage() {
			WizardController controller;
			CustomerPage page = new CustomerPage();
			AbstractButton entiroButton = null;

			@Override
			public void setWizardController(WizardController controller) {
				this.controller = controller;
			}

			@Override
			public AllowNavigation allow(
			        com.garrevex.gui.components.wizard.StepPage.WizardButton button) {
				switch (button) {
					case previous:
						return new AllowNavigation(true);
					case next:
						List<String> validationErrors = page
						        .getValidationErrors();
						if (validationErrors.isEmpty()) {
							page.saveToModel(newCompanyModel);
							return new AllowNavigation(true);
						} else {
							String s = StringUtils.listToString(
							        validationErrors, "\r\n");
							MessageBox.createErrorMessageBox(page, "Feil", s)
							        .showDialog();

						}
						return new AllowNavigation(false);
					case cancel:
						return new AllowNavigation(true);
					case complete:
					default:
						return new AllowNavigation(false);
				}
			}

			@Override
			public boolean hasButton(
			        com.garrevex.gui.components.wizard.StepPage.WizardButton button) {
				switch (button) {
					case previous:
						return true;
					case next:
						return true;
					case cancel:
						return true;
					case complete:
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
				page.setModel(newCompanyModel);
				// Registers an "Eniro søk" helper action on the dialog every time this view is
				// fetched; the VK_E mnemonic gives it a keyboard shortcut.
				controller.getDialog().addHelpButton(
				        new AbstractAction("Eniro søk", GarrevexIcons
				                .getIcon("images/16/tk.png")) {
					        {
						        putValue(MNEMONIC_KEY, KeyEvent.VK_E);
					        }

					        @Override
					        public void actionPerformed(ActionEvent e) {
						        String showTextInputBoxSingleLine = InputBox
						                .showTextInputBoxSingleLine(page,
						                        "Orgnr", "Fyll inn orgnr",
						                        null, "");

						        // Null means the input box was cancelled, and an empty entry is
						        // ignored too, so only a non-empty orgnr starts a search.
						        if (showTextInputBoxSingleLine == null)
							        return;

						        if (!showTextInputBoxSingleLine.isEmpty())
							        page.eniroSearch(showTextInputBoxSingleLine);
					        }
				        });
				return page;
			}

			@Override
			public Component getDefaultFocusedComponent() {
				return page.getOrgnr();
			}
		});

		// Byråklientdetaljer
		wizardModel.addPage(new StepPage() {
			WizardController controller;
			ProjectPage page = new ProjectPage();

			@Override
			public void setWizardController(WizardController controller) {
				this.controller = controller;
			}

			@Override
			public AllowNavigation allow(
			        com.garrevex.gui.components.wizard.StepPage.WizardButton button) {
				switch (button) {
					case previous:
						return new AllowNavigation(true);
					case next:
						// On the last step next is both hidden and refused, so finishing goes
						// through complete instead.
						return new AllowNavigation(false);
					case cancel:
						return new AllowNavigation(true);
					case complete:
						// Same validate-then-save as the other steps but tied to complete, so the
						// project values reach the model just before the dialog returns complete.
						List<String> validationErrors = page
						        .getValidationErrors();
						if (validationErrors.isEmpty()) {
							page.saveToModel(newCompanyModel);
							return new AllowNavigation(true);
						} else {
							String s = StringUtils.listToString(
							        validationErrors, "\r\n");
							MessageBox.createErrorMessageBox(page, "Feil", s)
							        .showDialog();
						}
						return new AllowNavigation(false);
					default:
						return new AllowNavigation(false);
				}
			}

			@Override
			public boolean hasButton(
			        com.garrevex.gui.components.wizard.StepPage.WizardButton button) {
				switch (button) {
					case previous:
						return true;
					case next:
						return false;
					case cancel:
						return true;
					case complete:
						return true;
					default:
						return false;
				}
			}

			@Override
			public String getTitle() {
				return "Byråklientdetaljer";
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

		// The pages run in the order they were added; the true argument is passed to WizardDialog
		// along with the title, icon and model.
		WizardDialog wizardDialog = new WizardDialog(parent,
		        "Meld inn klient",
		        GarrevexIcons.getIcon("images/32/data_certificate.png"), true,
		        wizardModel);
		UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[] { wizardDialog
		        .getPreviousButton() });
		wizardDialog.getViewWrapper().setBorder(
		        new EmptyBorder(10, 10, 10, 10));

		// Any other ending, such as cancel, returns null, so callers must treat null as an abort.
		if (wizardDialog.showDialogInCenter() == StepPage.WizardButton.complete)
			return newCompanyModel;
		return null;
	}
}
